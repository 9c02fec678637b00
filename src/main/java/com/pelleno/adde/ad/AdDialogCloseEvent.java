package com.pelleno.adde.ad;

/** Posted on the event bus when no interstitial ad can be loaded. */
public class AdDialogCloseEvent {
}
