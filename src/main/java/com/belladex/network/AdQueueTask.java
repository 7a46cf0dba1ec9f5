/*
 * Works through a list of ad queues on a background thread until one ad is shown, then reports
 * whether any ad was shown. Each ad is checked, loaded and shown by posting small tasks to the
 * activity's UI thread, while this thread blocks on their results or sleeps between attempts.
 * Every ad tried is moved to the end of its queue, so a later run starts with ads not yet tried.
 * The progress listener is told after each attempt.
 */
package com.belladex.network;

import android.os.AsyncTask;

import com.belladex.adunits.AdProgressListener;
import com.belladex.adunits.AdUnit;
import com.belladex.mediation.MediationManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class AdQueueTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Raw list whose elements are cast to ArrayList<AdUnit>; each element is one queue, changed in
     * place.
     */
    private List adQueues;
    private ResultCallback callback;
    private AdProgressListener progressListener;

    public AdQueueTask(List adQueues, ResultCallback callback, AdProgressListener progressListener) {
        this.adQueues = adQueues;
        this.callback = callback;
        this.progressListener = progressListener;
    }

    private boolean processQueues() {
        boolean result = false;

        // Holding the list's monitor for the whole pass keeps each queue's rotation atomic for any
        // code that locks the same list.
        synchronized (adQueues) {
            for (Object o : adQueues) {
                ArrayList<AdUnit> queue = (ArrayList<AdUnit>) o;
                List<AdUnit> tried = new ArrayList<>();

                Iterator<AdUnit> iterator = queue.iterator();
                // Once an ad is shown, result stays true, so this loop stops and the remaining
                // queues are left unchanged. Example: for [A, B, C] where A fails and B is shown,
                // the queue ends as [C, A, B].
                while (iterator.hasNext() && !result) {
                    AdUnit ad = iterator.next();
                    result = tryShowAd(ad, false);

                    iterator.remove();
                    tried.add(ad);

                    this.progressListener.onProgress(AdProgressListener.AD_TYPE, ad.getSourceId());
                }

                // tried ads go to the end of their queue
                queue.addAll(tried);
            }
        }

        return result;
    }

    /**
     * Posts the isReady check to the UI thread and blocks until it has run; an interruption or an
     * exception from the check yields false.
     */
    private boolean runAdReadyCheck(AdUnit ad) {
        final AdReadyCallable callable = new AdReadyCallable(ad);
        final FutureTask<Boolean> futureTask = new FutureTask<>(callable);
        MediationManager.getActivity().runOnUiThread(futureTask);
        boolean result = false;
        try {
            result = futureTask.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Shows the ad once it is loaded. retried marks that the single 2 s retry has been used; a
     * second miss marks the ad failed.
     */
    private boolean tryShowAd(AdUnit ad, boolean retried) {
        boolean result = true;

        while (!ad.isFinished()) {
            if (runAdLoadedCheck(ad)) {
                // Show is only posted, not awaited, so the ad is marked shown right after posting.
                MediationManager.getActivity().runOnUiThread(new ShowAdRunnable(ad));
            } else if (runAdReadyCheck(ad)) {
                if (retried) {
                    result = false;
                } else {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    retried = true;
                    continue;
                }
            } else {
                if (retried) {
                    result = false;
                } else {
                    // Neither loaded nor ready: loading is started here, and the ad gets 2 s
                    // before the second and last check.
                    MediationManager.getActivity().runOnUiThread(new LoadAdRunnable(ad));

                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    retried = true;
                    continue;
                }
            }

            if (result) {
                ad.markShown();
            } else {
                ad.markFailed();
            }

            return result;
        }

        // the ad finished before it could be shown
        return false;
    }

    /**
     * Same UI-thread round trip as runAdReadyCheck, but for isLoaded.
     */
    private boolean runAdLoadedCheck(AdUnit ad) {
        final AdLoadedCallable callable = new AdLoadedCallable(ad);
        final FutureTask<Boolean> futureTask = new FutureTask<>(callable);
        MediationManager.getActivity().runOnUiThread(futureTask);
        boolean result = false;
        try {
            result = futureTask.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        return processQueues();
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Runs on the UI thread and hands the Boolean from processQueues to the callback.
        this.callback.onResult(result);
    }
}
