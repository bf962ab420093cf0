/*
 * Declares the views of assignment_layout that code can reach directly, as public final fields set
 * once by the constructor. It also holds the bindable Assignment.State value that a subclass
 * stores through setAssignmentState. inflate builds an instance through the library's
 * inflateInternal, using this layout's id and the default component.
 */
package de.vellemex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.vellemex.driverapp.R;
import de.vellemex.driverapp.main.assignments.model.Assignment;

/**
 * Abstract holder for assignment_layout views. The subclass supplies setAssignmentState and shows
 * the state in the colour indicator and the status button.
 */
public abstract class AssignmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button acceptButton;

  @NonNull
  public final View assignmentColorIndicator;

  @NonNull
  public final ConstraintLayout assignmentContainer;

  @NonNull
  public final TextView assignmentDateTextView;

  @NonNull
  public final TextView assignmentDeadlineTextView;

  @NonNull
  public final ImageButton assignmentStatusButton;

  @NonNull
  public final LinearLayout buttonsLinearLayout;

  @NonNull
  public final LinearLayout checkpointLinearLayout;

  @NonNull
  public final Button rejectButton;

  @Bindable
  protected Assignment.State mAssignmentState;

  /**
   * A subclass must pass the views in exactly this order, which follows the field names
   * alphabetically. Arguments of the same type, such as acceptButton and rejectButton or the two
   * LinearLayouts, would be swapped without any error if passed in the wrong order.
   */
  protected AssignmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button acceptButton, View assignmentColorIndicator, ConstraintLayout assignmentContainer,
      TextView assignmentDateTextView, TextView assignmentDeadlineTextView,
      ImageButton assignmentStatusButton, LinearLayout buttonsLinearLayout,
      LinearLayout checkpointLinearLayout, Button rejectButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptButton = acceptButton;
    this.assignmentColorIndicator = assignmentColorIndicator;
    this.assignmentContainer = assignmentContainer;
    this.assignmentDateTextView = assignmentDateTextView;
    this.assignmentDeadlineTextView = assignmentDeadlineTextView;
    this.assignmentStatusButton = assignmentStatusButton;
    this.buttonsLinearLayout = buttonsLinearLayout;
    this.checkpointLinearLayout = checkpointLinearLayout;
    this.rejectButton = rejectButton;
  }

  public abstract void setAssignmentState(@Nullable Assignment.State assignmentState);

  /**
   * Uses DataBindingUtil's default component, so any component set globally applies to bindings
   * inflated this way.
   */
  @NonNull
  public static AssignmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<AssignmentLayoutBinding>inflateInternal(inflater, R.layout.assignment_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
