/*
 * Declares the main menu screen's name text view and a bindable MainMenuViewModel, which a
 * concrete subclass binds. setViewModel is abstract and getViewModel returns the stored field.
 * Every inflate and bind overload resolves R.layout.fragment_main_menu through ViewDataBinding;
 * the shorter ones use DataBindingUtil's default component.
 */
package de.vellemex.driverapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.vellemex.driverapp.R;
import de.vellemex.driverapp.main.menu.MainMenuViewModel;

public abstract class FragmentMainMenuBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameTextView;

  /**
   * Null until a subclass stores a model through setViewModel; getViewModel returns it unchanged.
   */
  @Bindable
  protected MainMenuViewModel mViewModel;

  protected FragmentMainMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameTextView = nameTextView;
  }

  /**
   * getViewModel reads mViewModel, so an implementation must store the model there.
   */
  public abstract void setViewModel(@Nullable MainMenuViewModel viewModel);

  @Nullable
  public MainMenuViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainMenuBinding>inflateInternal(inflater, R.layout.fragment_main_menu, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must attach the returned root
    // view.
    return ViewDataBinding.<FragmentMainMenuBinding>inflateInternal(inflater, R.layout.fragment_main_menu, null, false, component);
  }

  @NonNull
  public static FragmentMainMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMainMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_main_menu for this cast to succeed.
    return (FragmentMainMenuBinding)bind(component, view, R.layout.fragment_main_menu);
  }
}
