// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members this
// project calls. Ads never fill, so the app always takes its no-ad path.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
