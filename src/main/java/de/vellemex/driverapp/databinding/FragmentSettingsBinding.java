package de.vellemex.driverapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.vellemex.driverapp.main.settings.SettingsViewModel;

/**
 * Holder for fragment_settings. The GPS fields and the switches are bound to the view model in
 * both directions and have no fields here.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final Button imeiButton;

  @NonNull
  public final TextView imeiTextView;

  @Bindable
  protected SettingsViewModel mViewModel;

  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button imeiButton, TextView imeiTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imeiButton = imeiButton;
    this.imeiTextView = imeiTextView;
  }

  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);
}
