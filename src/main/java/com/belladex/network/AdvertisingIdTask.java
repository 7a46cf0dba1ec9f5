/*
 * Looks up the device's advertising ID on a worker thread and passes it to an optional callback on
 * the UI thread. The callback receives either the ID or the string "limited".
 */
package com.belladex.network;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public final class AdvertisingIdTask extends AsyncTask<Void, Void, String> {
    private final Context context;
    private final ResultCallback callback;

    public AdvertisingIdTask(Context context, ResultCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    /**
     * Any of the three caught failures leaves info null, so a failed lookup and a user who limited
     * ad tracking both yield "limited", and the caller cannot tell them apart.
     */
    private String fetchAdvertisingId() {
        AdvertisingIdClient.Info info = null;
        try {
            info = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException ex) {
            ex.printStackTrace();
        } catch (GooglePlayServicesRepairableException ex) {
            ex.printStackTrace();
        }
        return info != null && !info.isLimitAdTrackingEnabled() ? info.getId() : "limited";
    }

    @Override
    protected final String doInBackground(Void... params) {
        return fetchAdvertisingId();
    }

    @Override
    protected final void onPostExecute(String result) {
        super.onPostExecute(result);

        // A null callback is allowed; the result is then dropped.
        if (this.callback != null)
            this.callback.onResult(result);
    }

}
