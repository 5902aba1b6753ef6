/*
 * Runs a caller's work or supplier while holding a lock, waiting at most the given milliseconds to
 * acquire it. A timeout or an interruption while waiting surfaces as a RuntimeException.
 */
package com.datastax.studio.util.lambdas;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.function.Supplier;

public class WorkWithinLockUtil {

  public static void work(Lock lock, Long maxTimeToBlockForLock,  Work work) {
    boolean locked = false;
    try {
      // The Long is unboxed here, so a null wait time throws NullPointerException before any lock
      // is taken.
      locked = lock.tryLock(maxTimeToBlockForLock, TimeUnit.MILLISECONDS);
      if (locked) {
        work.doWork();
      } else {
        throw new RuntimeException("Could not acquire lock");
      }
    } catch (InterruptedException wtf) {
      // unexpected
      throw new RuntimeException("Unexpected Interrupted Exception", wtf);
    } finally {
      // Unlocking only when acquired avoids releasing a lock this thread never obtained after a
      // timeout.
      if (locked) {
        lock.unlock();
      }
    }
  }

  public static <T> T get(Lock lock, Long maxTimeToBlockForLock, Supplier<T> supplier) {
    boolean locked = false;
    try {
      locked = lock.tryLock(maxTimeToBlockForLock, TimeUnit.MILLISECONDS);
      if (locked) {
       return supplier.get();
      } else {
        throw new RuntimeException("Could not acquire lock");
      }
    } catch (InterruptedException wtf) {
      // unexpected
      throw new RuntimeException("Unexpected Interrupted Exception", wtf);
    } finally {
      if (locked) {
        lock.unlock();
      }
    }
  }

  public static <T> T getWithException(Lock lock, Long maxTimeToBlockForLock, Supplier<T> supplier) throws Exception {
      // Delegates to get unchanged, so the same timeout and interruption behaviour applies.
      return get(lock, maxTimeToBlockForLock, supplier);
  }

}
