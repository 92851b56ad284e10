package com.ellarel.sdk.data;

import com.ellarel.sdk.RequestException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes the SDK's calls to the ad server. The ad request is answered with JSON:
 * {"type":"noad"}, or {"type":"ad","width":..,"height":..,"markup":"..","clickUrl":"..","beacons":[".."]}.
 */
public class Request {

    private static final int TIMEOUT_MILLIS = 10000;

    /** Requests an ad; null when the server has none. Not on the main thread. */
    public Response sendRequest(String requestUrl) throws RequestException {
        try {
            JSONObject answer = new JSONObject(get(requestUrl));
            if ("noad".equals(answer.getString("type"))) {
                return null;
            }
            JSONArray beaconArray = answer.getJSONArray("beacons");
            List<String> beacons = new ArrayList<String>();
            for (int i = 0; i < beaconArray.length(); i++) {
                beacons.add(beaconArray.getString(i));
            }
            return new Response(answer.getInt("width"), answer.getInt("height"),
                    answer.getString("markup"), answer.getString("clickUrl"), beacons);
        } catch (IOException e) {
            throw new RequestException("ad request failed: " + requestUrl, e);
        } catch (JSONException e) {
            throw new RequestException("ad answer not understood: " + requestUrl, e);
        }
    }

    /** Calls url and returns the answer's body; an answer other than 200 OK is an IOException. Not on the main thread. */
    public String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
