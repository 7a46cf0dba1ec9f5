/*
 * Reports one ad action to the server's trackAdAction endpoint as a fire-and-forget POST, with no
 * result and no callback. The JSON body carries the app ID, source, action type, ad type, device
 * ID, and the network under the net key. When the server answers with its success flag false, the
 * task starts a fresh copy of itself with a higher retry count. Exceptions are only printed and
 * never retried.
 */
package com.belladex.network;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackActionTask extends AsyncTask<Void, Void, Void> {

    private String appId;
    private int source;
    private int actionType;
    private int adType;
    private String deviceId;
    /**
     * Number of retries already made for this action; 0 for a first attempt.
     */
    private int retryCount;
    private String network;

    /**
     * Used only to create retry copies that carry the incremented count.
     */
    private TrackActionTask(String appId, int source, int actionType, int adType, String deviceId, int retryCount, String network) {
        this.appId = appId;
        this.source = source;
        this.actionType = actionType;
        this.adType = adType;
        this.deviceId = deviceId;
        this.retryCount = retryCount;
        this.network = network;
    }

    /**
     * Public entry point; every task created from outside starts with a retry count of 0.
     */
    public TrackActionTask(String appId, int source, int actionType, int adType, String deviceId, String network) {
        this(appId, source, actionType, adType, deviceId, 0, network);
    }

    private static String readResponse(HttpURLConnection connection) throws IOException {
        final InputStream stream = connection.getInputStream();

        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        String responseStr = "";
        String line;
        while ((line = reader.readLine()) != null) {
            responseStr += line;
        }
        return responseStr;
    }

    private Void trackAction() {
        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;

        try {
            final URL url = new URL(System.getProperty("belladex.server", "https://api.mediation.example") + "/trackAdAction");

            connection = (HttpURLConnection) url.openConnection();

            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("charset", "utf-8");

            outputStream = new DataOutputStream(connection.getOutputStream());

            JSONObject request = new JSONObject()
                    .put("appId", this.appId)
                    .put("source", this.source)
                    .put("actionType", this.actionType)
                    .put("adType", this.adType)
                    .put("deviceId", this.deviceId)
                    .put("net", this.network);

            outputStream.writeBytes(request.toString());
            outputStream.flush();
            outputStream.close();

            String responseStr = readResponse(connection);

            JSONObject response = new JSONObject(responseStr);
            // getBoolean on a missing key throws JSONException, which skips the retry.
            if (!response.getBoolean("succsess")) {
                // Copies with counts 0 to 3 may each start one more, so an action is sent at most
                // five times: the first attempt plus four retries.
                if (this.retryCount <= 3) {
                    TrackActionTask retryTask = new TrackActionTask(this.appId, this.source, this.actionType, this.adType, this.deviceId, this.retryCount + 1, this.network);
                    // The retry is a separate task started from this background thread; this one
                    // returns without waiting for it.
                    retryTask.execute();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (connection != null)
                connection.disconnect();
        }

        return null;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        return trackAction();
    }
}
