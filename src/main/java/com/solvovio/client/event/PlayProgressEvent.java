/*
 * Event carrying three public, mutable ints (playback position, duration and buffer percentage),
 * all set at construction.
 */
package com.solvovio.client.event;

public class PlayProgressEvent {
  public int position;
  public int duration;
  public int bufferPercent;

  public PlayProgressEvent(int position, int duration, int bufferPercent) {
    this.position = position;
    this.duration = duration;
    this.bufferPercent = bufferPercent;
  }
}
