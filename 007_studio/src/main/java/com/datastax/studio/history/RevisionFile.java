/*
 * Holder tying a File to a revision number and a creation instant; each field is final and set
 * once in the constructor.
 */
package com.datastax.studio.history;

import java.io.File;
import java.time.Instant;

public class RevisionFile {

  public final File file;
  public final Long revision;
  public final Instant createdTime;

  public RevisionFile(File file, Long revision, Instant createdTime) {
    this.file = file;
    this.revision = revision;
    this.createdTime = createdTime;
  }
}
