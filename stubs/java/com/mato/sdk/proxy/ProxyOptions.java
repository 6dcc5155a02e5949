// Stand-in for the mato acceleration proxy SDK's options (com.mato.sdk.proxy): called members only; the proxy (see Proxy) tells the state and log listeners, the other options are taken and not used.
package com.mato.sdk.proxy;

import java.util.List;

public final class ProxyOptions {

    public interface ProxyListener {
        void onProxyStateChanged(int state);
    }

    public interface AccessLogListener {
        void onAccessLog(String line);
    }

    public interface CheckServerTrustedListener {
        boolean onCheckServerTrusted(String host);
    }

    ProxyListener proxyListener;
    AccessLogListener accessLogListener;

    private ProxyOptions() {
    }

    public static final class Builder {
        private final ProxyOptions options = new ProxyOptions();

        public Builder setProxyListener(ProxyListener listener) {
            options.proxyListener = listener;
            return this;
        }

        public Builder httpsOptimizeEnabled(boolean enabled) {
            return this;
        }

        public Builder setProcessNameBlacklist(List<String> processNames) {
            return this;
        }

        public Builder setAccesslogListener(AccessLogListener listener) {
            options.accessLogListener = listener;
            return this;
        }

        public Builder setCheckServerTrustedListener(CheckServerTrustedListener listener) {
            return this;
        }

        public Builder setCrashCollectEnabled(boolean enabled) {
            return this;
        }

        public Builder setMarkKey(String markKey) {
            return this;
        }

        public Builder setHttpProxy(String host, int port) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setDefaultBacksource(boolean backsource) {
            return this;
        }

        public Builder setAlwaysAuthFirst(boolean authFirst) {
            return this;
        }

        public Builder setSupportWebview(boolean support) {
            return this;
        }

        public Builder setDisableDebugTrigger(boolean disable) {
            return this;
        }

        public Builder setBodyCacheEnabled(boolean enabled) {
            return this;
        }

        public ProxyOptions build() {
            return options;
        }
    }
}
