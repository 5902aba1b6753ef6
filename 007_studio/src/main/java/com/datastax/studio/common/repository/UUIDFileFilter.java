package com.datastax.studio.common.repository;

import java.io.File;
import java.util.UUID;

import org.apache.commons.io.filefilter.AbstractFileFilter;

/**
 * Accepts the files whose name is a UUID (the entity files of a repository).
 */
public class UUIDFileFilter extends AbstractFileFilter {

  @Override
  public boolean accept(File file) {
    return accept(file.getParentFile(), file.getName());
  }

  @Override
  public boolean accept(File dir, String name) {
    try {
      return UUID.fromString(name).toString().equalsIgnoreCase(name);
    } catch (IllegalArgumentException e) {
      return false;
    }
  }
}
