package de.vellemex.driverapp.utils.network;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.entity.StringEntity;

import de.vellemex.driverapp.main.assignments.model.Assignment;
import de.vellemex.driverapp.main.assignments.model.Checkpoint;
import de.vellemex.driverapp.main.assignments.model.Equipment;
import de.vellemex.driverapp.utils.DateUtils;
import de.vellemex.driverapp.utils.storage.SharedPreferencesUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeaconWSClient {
    private static final String TAG = "BeaconWSClient";
    private static final String LIVE_URL = "https://gpstracking.example/beaconsvc/";
    private static final String TEST_URL = System.getProperty("beacon.test.url", "http://192.168.2.42/beaconws/");
    private static AsyncHttpClient mHttpClient;

    public static final int STATUSCODE_FAILURE = -1;
    public static final int STATUSCODE_SUCCESS = 0;

    public static class BeaconStatus {
        public static final int BEACON_FOUND = 63529;
        public static final int BEACON_LOST = 63530;
    }

    static {
        mHttpClient = new AsyncHttpClient();
    }

    private String mBaseUrl;

    /**
     * Gibt eine Instanz zurück und setzt basierend auf dem Testmodus die korrespondierende Basis-URL.
     */
    public BeaconWSClient() {
        boolean testMode = SharedPreferencesUtils.getTestModeEnabled();

        mBaseUrl = TEST_URL;

        setBaseUrl(testMode);

        // Setzt das Timeout auf 15 Sekunden
        mHttpClient.setTimeout((int) TimeUnit.SECONDS.toMillis(15));
    }

    public void setBaseUrl(boolean testMode) {
        // Bei Testmode/TestMDE zeigt auf Testserver
        mBaseUrl = testMode ? TEST_URL : LIVE_URL;

        Log.d(TAG, "LIVE_MODE: " + !testMode);
    }

    /**
     * Führt einen Login über Account, Username und Password aus.
     * @param account   Firmenkennung/Name des Accounts
     * @param username  Name des Benutzers im Account
     * @param password  Passwort des Benutzers
     * @param responseHandler   Handler, der Callbacks nach der Antwort des Servers ausführt.
     */
    public void login(Context context, String account, String username, String password, AsyncHttpResponseHandler responseHandler) {
        String url = this.getAbsoluteUrl("login");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", account).put("user", username).put("password", password);
            StringEntity entity = new StringEntity(jsonObject.toString(), Charset.defaultCharset());
            mHttpClient.post(context, url, entity, "application/json", responseHandler);
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Führt eine Aktualisierung eines Beacons /Empfänger aus.
     * @param account   Firmenkennung/Name des Accounts
     * @param username  Name des Benutzers im Account
     * @param password  Passwort des Benutzers
     * @param imei      IMEI des Beacons/Empfänger
     * @param status    Beacon Status (in Bereichsnähe oder nicht)
     * @param latitude  Breitengrad
     * @param longitude Längengrad
     * @param timestamp Zeitmarke
     * @param responseHandler   Handler, der Callbacks nach der Antwort des Servers ausführt.
     */
    public void updateBeacon(Context context, String account, String username, String password, String imei, int status, double latitude, double longitude, long timestamp, JsonHttpResponseHandler responseHandler) {
        String url = this.getAbsoluteUrl("updateBeacon");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", account).put("user", username).put("password", password);
            jsonObject.put("beacon", imei).put("status", status);
            jsonObject.put("latitude", latitude).put("longitude", longitude).put("timestamp", timestamp);
            StringEntity entity = new StringEntity(jsonObject.toString(), Charset.defaultCharset());
            mHttpClient.put(context, url, entity, "application/json", responseHandler);
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holt alle Aufträge vom Server.
     * @param account   Firmenkennung/Name des Accounts
     * @param username  Name des Benutzers im Account
     * @param password  Passwort des Benutzers
     * @param responseHandler   Handler, der Callbacks nach der Antwort des Servers ausführt.
     */
    public void getAssignments(Context context, String account, String username, String password, JsonHttpResponseHandler responseHandler) {
        String url = this.getAbsoluteUrl("getAssignments");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", account).put("user", username).put("password", password);
            StringEntity entity = new StringEntity(jsonObject.toString(), Charset.defaultCharset());
            mHttpClient.post(context, url, entity, "application/json", responseHandler);
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sendet einen neuen Auftragsstatuses an den Server.
     * @param account   Firmenkennung/Name des Accounts
     * @param username  Name des Benutzers im Account
     * @param password  Passwort des Benutzers
     * @param assignment    Auftrag, der den neuen Status enthalten sollte
     * @param state         Neuer Status für den Auftrag
     * @param responseHandler   Handler, der Callbacks nach der Antwort des Servers ausführt.
     */
    public void changeAssignmentState(Context context, String account, String username, String password, Assignment assignment, Assignment.State state, JsonHttpResponseHandler responseHandler) {
        String url = this.getAbsoluteUrl("updateAssignment");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", account).put("user", username).put("password", password);
            jsonObject.put("id", assignment.getId()).put("status", state.ordinal());
            StringEntity entity = new StringEntity(jsonObject.toString(), Charset.defaultCharset());
            mHttpClient.post(context, url, entity, "application/json", responseHandler);
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Extrahiert die Benutzeridentität aus einem JSONObject.
     * @param jsonObject JSONObject
     * @return  String, die Benutzeridentität
     */
    public static String getUserIdentity(JSONObject jsonObject) throws JSONException {
        if(jsonObject == null) {
            throw new IllegalArgumentException("jsonObject cannot be null.");
        }

        return jsonObject.getString("user_identity");
    }

    /**
     * Erzeugt ein Set an Auftraegen aus einem JSONObject.
     * @param jsonObject JSONObject
     * @return Set an Auftraegen
     * @throws JSONException bei nicht erwarteten JSON-Werten
     */
    public static Set<Assignment> getAssignmentsFromJSON(JSONObject jsonObject) throws JSONException {
        if(jsonObject == null) {
            throw new IllegalArgumentException("jsonObject cannot be null.");
        }

        Set<Assignment> assignments = new TreeSet<>();
        JSONArray assignmentsJSON = jsonObject.getJSONArray("assignments");

        for(int i = 0; i < assignmentsJSON.length(); ++i) {
            JSONObject assignmentJSON = assignmentsJSON.getJSONObject(i);

            String id = assignmentJSON.getString("id");
            int status = 0;

            // hat der Auftrag einen Storno?
            int canceled = assignmentJSON.getInt("storno");

            // kein Storno vorhanden?
            if(canceled == 0) {
                // lese den Status aus
                status = assignmentJSON.getInt("status");
            }

            long timeOfChange = assignmentJSON.getLong("lastchange");

            Set<Checkpoint> checkpoints = new TreeSet<>();
            Date deliveryDate = addCheckpointsFromJSONAndGetDeadline(assignmentJSON, checkpoints);

            // erzeuge einen neuen Auftrag und fuege ihn dem Set hinzu
            Date timeOfChangeDate = new Date(TimeUnit.SECONDS.toMillis(timeOfChange));
            Assignment assignment = new Assignment(id, timeOfChangeDate, deliveryDate, checkpoints, status);

            if(assignment.getState() != Assignment.State.REJECTED) {
                // wird nur hinzugefuegt wenn entweder der Status nicht auf DONE ist oder das KriteriumsDatum nicht abgelaufen ist
                if(!(assignment.getState() == Assignment.State.DONE && DateUtils.isDateExpired(timeOfChangeDate))) {
                    assignments.add(assignment);
                }
            }
        }

        return assignments;
    }

    /**
     * Erzeugt Checkpunkte aus einem JSONObject.
     * @param jsonObject JSONObject
     * @param checkpointSet CheckpunkteSet (wird befuellt)
     * @return das Lieferdatum des letzten Checkpunkts
     * @throws JSONException bei nicht erwarteten JSON-Werten
     */
    private static Date addCheckpointsFromJSONAndGetDeadline(JSONObject jsonObject, Set<Checkpoint> checkpointSet) throws JSONException {
        if(jsonObject == null || checkpointSet == null) {
            throw new IllegalArgumentException("jsonObject or checkpointSet cannot be null.");
        }

        String originDescription = null;
        Location originLocation = null;
        Date deliveryDate = null;
        JSONArray checkpointsJSON = jsonObject.getJSONArray("checkpoints");

        for (int j = 0; j < checkpointsJSON.length(); ++j) {
            List<Equipment> equipmentList = null;
            JSONObject checkpointJSON = checkpointsJSON.getJSONObject(j);

            String checkpointDescription = checkpointJSON.optString("description");

            String checkpointAddress = checkpointJSON.optString("address");
            if(checkpointAddress.replace(",", "").trim().isEmpty()) {
                checkpointAddress = null;
            }

            double checkpointLatitude = checkpointJSON.getDouble("latitude");
            double checkpointLongitude = checkpointJSON.getDouble("longitude");

            deliveryDate = DateUtils.createDateFromString(checkpointJSON.getString("delivery_date"), checkpointJSON.getString("delivery_time"));

            String checkpointContactName = checkpointJSON.optString("contact_name");
            String checkpointContactPhone = checkpointJSON.optString("contact_phone");
            String checkpointComment = checkpointJSON.optString("comment");

            //
            // enthält der Auftrag mehrere Checkpunkte,
            // wird der Ursprung aus der Geräteliste des Checkpunkts ausgelesen,
            // sonst werden die Ursprünge aus der Geräteliste erzeugt
            //
            if(checkpointsJSON.length() > 1) {
                equipmentList = getEquipmentFromJSON(checkpointJSON);

                if(!equipmentList.isEmpty()) {
                    originLocation = equipmentList.get(0).getLocation();
                    originDescription = equipmentList.get(0).getPickupDescription();
                }
            } else {
                // gibt es mehrere Ursprünge?
                addMultipleOriginsFromJSON(checkpointJSON, checkpointSet);
            }

            Location checkpointLocation = new Location("passive");
            checkpointLocation.setLatitude(checkpointLatitude);
            checkpointLocation.setLongitude(checkpointLongitude);

            Checkpoint checkpoint = new Checkpoint(Checkpoint.Type.TO,
                    checkpointLocation,
                    checkpointDescription,
                    checkpointAddress,
                    equipmentList,
                    checkpointContactName,
                    checkpointContactPhone,
                    checkpointComment);
            checkpointSet.add(checkpoint);
        } // end for(j)

        //
        // Ursprung setzen, wenn vorhanden
        //
        if(originLocation != null) {
            checkpointSet.add(new Checkpoint(Checkpoint.Type.FROM, originLocation, originDescription, null, null, null, null, null));
        }

        return deliveryDate;
    }

    /**
     * Gibt eine Liste an Geräten zurück, die in der Geräteliste des JSON definiert sind.
     * @param jsonObject JSONObject
     * @return Liste an Geräten
     * @throws JSONException bei nicht erwarteten JSON-Werten
     */
    private static List<Equipment> getEquipmentFromJSON(JSONObject jsonObject) throws JSONException {
        if(jsonObject == null) {
            throw new IllegalArgumentException("jsonObject cannot be null.");
        }

        List<Equipment> equipmentList = new ArrayList<>();
        JSONArray equipmentListJSON = jsonObject.getJSONArray("machines");

        for(int i = 0; i < equipmentListJSON.length(); ++i) {
            JSONObject equipmentJSON = equipmentListJSON.getJSONObject(i);
            equipmentList.add(createEquipmentFromJSON(equipmentJSON));
        }

        return equipmentList;
    }

    /**
     * Fügt dem Checkpunkte-Set Checkpunkte vom Startpunkt A->B-Checkpunkte hinzu, wenn Geräte
     * von mehreren Ursprüngen stammen.
     * @param jsonObject    JSONObjekt, welches die Startpunkte (Ursprünge), Gerätelisten und Zielpunkte enthalten sollte
     * @param checkpointSet Checkpunitset
     * @throws JSONException bei nicht erwarteten JSON-Werten
     */
    private static void addMultipleOriginsFromJSON(JSONObject jsonObject, Set<Checkpoint> checkpointSet) throws JSONException {
        if(jsonObject == null || checkpointSet == null) {
            throw new IllegalArgumentException("jsonObject or checkpointSet cannot be null.");
        }

        List<Equipment> equipmentListA = new ArrayList<>();
        List<Equipment> equipmentListB = new ArrayList<>();

        String originACC = null;
        String originADescription = null;
        String originBDescription = null;
        Location originALocation = null;
        Location originBLocation = null;
        JSONArray equipmentListJSON = jsonObject.getJSONArray("machines");

        for(int i = 0; i < equipmentListJSON.length(); ++i) {
            JSONObject equipmentJSON = equipmentListJSON.getJSONObject(i);
            Equipment equipment = createEquipmentFromJSON(equipmentJSON);

            if(originACC != null && !originACC.equals(equipment.getPickupCC())) {
                originBLocation = equipment.getLocation();
                originBDescription = equipment.getPickupDescription();
                equipmentListB.add(equipment);
            } else {
                originACC = equipment.getPickupCC();
                originALocation = equipment.getLocation();
                originADescription = equipment.getPickupDescription();
                equipmentListA.add(equipment);
            }
        }

        //
        // Ursprung A setzen, wenn vorhanden
        //
        if(!equipmentListA.isEmpty() && originALocation != null) {
            checkpointSet.add(new Checkpoint(Checkpoint.Type.FROM, originALocation, originADescription, null, equipmentListA, null, null, null));
        }

        //
        // Ursprung B setzen, wenn vorhanden
        //
        if(!equipmentListB.isEmpty() && originBLocation != null) {
            checkpointSet.add(new Checkpoint(Checkpoint.Type.FROM, originBLocation, originBDescription, null, equipmentListB, null, null, null));
        }
    }

    /**
     * Erstellt ein Gerät aus einem JSONObject.
     * @param equipmentJSON     JSONObject zur Erstellung eines Gerätes
     * @return Gerät
     * @throws JSONException    bei nicht erwarteten JSON-Werten
     */
    private static Equipment createEquipmentFromJSON(JSONObject equipmentJSON) throws JSONException {
        if(equipmentJSON == null) {
            throw new IllegalArgumentException("equipmentJSON cannot be null.");
        }

        String equipmentName = equipmentJSON.getString("name");
        double equipmentLatitude = equipmentJSON.getDouble("latitude");
        double equipmentLongitude = equipmentJSON.getDouble("longitude");
        String pickupCC = equipmentJSON.getString("pickup_cc");
        String pickupDescription = equipmentJSON.optString("pickupDescription");

        Location equipmentLocation = new Location("passive");
        equipmentLocation.setLatitude(equipmentLatitude);
        equipmentLocation.setLongitude(equipmentLongitude);

        return new Equipment(equipmentName, equipmentLocation, pickupCC, pickupDescription);
    }

    private String getAbsoluteUrl(String relativeUrl) {
        return mBaseUrl + relativeUrl;
    }
}
