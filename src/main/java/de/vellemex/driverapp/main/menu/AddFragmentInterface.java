/*
 * Three click handlers, each taking the clicked view: assignments, map, settings.
 */
package de.vellemex.driverapp.main.menu;

import android.view.View;

public interface AddFragmentInterface {
    void addAssignmentsFragment(View v);
    void addMapFragment(View v);
    void addSettingsFragment(View v);
}
