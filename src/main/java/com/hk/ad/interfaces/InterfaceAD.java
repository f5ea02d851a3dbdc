/*
 * Outcome of an ad: it failed, it earned its reward (closed after showing), or it was skipped.
 */
package com.hk.ad.interfaces;

public interface InterfaceAD {
    void onAdFaild();

    void onReward();

    void onSkip();
}
