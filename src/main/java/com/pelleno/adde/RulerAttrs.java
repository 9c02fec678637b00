package com.pelleno.adde;

import jkxin.dzz.sjfan.R;

/**
 * The styleable that RulerView reads its attributes from (declared in res/values/attrs.xml).
 */
public final class RulerAttrs {
    /** Indexes 0 bgColor ... 23 unitTextSize, in the order RulerView.setAttr reads them. */
    public static final int[] RULER_VIEW = R.styleable.RulerView;

    private RulerAttrs() {
    }
}
