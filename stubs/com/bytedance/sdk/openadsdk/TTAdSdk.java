/*
 * Stand-in for the com.bytedance.sdk.openadsdk ad SDK (not the real SDK): entry point.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
