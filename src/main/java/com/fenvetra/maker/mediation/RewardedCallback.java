/*
 * Listener told only whether an ad loaded or failed, with no details.
 */
package com.fenvetra.maker.mediation;

public interface RewardedCallback {
    void onAdLoaded();

    void onAdFailed();
}
