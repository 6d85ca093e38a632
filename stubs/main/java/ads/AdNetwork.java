// Stand-in for the ads SDK (interstitial, banner, rewarded) that the app implies. No ad is ever
// available: nothing is shown, and a rewarded request stays pending until a test's own call to
// grantPendingReward().
package ads;

import android.app.Activity;

/**
 * Ads without a network.
 */
public final class AdNetwork {

    private static Runnable pendingReward;

    private AdNetwork() {
    }

    /**
     * Returns whether an interstitial was shown: never.
     */
    public static boolean showInterstitial(Activity activity) {
        return false;
    }

    /**
     * No banner is available, so nothing is shown.
     */
    public static void loadBanner(Activity activity) {
    }

    /**
     * Keeps onReward pending (replacing an earlier one); no ad loads, so nothing happens.
     */
    public static synchronized void requestRewarded(Runnable onReward) {
        pendingReward = onReward;
    }

    /**
     * For tests only: runs and clears the pending reward; returns whether one ran.
     */
    public static boolean grantPendingReward() {
        Runnable reward;
        synchronized (AdNetwork.class) {
            reward = pendingReward;
            pendingReward = null;
        }
        if (reward == null) return false;
        reward.run();
        return true;
    }
}
