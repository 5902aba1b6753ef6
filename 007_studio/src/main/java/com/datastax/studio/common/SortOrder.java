/*
 * The two sort directions: ascending and descending.
 */
package com.datastax.studio.common;

public enum SortOrder {
  ASC,
  DESC
}
