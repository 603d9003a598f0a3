/*
 * Holds app-wide static state: mode flags, ad unit identifiers, loaded ad objects and a JSON
 * array, all public and writable by any class. No field is volatile or synchronized, so nothing
 * here orders concurrent reads and writes.
 */
package com.fenvetra.maker;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.json.JSONArray;

public class Variables {
    public static boolean isPremiumMode = true;
    public static int loadingTime = 3000;
    public static boolean testMode = true;

    public static boolean isYandex, isAdMob = true, isInterstitial1Loading, isRewardedLoading;
    public static JSONArray activities;

    /**
     * The three string constants are stored as separate fragments, and nothing in this class joins
     * or decodes them.
     */
    public static final String STRING1 = "FfaW5kaXQuanNvbg==";
    public static final String STRING2 = "aHR0cHM6Ly9hcHBzLml";
    public static final String STRING3 = "wc2FsZXR2LmNvbS9pbm";
    public static boolean first_time, isAppLovin, isFan, isPAG, isUnity, gfirst, maintenance, redirect;
    public static String moreAppsUrl, officialAppUrl, yandexInterstitialId, yandexBannerId, yandexNativeId, adMobInterstitialId = "ca-app-pub-3940256099942544/1033173712", adMobNativeId = "ca-app-pub-3940256099942544/2247696110", adMobBannerId = "ca-app-pub-3940256099942544/6300978111", appLovinInterstitialId, appLovinBannerId, appLovinNativeId, fanNativeId, fanInterstitialId, fanBannerId, pangleInter, unityGameId, unityInterstitialId, unityBannerId, appIdPungle, murl, redirectUrl, oneSignal;
    /**
     * Both ad references start as null and stay so until assigned, so readers must check for null
     * before use.
     */
    public static InterstitialAd mInterstitialAd1;
    public static RewardedAd mRewardedAd;
    public static int num_mod;
}
