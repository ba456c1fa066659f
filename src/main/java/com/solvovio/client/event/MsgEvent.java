/*
 * Event carrying one public, mutable int code named what, set at construction.
 */
package com.solvovio.client.event;

public class MsgEvent {
  public int what;

  public MsgEvent(int what) {
    this.what = what;
  }
}
