package adnetwork;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad networks' SDKs (one per network name), which can't be had here. Started with
 * an app id and key, it decides each load at once: an ad when the id and key are both non-empty,
 * else no fill; the answer reaches the listener through a post to the main thread. Showing puts up a
 * plain dialog titled with the network's name, whose one button ("Open") is the user's click and
 * whose dismissal is the close. It keeps the lifecycle calls it is passed, in order.
 */
public final class AdNetwork {

    /** The network's events */
    public interface Listener {
        void onAdLoaded();

        void onAdFailedToLoad();

        void onAdShown();

        void onAdClicked();

        void onAdClosed();
    }

    private static final Map<String, AdNetwork> NETWORKS = new HashMap<>();

    private final String name;
    private final List<String> lifecycleCalls = new ArrayList<>();
    private String appId;
    private String appKey;
    private volatile boolean hasAd;

    private AdNetwork(String name) {
        this.name = name;
    }

    /** The network of that name */
    public static synchronized AdNetwork get(String name) {
        return NETWORKS.computeIfAbsent(name, AdNetwork::new);
    }

    /** Starts the network afresh with the app's id and key */
    public void start(Activity activity, String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
        this.hasAd = false;
        this.lifecycleCalls.clear();
    }

    public void load(final Listener listener) {
        final boolean fill = appId != null && !appId.isEmpty() && appKey != null && !appKey.isEmpty();
        hasAd = fill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) listener.onAdLoaded();
            else listener.onAdFailedToLoad();
        });
    }

    public boolean hasAd() {
        return hasAd;
    }

    public void show(Activity activity, final Listener listener) {
        hasAd = false;
        new AlertDialog.Builder(activity)
                .setTitle(name)
                .setPositiveButton("Open", (dialog, which) -> listener.onAdClicked())
                .setOnDismissListener(dialog -> listener.onAdClosed())
                .show();
        listener.onAdShown();
    }

    public void onLifecycle(String call, Activity activity) {
        lifecycleCalls.add(call);
    }

    /** The lifecycle calls passed since the start, in order */
    public List<String> getLifecycleCalls() {
        return lifecycleCalls;
    }
}
