// Stand-in for the bytedance ad SDK (not served): one dislike reason.
package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * One dislike reason (filter word), which may carry second-level options.
 */
public interface j_2 {
    String getName();

    boolean hasSecondOptions();

    List<j_2> getOptions();
}
