package io.toro.integrate.common.concurrent;

/**
 * A task of a stripe: tasks of the same stripe run one after another, in submission order.
 */
public interface StripedRunnable extends Runnable {

    Object getStripe();

    static StripedRunnable of(Object stripe, Runnable task) {
        return new StripedRunnable() {
            @Override
            public Object getStripe() {
                return stripe;
            }

            @Override
            public void run() {
                task.run();
            }
        };
    }
}
