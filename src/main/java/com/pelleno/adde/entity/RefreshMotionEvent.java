package com.pelleno.adde.entity;

/**
 * EventBus event: the motion catalogue changed.
 */
public class RefreshMotionEvent {
}
