package com.datastax.studio.common.model;

/**
 * Compression of the native protocol of a connection.
 */
public enum Compression {
  NONE,
  SNAPPY,
  LZ4
}
