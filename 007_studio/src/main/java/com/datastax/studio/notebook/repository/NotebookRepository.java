/*
 * Empty interface with no methods; StaticNotebookFileManager implements it as its type.
 */
package com.datastax.studio.notebook.repository;

public interface NotebookRepository {
}
