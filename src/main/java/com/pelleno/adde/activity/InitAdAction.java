package com.pelleno.adde.activity;

import com.pelleno.adde.util.CaloriesRepository;

import g.c0.c.a;
import g.c0.d.k;
import g.u;

/**
 * Zero-argument callback: invoke builds a new CaloriesRepository, runs initData and returns u.a.
 */
final class InitAdAction extends k implements a<u> {
    public static final InitAdAction INSTANCE = new InitAdAction();

    InitAdAction() {
        super(0);
    }

    public final void initAds() {
        (new CaloriesRepository()).initData();
    }

    @Override
    public Object invoke() {
        this.initAds();
        return u.a;
    }
}
