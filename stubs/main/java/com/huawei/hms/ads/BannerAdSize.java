package com.huawei.hms.ads;

/**
 * Stand-in for the Huawei ads SDK's banner size, in dp (the SDK can't be had).
 */
public class BannerAdSize {
    public static final BannerAdSize BANNER_SIZE_360_57 = new BannerAdSize(360, 57);

    public final int width;
    public final int height;

    public BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
