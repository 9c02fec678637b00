// Stand-in for the bytedance ad SDK (not served): the ad manager that creates loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Creates ad loaders.
 */
public class x {
    x() {
    }

    public y createAdNative(Context context) {
        return new y(context);
    }
}
