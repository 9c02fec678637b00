package com.pelleno.adde.ad;

/** Posted on the event bus when a full-screen ad has been closed. */
public class AdCloseEvent {
}
