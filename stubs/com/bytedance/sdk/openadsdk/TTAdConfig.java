/* Stand-in for the Pangle SDK (ad service, no registry serves it): lets the library compile and run here. Not shipped. */
package com.bytedance.sdk.openadsdk;

/** Keeps what TTAdSdk.init reports; the other settings mean nothing without an ad network. */
public class TTAdConfig {
    private String appId;
    private String appName;
    private int[] directDownloadNetworkType = {};

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public int[] getDirectDownloadNetworkType() {
        return directDownloadNetworkType;
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        /**
         * The Pangle SDK's builder keeps this setting in the built config. This stub drops it, as
         * it drops every other setting that has no field here.
         */
        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder titleBarTheme(int titleBarTheme) {
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allowShowPageWhenScreenLock) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public Builder customController(TTCustomController customController) {
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            config.directDownloadNetworkType = networkTypes;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
