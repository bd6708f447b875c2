package com.arialyy.aria.core.event;

/**
 * Asks the running loader of task {@link #key} to raise its thread count to the maximum.
 */
public class UpMaxSpeedEvent {
  public String key;

  public UpMaxSpeedEvent(String key) {
    this.key = key;
  }
}
