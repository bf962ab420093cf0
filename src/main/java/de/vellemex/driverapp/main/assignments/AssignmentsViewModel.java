package de.vellemex.driverapp.main.assignments;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.loopj.android.http.JsonHttpResponseHandler;

import de.vellemex.driverapp.main.assignments.model.Assignment;
import de.vellemex.driverapp.utils.network.BeaconWSClient;
import de.vellemex.driverapp.utils.storage.SharedPreferencesUtils;

/**
 * Sends assignment state changes to the server through BeaconWSClient.
 */
public class AssignmentsViewModel extends AndroidViewModel {
    private BeaconWSClient mWSClient;

    public AssignmentsViewModel(Application application) {
        super(application);
        mWSClient = new BeaconWSClient();
    }

    /**
     * Change existing assignment state.
     * This will set the remote server component and not only change local state for the app.
     *
     * @param assignment      The existing assignment we want the change the state to.
     * @param state           The new assignment state.
     * @param responseHandler The response handler from the backend.
     */
    void changeAssignmentState(Assignment assignment, Assignment.State state, JsonHttpResponseHandler responseHandler) {
        // Rejects missing arguments up front, before any request is made.
        if (assignment == null || state == null || responseHandler == null) {
            throw new IllegalArgumentException("assignment, state, or responseHandler cannot be null.");
        }
        // Credentials are read from storage on every call, so a changed account applies to the
        // next request.
        mWSClient.changeAssignmentState(getApplication(),
                SharedPreferencesUtils.getAccount(),
                SharedPreferencesUtils.getUsername(),
                SharedPreferencesUtils.getPassword(),
                assignment,
                state,
                responseHandler);
    }
}
