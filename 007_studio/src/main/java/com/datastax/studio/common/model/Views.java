package com.datastax.studio.common.model;

/**
 * Jackson views: the summary of a notebook, and its details (which include the summary).
 */
public final class Views {
  private Views() {
  }

  public static class NotebookSummary {
  }

  public static class NotebookDetails extends NotebookSummary {
  }
}
