/*
 * Overrides only the container creation step, so every container the factory makes is a
 * lifetime-aware one carrying the factory's time to live.
 */
package io.toro.integrate.jms.config;

import io.toro.integrate.jms.LifetimeAwareMessageListenerContainer;

import org.springframework.jms.config.DefaultJmsListenerContainerFactory;
import org.springframework.jms.listener.DefaultMessageListenerContainer;

/**
 * Makes {@link LifetimeAwareMessageListenerContainer}s with the settings of
 * {@link DefaultJmsListenerContainerFactory} plus a container time to live.
 */
public class LifetimeAwareJmsListenerContainerFactory extends DefaultJmsListenerContainerFactory {

    /**
     * Minus one by default, matching the container's own default of no limit.
     */
    private long containerTimeToLive = -1;

    public void setContainerTimeToLive(final long containerTimeToLive) {
        this.containerTimeToLive = containerTimeToLive;
    }

    @Override
    protected DefaultMessageListenerContainer createContainerInstance() {
        final LifetimeAwareMessageListenerContainer container = new LifetimeAwareMessageListenerContainer();
        // Set at creation; the container reads it only when it starts.
        container.setContainerTimeToLive(containerTimeToLive);
        return container;
    }
}
