/*
 * Told when the splash ad is done and the host may move on.
 */
package com.jalrazo.bbb.bb.core;

public interface SplashListener {
    void onSplashFinished();
}
