package com.vm.libgdx.task;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs periodic tasks when the application resumes: each task whose period has passed since it
 * was scheduled or last ran. Once all tasks are stopped, it takes no new ones.
 */
public class OnResumeScheduler {

    private final List<Task> tasks = new ArrayList<Task>();
    private boolean stopped;

    private static class Task {
        final Runnable runnable;
        final long periodMillis;
        long lastRunMillis;

        Task(Runnable runnable, long periodMillis) {
            this.runnable = runnable;
            this.periodMillis = periodMillis;
            lastRunMillis = System.currentTimeMillis();
        }
    }

    public synchronized void schedule(Runnable task, long periodMillis) {
        if (!stopped) {
            tasks.add(new Task(task, periodMillis));
        }
    }

    public synchronized void cancel(Runnable task) {
        for (int i = tasks.size() - 1; i >= 0; i--) {
            if (tasks.get(i).runnable == task) {
                tasks.remove(i);
            }
        }
    }

    /**
     * Runs the due tasks on the calling thread.
     */
    public void onResume() {
        List<Runnable> due = new ArrayList<Runnable>();
        synchronized (this) {
            long now = System.currentTimeMillis();
            for (Task task : tasks) {
                if (now - task.lastRunMillis >= task.periodMillis) {
                    task.lastRunMillis = now;
                    due.add(task.runnable);
                }
            }
        }
        for (Runnable runnable : due) {
            runnable.run();
        }
    }

    public synchronized void stopAllTasks() {
        tasks.clear();
        stopped = true;
    }
}
