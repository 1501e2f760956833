// TapTap anti-addiction SDK stand-in: its settings.
package com.tapsdk.antiaddiction;

public final class Config {
    public final String clientId;

    private Config(String clientId) {
        this.clientId = clientId;
    }

    public static final class Builder {
        private String clientId;

        public Builder withClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        /**
         * This stub ignores this flag and the next, while the TapTap SDK's Config keeps them.
         */
        public Builder enableTapLogin(boolean enable) {
            return this;
        }

        public Builder showSwitchAccount(boolean show) {
            return this;
        }

        public Config build() {
            return new Config(clientId);
        }
    }
}
