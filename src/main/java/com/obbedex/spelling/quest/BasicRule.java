/*
 * Judges a spelling session by giving each question a time limit, adding correct answers to the
 * shared ScoreKeeper streak and deciding the status from mistakes and remaining time. The
 * TaskHandler callbacks cast the generic Task to SpellingSession and forward to onStart,
 * checkStatus and addScore. timeLeft lives in the rule rather than the session, so sessions
 * sharing one rule instance share one clock.
 */
package com.obbedex.spelling.quest;

import com.obbedex.gesture.Status;
import com.obbedex.gesture.Task;
import com.obbedex.gesture.TaskHandler;
import com.obbedex.gesture.TaskRecord;

public class BasicRule extends TaskHandler {
    private float initialTime = 5.5f;
    private float timeLeft;
    private int maxMistakes = 1;
    public float getInitialTime() {
        return initialTime;
    }

    public void setInitialTime(float initialTime) {
        this.initialTime = initialTime;
    }

    public void setMaxMistakes(int n) {
        maxMistakes = n;
    }

    protected void onStart(SpellingSession task) {
    }

    @Override
    protected void onTaskStart(Task task) {
        onStart((SpellingSession) task);
    }

    @Override
    protected Status evaluateTask(Task task) {
        return checkStatus((SpellingSession) task);
    }

    @Override
    protected void onEvent(Task task, TaskRecord record, Object source, int amount) {
        addScore((SpellingSession) task, record, source, amount);
    }

    protected void addScore(SpellingSession task, TaskRecord record, Object source, int amount) {
        // The record is the session's ScoreKeeper, because SpellingSession.createRecord returns
        // it, so this cast holds for sessions built by SpellingLevel.
        ScoreKeeper scores = (ScoreKeeper) record;
        scores.addStreak(amount);
    }

    void adjustTime(SpellingSession task, Question q) {
        float min = 4;
        ScoreKeeper scores = task.getScores();
        // The limit shrinks as the streak grows and has a floor of 4 seconds: a streak of 50 gives
        // 5.5 - 0.5 = 5.0, and a streak of 200 gives 3.5, which is clamped to 4.
        timeLeft = Math.max(min, initialTime - (scores.getStreak() / 100.0f));
    }

    void scoreAnswer(SpellingSession task, Question q, int select) {
        // The chosen slot goes as the event source, with an amount of 1 per correct answer.
        dispatch(task, task.getScores(), select, 1);
    }

    public boolean isCorrect(Question q, int select) {
        return q.getAnswerIndex() == select;
    }

    void consumeTime(float deltaSeconds) {
        timeLeft -= deltaSeconds;
    }

    public float getTimeLeft() {
        return timeLeft;
    }

    protected Status checkStatus(SpellingSession task) {
        // Mistakes are checked before time, so a failing answer wins over a time-out. With the
        // default limit of 1, the first wrong answer fails the session.
        if (task.getMistakes() >= maxMistakes) {
            return Status.FAIL;
        } else {
            if (timeLeft <= 0) {
                setTag("Time-out.");
                return Status.EXPIRED;
            } else {
                return Status.NONE;
            }
        }
    }

    protected void setTimeLeft(float t) {
        timeLeft = t;
    }
}
