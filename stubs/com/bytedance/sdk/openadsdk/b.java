// Stand-in for the bytedance ad SDK (not served): an ad request (slot), built with b.b_2.
package com.bytedance.sdk.openadsdk;

/**
 * One ad request. Only what the stand-in loaders read is kept: the slot id, the express width and
 * how many ads are asked for.
 */
public class b {
    String codeId = "";
    float expressWidth;
    int adCount = 1;

    b() {
    }

    /**
     * Builder for a request; each setter returns the builder.
     */
    public static class b_2 {
        private final b slot = new b();

        /** Slot id; an empty one makes the load fail. */
        public b_2 g(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /** Express view size; the width is handed back with the rendered view. */
        public b_2 h(float width, float height) {
            slot.expressWidth = width;
            return this;
        }

        /** Accepted, not used by this stand-in. */
        public b_2 s(boolean value) {
            return this;
        }

        /** Accepted, not used by this stand-in. */
        public b_2 o(int value) {
            return this;
        }

        /** Number of express ads asked for (at least one is handed back). */
        public b_2 b(int count) {
            slot.adCount = Math.max(1, count);
            return this;
        }

        /** Image size in px; accepted, not used by this stand-in. */
        public b_2 k(int width, int height) {
            return this;
        }

        /** Load type; accepted, not used by this stand-in. */
        public b_2 d(w type) {
            return this;
        }

        public b a() {
            return slot;
        }
    }
}
