/*
 * Mutable holder for one int, set by the constructor or by setValue.
 */
package com.solvovio.client.event;

public class CounterEvent {
  private int value;

  public CounterEvent(int value) {
    this.value = value;
  }
  public int getValue() {
    return value;
  }
  public void setValue(int position) {
    this.value = position;
  }
}
