package com.pelleno.adde.activity;

import com.pelleno.adde.data.CaloriesRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Zero-argument callback: invoke builds a new CaloriesRepository, runs initData and returns Unit.INSTANCE.
 */
final class InitAdAction extends Lambda<Unit> implements Function0<Unit> {
    public static final InitAdAction INSTANCE = new InitAdAction();

    InitAdAction() {
        super(0);
    }

    public final void initAds() {
        (new CaloriesRepository()).initData();
    }

    @Override
    public Unit invoke() {
        this.initAds();
        return Unit.INSTANCE;
    }
}
