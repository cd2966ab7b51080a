/*
 * Stand-in for the ad service (the ad SDK is not served, and no network is used): every request
 * is answered at once with a new response id; a banner is a plain placeholder view put into the
 * given container; a rewarded video for a known response id opens, rewards and closes at once.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class TapsellPlus {
    private static final Set<String> rewardedResponseIds = new HashSet<>();

    public static void requestStandardBannerAd(Activity activity, String zoneId, TapsellPlusBannerType type, AdRequestCallback callback) {
        callback.response(new TapsellPlusAdModel(UUID.randomUUID().toString()));
    }

    public static void showStandardBannerAd(Activity activity, String responseId, ViewGroup container, AdShowListener listener) {
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setTag(responseId);
        container.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onOpened(new TapsellPlusAdModel(responseId));
    }

    public static void destroyStandardBanner(Activity activity, String responseId, ViewGroup container) {
        View banner = container.findViewWithTag(responseId);
        if (banner != null) {
            container.removeView(banner);
        }
    }

    public static void requestRewardedVideoAd(Activity activity, String zoneId, AdRequestCallback callback) {
        String responseId = UUID.randomUUID().toString();
        rewardedResponseIds.add(responseId);
        callback.response(new TapsellPlusAdModel(responseId));
    }

    public static void showRewardedVideoAd(Activity activity, String responseId, AdShowListener listener) {
        if (!rewardedResponseIds.remove(responseId)) {
            listener.onError(new TapsellPlusErrorModel());
            return;
        }
        TapsellPlusAdModel ad = new TapsellPlusAdModel(responseId);
        listener.onOpened(ad);
        listener.onRewarded(ad);
        listener.onClosed(ad);
    }
}
