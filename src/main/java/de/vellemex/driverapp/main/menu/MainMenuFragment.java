/*
 * Builds the main menu screen and keeps its username and active-assignment count in step with the
 * activity's view model. A MainMenuViewModel scoped to this fragment backs the layout binding. One
 * callback copies both values into it, and it is attached to both the assignment set and the user
 * identity while the view exists.
 */
package de.vellemex.driverapp.main.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import de.vellemex.driverapp.BR;
import de.vellemex.driverapp.R;
import de.vellemex.driverapp.databinding.FragmentMainMenuBinding;
import de.vellemex.driverapp.main.MainActivity;

public class MainMenuFragment extends Fragment {

    private MainActivity mActivity;

    public MainMenuViewModel mViewModel;

    /**
     * Refreshes both fields whichever observable changed, so one callback can serve both.
     */
    private Observable.OnPropertyChangedCallback mAssignmentSetChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            mViewModel.mUsername.set(mActivity.mViewModel.getUserIdentity());
            mViewModel.mActiveAssignments.set(mActivity.mViewModel.getActiveAssignmentsCount());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = (MainActivity) getActivity();
        FragmentMainMenuBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.fragment_main_menu, container, false);

        // Scoped to this fragment, so the instance outlives a configuration change of the
        // fragment.
        mViewModel = new ViewModelProvider(this).get(MainMenuViewModel.class);
        binding.setViewModel(mViewModel);

        // The menu fields show what is loaded already, and follow these observables.
        mActivity.mViewModel.mAssignmentSet.addOnPropertyChangedCallback(mAssignmentSetChangedCallback);
        mActivity.mViewModel.mUserIdentity.addOnPropertyChangedCallback(mAssignmentSetChangedCallback);
        // Called once by hand; the callback ignores its null observable and BR._all arguments, so
        // this only fills the fields before the first change arrives.
        mAssignmentSetChangedCallback.onPropertyChanged(null, BR._all);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes both registrations, matching the two made in onCreateView.
        mActivity.mViewModel.mAssignmentSet.removeOnPropertyChangedCallback(mAssignmentSetChangedCallback);
        mActivity.mViewModel.mUserIdentity.removeOnPropertyChangedCallback(mAssignmentSetChangedCallback);
    }
}
