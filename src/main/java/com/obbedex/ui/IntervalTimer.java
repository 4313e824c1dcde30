/*
 * Collects frame time and, once it passes the period, calls the listener, or the overridable fire
 * hook when no listener is set.
 */
package com.obbedex.ui;

public class IntervalTimer {

    public interface TickListener {
        void onInterval(IntervalTimer timer, float deltaTime);
    }

    private float period = 1f;
    private float elapsed;
    private boolean running = true;
    private TickListener listener;


    void advance(float delta) {

        if (running) {
            elapsed += delta;

            // Strict comparison, at most one call per advance, and only one period is subtracted.
            // With period 1, a delta of 2.5 fires with 2.5 and leaves 1.5, which fires again on
            // the next advance.
            if (elapsed > period) {
                if (listener != null) {
                    listener.onInterval(this, elapsed);
                } else {
                    fire(elapsed);
                }
                elapsed -= period;
            }
        }
    }

    protected void fire(float deltaTime) {
    }
}
