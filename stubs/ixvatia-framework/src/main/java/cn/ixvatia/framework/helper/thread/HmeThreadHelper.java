/* Stand-in for the in-house framework cn.ixvatia (not available anywhere): written from its callers in parts 001-004. */
package cn.ixvatia.framework.helper.thread;

/** Thread helpers. */
public class HmeThreadHelper {

    /** Sleeps; an interrupt ends the sleep early and stays set on the thread. */
    public static void sleepSeconds(int seconds) {
        try {
            Thread.sleep(seconds * 1000L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
