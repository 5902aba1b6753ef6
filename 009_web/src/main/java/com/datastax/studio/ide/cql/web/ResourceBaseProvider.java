package com.datastax.studio.ide.cql.web;

import org.eclipse.xtext.web.server.persistence.ResourceBaseProviderImpl;

/**
 * Resource base provider rooted at a fixed scripts directory unless another base is given
 */
public class ResourceBaseProvider extends ResourceBaseProviderImpl {
  
  /**
   * Without an explicit base, resources resolve under this fixed scripts directory.
   */
  public ResourceBaseProvider() {
    super("/tmp/cql_scripts");
  }

  public ResourceBaseProvider(String resourceBase) {
    super(resourceBase);
  }

}
