// Stand-in for the bytedance ad SDK (not served): the dislike callback type.
package com.bytedance.sdk.openadsdk;

/**
 * Holds the dislike callback interface.
 */
public interface u {
    /**
     * Dislike callback: a(position, value, enforce) a reason was chosen, onCancel(), onShow().
     */
    interface a {
        void a(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
