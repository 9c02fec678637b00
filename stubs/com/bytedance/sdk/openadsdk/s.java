// Stand-in for the bytedance ad SDK (not served): the SDK config, built with s.b.
package com.bytedance.sdk.openadsdk;

/**
 * SDK config. Only the data string (the personal-ads setting as JSON) is kept, so it can be read
 * back with getData().
 */
public class s {
    String data;

    s() {
    }

    public String getData() {
        return data;
    }

    /**
     * Builder for a config; each setter returns the builder.
     */
    public static class b {
        private final s config = new s();

        /** Accepted, not used by this stand-in. */
        public b b(String appId) {
            return this;
        }

        /** Accepted, not used by this stand-in. */
        public b f() {
            return this;
        }

        /** Extra data as a JSON string, e.g. the personal-ads setting. */
        public b d(String data) {
            config.data = data;
            return this;
        }

        /** Accepted, not used by this stand-in. */
        public b a(boolean value) {
            return this;
        }

        /** Accepted, not used by this stand-in. */
        public b e(boolean value) {
            return this;
        }

        /** Accepted, not used by this stand-in. */
        public b g(boolean value) {
            return this;
        }

        public s c() {
            return config;
        }
    }
}
