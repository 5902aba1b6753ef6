package com.datastax.studio.client;

import java.util.concurrent.CompletableFuture;

/**
 * Closing never blocks the caller; wait on the returned future instead.
 */
public interface CloseableClient {

  /**
   * Closes the client asynchronously.
   *
   * @return A promise for the closure of the client.
   */
  CompletableFuture<Void> closeAsync();
}
