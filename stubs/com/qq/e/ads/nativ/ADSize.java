/*
 * Stand-in for the com.qq.e ad SDK (not the real SDK): the size asked of a native ad.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
