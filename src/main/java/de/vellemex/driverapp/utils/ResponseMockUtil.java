/*
 * Reads a bundled asset file as text and parses it into a JSONObject, supplying stored assignment
 * data in place of a server response when the MOCK_ASSIGNMENTS flag is set. Failures are printed
 * rather than thrown, so callers get null when the asset cannot be read or its content is not a
 * JSON object.
 */
package de.vellemex.driverapp.utils;

import de.vellemex.driverapp.DriverApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseMockUtil {

    /* Wenn aktiviert, werden die Aufträge aus assets/mock_assignments.json gelesen */
    public static final boolean MOCK_ASSIGNMENTS = false;
    private static final String MOCK_ASSIGNMENTS_FILE = "mock_assignments.json";

    /**
     * Holt alle Aufträge lokal aus der Datei mock_assignments.json.
     * @return Gibt die Aufträge als {@link JSONObject} zurück.
     */
    public static JSONObject mockGetAssignments() {
        return readFromAssetsFile(MOCK_ASSIGNMENTS_FILE);
    }

    private static JSONObject readFromAssetsFile(String fileName) {
        StringBuilder buf = new StringBuilder();
        InputStream json = null;
        BufferedReader in = null;
        String str;

        try {
            json = DriverApp.getInstance().getAssets().open(fileName);
            in = new BufferedReader(new InputStreamReader(json));
            // Each line gets a newline appended back, since readLine strips line endings.
            while ((str = in.readLine()) != null) {
                buf.append(str).append("\n");
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // After a read error the buffer holds whatever was read, possibly nothing, so parsing then
        // fails and null is returned.
        try {
            return new JSONObject(buf.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
