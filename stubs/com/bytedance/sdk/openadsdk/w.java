// Stand-in for the bytedance ad SDK (not served): the load type of a request.
package com.bytedance.sdk.openadsdk;

/**
 * Load type passed with a splash request.
 */
public enum w {
    LOAD
}
