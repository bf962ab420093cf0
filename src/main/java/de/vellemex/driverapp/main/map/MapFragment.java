/*
 * Shows an osmdroid map that follows the device's GPS position and marks each checkpoint that the
 * activity's view model reports as accepted. onCreateView loads the map configuration, subscribes
 * to the view model's assignment set, inflates the layout, sets up the overlays and draws the
 * first markers. After that, every change of the set redraws the markers through the callback. The
 * lifecycle methods pass resume and pause on to the MapView and drop the subscription when the
 * view goes away.
 */
package de.vellemex.driverapp.main.map;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import de.vellemex.driverapp.R;
import de.vellemex.driverapp.databinding.FragmentMapBinding;
import de.vellemex.driverapp.main.MainActivity;
import de.vellemex.driverapp.main.assignments.model.Checkpoint;

import org.osmdroid.api.IMapController;
import org.osmdroid.config.Configuration;
import org.osmdroid.config.IConfigurationProvider;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.gestures.RotationGestureOverlay;
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

public class MapFragment extends Fragment {
    public static final String TAG = "MapFragment";

    private MainActivity mActivity;

    private FragmentMapBinding mBinding;
    private MapView mMapView;

    /**
     * Runs on every change of the assignment set and renews the markers of the accepted checkpoints.
     */
    private Observable.OnPropertyChangedCallback mAcceptedAssignmentSetChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            addAcceptedCheckpointMarkers();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = (MainActivity) getActivity();

        // Load the osmdroid configuration from the default shared preferences
        IConfigurationProvider osmConf = Configuration.getInstance();
        // This runs before the layout is inflated, so the MapView is created with these settings.
        osmConf.load(mActivity, PreferenceManager.getDefaultSharedPreferences(mActivity));

        mActivity.mViewModel.mAssignmentSet.addOnPropertyChangedCallback(mAcceptedAssignmentSetChangedCallback);

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.fragment_map, container, false);

        initMapView();
        // The markers are added on first creation and when state is restored.
        addAcceptedCheckpointMarkers();

        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The osmdroid MapView expects the host's resume and pause to be passed on to it.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes, so a later change of the set no longer reaches this fragment's old map
        // view.
        mActivity.mViewModel.mAssignmentSet.removeOnPropertyChangedCallback(mAcceptedAssignmentSetChangedCallback);
    }

    private void initMapView() {
        mMapView = mBinding.mapView;
        mMapView.setTileSource(TileSourceFactory.MAPNIK);
        mMapView.setMultiTouchControls(true);
        // Zoom stays between 3.5 and 20 and starts at 19.5, the same level the center button
        // restores.
        mMapView.setMinZoomLevel(3.5);
        mMapView.setMaxZoomLevel(20.0);

        IMapController mapController = mMapView.getController();
        mapController.setZoom(19.5);

        MyLocationNewOverlay myLocationNewOverlay = new MyLocationNewOverlay(new GpsMyLocationProvider(mActivity), mMapView);
        myLocationNewOverlay.enableMyLocation();
        myLocationNewOverlay.enableFollowLocation();
        // The first-fix task runs off the UI thread, so centering the map and showing the button
        // are posted to it; the button appears only once a position is known.
        myLocationNewOverlay.runOnFirstFix(() ->
                mActivity.runOnUiThread(() -> {
                    mapController.setCenter(myLocationNewOverlay.getMyLocation());
                    mBinding.centerButton.setVisibility(View.VISIBLE);
                }));
        mBinding.centerButton.setOnClickListener(
                v -> {
                    // Turns following back on and resets the zoom to the starting 19.5.
                    myLocationNewOverlay.enableFollowLocation();
                    mapController.setZoom(19.5);
                });
        mMapView.getOverlays().add(myLocationNewOverlay);

        RotationGestureOverlay rotationGestureOverlay = new RotationGestureOverlay(mMapView);
        rotationGestureOverlay.setEnabled(true);
        mMapView.getOverlays().add(rotationGestureOverlay);
    }

    private void addAcceptedCheckpointMarkers() {
        // The overlay list iterates over a copy, so the old markers can be removed while iterating.
        for (Overlay overlay : mMapView.getOverlays()) {
            // Removes every Marker overlay, not only checkpoint markers; the location and rotation
            // overlays stay because they are not markers.
            if (overlay instanceof Marker) {
                mMapView.getOverlays().remove(overlay);
            }
        }
        // Adds one marker per accepted checkpoint, titled with its location name and placed at its
        // Location.
        for (Checkpoint checkpoint : mActivity.mViewModel.getAcceptedCheckpointsSet()) {
            Marker marker = new Marker(mMapView);
            marker.setTitle(checkpoint.getLocationName());
            marker.setPosition(new GeoPoint(checkpoint.getLocation()));
            mMapView.getOverlays().add(marker);
        }
    }
}
