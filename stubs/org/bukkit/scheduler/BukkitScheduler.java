// Stand-in for the host.
package org.bukkit.scheduler;

import java.util.concurrent.*;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor(task -> thread(task, "Server thread"));
    private final ExecutorService async = Executors.newCachedThreadPool(task -> thread(task, "Async task"));

    /**
     * The plugin argument goes unchecked; Bukkit refuses tasks from a disabled plug-in by
     * throwing.
     */
    public BukkitTask runTask(Plugin plugin, Runnable task) { return runTaskLater(plugin, task, 1L); }

    // The one main thread runs each task once its delay in ticks of 50 ms has passed.
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return new Task(main.schedule(() -> report(task), delay * 50L, TimeUnit.MILLISECONDS));
    }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return new Task(async.submit(() -> report(task))); }

    private static void report(Runnable task) {
        try {
            task.run();
        } catch (RuntimeException | LinkageError exception) {
            exception.printStackTrace();
        }
    }

    private static Thread thread(Runnable task, String name) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        return thread;
    }

    private record Task(Future<?> future) implements BukkitTask {
    }
}
