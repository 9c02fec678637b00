package com.pelleno.adde.entity;

/**
 * EventBus event: the food catalogue changed.
 */
public class RefreshFoodEvent {
}
