/*
 * Carries one state code with boolean checks for ready, paused and loading. STATE_NONE and
 * STATE_FAILED are visible only through getState.
 */
package com.solvovio.client.event;

public class StateEvent {
  public static final int STATE_NONE = 0x64;

  public static final int STATE_LOADING = 0x65;
  public static final int STATE_FAILED = 0x68;

  public static final int STATE_READY = 0x66;

  public static final int STATE_PAUSED = 0x67;

  /**
   * The only constructor overwrites this initializer and stores the int it receives without
   * checking it.
   */
  private int state = STATE_NONE;

  public StateEvent(int state) {
    this.state = state;
  }

  public int getState() {
    return state;
  }

  public boolean isReady() {
    return state == STATE_READY;
  }

  public boolean isPaused() {
    return state == STATE_PAUSED;
  }

  public boolean isLoading() {
    return state == STATE_LOADING;
  }
}
