/*
 * Checks the order in which BasicRule and TimedRule report a session's status as time is consumed
 * and answers are given, with a wrong answer outranking expired time.
 */
package com.obbedex.spelling.quest;

import static org.junit.Assert.assertEquals;

import com.obbedex.gesture.Status;
import org.junit.Test;

public class BasicRuleTest {
    @Test
    public void mistakesComeBeforeTimeAndChallengeEndsOnlyWhenTimeIsUp() {
        SpellingLevel level = SpellingLevelTest.level();
        level.startSession(Difficulty.RANDOM);
        SpellingSession session = level.getSession();
        BasicRule basic = new BasicRule();
        basic.adjustTime(session, null);
        // After adjustTime, 5 seconds leave the question open and 5.5 expire it, so the budget it
        // sets is above 5 and at most 5.5 seconds.
        basic.consumeTime(5);
        assertEquals(Status.NONE, basic.checkStatus(session));
        basic.consumeTime(0.5f);
        assertEquals(Status.EXPIRED, basic.checkStatus(session));
        // Each item of the test level has one wrong word, so 1 - answerIndex picks the wrong
        // option; the wrong answer turns EXPIRED into FAIL.
        session.submitAnswer(1 - session.getCurrentQuestion().getAnswerIndex());
        assertEquals(Status.FAIL, basic.checkStatus(session));

        TimedRule timed = new TimedRule();
        timed.onStart(session);
        // After 59 seconds and an adjustTime call the status is still NONE; the 60th second ends
        // the timed run as SUCCESS, not EXPIRED.
        timed.consumeTime(59);
        timed.adjustTime(session, null);
        assertEquals(Status.NONE, timed.checkStatus(session));
        timed.consumeTime(1);
        assertEquals(Status.SUCCESS, timed.checkStatus(session));
    }
}
