/*
 * Exposes the assignments screen's list and its pull-to-refresh container as two final view
 * fields, with no bindable variable. The constructor stores them. Every inflate and bind overload
 * goes through ViewDataBinding with R.layout.fragment_assignments; the shorter ones supply
 * DataBindingUtil's default component.
 */
package de.vellemex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.vellemex.driverapp.R;

public abstract class FragmentAssignmentsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView assignmentsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  /**
   * Stores both views once; the fields are final.
   */
  protected FragmentAssignmentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView assignmentsRecyclerView, SwipeRefreshLayout swipeToRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assignmentsRecyclerView = assignmentsRecyclerView;
    this.swipeToRefresh = swipeToRefresh;
  }

  @NonNull
  public static FragmentAssignmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAssignmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_assignments into root according to attachToRoot.
    return ViewDataBinding.<FragmentAssignmentsBinding>inflateInternal(inflater, R.layout.fragment_assignments, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAssignmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAssignmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must attach the returned root
    // view.
    return ViewDataBinding.<FragmentAssignmentsBinding>inflateInternal(inflater, R.layout.fragment_assignments, null, false, component);
  }

  @NonNull
  public static FragmentAssignmentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAssignmentsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_assignments for this cast to succeed.
    return (FragmentAssignmentsBinding)bind(component, view, R.layout.fragment_assignments);
  }
}
