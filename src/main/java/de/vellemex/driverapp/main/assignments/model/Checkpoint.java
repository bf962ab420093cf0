/*
 * Models one stop of an assignment: a FROM or TO point with a location, a display name, and an
 * optional address, equipment, leader, phone and notes. If no usable name is given, the
 * constructor looks one up from the location through the platform Geocoder, with a string resource
 * as fallback. compareTo orders FROM before TO, and Assignment keeps checkpoints in a TreeSet that
 * sorts by it.
 */
package de.vellemex.driverapp.main.assignments.model;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import de.vellemex.driverapp.DriverApp;
import de.vellemex.driverapp.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Checkpoint implements Comparable<Checkpoint> {

    /**
     * Priority decides the order in compareTo: the higher value, FROM, sorts first.
     */
    public enum Type {
        FROM (1), TO (0);

        private int mPriority;

        Type(int priority) {
            mPriority = priority;
        }
    }

    private Type mType;
    private Location mLocation;
    private String mLocationName;
    private List<Equipment> mEquipmentList;
    private String mAddress;
    private String mLeaderName;
    private String mPhone;
    private String mNotes;

    public Checkpoint(Type type, Location location, String locationName) {
        if (type == null || location == null) {
            throw new IllegalArgumentException("type or location cannot be null.");
        }
        mType = type;
        mLocation = location;
        // A null or blank name starts a geocoder lookup inside the constructor, so construction
        // waits on that lookup.
        if (locationName == null || locationName.trim().isEmpty()) {
            setLocationName(mLocation);
        } else {
            mLocationName = locationName;
        }
        mEquipmentList = new ArrayList<>();
    }

    public Checkpoint(Type type, Location location, String locationName, String address, List<Equipment> equipmentList, String leaderName, String phone, String notes) {
        // Reuses the checks and name lookup of the short constructor; a null equipment list leaves
        // the list empty, and the other fields may stay null.
        this(type, location, locationName);
        if (equipmentList != null) {
            mEquipmentList.addAll(equipmentList);
        }
        mAddress = address;
        mLeaderName = leaderName;
        mPhone = phone;
        mNotes = notes;
    }

    public Type getType() {
        return mType;
    }

    public Location getLocation() {
        return mLocation;
    }

    public String getLocationName() {
        return mLocationName;
    }

    public String getAddress() {
        return mAddress;
    }

    public List<Equipment> getEquipmentList() {
        return new ArrayList<>(mEquipmentList);
    }

    public String getLeaderName() {
        return mLeaderName;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getNotes() {
        return mNotes;
    }

    private void setLocationName(Location location) {
        Context context = DriverApp.getInstance();
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            // Asks for at most one result and uses its first address line; a null list, an empty
            // list or a blank line gives the default location string, as does an IOException.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() &&
                    (addresses.get(0).getAddressLine(0) != null) &&
                    !addresses.get(0).getAddressLine(0).trim().isEmpty()) {
                mLocationName = addresses.get(0).getAddressLine(0);
            } else {
                mLocationName = context.getString(R.string.default_location);
            }
        } catch (IOException e) {
            mLocationName = context.getString(R.string.default_location);
        }
    }

    @Override
    public int compareTo(Checkpoint otherCheckpoint) {
        // Different types give the other priority minus this one, so a FROM (1) compared with a TO
        // (0) gives 0 - 1 = -1 and comes first. Within one type the result is 0 only when equals
        // matches, which here means the same instance, and 1 otherwise.
        if (otherCheckpoint.getType() == getType()) {
            return otherCheckpoint.equals(this) ? 0 : 1;
        }
        return otherCheckpoint.getType().mPriority - getType().mPriority;
    }
}
