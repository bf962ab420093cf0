package de.vellemex.driverapp.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the beacon web service that BeaconWSClient talks to, for the tests and the start.
 * An HTTP server on 127.0.0.1 answers JSON from the accounts, and their assignments, of the data
 * file handed to it (a sample is stubs/beacon-data.json), and keeps what the app changes:
 * POST login, POST getAssignments, POST updateAssignment (the new status) and PUT updateBeacon
 * (the position of a beacon). Every request names account, user and password; when they match no
 * account held, the answer is result -1 with a message.
 */
public class BeaconServiceStub {
    private final JSONArray mAccounts;
    private final Map<String, JSONObject> mBeacons = new ConcurrentHashMap<>();
    private final HttpServer mServer;

    /**
     * Starts the service on the given port of 127.0.0.1; port 0 takes a free one.
     */
    public BeaconServiceStub(String data, int port) throws IOException, JSONException {
        mAccounts = new JSONObject(data).getJSONArray("accounts");
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /**
     * The base URL, for BeaconWSClient's test server setting (system property beacon.test.url).
     */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /**
     * The last position stored for the beacon (status, latitude, longitude, timestamp), or null.
     */
    public JSONObject getBeacon(String beacon) {
        return mBeacons.get(beacon);
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String operation = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath().substring(1);
            answer = answer(operation, new JSONObject(body));
            if (answer == null) {
                status = 404;
                answer = result(-1, "Unknown operation " + operation + ".");
            }
        } catch (JSONException e) {
            status = 400;
            answer = new JSONObject(Map.of("result", -1, "message", "Bad request: " + e.getMessage()));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Returns null for an operation that the service does not offer.
     */
    private synchronized JSONObject answer(String operation, JSONObject request) throws JSONException {
        JSONObject account = findAccount(request.optString("account"), request.optString("user"), request.optString("password"));
        switch (operation) {
            case "POST login":
                return account == null ? wrongCredentials() : result(0, "Logged in as " + account.getString("user_identity") + ".");
            case "POST getAssignments":
                return account == null ? wrongCredentials() : result(0, "")
                        .put("user_identity", account.getString("user_identity"))
                        .put("assignments", account.getJSONArray("assignments"));
            case "POST updateAssignment":
                if (account == null) {
                    return wrongCredentials();
                }
                String id = request.getString("id");
                JSONObject assignment = findAssignment(account, id);
                if (assignment == null) {
                    return result(-1, "Unknown assignment " + id + ".");
                }
                assignment.put("status", request.getInt("status")).put("lastchange", System.currentTimeMillis() / 1000);
                return result(0, "Assignment " + id + " changed.");
            case "PUT updateBeacon":
                if (account == null) {
                    return wrongCredentials();
                }
                String beacon = request.getString("beacon");
                mBeacons.put(beacon, new JSONObject()
                        .put("status", request.getInt("status"))
                        .put("latitude", request.getDouble("latitude"))
                        .put("longitude", request.getDouble("longitude"))
                        .put("timestamp", request.getLong("timestamp")));
                return result(0, "Position of beacon " + beacon + " stored.");
            default:
                return null;
        }
    }

    private JSONObject findAccount(String name, String user, String password) throws JSONException {
        for (int i = 0; i < mAccounts.length(); ++i) {
            JSONObject account = mAccounts.getJSONObject(i);
            if (account.getString("account").equals(name) && account.getString("user").equals(user)
                    && account.getString("password").equals(password)) {
                return account;
            }
        }
        return null;
    }

    private static JSONObject findAssignment(JSONObject account, String id) throws JSONException {
        JSONArray assignments = account.getJSONArray("assignments");
        for (int i = 0; i < assignments.length(); ++i) {
            if (assignments.getJSONObject(i).getString("id").equals(id)) {
                return assignments.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject wrongCredentials() throws JSONException {
        return result(-1, "Account, user name or password is wrong.");
    }

    private static JSONObject result(int result, String message) throws JSONException {
        return new JSONObject().put("result", result).put("message", message);
    }
}
