/*
 * Carries one boolean fixed at construction, read back through isEnabled.
 */
package com.solvovio.client.event;

public class FlagEvent {
  boolean enabled;

  public FlagEvent(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return enabled;
  }
}
