/*
 * Builds server JSON by string concatenation, passes it to BeaconWSClient.getAssignmentsFromJSON
 * inside an assignments array, and checks the Assignment set that comes back. machine, checkpoint
 * and assignment each write one JSON object and nest the objects passed to them. checkpoints()
 * flattens an assignment's checkpoint set, in set order, into type, location name and equipment
 * names. The tests cover which status and storno values are kept and as what state, how machines
 * become origin checkpoints, and which checkpoint gives the deadline.
 */
package de.vellemex.driverapp.utils.network;

import static org.junit.Assert.assertEquals;

import de.vellemex.driverapp.main.assignments.model.Assignment;
import de.vellemex.driverapp.main.assignments.model.Checkpoint;
import de.vellemex.driverapp.main.assignments.model.Equipment;
import de.vellemex.driverapp.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules by which the server's assignments are read.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconWSClientTest {
    /**
     * Seconds since the epoch, the unit of the lastchange field; it is read once, when the class
     * loads.
     */
    private static final long NOW = new Date().getTime() / 1000;

    private static String machine(String name, String origin) {
        // Every machine has the same position, and its pickup_cc also names its origin, Depot A or
        // Depot B.
        return "{\"name\": \"" + name + "\", \"latitude\": 52.4, \"longitude\": 13.3, \"pickup_cc\": \"" + origin
                + "\", \"pickupDescription\": \"Depot " + origin + "\"}";
    }

    private static String checkpoint(String description, String date, String time, String... machines) {
        // The address is only a comma and a space, which the reader must take as no address.
        return "{\"description\": \"" + description + "\", \"address\": \", \", \"latitude\": 52.5, \"longitude\": 13.4,"
                + " \"delivery_date\": \"" + date + "\", \"delivery_time\": \"" + time + "\","
                + " \"machines\": [" + String.join(",", machines) + "]}";
    }

    private static String assignment(String id, int storno, int status, long lastChange, String... checkpoints) {
        return "{\"id\": \"" + id + "\", \"storno\": " + storno + ", \"status\": " + status + ", \"lastchange\": "
                + lastChange + ", \"checkpoints\": [" + String.join(",", checkpoints) + "]}";
    }

    private static Set<Assignment> parse(String... assignments) throws Exception {
        return BeaconWSClient.getAssignmentsFromJSON(new JSONObject("{\"assignments\": [" + String.join(",", assignments) + "]}"));
    }

    /**
     * Each checkpoint as type, name and its equipment.
     */
    private static List<String> checkpoints(Assignment assignment) {
        List<String> shown = new ArrayList<>();
        for (Checkpoint checkpoint : assignment.getCheckpointSet()) {
            StringBuilder line = new StringBuilder(checkpoint.getType() + " " + checkpoint.getLocationName());
            for (Equipment equipment : checkpoint.getEquipmentList()) {
                line.append(' ').append(equipment.getName());
            }
            shown.add(line.toString());
        }
        return shown;
    }

    @Test
    public void cancelledCountAsNoneWhileRejectedAndEarlierDoneAreDropped() throws Exception {
        // The four assignments share one site and differ only in storno, status and last change.
        String site = checkpoint("Site", "01.03.2027", "08:00", machine("M1", "A"));
        List<String> shown = new ArrayList<>();
        for (Assignment assignment : parse(
                assignment("cancelled", 1, 3, NOW, site),
                assignment("rejected", 0, 4, NOW, site),
                assignment("done today", 0, 5, NOW, site),
                assignment("done before", 0, 5, NOW - 2 * 24 * 3600, site))) {
            shown.add(assignment.getId() + " " + assignment.getState());
        }
        // Storno 1 makes the cancelled one NONE, the rejected one is dropped, and a done one is
        // kept when its last change is now but dropped when it is two days back. The two that are
        // kept come out in the set's order, DONE before NONE.
        assertEquals(List.of("done today DONE", "cancelled NONE"), shown);
    }

    @Test
    public void machinesOfOneCheckpointMakeTheOriginsAAndB() throws Exception {
        // Machines with the same pickup_cc share one FROM checkpoint, so M1 and M3 go to Depot A
        // and M2 to Depot B, and the delivery site follows as TO.
        Assignment assignment = parse(assignment("a", 0, 2, NOW, checkpoint("Site", "01.03.2027", "08:00",
                machine("M1", "A"), machine("M2", "B"), machine("M3", "A")))).iterator().next();
        assertEquals(List.of("FROM Depot A M1 M3", "FROM Depot B M2", "TO Site"), checkpoints(assignment));
        // A blank address stays unknown.
        assertEquals(null, assignment.getCheckpointSet().toArray(new Checkpoint[0])[2].getAddress());
    }

    @Test
    public void severalCheckpointsKeepTheirMachinesAndTakeTheOriginAndDeadlineOfTheLast() throws Exception {
        // With two delivery checkpoints, each TO checkpoint keeps its own machine, but only one
        // FROM checkpoint is made, from the last checkpoint's machine. The deadline is also taken
        // from the last checkpoint's date and time.
        Assignment assignment = parse(assignment("a", 0, 2, NOW,
                checkpoint("First", "01.03.2027", "08:00", machine("M1", "A")),
                checkpoint("Second", "02.03.2027", "09:30", machine("M2", "B"))))
                .iterator().next();
        assertEquals(List.of("FROM Depot B", "TO First M1", "TO Second M2"), checkpoints(assignment));
        assertEquals(DateUtils.createDateFromString("02.03.2027", "09:30"), assignment.getDeadline());
    }
}
