package io.toro.integrate.jms;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.springframework.jms.listener.DefaultMessageListenerContainer;

/**
 * A listener container that stops and shuts itself down once its time to live has passed since
 * it started; a negative time to live means no limit.
 */
public class LifetimeAwareMessageListenerContainer extends DefaultMessageListenerContainer {

    private long containerTimeToLive = -1;
    private ScheduledExecutorService reaper;

    /**
     * Milliseconds the container runs after {@link #start()}; negative for no limit.
     */
    public void setContainerTimeToLive(final long containerTimeToLive) {
        this.containerTimeToLive = containerTimeToLive;
    }

    public long getContainerTimeToLive() {
        return containerTimeToLive;
    }

    @Override
    public synchronized void start() {
        super.start();
        if (containerTimeToLive >= 0 && reaper == null) {
            reaper = Executors.newSingleThreadScheduledExecutor(r -> {
                final Thread thread = new Thread(r, getBeanName() + "-lifetime");
                thread.setDaemon(true);
                return thread;
            });
            reaper.schedule(() -> {
                stop();
                shutdown();
            }, containerTimeToLive, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    protected void doShutdown() throws javax.jms.JMSException {
        super.doShutdown();
        if (reaper != null) {
            reaper.shutdownNow();
            reaper = null;
        }
    }
}
