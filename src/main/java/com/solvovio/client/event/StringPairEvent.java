/*
 * Carries two public, mutable String fields, first and second, set together.
 */
package com.solvovio.client.event;

public class StringPairEvent {
  public String first;
  public String second;

  public StringPairEvent(String first, String second) {
    this.first = first;
    this.second = second;
  }
}
