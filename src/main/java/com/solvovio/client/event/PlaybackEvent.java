/*
 * Declares no fields or methods, so its instances hold no data.
 */
package com.solvovio.client.event;

public class PlaybackEvent {
}
