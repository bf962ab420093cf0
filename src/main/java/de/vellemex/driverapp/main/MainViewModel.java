/*
 * Keeps the driver's assignments current and reports the device's position. On creation it
 * requests GPS updates if fine location is granted, and it starts a timer that fetches assignments
 * at once and then every five minutes. Each successful fetch replaces the observable assignment
 * set and user identity that the screens read. Each GPS fix is posted to the server as a beacon
 * update with the device id when sending is enabled in settings. Both keep running until onDestroy
 * is called, which MainActivity does only when it finishes for good.
 */
package de.vellemex.driverapp.main;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import de.vellemex.driverapp.R;
import de.vellemex.driverapp.main.assignments.model.Assignment;
import de.vellemex.driverapp.main.assignments.model.Checkpoint;
import de.vellemex.driverapp.utils.ResponseMockUtil;
import de.vellemex.driverapp.utils.TelephonyManagerHelper;
import de.vellemex.driverapp.utils.network.BeaconWSClient;
import de.vellemex.driverapp.utils.storage.SharedPreferencesUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MainViewModel extends AndroidViewModel {
    private static final String TAG = "MainViewModel";

    private Timer mTimer;
    /**
     * True while an assignment request is in flight. MainActivity shows its spinner from it, and
     * requestAssignments refuses to start another request while it is set.
     */
    ObservableBoolean mGettingAssignments;
    private BeaconWSClient mWSClient;
    private LocationManager mLocationManager;
    private LocationListener mLocationListener;
    public ObservableField<Set<Assignment>> mAssignmentSet;
    public ObservableField<String> mUserIdentity;

    public MainViewModel(Application application) {
        super(application);
        mWSClient = new BeaconWSClient();
        mGettingAssignments = new ObservableBoolean(false);
        mLocationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        if (mLocationManager != null && mLocationListener != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
        mLocationListener = new DeviceLocationListener();
        mAssignmentSet = new ObservableField<>(new TreeSet<>());
        mUserIdentity = new ObservableField<>();
        // Updates are requested only here, so a permission granted later takes effect only in a
        // new view model. The timer starts either way.
        if (ActivityCompat.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The interval preference is stored in seconds and converted here, so 30 becomes 30000
            // ms. The meter preference is passed as the minimum distance between updates.
            mLocationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    TimeUnit.SECONDS.toMillis(SharedPreferencesUtils.getSecondsToRenewGPS()),
                    SharedPreferencesUtils.getMetersToRenewGPS(),
                    mLocationListener);
        }
        startTimer();
    }

    /**
     * Must be called by the owning activity when it ends for good; it stops GPS updates and the
     * timer.
     */
    void onDestroy() {
        if (mLocationManager != null && mLocationListener != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
        mLocationManager = null;
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Timer runs its task on a background thread, so each tick posts requestAssignments to the
     * main looper. This keeps the flag checks, ObservableField changes and Toasts on the main
     * thread. The initial delay of 0 means a fetch at startup, and the period is 300000 ms.
     */
    void startTimer() {
        long five_min = TimeUnit.MINUTES.toMillis(5);
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() ->
                    requestAssignments()
                );
            }
        }, 0, five_min);
    }

    public Set<Assignment> getAssignmentSet() {
        return mAssignmentSet.get();
    }

    public String getUserIdentity() {
        return mUserIdentity.get();
    }

    /**
     * Merges the checkpoints of all ACCEPTED assignments into one set. A checkpoint shared by two
     * assignments appears once if Checkpoint's equality treats the copies as equal. The result is
     * empty when no assignment is accepted.
     */
    public Set<Checkpoint> getAcceptedCheckpointsSet() {
        Set<Checkpoint> acceptCheckpointSet = new HashSet<>();

        for (Assignment assignment : getAssignmentSet()) {
            if (assignment.getState() == Assignment.State.ACCEPTED) {
                acceptCheckpointSet.addAll(assignment.getCheckpointSet());
            }
        }
        return acceptCheckpointSet;
    }

    /**
     * Counts only INFO_TO_DRIVER assignments. Of three assignments, two in that state and one
     * ACCEPTED, the result is 2.
     */
    public int getActiveAssignmentsCount() {
        int activeAssignments = 0;
        for (Assignment assignment : getAssignmentSet()) {
            if (assignment.getState() == Assignment.State.INFO_TO_DRIVER) {
                activeAssignments += 1;
            }
        }
        return activeAssignments;
    }

    public void requestAssignments() {
        // With the mock flag on, a canned reply goes straight to the success handler, bypassing
        // the spinner flag and the network.
        if (ResponseMockUtil.MOCK_ASSIGNMENTS) {
            handleGetAssignmentsSuccessResponse(ResponseMockUtil.mockGetAssignments());
            return;
        }
        // Both the timer and the refresh menu item call this, and the flag turns an overlapping
        // call into a no-op until the current reply arrives. Credentials come from storage, so the
        // account is the bare name saved after the last successful login.
        if (!mGettingAssignments.get()) {
            mGettingAssignments.set(true);
            mWSClient.getAssignments(
                    getApplication(),
                    SharedPreferencesUtils.getAccount(),
                    SharedPreferencesUtils.getUsername(),
                    SharedPreferencesUtils.getPassword(),
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            handleGetAssignmentsSuccessResponse(response);
                            mGettingAssignments.set(false);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                            Toast.makeText(getApplication(), getApplication().getString(R.string.error_api_get_assignments), Toast.LENGTH_SHORT).show();
                            mGettingAssignments.set(false);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            onFailure(statusCode, headers, throwable, (JSONObject) null);
                        }
                    }
            );
        }
    }

    /**
     * Only a success result code replaces the set and identity. Any other code keeps the previous
     * data without notice, and a reply without an integer "result" raises JSONException, which is
     * shown as a toast.
     */
    private void handleGetAssignmentsSuccessResponse(JSONObject response) {
        try {
            int result = response.getInt("result");
            switch (result) {
                case BeaconWSClient.STATUSCODE_SUCCESS:
                    mAssignmentSet.set(BeaconWSClient.getAssignmentsFromJSON(response));
                    mUserIdentity.set(BeaconWSClient.getUserIdentity(response));
                    break;
            }
        } catch (JSONException e) {
            Toast.makeText(getApplication(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    private void postDeviceLocation(String imei, int type, Location location) {
        // No beacon update is sent without a device id; a null or all-space id returns here.
        if (imei == null || imei.trim().isEmpty()) {
            return;
        }

        String account = SharedPreferencesUtils.getAccount();
        String name = SharedPreferencesUtils.getUsername();
        String password = SharedPreferencesUtils.getPassword();
        // currentTimeMillis counts milliseconds, and integer division turns them into whole
        // seconds: 12345 ms becomes 12.
        long timestamp = System.currentTimeMillis() / 1000;
        mWSClient.updateBeacon(
                getApplication(),
                account,
                name,
                password,
                imei,
                type,
                location.getLatitude(),
                location.getLongitude(),
                timestamp,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        handleUpdateBeaconSuccessResponse(response);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        Toast.makeText(getApplication(), getApplication().getString(R.string.error_api_post_location), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        onFailure(statusCode, headers, throwable, (JSONObject) null);
                    }
                }
        );
    }

    /**
     * Any reply containing "result" has its "message" toasted, whatever the result value is. A
     * reply without "result" shows a generic error, and one with "result" but no "message" toasts
     * the JSONException text.
     */
    private void handleUpdateBeaconSuccessResponse(JSONObject response) {
        if (!response.has("result")) {
            Toast.makeText(getApplication(), getApplication().getString(R.string.error_no_result), Toast.LENGTH_SHORT).show();
        } else {
            try {
                Toast.makeText(getApplication(), response.getString("message"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                Toast.makeText(getApplication(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Each GPS fix is logged. It is also posted as a BEACON_FOUND update when the send-phone
     * setting is on, and that setting is read at every fix, so a change applies to the next
     * position. The status and provider callbacks do nothing.
     */
    private class DeviceLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            if(SharedPreferencesUtils.getSendPhoneEnabled()) {
                String imei = TelephonyManagerHelper.getDeviceId(getApplication());
                postDeviceLocation(imei, BeaconWSClient.BeaconStatus.BEACON_FOUND, location);
            }
            Log.i(TAG, "Lat: " + location.getLatitude() + "; Long: " + location.getLongitude());
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    }
}
