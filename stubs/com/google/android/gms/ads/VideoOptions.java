// Stand-in for Google Mobile Ads VideoOptions: whether video ads start muted.
package com.google.android.gms.ads;

public class VideoOptions {
    private final boolean startMuted;

    private VideoOptions(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public boolean getStartMuted() {
        return startMuted;
    }

    /**
     * This stub's builder sets only start-muted, unlike the Google Mobile Ads builder, which also
     * requests custom controls and click-to-expand.
     */
    public static class Builder {
        private boolean startMuted = true;

        public Builder setStartMuted(boolean value) {
            startMuted = value;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(startMuted);
        }
    }
}
