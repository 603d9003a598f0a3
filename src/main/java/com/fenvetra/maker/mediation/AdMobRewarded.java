/*
 * Wraps the Google Mobile Ads rewarded load and show calls around two static fields in Variables,
 * mRewardedAd and isRewardedLoading. loadRewardedAd sets the loading flag, and both load callbacks
 * clear it. showRewardedAd takes the held ad and clears the field before showing it, so isLoaded
 * turns false and a new load may start.
 */
package com.fenvetra.maker.mediation;

import android.app.Activity;
import android.content.Context;

import com.fenvetra.maker.Variables;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * One AdMob rewarded ad for the whole process, held in Variables.mRewardedAd.
 */
public class AdMobRewarded {

    public static boolean isLoaded() {
        return Variables.mRewardedAd != null;
    }

    /**
     * With reload false, nothing starts while an ad is held or loading.
     */
    public static void loadRewardedAd(Context context, String adUnitId, boolean reload, final RewardedCallback callback) {
        // With reload true, a second request can start while one is pending; whichever callback
        // arrives last decides the stored ad.
        if (!reload && (Variables.mRewardedAd != null || Variables.isRewardedLoading)) return;
        Variables.isRewardedLoading = true;
        RewardedAd.load(context, adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                Variables.mRewardedAd = rewardedAd;
                Variables.isRewardedLoading = false;
                callback.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failure also drops any ad held from earlier, so isLoaded reports false
                // afterwards.
                Variables.mRewardedAd = null;
                Variables.isRewardedLoading = false;
                callback.onAdFailed();
            }
        });
    }

    /**
     * Shows the held ad once and drops it; the callback runs when the reward is earned.
     */
    public static void showRewardedAd(Activity activity, final RewardedShowCallback callback) {
        RewardedAd rewardedAd = Variables.mRewardedAd;
        // Without a held ad nothing is shown and the callback never runs.
        if (rewardedAd == null) return;
        Variables.mRewardedAd = null;
        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                callback.onRewardEarned();
            }
        });
    }
}
