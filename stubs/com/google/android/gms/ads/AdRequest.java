package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad request: it only carries what the app sets on it.
 */
public final class AdRequest {
    /** The error that every load reports here, as there is no ad server to reach. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static final class Builder {

        /**
         * Ignored here, unlike AdMob's builder, which records it.
         */
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
