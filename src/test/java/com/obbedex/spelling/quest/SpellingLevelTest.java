/*
 * Builds a two-item level for the quest tests and checks that a right answer extends the streak
 * while a wrong one ends the session as FAIL and stores the best.
 */
package com.obbedex.spelling.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.JsonReader;
import com.obbedex.gesture.Status;
import org.junit.Test;

public class SpellingLevelTest {
    /**
     * Shared by the other quest tests; each item has one wrong word, so every question has two
     * options and 1 - answerIndex is the wrong one.
     */
    static SpellingLevel level() {
        return new SpellingLevel(new QuestList(0).load(new JsonReader().parse(
                "[{s:\"I # it.\",c:believe,w:beleive},{s:\"A # day.\",c:separate,w:seperate}]")));
    }

    @Test
    public void rightAnswerCountsAndWrongAnswerFails() {
        SpellingLevel level = level();
        assertTrue(level.startSession(Difficulty.EASY));
        SpellingSession session = level.getSession();
        Question q = session.getCurrentQuestion();
        assertTrue(session.submitAnswer(q.getAnswerIndex()));
        assertEquals(1, level.getScores().getStreak());
        assertTrue(session.isActive());

        q = session.getCurrentQuestion();
        // False marks a wrong answer; the session then ends and its streak of 1 is saved as the
        // EASY best.
        assertFalse(session.submitAnswer(1 - q.getAnswerIndex()));
        assertFalse(session.isActive());
        assertEquals(Status.FAIL, session.getState());
        assertEquals(1, level.getScores().getEasyBest());
    }
}
