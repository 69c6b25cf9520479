// Stand-in for AppMetrica's configuration and its builder.
package com.yandex.metrica;

public class YandexMetricaConfig {
    public final String apiKey;
    public boolean logs, crashReporting, appOpenTracking, statisticsSending;

    YandexMetricaConfig(String apiKey) {
        this.apiKey = apiKey;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(new YandexMetricaConfig(apiKey));
    }

    public static class Builder {
        final YandexMetricaConfig config;

        Builder(YandexMetricaConfig config) {
            this.config = config;
        }

        public Builder withLogs() {
            config.logs = true;
            return this;
        }

        public Builder withCrashReporting(boolean enabled) {
            config.crashReporting = enabled;
            return this;
        }

        public Builder withAppOpenTrackingEnabled(boolean enabled) {
            config.appOpenTracking = enabled;
            return this;
        }

        public Builder withStatisticsSending(boolean enabled) {
            config.statisticsSending = enabled;
            return this;
        }

        public YandexMetricaConfig build() {
            return config;
        }
    }
}
