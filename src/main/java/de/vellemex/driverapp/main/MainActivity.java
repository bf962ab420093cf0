/*
 * Hosts the main screen, where the options menu swaps an assignments, map or settings fragment
 * into one container, triggers a refresh or logs out back to LoginActivity. A spinner follows
 * MainViewModel's mGettingAssignments flag. The view model starts GPS updates and a periodic
 * assignment fetch when it is created. The activity stops them in onDestroy only when it is
 * finishing, not when it is being recreated.
 */
package de.vellemex.driverapp.main;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import de.vellemex.driverapp.R;
import de.vellemex.driverapp.login.LoginActivity;
import de.vellemex.driverapp.main.assignments.AssignmentsFragment;
import de.vellemex.driverapp.main.map.MapFragment;
import de.vellemex.driverapp.main.menu.AddFragmentInterface;
import de.vellemex.driverapp.main.settings.OpenSettingsDialog;
import de.vellemex.driverapp.main.settings.SettingsFragment;

public class MainActivity extends AppCompatActivity implements AddFragmentInterface {

    private ProgressDialog mProgressDialog;
    public MainViewModel mViewModel;

    /**
     * Shows the spinner while a fetch runs and hides it when the view model clears the flag,
     * whether the fetch succeeded or failed.
     */
    private Observable.OnPropertyChangedCallback mGettingAssignmentsChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (mViewModel.mGettingAssignments.get()) {
                mProgressDialog.show();
            } else {
                mProgressDialog.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        mViewModel.mGettingAssignments.addOnPropertyChangedCallback(mGettingAssignmentsChangedCallback);
        initProgressDialog();
        // A load that runs on from before a configuration change shows its spinner again.
        if (mViewModel.mGettingAssignments.get()) {
            mProgressDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener keeps the retained view model from holding this destroyed activity
        // after a rotation.
        mViewModel.mGettingAssignments.removeOnPropertyChangedCallback(mGettingAssignmentsChangedCallback);
        mProgressDialog.dismiss();
        // GPS updates and the timer go on through a configuration change, as the ViewModel does.
        if (!isChangingConfigurations()) {
            mViewModel.onDestroy();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        switch (id) {
            case R.id.action_assignments:
                addAssignmentsFragment(item.getActionView());
                break;
            case R.id.action_map:
                addMapFragment(item.getActionView());
                break;
            case R.id.action_logout:
                logout(item.getActionView());
                break;
            case R.id.action_settings:
                addSettingsFragment(item.getActionView());
                break;
            // Asks for assignments at once; if a fetch is already running, the view model ignores
            // the call.
            case R.id.action_refresh:
                mViewModel.requestAssignments();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.progress_dialog_loading_data_message));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
    }

    /**
     * Each fragment is added with its class's simple name as the tag. If that fragment is already
     * present, nothing happens, so repeated taps do not rebuild it. Emptying the back stack first
     * leaves only the new transaction on it, so Back removes this screen instead of walking
     * through earlier ones. The map and settings variants follow the same steps.
     */
    @Override
    public void addAssignmentsFragment(View view) {
        String fragmentTag = AssignmentsFragment.class.getSimpleName();
        Fragment existingFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if(existingFragment instanceof AssignmentsFragment) {
            return;
        }

        AssignmentsFragment assignmentsFragment = new AssignmentsFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction()
                .replace(R.id.main_container, assignmentsFragment, fragmentTag)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void addMapFragment(View view) {
        String fragmentTag = MapFragment.class.getSimpleName();
        Fragment existingFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if(existingFragment instanceof  MapFragment) {
            return;
        }

        MapFragment mapFragment = new MapFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction()
                .replace(R.id.main_container, mapFragment, fragmentTag)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void addSettingsFragment(View view) {
        // resetIMEI finds the settings fragment again through the tag set here.
        String fragmentTag = SettingsFragment.class.getSimpleName();
        Fragment existingFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if(existingFragment instanceof SettingsFragment) {
            return;
        }

        SettingsFragment settingsFragment = new SettingsFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction()
                .replace(R.id.main_container, settingsFragment, fragmentTag)
                .addToBackStack(null)
                .commit();
    }

    /**
     * When LoginActivity is still below in the task, FLAG_ACTIVITY_CLEAR_TOP finishes the
     * activities above it and returns to it. This activity's onDestroy then stops the view model's
     * GPS updates and timer, because it is not changing configuration.
     */
    public void logout(View view) {
        Intent loginActivityIntent = new Intent(this, LoginActivity.class);
        loginActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(loginActivityIntent);
    }

    /**
     * Opens the settings dialog only while the settings fragment is present and implements
     * OnDismissListener. The fragment is passed as the dismiss listener, so it hears when the
     * dialog closes. With no such fragment, findFragmentByTag yields null, the instanceof test
     * fails and nothing happens.
     */
    public void resetIMEI(View view) {
        String fragmentTag = SettingsFragment.class.getSimpleName();
        Fragment existingFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if(existingFragment instanceof DialogInterface.OnDismissListener) {
            OpenSettingsDialog openSettingsDialog = new OpenSettingsDialog(this, (DialogInterface.OnDismissListener) existingFragment);
            openSettingsDialog.showDialog();
        }
    }


}
