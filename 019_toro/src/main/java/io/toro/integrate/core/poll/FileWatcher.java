package io.toro.integrate.core.poll;

import io.toro.integrate.core.event.FileEvent;
import io.toro.integrate.core.exception.ToroException;

import java.io.File;

/**
 * Told of a change to a file in a watched directory.
 */
public interface FileWatcher {

    Object eventReceived(File file, FileEvent.Action fileAction) throws ToroException;
}
