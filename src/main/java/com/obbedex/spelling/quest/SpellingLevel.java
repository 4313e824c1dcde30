/*
 * Owns one session, one ScoreKeeper and two rule/deck pairs built from the same QuestList. Each
 * start picks a pair: CHALLENGE uses the 60-second TimedRule with the ChallengeDeck, and every
 * other difficulty uses BasicRule with the plain deck. The same scores object goes to every
 * session, so best streaks persist across sessions.
 */
package com.obbedex.spelling.quest;

import com.obbedex.gesture.Status;
import com.obbedex.gesture.Task;
import com.obbedex.gesture.TaskController;

public class SpellingLevel extends TaskController {
    private SessionStarter starter = new SessionStarter();
    private ScoreKeeper scores = new ScoreKeeper();
    private SpellingSession session = new SpellingSession();
    private BasicRule basicRule = new BasicRule();
    private TimedRule timedRule;
    private QuestionDeck deck;
    private ChallengeDeck challengeDeck;

    public SpellingLevel(QuestList source) {
        deck = new QuestionDeck(source);
        timedRule = new TimedRule();
        challengeDeck = new ChallengeDeck(source);
    }

    @Override
    public Task getTask() {
        return getSession();
    }

    public boolean submitResult(Status state) {
        // The result is whatever Task.stop reports for ending the session with this status.
        return session.stop(state);
    }

    public boolean startSession(Difficulty difficulty) {
        // Any running session is stopped first, because SpellingSession.start refuses while
        // active. A null difficulty reuses the previous one, which is EASY before the first start.
        session.stop(null);
        if (difficulty == null) {
            difficulty = session.getDifficulty();
        }
        QuestionDeck deck = difficulty == Difficulty.CHALLENGE ? challengeDeck : this.deck;
        BasicRule rule = difficulty == Difficulty.CHALLENGE ? timedRule : basicRule;
        return session.start(starter, difficulty, rule, scores, deck);
    }

    public ScoreKeeper getScores() {
        return scores;
    }

    public SpellingSession getSession() {
        return session;
    }
}
