/*
 * Shows the assignment list held by the activity-scoped MainViewModel and keeps it current through
 * a property-change callback that is registered while the view exists. A load is requested on
 * first creation and on swipe-to-refresh. Each resulting change notification hands the new set to
 * the adapter and stops the refresh spinner. Accept, reject and complete clicks from the adapter
 * are sent to the server through this fragment's AssignmentsViewModel. Only a response whose
 * result code means success updates the local row.
 */
package de.vellemex.driverapp.main.assignments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import de.vellemex.driverapp.R;
import de.vellemex.driverapp.databinding.FragmentAssignmentsBinding;
import de.vellemex.driverapp.main.MainViewModel;
import de.vellemex.driverapp.main.assignments.model.Assignment;
import de.vellemex.driverapp.utils.network.BeaconWSClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list of assignments.
 */
public class AssignmentsFragment extends Fragment implements ChangeAssignmentStateInterface {
    public static final String TAG = "AssignmentsFragment";

    private FragmentAssignmentsBinding binding;
    private AssignmentsViewModel mViewModel;
    private MainViewModel mainViewModel;

    private AssignmentAdapter mAdapter;

    /**
     * Runs on every change to the shared set, including the one that ends a refresh, which is why
     * it also clears the spinner. It relies on mAdapter and binding having been set in
     * onCreateView.
     */
    private Observable.OnPropertyChangedCallback mAssignmentSetChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            mAdapter.setAssignmentSet(mainViewModel.getAssignmentSet());
            binding.swipeToRefresh.setRefreshing(false);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_assignments, container, false);

        mViewModel = new ViewModelProvider(this).get(AssignmentsViewModel.class);
        // Scoped to the activity, so the set and its loaded data outlive this fragment's view and
        // are shared with anything else using the activity's MainViewModel.
        mainViewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
        mainViewModel.mAssignmentSet.addOnPropertyChangedCallback(mAssignmentSetChangedCallback);

        mAdapter = new AssignmentAdapter(this);
        binding.assignmentsRecyclerView.setAdapter(mAdapter);

        // After recreation from saved state, the new adapter shows the shared set without a load.
        mAdapter.setAssignmentSet(mainViewModel.getAssignmentSet());
        // A saved state means the fragment is being recreated and the shared set already holds the
        // last load.
        if (savedInstanceState == null) {
            mainViewModel.requestAssignments();
        }

        binding.swipeToRefresh.setOnRefreshListener(() -> mainViewModel.requestAssignments());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view model outlives the view, so the callback is removed here; otherwise it would
        // keep updating the destroyed view's adapter and binding.
        mainViewModel.mAssignmentSet.removeOnPropertyChangedCallback(mAssignmentSetChangedCallback);
    }

    @Override
    public void acceptAssignment(Assignment assignment, int position) {
        changeAssignmentState(assignment, position, Assignment.State.ACCEPTED);
    }

    @Override
    public void rejectAssignment(Assignment assignment, int position) {
        changeAssignmentState(assignment, position, Assignment.State.REJECTED);
    }

    @Override
    public void completeAssignment(Assignment assignment, int position) {
        changeAssignmentState(assignment, position, Assignment.State.DONE);
    }

    /**
     * position is the row index captured when the row was bound. It reaches the adapter only after
     * the server accepts the change, so a failure leaves the list untouched.
     */
    private void changeAssignmentState(Assignment assignment, int position, Assignment.State state) {
        // The answer may come after the user has left this screen, so it is shown through the app.
        Context context = requireContext().getApplicationContext();
        mViewModel.changeAssignmentState(assignment, state, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // A successful HTTP response still carries its own result code. Any result
                    // other than STATUSCODE_SUCCESS shows the server's message and leaves the list
                    // unchanged. A missing result or message key ends in the JSONException toast.
                    int result = response.getInt("result");
                    if (result == BeaconWSClient.STATUSCODE_SUCCESS) {
                        mAdapter.changeAssignmentState(state, position);
                    } else {
                        String message = response.getString("message");
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // Every HTTP failure shows the same fixed message; the error response body is not
                // read.
                String message = context.getString(R.string.error_api_change_assignment_state);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A non-JSON error body is routed to the JSON failure handler with no body, so
                // both kinds of failure show the same message. The cast selects the overload that
                // takes a JSONObject.
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }
        });
    }
}
