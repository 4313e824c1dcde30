/*
 * Challenge-mode rule: one 60-second clock for the whole session, with mistakes effectively
 * unlimited. The session ends in SUCCESS once time runs out, so the result is how long a streak
 * was built within that time.
 */
package com.obbedex.spelling.quest;

import com.obbedex.gesture.Status;
import com.obbedex.gesture.Task;

public class TimedRule extends BasicRule {
    public TimedRule() {
        setInitialTime(60.0f);
        setMaxMistakes(Integer.MAX_VALUE);
    }

    @Override
    protected void onStart(SpellingSession task) {
        super.onStart(task);
        // The clock is set once per session here, because per-question adjustment is switched off
        // below.
        setTimeLeft(getInitialTime());
    }

    @Override
    protected void adjustTime(SpellingSession task, Question q) {
    }

    @Override
    protected Status checkStatus(SpellingSession task) {
        // Mistakes are never checked, so only the clock can end the session.
        if (getTimeLeft() <= 0) {
            return Status.SUCCESS;
        }
        return Status.NONE;
    }

    @Override
    protected void onTaskStart(Task task) {
        onStart((SpellingSession) task);
    }

    @Override
    protected Status evaluateTask(Task task) {
        return checkStatus((SpellingSession) task);
    }
}
