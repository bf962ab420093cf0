/*
 * Opens the loaded main screen, switches to the map, and checks the markers on the osmdroid
 * MapView and the centre button. markers() collects the titles of the Marker overlays and sorts
 * them, so overlay order does not matter. A position fix is fed through the shadow
 * LocationManager, after which the centre button appears, and pressing it sets the zoom. After
 * rotate(), the new activity's map must show the same markers and drop them when the view model's
 * assignment set is emptied.
 */
package de.vellemex.driverapp.main.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;

import de.vellemex.driverapp.HostTestBase;
import de.vellemex.driverapp.R;
import de.vellemex.driverapp.main.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;

/**
 * The map of the accepted checkpoints and the phone's position.
 */
public class MapTest extends HostTestBase {

    private static List<String> markers(MapView map) {
        List<String> titles = new ArrayList<>();
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                titles.add(((Marker) overlay).getTitle());
            }
        }
        // Sorting makes the comparison independent of the order in which the overlays were added.
        Collections.sort(titles);
        return titles;
    }

    @Test
    public void mapMarksAcceptedCheckpointsAndFollowsThePosition() throws Exception {
        MainActivity activity = openLoadedMainScreen();
        view(root(activity), Button.class, "Map").performClick();
        idle();
        MapView map = activity.findViewById(R.id.map_view);
        // A-102 is the accepted one: its depot of origin and its destination.
        assertEquals(List.of("Depot East", "Depot North"), markers(map));

        View centre = activity.findViewById(R.id.center_button);
        // The centre button stays hidden until a position is known.
        assertEquals(View.GONE, centre.getVisibility());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.52);
        fix.setLongitude(13.405);
        fix.setTime(System.currentTimeMillis());
        // The simulated fix has the current time, so it counts as a fresh position.
        shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitFor("the centre button", () -> centre.getVisibility() == View.VISIBLE);
        // The zoom is set to 10 first, so the check at 19.5 shows that the press itself zoomed in.
        map.getController().setZoom(10.0);
        centre.performClick();
        assertEquals(19.5, map.getZoomLevelDouble(), 0.01);

        // A rotation keeps the markers, and they still follow the assignments.
        activity = rotate();
        map = activity.findViewById(R.id.map_view);
        assertEquals(List.of("Depot East", "Depot North"), markers(map));
        // Replacing the assignment set with an empty one must clear the markers with no further
        // waiting, so the rotated map still follows the view model.
        activity.mViewModel.mAssignmentSet.set(new TreeSet<>());
        assertEquals(List.of(), markers(map));
    }
}
