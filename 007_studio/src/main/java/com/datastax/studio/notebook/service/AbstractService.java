package com.datastax.studio.notebook.service;

import com.datastax.studio.common.errors.StudioError;

/**
 * Base of the REST resources.
 */
public abstract class AbstractService {

  /**
   * A body that carries an id must carry the id of the path.
   */
  protected void validateNoMismatchBetweenPathAndId(String pathId, String bodyId) {
    if (bodyId != null && !bodyId.equals(pathId)) {
      throw StudioError.invalidRequest(
          String.format("The id %s of the body does not match the id %s of the path", bodyId, pathId));
    }
  }
}
