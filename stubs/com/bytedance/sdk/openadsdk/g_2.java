// Stand-in for the bytedance ad SDK (not served): an ad's dislike reasons.
package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * The dislike reasons (filter words) of an ad.
 */
public class g_2 {
    private final List<j_2> filterWords;

    g_2(List<j_2> filterWords) {
        this.filterWords = filterWords;
    }

    public List<j_2> getFilterWords() {
        return filterWords;
    }
}
