/*
 * Base for timed tasks: update passes the elapsed milliseconds to run.
 */
package com.obbedex.ui;

public abstract class TimedTask {
    long lastRun, interval;

    protected abstract boolean run(long elapsedMillis);

    boolean update(long delta) {
        return run(delta);
    }

    public void onRemove() {
    }
}
