/*
 * Drives the login screen: it binds the layout to a LoginViewModel and runs each login attempt
 * through a chain of checks before the view model sends the request. The checks are granted
 * permissions, enabled location services, a filled-in account and password, and a live network.
 * Two property callbacks tie the view model back to the screen. One shows or hides a spinner while
 * mLoggingIn is true. The other reads the server's JSON reply and either shows its error message
 * or saves the credentials and opens MainActivity.
 */
package de.vellemex.driverapp.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProvider;

import de.vellemex.driverapp.R;
import de.vellemex.driverapp.databinding.ActivityLoginBinding;
import de.vellemex.driverapp.main.MainActivity;
import de.vellemex.driverapp.utils.KeyboardUtils;
import de.vellemex.driverapp.utils.PermissionsManager;
import de.vellemex.driverapp.utils.network.BeaconWSClient;
import de.vellemex.driverapp.utils.storage.SharedPreferencesUtils;

import java.util.List;

import org.json.JSONException;

public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "LoginActivity";

    /**
     * This one request code covers every missing permission requested at once.
     */
    private static final int APP_PERMISSIONS_REQUEST_CODE = 101;
    private LoginViewModel mViewModel;
    private ActivityLoginBinding mBinding;
    private ProgressDialog mProgressDialog;
    private AlertDialog mLocationDialog;
    private LocationManager mLocationManager;

    /**
     * Mirrors mLoggingIn into the spinner. The dialog's cancel button clears the same flag, so a
     * cancel hides the spinner here and also makes the view model drop the late reply.
     */
    private Observable.OnPropertyChangedCallback mLoggingInChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (mViewModel.mLoggingIn.get()) {
                mProgressDialog.show();
            } else {
                mProgressDialog.dismiss();
            }
        }
    };

    /**
     * Fires when the view model publishes a reply. A "result" that matches neither status code
     * changes nothing on screen. A reply without "result", or a failure without "message", raises
     * JSONException, which clears the error line and toasts the exception text.
     */
    private Observable.OnPropertyChangedCallback mResponseChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (mViewModel.mObservableResponse.get() != null) {
                try {
                    int result = mViewModel.mObservableResponse.get().getInt("result");
                    switch (result) {
                        case BeaconWSClient.STATUSCODE_FAILURE:
                            mBinding.errorTextView.setText(mViewModel.mObservableResponse.get().getString("message"));
                            break;
                        case BeaconWSClient.STATUSCODE_SUCCESS:
                            // Credentials are stored only after the server accepts them, and
                            // storing them also turns on auto-login for the next start.
                            mViewModel.saveCredentials();
                            Intent mainActivityIntent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(mainActivityIntent);
                            mBinding.errorTextView.setText("");
                            break;
                    }
                } catch (JSONException e) {
                    mBinding.errorTextView.setText("");
                    Toast.makeText(LoginActivity.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        mViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        mBinding.setViewModel(mViewModel);
        // The ViewModel survives rotation, so these listeners are added on every creation and
        // removed in onDestroy; otherwise the retained view model would keep a reference to a
        // destroyed activity.
        mViewModel.mLoggingIn.addOnPropertyChangedCallback(mLoggingInChangedCallback);
        mViewModel.mObservableResponse.addOnPropertyChangedCallback(mResponseChangedCallback);
        initProgressDialog();
        // A login that runs on from before a configuration change shows its spinner again.
        if (mViewModel.mLoggingIn.get()) {
            mProgressDialog.show();
        }
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A recreated activity has a non-null saved state and skips these checks, so the prompts
        // and auto-login do not repeat on each rotation.
        if (savedInstanceState == null) {
            if (!PermissionsManager.getMissingPermissions().isEmpty()) {
                askForAppPermissions();
            } else if (!PermissionsManager.isLocationEnabled(mLocationManager)) {
                promptForLocation();
            } else {
                checkIfSavedDataExists();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewModel.mLoggingIn.removeOnPropertyChangedCallback(mLoggingInChangedCallback);
        mViewModel.mObservableResponse.removeOnPropertyChangedCallback(mResponseChangedCallback);
        mProgressDialog.dismiss();
    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.progress_dialog_logging_in_message));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        // Cancel only clears the flag. The HTTP request keeps running, and its handler discards
        // the result because the flag is false.
        mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(R.string.btn_cancel), (dialog, which) -> mViewModel.mLoggingIn.set(false) );
    }

    private void askForAppPermissions() {
        Log.d(TAG, "asking for permissions");
        List<String> missingPermissions = PermissionsManager.getMissingPermissions();
        if (missingPermissions.size() > 0) {
            String[] permissionArray = missingPermissions.toArray(new String[0]);
            // All missing permissions go out in one request under the single request code, so
            // their results arrive together.
            ActivityCompat.requestPermissions(this, permissionArray, APP_PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == APP_PERMISSIONS_REQUEST_CODE) {
            // An empty result array, which Android returns when the request is interrupted, counts
            // as a denial. Otherwise the first result decides, and the location prompt follows
            // only once nothing is reported missing.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "Permission has been denied by user");
            } else {
                Log.i(TAG, "Permission has been granted by user");
                if (PermissionsManager.getMissingPermissions().isEmpty() && !PermissionsManager.isLocationEnabled(mLocationManager)) {
                    promptForLocation();
                }
            }
        }
    }

    private void promptForLocation() {
        mLocationDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.location_services_disabled))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.btn_ok), (dialogInterface, i) -> {
                    Intent enableGPS = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Starting an activity from the application context rather than an activity
                    // requires FLAG_ACTIVITY_NEW_TASK; without it Android throws.
                    enableGPS.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplication().startActivity(enableGPS);
                })
                .setNegativeButton(getString(R.string.btn_cancel), (dialog, which) -> mLocationDialog.dismiss())
                .create();
        mLocationDialog.show();
    }

    private void checkIfSavedDataExists() {
        // Auto-login needs the stored flag and all three fields loaded by the view model to be
        // non-empty. It goes through login() exactly as a tap would, so the same checks apply.
        if (SharedPreferencesUtils.getAutoLoginEnabled() &&
                !mViewModel.mAccount.isEmpty() && !mViewModel.mUsername.isEmpty() && !mViewModel.mPassword.isEmpty()) {
            login(mBinding.loginButton);
        }
    }

    /**
     * The checks run in a fixed order, and the first one that fails ends the attempt. Because &&
     * short-circuits, the network is tested only after the credentials pass. For example, with
     * permissions and location in order but an empty password, the missing-data message appears
     * and no request is sent.
     */
    public void login(View view) {
        KeyboardUtils.hideKeyboard(this);
        if (!PermissionsManager.getMissingPermissions().isEmpty()) {
            askForAppPermissions();
        } else if (!PermissionsManager.isLocationEnabled(mLocationManager)) {
            promptForLocation();
        } else if (isCredentialsValid() && checkNetworkState()) {
            mViewModel.login();
        }
    }

    /**
     * Only account and password must be non-empty; an empty username passes. The non-empty account
     * is also what LoginViewModel.setModeAndAccountName needs in order to read its first
     * character.
     */
    private boolean isCredentialsValid() {
        if (mViewModel.mAccount.isEmpty() || mViewModel.mPassword.isEmpty()) {
            mBinding.errorTextView.setText(getString(R.string.login_data_missing));
            return false;
        } else {
            return true;
        }
    }

    private boolean checkNetworkState() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() == null) {
            mBinding.errorTextView.setText(getString(R.string.check_internet_connection));
            return false;
        } else {
            return true;
        }
    }


}
