package com.datastax.studio.client;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

/**
 * An asynchronous connection to one server at getAddress():getPort(); registered listeners hear of
 * host changes and closure.
 */
public interface CapabilityServerConnection<REQUEST, RESULT> {
  CompletableFuture<Optional<RESULT>> executeAsync(REQUEST request);
  CompletableFuture<Void> closeAsync();
  String getAddress();
  int getPort();
  void register(Listener listener);

  /**
   * A listener for connection events.
   */
  interface Listener {

    /**
     * Informs the listener that the DSE server host might have changed.
     */
    void serverHostMightHaveChanged();

    /**
     * Informs the listener that the DSE server connection has been closed.
     */
    void connectionClosed();
  }
}
