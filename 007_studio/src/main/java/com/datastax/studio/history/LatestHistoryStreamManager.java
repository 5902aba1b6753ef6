/*
 * Names a stream kind "latest-history" and supplies the injected LatestHistoryStreamProvider as
 * its provider, through the two methods the StreamManager base class asks for.
 */
package com.datastax.studio.history;

import com.datastax.studio.streaming.StreamManager;
import com.datastax.studio.streaming.StreamProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.springframework.stereotype.Component;

@Component
@Singleton
public class LatestHistoryStreamManager extends StreamManager {

  /**
   * Field injection, so the field stays null until the container fills it.
   */
  @Inject
  private LatestHistoryStreamProvider provider;

  @Override
  protected String getStreamType() {
    return "latest-history";
  }

  @Override
  protected StreamProvider getStreamProvider() {
    return provider;
  }
}
