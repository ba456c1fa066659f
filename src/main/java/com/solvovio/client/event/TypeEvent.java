/*
 * Event carrying one public, mutable int named type, set at construction.
 */
package com.solvovio.client.event;

public class TypeEvent {
  public int type;

  public TypeEvent(int type) {
    this.type = type;
  }
}
