/*
 * Holds one public int; the no-arg constructor leaves it at 0.
 */
package com.solvovio.client.event;

public class ValueEvent {
  public int value;

  public ValueEvent(int value) {
    this.value = value;
  }
  public  ValueEvent(){
    super();
  }
}
