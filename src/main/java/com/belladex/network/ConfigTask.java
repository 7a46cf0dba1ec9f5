/*
 * Downloads the mediation configuration for one app and hands the parsed AdSourceConfigs to an
 * optional callback. doInBackground sends a GET to the server's getConfig endpoint with the app ID
 * and a fixed SDK version in the query, reads the whole body and parses it. onPostExecute then
 * delivers the result on the UI thread. Any IOException makes the result null.
 */
package com.belladex.network;

import android.os.AsyncTask;

import com.belladex.mediation.AdSourceConfigs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class ConfigTask extends AsyncTask<Void, Void, AdSourceConfigs> {

    private String appId;
    private ResultCallback callback;

    public ConfigTask(String appId, ResultCallback callback) {
        this.appId = appId;
        this.callback = callback;
    }

    private AdSourceConfigs fetchConfig() {
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        AdSourceConfigs result = null;

        try {
            // The server base comes from the belladex.server system property, falling back to the
            // built-in default when the property is unset.
            final URL url = new URL(System.getProperty("belladex.server", "https://api.mediation.example") + "/getConfig?" + buildQuery(appId, "0.1"));
            connection = (HttpURLConnection) url.openConnection();

            final InputStream stream = connection.getInputStream();

            reader = new BufferedReader(new InputStreamReader(stream));

            String responseStr = "";

            String line;
            // Lines are joined without separators, so line breaks in the body are lost before
            // parsing.
            while ((line = reader.readLine()) != null) {
                responseStr += line;
            }
            result = AdSourceConfigs.parse(responseStr);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return result;
    }

    /**
     * Both values are form-encoded as UTF-8; for example, an app ID of my app gives
     * appId=my+app&ver=0.1. Returns null if the encoding is unsupported.
     */
    private static String buildQuery(String appId, String sdkVersion) {
        String out = null;
        try {
            out = String.format("appId=%s&ver=%s",
                    URLEncoder.encode(appId, "UTF-8"),
                    URLEncoder.encode(sdkVersion, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return out;
    }

    @Override
    protected final AdSourceConfigs doInBackground(Void... params) {
        return fetchConfig();
    }

    @Override
    protected final void onPostExecute(AdSourceConfigs result) {
        super.onPostExecute(result);

        if (this.callback != null)
            this.callback.onResult(result);
    }
}
