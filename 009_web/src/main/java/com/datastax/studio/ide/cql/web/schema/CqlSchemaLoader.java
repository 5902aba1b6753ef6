/*
 * Provides Schema entities through the SSEStreamManager base class, with Schema as its type
 * parameter. It adds no behaviour of its own: it only fixes that type and passes its injected
 * settings on.
 */
package com.datastax.studio.ide.cql.web.schema;

import com.datastax.studio.ide.schema.Schema;
import com.datastax.studio.ide.web.ResourceMapper;
import com.datastax.studio.ide.web.SSEStreamManager;
import com.datastax.studio.ide.web.configuration.ExternalRestServicePort;
import com.datastax.studio.ide.web.configuration.ExternalRestServiceURL;
import com.datastax.studio.ide.web.configuration.StreamCacheIdleTimeInSeconds;
import com.datastax.studio.ide.web.configuration.StreamEndpointTemplate;
import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class CqlSchemaLoader extends SSEStreamManager<Schema> {

  @Inject
  public CqlSchemaLoader(@ExternalRestServiceURL String restServiceURL,
                         @ExternalRestServicePort Integer restServicePort,
                         @StreamEndpointTemplate String streamEndpointTemplate,
                         @StreamCacheIdleTimeInSeconds Integer cacheIdleTimeInSeconds,
                         ResourceMapper<Schema> entityMapper) {
    // The five injected values go to the superclass constructor unchanged and in the same order,
    // so the Schema mapper is the one the base uses for this stream type.
    super(restServiceURL, restServicePort, streamEndpointTemplate, cacheIdleTimeInSeconds, entityMapper);
  }
  
}
