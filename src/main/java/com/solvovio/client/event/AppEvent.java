package com.solvovio.client.event;

public class AppEvent {
  public int what;

  public AppEvent(int what) {
    this.what = what;
  }
}
