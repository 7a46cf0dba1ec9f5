/*
 * Asks the server which ad source to use next for an app and reports the answer through the
 * callback. fetchNextSource POSTs a JSON body holding the app ID to getNextSource, reads the reply
 * with readResponse, and returns its source field when the success flag is true. The callback gets
 * null when the request or the JSON parsing fails, and 0 when the server answers but the flag is
 * false.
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

public final class NextSourceTask extends AsyncTask<Void, Void, Integer> {

    private String appId;
    private ResultCallback callback;

    public NextSourceTask(String appId, ResultCallback callback) {
        this.appId = appId;
        this.callback = callback;
    }

    private Integer fetchNextSource() {
        // The default of 0 is what a reply with a false success flag produces.
        int nextSource = 0;

        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;

        try {
            final URL url = new URL(System.getProperty("belladex.server", "https://api.mediation.example") + "/getNextSource");
            connection = (HttpURLConnection) url.openConnection();

            connection.setDoOutput(true);
            connection.setDoInput(true);
            // Redirects are not followed, so the request is never resent to a redirect target.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("charset", "utf-8");

            outputStream = new DataOutputStream(connection.getOutputStream());

            final JSONObject request = new JSONObject().put("appId", appId);

            outputStream.writeBytes(request.toString());
            outputStream.flush();
            // Closing the output stream finishes the request body before the response is read.
            outputStream.close();

            String responseStr = readResponse(connection);

            final JSONObject nextSourceJson = new JSONObject(responseStr);
            // getBoolean throws JSONException when the flag is missing, which ends in a null
            // result rather than 0.
            if (nextSourceJson.getBoolean("succsess")) {
                nextSource = nextSourceJson.getInt("source");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return nextSource;
    }

    /**
     * Reads the whole body as one string; lines are joined without separators, which leaves the
     * meaning of the JSON unchanged.
     */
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

    @Override
    protected final Integer doInBackground(Void... params) {
        return fetchNextSource();
    }

    @Override
    protected final void onPostExecute(Integer result) {
        super.onPostExecute(result);
        this.callback.onResult(result);
    }
}
