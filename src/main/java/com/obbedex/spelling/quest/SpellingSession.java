/*
 * Runs one round of spelling questions. start wires in the rule, scores and deck chosen by
 * SpellingLevel and draws the first question. Each submitAnswer judges the answer, notifies the
 * listener, calls resolveState and draws the next question while the task is still active.
 * onProgress feeds elapsed time to the rule on every tick. Status comes from the rule's
 * checkStatus, and every state change other than NONE updates the best streak in the shared
 * ScoreKeeper. The listener is held only through a WeakReference.
 */
package com.obbedex.spelling.quest;

import com.obbedex.gesture.Preconditions;
import com.obbedex.gesture.Status;
import com.obbedex.gesture.Task;
import com.obbedex.gesture.TaskRecord;
import java.lang.ref.WeakReference;

public class SpellingSession extends Task {
    public interface Listener extends Task.Listener {
        void onTick(SpellingSession task, float timeUsed, float delta);

        void onQuestion(SpellingSession task, Question question);

        void onAnswer(SpellingSession task, Question question, int select, boolean result);
    }

    private SessionStarter starter;
    private BasicRule rule;
    private ScoreKeeper scores;
    private Difficulty difficulty = Difficulty.EASY;
    private QuestionDeck deck;
    private int questionIndex = 0;
    private int mistakes = 0;
    private Question currentQuestion;
    private String answeredWord;
    private String correctWord;
    private WeakReference<Listener> listenerRef;

    public boolean start(SessionStarter starter, Difficulty difficulty, BasicRule rule, ScoreKeeper scores, QuestionDeck deck) {
        // Returns false without changing anything while a session is running.
        if (isActive()) {
            return false;
        }
        this.starter = starter;
        this.difficulty = difficulty;
        this.rule = rule;
        this.scores = scores;
        this.deck = deck;
        mistakes = 0;
        // -1 keeps onProgress from consuming time before the first question; nextQuestion raises
        // it to 0.
        questionIndex = -1;
        currentQuestion = null;
        // When the ScoreKeeper reports it is exhausted, the deck rebuilds with its first question
        // drawn next.
        deck.refill(difficulty, scores.isExhausted());
        starter.start(this);
        // For TimedRule, onStart sets the 60-second clock before the first question. BasicRule
        // instead sets its time per question in adjustTime.
        rule.onStart(this);
        // The streak restarts at zero on every session start.
        scores.resetStreak(this);
        restart();
        // A question is drawn only if restart left the task active; otherwise start reports false.
        if (isActive()) {
            nextQuestion();
            return true;
        }
        return false;
    }

    private void nextQuestion() {
        Question q = deck.drawQuestion(difficulty);
        currentQuestion = q;
        Listener listener = getSessionListener();
        // The counter rises after the draw, so the first question has index 0.
        questionIndex++;
        // BasicRule resets the clock on each question from the current streak, while TimedRule
        // does nothing here, so its clock runs across all questions.
        rule.adjustTime(this, q);
        if (listener != null) {
            listener.onQuestion(this, q);
        }
    }

    @Override
    protected void onProgress(float phase, float delta) {
        // Time is consumed from the first question (index 0) on.
        if (questionIndex >= 0) {
            rule.consumeTime(delta);
            Listener listener = getSessionListener();
            if (listener != null) {
                // The time used is measured against the unreduced limit. With a streak of 50,
                // BasicRule starts at 5.0, and after 1 second timeLeft is 4.0, so 5.5 - 4.0 = 1.5
                // is reported.
                listener.onTick(this, rule.getInitialTime() - rule.getTimeLeft(), delta);
            }
            resolveState();
        }
    }

    public void setListener(Listener listener) {
        // A null listener clears the reference. Because the reference is weak, a listener with no
        // other strong reference can be collected and then reads as null.
        listenerRef = listener != null ? new WeakReference<>(listener) : null;
    }

    public boolean submitAnswer(int select) {
        // select must be 0, 1 or 2.
        Preconditions.check(select >= 0 && select < Question.MAX_OPTIONS);
        Question q = currentQuestion;
        if (q == null) {
            return false;
        }
        // Picking the third slot on a two-option question returns false and does not count as a
        // mistake.
        if (select >= q.getOptionCount()) {
            return false;
        }
        boolean result = rule.isCorrect(q, select);
        // correctWord updates on every answer, but answeredWord only on wrong ones, so after a
        // correct answer it still holds the last wrong word.
        correctWord = q.getWord(q.getAnswerIndex()).getText();
        if (result) {
            rule.scoreAnswer(this, q, select);
        } else {
            answeredWord = q.getWord(select).getText();
            // Under BasicRule's default limit of 1, this first mistake makes checkStatus return
            // FAIL.
            mistakes++;
        }
        Listener listener = getSessionListener();
        if (listener != null) {
            listener.onAnswer(this, q, select, result);
        }
        // Status is resolved before the next draw, so an answer that ends the session draws no
        // further question.
        resolveState();
        if (isActive()) {
            nextQuestion();
        }
        return result;
    }

    @Override
    public Task.Listener getListener() {
        return getSessionListener();
    }

    @Override
    protected TaskRecord createRecord() {
        // The shared ScoreKeeper serves as the record, which BasicRule.addScore casts back.
        return scores;
    }

    @Override
    protected Status computeState() {
        return rule.checkStatus(this);
    }

    @Override
    protected void notifyStateChanged(Status state) {
        if (state != Status.NONE) {
            // For example, an EASY session ending with a streak of 9 over a best of 7 raises
            // easyBest to 9 and sets newRecord.
            scores.updateBest(this, state);
        }
        super.notifyStateChanged(state);
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public Question getCurrentQuestion() {
        return currentQuestion;
    }

    public ScoreKeeper getScores() {
        return scores;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public float getTimeLimit() {
        return rule.getInitialTime();
    }

    public float getTimeLeft() {
        return rule.getTimeLeft();
    }

    public String getAnsweredWord() {
        return answeredWord;
    }

    public String getCorrectWord() {
        return correctWord;
    }

    public int getMistakes() {
        return mistakes;
    }

    public Listener getSessionListener() {
        return listenerRef != null ? listenerRef.get() : null;
    }
}
