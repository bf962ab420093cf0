/*
 * Holds the login form's values and runs the login request. On creation it loads the stored
 * account, username and password and marks a test-mode account with a leading "+". On login it
 * strips that sign, picks the matching server base URL and calls BeaconWSClient. Progress and the
 * server reply are exposed through mLoggingIn and mObservableResponse, which LoginActivity
 * observes.
 */
package de.vellemex.driverapp.login;

import android.app.Application;
import android.widget.Toast;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import de.vellemex.driverapp.R;
import de.vellemex.driverapp.utils.network.BeaconWSClient;
import de.vellemex.driverapp.utils.storage.SharedPreferencesUtils;

import org.json.JSONObject;

public class LoginViewModel extends AndroidViewModel {
    private static final String TEST_MODE_SIGN = "+";

    private BeaconWSClient mWSClient;
    private String mAccountName;
    public String mAccount;
    public String mUsername;
    public String mPassword;
    ObservableBoolean mLoggingIn;
    ObservableField<JSONObject> mObservableResponse;

    public LoginViewModel(Application application) {
        super(application);
        mWSClient = new BeaconWSClient();
        mLoggingIn = new ObservableBoolean(false);
        mObservableResponse = new ObservableField<>();
        mAccount = SharedPreferencesUtils.getAccount();
        // An account stored in test mode is shown with the prefix, so "demo" appears as "+demo".
        // setModeAndAccountName removes the prefix before sending, and saveCredentials stores the
        // bare name.
        if (!mAccount.isEmpty() && SharedPreferencesUtils.getTestModeEnabled()) {
            mAccount = TEST_MODE_SIGN + mAccount;
        }
        mUsername = SharedPreferencesUtils.getUsername();
        mPassword = SharedPreferencesUtils.getPassword();
        SharedPreferencesUtils.putWorkerId("-1");
    }

    void login() {
        // The flag blocks a second request while one is pending. The handlers publish only while
        // the flag is still true, so a login cancelled from the spinner's button is dropped when
        // its reply arrives.
        if (!mLoggingIn.get()) {
            mLoggingIn.set(true);
            setModeAndAccountName();
            mWSClient.login(getApplication(), mAccountName, mUsername, mPassword, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    if (mLoggingIn.get()) {
                        mLoggingIn.set(false);
                        mObservableResponse.set(response);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                    super.onFailure(statusCode, headers, throwable, response);
                    if (mLoggingIn.get()) {
                        mLoggingIn.set(false);
                        Toast.makeText(getApplication(), getApplication().getString(R.string.error_occurred), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // An error body that is no JSON, such as an HTML page, fails the same way.
                    onFailure(statusCode, headers, throwable, (JSONObject) null);
                }

            });
        }
    }

    void saveCredentials() {
        SharedPreferencesUtils.putCredentials(mAccountName, mUsername, mPassword);
        SharedPreferencesUtils.putAutoLoginEnabled(true);
    }

    /**
     * Requires a non-empty mAccount, since substring(0,1) throws on an empty string; LoginActivity
     * checks this before calling login. The mode is saved as well, so the next start shows the
     * prefix again.
     */
    private void setModeAndAccountName() {
        String modeSign = mAccount.substring(0,1);
        if (modeSign.equals(TEST_MODE_SIGN)) {
            SharedPreferencesUtils.putTestModeEnabled(true);
            mWSClient.setBaseUrl(true);
            mAccountName = mAccount.substring(1);
        } else {
            SharedPreferencesUtils.putTestModeEnabled(false);
            mWSClient.setBaseUrl(false);
            mAccountName = mAccount;
        }
    }


}
