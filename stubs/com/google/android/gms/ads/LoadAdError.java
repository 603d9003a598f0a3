// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the error that a load,
// which never fills, reports.
package com.google.android.gms.ads;

public class LoadAdError {
}
