package com.datastax.studio.application;

/**
 * A subscription; cancel() ends it.
 */
public interface Registration {
  void cancel();
}
