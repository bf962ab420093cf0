/*
 * Reads the mock getAssignments answer from the app's assets through ResponseMockUtil and checks
 * how BeaconWSClient parses it: the result code, the user identity and every assignment with its
 * checkpoints. Each assignment is flattened into one text line of id, state and checkpoint type
 * and place, so a single assertEquals compares the whole parsed result.
 */
package de.vellemex.driverapp;

import static org.junit.Assert.assertEquals;

import de.vellemex.driverapp.main.assignments.model.Assignment;
import de.vellemex.driverapp.main.assignments.model.Checkpoint;
import de.vellemex.driverapp.utils.ResponseMockUtil;
import de.vellemex.driverapp.utils.network.BeaconWSClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mock assignments from the app's assets.
 */
@RunWith(RobolectricTestRunner.class)
public class MockAssignmentsTest {

    @Test
    public void mockAssignmentsAreReadFromTheAssetAndParsed() throws Exception {
        JSONObject mock = ResponseMockUtil.mockGetAssignments();
        assertEquals(0, mock.getInt("result"));
        assertEquals("Mock Driver (mock)", BeaconWSClient.getUserIdentity(mock));

        List<String> shown = new ArrayList<>();
        for (Assignment assignment : BeaconWSClient.getAssignmentsFromJSON(mock)) {
            StringBuilder line = new StringBuilder(assignment.getId() + " " + assignment.getState());
            for (Checkpoint checkpoint : assignment.getCheckpointSet()) {
                line.append(", ").append(checkpoint.getType()).append(' ').append(checkpoint.getLocationName());
            }
            shown.add(line.toString());
        }
        // The expected order is M-2, M-1, M-3, not sorted by id, because the lists follow the
        // iteration order of the parsed set; a change in how that set orders assignments fails
        // this test even when the contents are the same.
        assertEquals(List.of(
                "M-2 ACCEPTED, FROM Depot Hamburg, FROM Depot Luebeck, TO Road works A7",
                "M-1 INFO_TO_DRIVER, FROM Depot Hamburg, TO Warehouse Nord, TO Port terminal",
                "M-3 NONE, FROM Depot Hamburg, TO Cancelled site"), shown);
    }
}
