// Stand-in for the host (Paper/Bukkit API), not part of the plug-in: only the members that FoAutoCollect calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private static final long TICK_MILLIS = 50L;

    private final List<Task> tasks = new ArrayList<>();
    private final ExecutorService async = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Async task");
        thread.setDaemon(true);
        return thread;
    });
    private long currentTick;

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskLater(plugin, task, 0L);
    }

    public synchronized BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        Task scheduled = new Task(currentTick + delay, task);
        tasks.add(scheduled);
        return scheduled;
    }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        async.execute(task);
        return new Task(0L, task);
    }

    // The server's main thread: each tick runs the tasks that are due.
    public void tickLoop() {
        while (!Thread.currentThread().isInterrupted()) {
            List<Task> due;
            synchronized (this) {
                long tick = ++currentTick;
                due = tasks.stream().filter(task -> task.tick() < tick).toList();
                tasks.removeAll(due);
            }
            for (Task task : due) {
                try {
                    task.runnable().run();
                } catch (RuntimeException | LinkageError exception) {
                    exception.printStackTrace();
                }
            }
            try {
                Thread.sleep(TICK_MILLIS);
            } catch (InterruptedException exception) {
                return;
            }
        }
    }

    private record Task(long tick, Runnable runnable) implements BukkitTask {
    }
}
