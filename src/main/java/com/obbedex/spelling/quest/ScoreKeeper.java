/*
 * Session record that holds the current streak of correct answers and a best streak for each
 * difficulty. updateBest folds the streak into the best for the session's difficulty and sets
 * newRecord only if that best rose. The setters allow stored bests to be restored. SpellingLevel
 * passes one instance to every session it starts.
 */
package com.obbedex.spelling.quest;

import com.obbedex.gesture.Status;
import com.obbedex.gesture.TaskRecord;

public class ScoreKeeper extends TaskRecord {
    /**
     * Reflects only the most recent updateBest call.
     */
    private boolean newRecord;
    private int streak;
    private int randomBest;
    private int easyBest;
    private int challengeBest;

    /**
     * Any difficulty other than CHALLENGE or EASY, meaning RANDOM, reads randomBest.
     */
    public int getBestStreak(SpellingSession session) {
        Difficulty difficulty = session.getDifficulty();
        if (difficulty == Difficulty.CHALLENGE) {
            return challengeBest;
        } else if (difficulty == Difficulty.EASY) {
            return easyBest;
        } else {
            return randomBest;
        }
    }

    void updateBest(SpellingSession session, Status state) {
        Difficulty difficulty = session.getDifficulty();
        // The old best is read before the update. With a best of 7, a streak of 9 makes the best 9
        // and sets newRecord to true. A streak of 7 leaves newRecord false, because a tie is not a
        // record.
        int old = getBestStreak(session);
        if (difficulty == Difficulty.CHALLENGE) {
            challengeBest = Math.max(challengeBest, streak);
        } else if (difficulty == Difficulty.EASY) {
            easyBest = Math.max(easyBest, streak);
        } else {
            randomBest = Math.max(randomBest, streak);
        }
        newRecord = getBestStreak(session) > old;
    }

    /**
     * Called at the start of each session, so a streak never carries over between sessions.
     */
    void resetStreak(SpellingSession session) {
        streak = 0;
    }

    void addStreak(int n) {
        streak += n;
    }

    public int getStreak() {
        return streak;
    }

    public int getRandomBest() {
        return randomBest;
    }

    public void setRandomBest(int randomBest) {
        this.randomBest = randomBest;
    }

    public int getEasyBest() {
        return easyBest;
    }

    public void setEasyBest(int easyBest) {
        this.easyBest = easyBest;
    }

    public int getChallengeBest() {
        return challengeBest;
    }

    public void setChallengeBest(int challengeBest) {
        this.challengeBest = challengeBest;
    }

    public boolean isNewRecord() {
        return newRecord;
    }
}
