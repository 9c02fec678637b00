/*
 * Exposes the calorie catalogue's first-run fill as a Kotlin Function0 singleton; calling it again
 * is harmless, as initData returns early once bundled entries exist.
 */
package com.pelleno.adde.activity;

import com.pelleno.adde.data.CaloriesRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Zero-argument callback: invoke builds a new CaloriesRepository, runs initData and returns Unit.INSTANCE.
 */
final class InitDataAction extends Lambda<Unit> implements Function0<Unit> {
    public static final InitDataAction INSTANCE = new InitDataAction();

    InitDataAction() {
        // The 0 passed up is the arity, matching Function0.
        super(0);
    }

    public final void initData() {
        (new CaloriesRepository()).initData();
    }

    @Override
    public Unit invoke() {
        this.initData();
        return Unit.INSTANCE;
    }
}
