package com.datastax.studio.common;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;

/**
 * A thread-safe set of listeners; forEach walks a snapshot, so listeners may be added meanwhile.
 */
public class ListenersSet<T> {
  private final Set<T> listeners = new CopyOnWriteArraySet<>();

  public void add(T listener) {
    listeners.add(listener);
  }

  public void forEach(Consumer<? super T> action) {
    listeners.forEach(action);
  }
}
