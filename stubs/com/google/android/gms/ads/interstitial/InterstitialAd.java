// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the type that
// Variables holds.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAd {
}
