/*
 * Holds the two observable fields the menu layout binds to; the count starts at 0 until the
 * fragment fills it.
 */
package de.vellemex.driverapp.main.menu;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.ViewModel;

public class MainMenuViewModel extends ViewModel {

    public ObservableField<String> mUsername = new ObservableField<>();
    public ObservableInt mActiveAssignments = new ObservableInt(0);
}
