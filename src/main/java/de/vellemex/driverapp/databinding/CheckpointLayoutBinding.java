/*
 * Declares the views of the checkpoint layout and the bindable Checkpoint that a concrete subclass
 * writes into them. The constructor only stores the view references it is handed. setCheckpoint is
 * left abstract, so the subclass decides how the change is recorded and when the views are
 * refreshed. Every inflate and bind overload ends in ViewDataBinding with
 * R.layout.checkpoint_layout; the shorter ones fill in DataBindingUtil's default component.
 */
package de.vellemex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import de.vellemex.driverapp.main.assignments.model.Checkpoint;

import org.osmdroid.views.MapView;

public abstract class CheckpointLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText addressEditText;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final TextView checkpointAddressTextView;

  @NonNull
  public final TextView checkpointLabelTextView;

  @NonNull
  public final EditText checkpointNotesEditText;

  @NonNull
  public final EditText contactEditText;

  @NonNull
  public final TextView contactTextView;

  @NonNull
  public final LinearLayout equipmentLinearLayout;

  @NonNull
  public final ImageButton infoButton;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final TextView phoneTextView;

  /**
   * Holds whatever setCheckpoint last stored, including null; it is null before any checkpoint is
   * set.
   */
  @Bindable
  protected Checkpoint mCheckpoint;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the view references are stored once and
   * never reassigned.
   */
  protected CheckpointLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText addressEditText, TextView addressTextView, TextView checkpointAddressTextView,
      TextView checkpointLabelTextView, EditText checkpointNotesEditText,
      EditText contactEditText, TextView contactTextView, LinearLayout equipmentLinearLayout,
      ImageButton infoButton, ConstraintLayout infoLayout, MapView mapView, EditText phoneEditText,
      TextView phoneTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressEditText = addressEditText;
    this.addressTextView = addressTextView;
    this.checkpointAddressTextView = checkpointAddressTextView;
    this.checkpointLabelTextView = checkpointLabelTextView;
    this.checkpointNotesEditText = checkpointNotesEditText;
    this.contactEditText = contactEditText;
    this.contactTextView = contactTextView;
    this.equipmentLinearLayout = equipmentLinearLayout;
    this.infoButton = infoButton;
    this.infoLayout = infoLayout;
    this.mapView = mapView;
    this.phoneEditText = phoneEditText;
    this.phoneTextView = phoneTextView;
  }

  /**
   * getCheckpoint reads mCheckpoint, so an implementation must store the value there for the
   * getter to return it.
   */
  public abstract void setCheckpoint(@Nullable Checkpoint checkpoint);

  @Nullable
  public Checkpoint getCheckpoint() {
    return mCheckpoint;
  }

  @NonNull
  public static CheckpointLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CheckpointLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.checkpoint_layout into root according to attachToRoot and
    // returns the binding cast to this type.
    return ViewDataBinding.<CheckpointLayoutBinding>inflateInternal(inflater, R.layout.checkpoint_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CheckpointLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CheckpointLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must attach the returned root
    // view itself.
    return ViewDataBinding.<CheckpointLayoutBinding>inflateInternal(inflater, R.layout.checkpoint_layout, null, false, component);
  }

  @NonNull
  public static CheckpointLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CheckpointLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of checkpoint_layout for this cast to succeed.
    return (CheckpointLayoutBinding)bind(component, view, R.layout.checkpoint_layout);
  }
}
