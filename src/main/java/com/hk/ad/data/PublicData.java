/*
 * Constants shared by the ad classes; STR_CHNNEL is their log tag.
 */
package com.hk.ad.data;

public class PublicData {
    public static final String STR_CHNNEL = "hk_ad";
}
