package com.datastax.studio.util.lambdas;

/**
 * Work done while holding a lock, returning nothing.
 */
@FunctionalInterface
public interface Work {
  void doWork();
}
