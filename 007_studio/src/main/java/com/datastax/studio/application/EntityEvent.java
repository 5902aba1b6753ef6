package com.datastax.studio.application;

/**
 * An event about one entity (a notebook, ...), named by its id.
 */
public interface EntityEvent extends Event {
  String entityId();
}
