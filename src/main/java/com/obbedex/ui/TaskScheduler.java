package com.obbedex.ui;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

public class TaskScheduler {

    private Array<TimedTask> tasks;
    private long lastTick = -1;

    public TaskScheduler() {
        tasks = new Array();
    }

    public void update() {
        // The tick is read once per pass. lastRun starts at 0, so each task fires on its first
        // update.
        long now = TimeUtils.millis();
        for (int i = 0; i < tasks.size; i++) {
            TimedTask task = tasks.get(i);
            long elapsed = now - task.lastRun;
            if (elapsed >= task.interval) {
                if (task.update(elapsed)) {
                    task.lastRun = now;
                } else {
                    task.onRemove();
                    // Removing during the forward loop shifts the next task into index i, so i is
                    // stepped back to run that task this pass.
                    tasks.removeValue(task, false);
                    i--;
                }
            }
        }
    }
}
