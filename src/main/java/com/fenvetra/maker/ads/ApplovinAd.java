/*
 * Shows AppLovin MAX ads through the AdsManager interface: interstitials, native ads, app-open ads
 * and banners, each keyed by a static unit ID set from outside, where an empty ID skips that ad.
 * getInstance hands out one shared instance, and init sets the mediation provider and starts the
 * SDK. Interstitial calls show a loading dialog, load the ad and show it once loaded. When the ad
 * is hidden or fails at any step, the dialog is dismissed, the caller's flow continues and the ad
 * is destroyed. Fields holding the current ad, banner view and dialog are overwritten on each
 * call.
 */
package com.fenvetra.maker.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.fenvetra.maker.R;

public class ApplovinAd implements AdsManager {

    private String LogTag = "Applovin";

    /**
     * Holds the current banner view. The interstitial callbacks also destroy it, and their failure
     * paths set it to null.
     */
    private MaxAdView adView;
    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd nativeAd;
    private MaxAppOpenAd appOpenAd;
    AlertDialog loadingDialog;
    MaxInterstitialAd interstitialAd;

    /**
     * Process-wide flag set once an app-open ad is displayed; later ShowOpenApp calls then do
     * nothing.
     */
    private static boolean IsOpenshowed = false;
    /**
     * The unit IDs must be assigned before the matching Show method runs. An empty string makes
     * that method skip the ad.
     */
    public static String InterUnitId;
    public static String NativeUnitId;
    public static String BannerUnitId;
    public static String OpenAppUnitId;

    public static ApplovinAd applovinAd;

    /**
     * Creates the shared instance on the first call and returns the same one on later calls.
     */
    public static ApplovinAd getInstance() {
        if (applovinAd == null) {
            applovinAd = new ApplovinAd();
            return applovinAd;
        }
        return applovinAd;
    }


    @Override
    public void ShowInter(final Context context, final Intent intent) {
        // A new dialog is created on every call, even when no ad will be shown, and the callbacks
        // read it from this field.
        loadingDialog = Loadingdialog.dialog(context);
        // With no interstitial unit, the target activity starts at once and no dialog is shown.
        if (InterUnitId.isEmpty()) {
            context.startActivity(intent);
        } else {
            loadingDialog.show();
            // The context is cast to Activity, so callers must pass an activity context.
            interstitialAd = new MaxInterstitialAd(InterUnitId, (Activity) context);
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    // Shows the ad as soon as loading finishes, passing the unit ID as the
                    // placement. The dialog stays up until the ad is hidden or fails.
                    interstitialAd.showAd(InterUnitId);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // Hiding is the normal end: the dialog is dismissed, the pending intent
                    // starts, and then the banner view and this interstitial are destroyed.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    context.startActivity(intent);
                    if (adView != null) {
                        adView.destroy();
                    }
                    if (interstitialAd != null) {
                        interstitialAd.destroy();
                    }
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    context.startActivity(intent);
                    if (adView != null) {
                        adView.destroy();
                        adView = null;
                    }
                    if (interstitialAd != null) {
                        interstitialAd.destroy();
                    }

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    context.startActivity(intent);
                    if (adView != null) {
                        adView.destroy();
                        adView = null;
                    }
                    if (interstitialAd != null) {
                        interstitialAd.destroy();
                    }
                }
            });
            interstitialAd.loadAd();
        }
    }

    @Override
    public void ShowInterWith(final Context context, final AdsListner adsListner) {
        loadingDialog = Loadingdialog.dialog(context);
        if (InterUnitId.isEmpty()) {
            adsListner.onAdDismissed();
        } else {
            loadingDialog.show();
            interstitialAd = new MaxInterstitialAd(InterUnitId, (Activity) context);
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    interstitialAd.showAd(InterUnitId);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    adsListner.onAdDismissed();
                    if (adView != null) {
                        adView.destroy();
                    }
                    if (interstitialAd != null) {
                        interstitialAd.destroy();
                    }
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    adsListner.onAdDismissed();
                    if (adView != null) {
                        adView.destroy();
                        adView = null;
                    }
                    if (interstitialAd != null) {
                        interstitialAd.destroy();
                    }

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    adsListner.onAdDismissed();
                    if (adView != null) {
                        adView.destroy();
                        adView = null;
                    }
                    if (interstitialAd != null) {
                        interstitialAd.destroy();
                    }
                }
            });
            interstitialAd.loadAd();
        }
    }

    @Override
    public void ShowNative(final Context context, final FrameLayout frameLayout) {
        if (NativeUnitId.isEmpty()) {
        } else {
            nativeAdLoader = new MaxNativeAdLoader(NativeUnitId, context);
            nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd ad) {
                    // Keeps the loaded ad in a field. Each call replaces both the loader and this
                    // ad reference.
                    nativeAd = ad;
                    frameLayout.addView(maxNativeAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
                }

                @Override
                public void onNativeAdClicked(MaxAd ad) {
                }

                @Override
                public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                    Log.i(LogTag,error.getMessage());
                }
            });
            nativeAdLoader.loadAd();
        }
    }

    @Override
    public void ShowOpenApp(Context context, Intent intent) {
        loadingDialog = Loadingdialog.dialog(context);
        if (IsOpenshowed){
        } else {
            if (OpenAppUnitId.isEmpty()){
            } else {
                loadingDialog.show();
                appOpenAd = new MaxAppOpenAd(OpenAppUnitId, context);
                appOpenAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        // Shows the ad only when the SDK reports it is initialized and the ad is
                        // ready. Otherwise another load is requested, and its result comes back to
                        // this same listener.
                        if (appOpenAd != null && AppLovinSdk.getInstance(context).isInitialized()) {
                            if (appOpenAd.isReady()) {
                                appOpenAd.showAd(OpenAppUnitId);
                            } else {
                                appOpenAd.loadAd();
                            }
                        }
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        // Retries loading after a failure, so the ad can still appear later even
                        // though the dialog is dismissed now.
                        appOpenAd.loadAd();
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Set only after an actual display, so a call whose ad never displays
                        // leaves later calls free to try again.
                        IsOpenshowed = true;

                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        // A display failure also triggers a reload and dismisses the dialog,
                        // without setting the shown flag.
                        appOpenAd.loadAd();
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                appOpenAd.loadAd();
            }
        }
    }


    @Override
    public void Showbanner(final Context context, RelativeLayout frameLayout) {
        if (BannerUnitId.isEmpty()) {

        } else {
            adView = new MaxAdView(BannerUnitId, context);
            adView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {

                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    Log.i(LogTag,error.getMessage());
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    Log.i(LogTag,error.getMessage());
                }

                @Override
                public void onAdExpanded(MaxAd ad) {

                }

                @Override
                public void onAdCollapsed(MaxAd ad) {

                }
            });

            adView.loadAd();
            // The height comes from a dimension resource, already converted to pixels for the
            // layout params.
            final int heightPx = context.getResources().getDimensionPixelSize(R.dimen.banner_height);
            adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
            adView.setBackgroundColor(Color.WHITE);
            // Auto refresh lets the SDK reload the banner over time without further calls from
            // here.
            adView.startAutoRefresh();
            frameLayout.addView(adView);
        }
    }

    @Override
    public void init(Context context) {
        AppLovinSdk.getInstance(context).setMediationProvider("max");
        AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
            }
        });
    }

}
