package com.solvovio.client.event;

/**
 * Five constants with no fields or methods, differing only in name and ordinal.
 */
public enum StatusEvent {

  WIFI_ENABLED,

  WIFI_CONNECTED,

  MOBILE_CONNECTED,

  NETWORK_UNAVAILABLE,

  WIFI_DISENABLED
}
