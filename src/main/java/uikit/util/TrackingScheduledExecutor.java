package uikit.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A wrapper class for a {@link ScheduledExecutorService} that tracks the futures of submitted tasks.
 * <p>
 * This class allows for the cancellation of all currently tracked tasks by keeping a list of
 * {@link Future} objects for each submitted task. The {@link #cancelAll()} method can be used to
 * cancel all tracked tasks.
 * </p>
 */
public final class TrackingScheduledExecutor implements ScheduledExecutorService {
    public final ScheduledExecutorService executor;
    /**
     * Only touched while holding this object's lock. Entries stay here after their tasks finish,
     * until cancelAll clears the list.
     */
    public final ArrayList<Future<?>> futures = new ArrayList<Future<?>>();

    /**
     * Creates a new tracking scheduled executor service.
     */
    public TrackingScheduledExecutor() {
        super();
        // A single worker thread runs tasks one at a time in scheduling order.
        this.executor = Executors.newSingleThreadScheduledExecutor();
    }

    public synchronized void trackFuture(Future<?> future) {
        futures.add(future);
    }

    public synchronized void trackScheduledFuture(ScheduledFuture<?> future) {
        futures.add(future);
    }

    /**
     * Cancels all currently tracked tasks.
     * <p>
     * All tracked tasks that are still pending or running will be interrupted and cancelled.
     * The internal list of tasks is cleared after cancellation.
     * </p>
     */
    public synchronized void cancelAll() {
        for (Future<?> future : futures) {
            // Passing true interrupts tasks that are already running. Futures that already
            // finished ignore the cancel.
            future.cancel(true);
        }
        futures.clear();
    }

    // ExecutorService methods that submit tasks
    @Override
    public void execute(Runnable command) {
        // Routed through schedule with zero delay, so even plain commands get a future that
        // cancelAll can cancel.
        trackFuture(executor.schedule(command, 0, TimeUnit.MILLISECONDS));
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        Future<T> future = executor.submit(task);
        trackFuture(future);
        return future;
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        Future<T> future = executor.submit(task, result);
        trackFuture(future);
        return future;
    }

    @Override
    public Future<?> submit(Runnable task) {
        Future<?> future = executor.submit(task);
        trackFuture(future);
        return future;
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
        // invokeAll returns only after every task has finished, so these futures are tracked when
        // cancelAll can no longer stop them.
        List<Future<T>> futureList = executor.invokeAll(tasks);
        synchronized (this) {
            futures.addAll(futureList);
        }
        return futureList;
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
        // Returns a result, not futures, so nothing is tracked and cancelAll cannot reach these
        // tasks.
        return executor.invokeAny(tasks);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
        // On timeout, invokeAll has already cancelled the unfinished tasks before they are
        // tracked.
        List<Future<T>> futureList = executor.invokeAll(tasks, timeout, unit);
        synchronized (this) {
            futures.addAll(futureList);
        }
        return futureList;
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return executor.invokeAny(tasks, timeout, unit);
    }

    @Override
    public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        ScheduledFuture<?> future = executor.schedule(command, delay, unit);
        trackScheduledFuture(future);
        return future;
    }

    @Override
    public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        ScheduledFuture<V> future = executor.schedule(callable, delay, unit);
        trackScheduledFuture(future);
        return future;
    }

    @Override
    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        // A periodic future stays pending until it is cancelled, so cancelAll is what stops it.
        ScheduledFuture<?> future = executor.scheduleAtFixedRate(command, initialDelay, period, unit);
        trackScheduledFuture(future);
        return future;
    }

    @Override
    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        ScheduledFuture<?> future = executor.scheduleWithFixedDelay(command, initialDelay, delay, unit);
        trackScheduledFuture(future);
        return future;
    }

    // ExecutorService methods that do not submit tasks
    @Override
    public void shutdown() {
        // Shutting down leaves the tracked list as it is. Call cancelAll to cancel the tasks and
        // drop the references.
        executor.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        return executor.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return executor.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return executor.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return executor.awaitTermination(timeout, unit);
    }
}
