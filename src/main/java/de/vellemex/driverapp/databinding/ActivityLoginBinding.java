package de.vellemex.driverapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import de.vellemex.driverapp.login.LoginViewModel;

/**
 * Holder for activity_login. The account, user name and password fields are bound to the view
 * model in both directions and have no fields here.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final Button loginButton;

  @Bindable
  protected LoginViewModel mViewModel;

  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView errorTextView, Button loginButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorTextView = errorTextView;
    this.loginButton = loginButton;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);
}
