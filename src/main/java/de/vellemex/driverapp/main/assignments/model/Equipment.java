/*
 * Holds one piece of equipment: a name and a location that must be set, plus pickup fields that
 * may be null. All values are set once in the constructor and only read afterwards.
 */
package de.vellemex.driverapp.main.assignments.model;

import android.location.Location;

public class Equipment {

    private String mName;
    private Location mLocation;
    private String mPickupCC;
    private String mPickupDescription;

    public Equipment(String name, Location location, String pickupCC, String pickupDescription) {
        // Both checks run before any field is set, so a rejected call never leaves a partly filled
        // object.
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalArgumentException("name cannot be null or empty.");
        }
        if (location == null) {
            throw new IllegalArgumentException("location cannot be null.");
        }
        mName = name;
        mLocation = location;
        mPickupCC = pickupCC;
        mPickupDescription = pickupDescription;
    }

    public String getName() {
        return mName;
    }

    public Location getLocation() {
        return mLocation;
    }

    public String getPickupCC() {
        return mPickupCC;
    }

    public String getPickupDescription() {
        return mPickupDescription;
    }
}
