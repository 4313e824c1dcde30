/*
 * Checks that ScoreKeeper keeps a separate best streak per difficulty and flags a new record only
 * when a finished session beats the stored best.
 */
package com.obbedex.spelling.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obbedex.gesture.Status;
import org.junit.Test;

public class ScoreKeeperTest {
    @Test
    public void eachDifficultyKeepsItsBestAndOnlyABetterStreakIsNew() {
        SpellingLevel level = SpellingLevelTest.level();
        ScoreKeeper scores = level.getScores();
        for (Difficulty d : Difficulty.values()) {
            level.startSession(d);
            // Streaks 1, 2, 3 by ordinal; the bests asserted below tie ordinals 0, 1, 2 to EASY,
            // RANDOM and CHALLENGE.
            scores.addStreak(d.ordinal() + 1);
            level.submitResult(Status.FAIL);
            assertTrue(scores.isNewRecord());
        }
        assertEquals(1, scores.getEasyBest());
        assertEquals(2, scores.getRandomBest());
        assertEquals(3, scores.getChallengeBest());

        level.startSession(Difficulty.RANDOM);
        // A streak of 2 only equals the RANDOM best, so a tie is no new record.
        scores.addStreak(2);
        level.submitResult(Status.FAIL);
        assertFalse(scores.isNewRecord());
        level.startSession(Difficulty.RANDOM);
        // A session ended with no streak added leaves the best at 2.
        level.submitResult(Status.FAIL);
        assertEquals(2, scores.getRandomBest());
    }
}
