package com.datastax.studio.streaming;

import javax.inject.Named;

/**
 * Makes the broadcast streams of the stream providers.
 */
@Named
public class BroadcastStreamProvider {
    public BroadcastStream create() {
        return new BroadcastStream();
    }
}
