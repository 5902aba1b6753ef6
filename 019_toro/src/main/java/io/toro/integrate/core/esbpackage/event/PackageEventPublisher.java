/*
 * Holds the listeners in a copy-on-write list. The list is filled by the collection constructor,
 * by addListener, which skips duplicates by equals, or by setListeners, which replaces the whole
 * list. preHandle and postHandle iterate a snapshot, so changes made during delivery apply from
 * the next event.
 */
package io.toro.integrate.core.esbpackage.event;

import io.toro.integrate.core.esbpackage.model.ESBPackage;
import io.toro.integrate.core.ipackage.Package;
import io.toro.integrate.core.util.ESBLogger;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered listeners about package events in registration order; a failing listener
 * is logged and the others are still told.
 */
public class PackageEventPublisher {

    private static final ESBLogger logger = new ESBLogger(PackageEventPublisher.class);

    private final List<PackageEventListener> listeners = new CopyOnWriteArrayList<>();

    public PackageEventPublisher() {
    }

    public PackageEventPublisher(Collection<PackageEventListener> listeners) {
        // Unlike addListener, this adds every element, duplicates included, so a listener listed
        // twice is told twice.
        this.listeners.addAll(listeners);
    }

    public void addListener(PackageEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PackageEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Replaces the whole list. As in the constructor, duplicates in the collection are kept.
     */
    public void setListeners(Collection<PackageEventListener> listeners) {
        this.listeners.clear();
        this.listeners.addAll(listeners);
    }

    public void preHandle(ESBPackage esbPackage, Package.Event event) {
        for (PackageEventListener listener : listeners) {
            try {
                listener.preHandle(esbPackage, event);
            } catch (Exception e) {
                logger.warn(String.format("Package listener failed on %s of [%s]", event, esbPackage), e);
            }
        }
    }

    public void postHandle(ESBPackage esbPackage, Package.Event event) {
        for (PackageEventListener listener : listeners) {
            try {
                listener.postHandle(esbPackage, event);
            } catch (Exception e) {
                logger.warn(String.format("Package listener failed on %s of [%s]", event, esbPackage), e);
            }
        }
    }
}
