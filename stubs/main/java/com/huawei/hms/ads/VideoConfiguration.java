package com.huawei.hms.ads;

/**
 * Stand-in for the Huawei ads SDK's video options (the SDK can't be had). The stand-in plays no
 * video, so the options have nothing to act on.
 */
public class VideoConfiguration {
    public static class Builder {
        public Builder setAutoPlayNetwork(int network) {
            return this;
        }

        public Builder setStartMuted(boolean muted) {
            return this;
        }

        public VideoConfiguration build() {
            return new VideoConfiguration();
        }
    }
}
