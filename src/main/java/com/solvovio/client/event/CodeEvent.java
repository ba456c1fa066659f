/*
 * Event carrying one public int code, which is set at construction and stays writable.
 */
package com.solvovio.client.event;

public class CodeEvent {
  public int code;

  public CodeEvent(int code) {
    this.code = code;
  }
}
