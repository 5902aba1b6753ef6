/*
 * Routes tasks given to execute and submit through an executor service that a wrapper function
 * builds, once, around this pool's own ThreadPoolExecutor. Each task is first passed through the
 * stored task decorator and only then handed to the wrapped service, so the decorator's work runs
 * inside whatever the wrapper does. The wrapped service is created lazily on the first task, so
 * the pool must already be initialised by then.
 */
package io.toro.integrate.common.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.function.Function;

import org.springframework.core.task.TaskDecorator;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * A Spring thread pool whose tasks go through a wrapper of its pool (e.g. a
 * {@link StripedExecutorService}); the task decorator runs before the wrapper sees the task.
 */
public class WrappingThreadPoolTaskExecutor extends ThreadPoolTaskExecutor {

    private final Function<ExecutorService, ExecutorService> wrapper;

    /**
     * Built at most once under double-checked locking; volatile so a thread reading it outside the
     * lock sees a fully published reference.
     */
    private volatile ExecutorService wrapped;

    /**
     * Held here and applied in decorate; each call reads it once, so a concurrent change cannot
     * give one task two different decorators.
     */
    private volatile TaskDecorator taskDecorator;

    public WrappingThreadPoolTaskExecutor(Function<ExecutorService, ExecutorService> wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void setTaskDecorator(TaskDecorator taskDecorator) {
        this.taskDecorator = taskDecorator;
    }

    /**
     * The second null test inside the lock stops two threads that both saw null from each applying
     * the wrapper.
     */
    private ExecutorService wrapped() {
        ExecutorService executor = wrapped;
        if (executor == null) {
            synchronized (this) {
                if (wrapped == null) {
                    wrapped = wrapper.apply(getThreadPoolExecutor());
                }
                executor = wrapped;
            }
        }
        return executor;
    }

    private Runnable decorate(Runnable task) {
        TaskDecorator decorator = taskDecorator;
        return decorator == null ? task : decorator.decorate(task);
    }

    @Override
    public void execute(Runnable task) {
        wrapped().execute(decorate(task));
    }

    /**
     * The start timeout is ignored; the task takes the same path as execute(Runnable).
     */
    @Override
    public void execute(Runnable task, long startTimeout) {
        execute(task);
    }

    @Override
    public Future<?> submit(Runnable task) {
        return wrapped().submit(decorate(task));
    }

    /**
     * With a decorator, the callable is put in a FutureTask so the decorated Runnable runs it and
     * the caller still gets the result through that same future.
     */
    @Override
    public <T> Future<T> submit(Callable<T> task) {
        TaskDecorator decorator = taskDecorator;
        if (decorator == null) {
            return wrapped().submit(task);
        }
        FutureTask<T> future = new FutureTask<>(task);
        wrapped().execute(decorator.decorate(future));
        return future;
    }
}
