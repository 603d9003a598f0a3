/*
 * Single-method listener, called once a reward has been earned.
 */
package com.fenvetra.maker.mediation;

public interface RewardedShowCallback {
    void onRewardEarned();
}
