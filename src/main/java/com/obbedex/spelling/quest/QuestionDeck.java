/*
 * Turns every QuestItem into a Question once, at construction, so each question keeps its shuffled
 * option order for the deck's whole lifetime. The pile in deck is popped from its end. When it is
 * empty, drawQuestion rebuilds and shuffles it from the easy list for EASY or from the full list
 * for any other difficulty.
 */
package com.obbedex.spelling.quest;

import com.badlogic.gdx.utils.Array;

public class QuestionDeck {
    private Array<Question> allQuestions = new Array<>();
    private Array<Question> easyQuestions = new Array<>();
    private Array<Question> deck = new Array<>();

    public QuestionDeck(QuestList list) {
        int n = list.getSize();
        for (int i = 0; i < n; i++) {
            QuestItem item = list.get(i);
            Question q = new Question();
            q.load(item);
            allQuestions.add(q);
            if (item.getGroupCount() <= 1) {
                easyQuestions.add(q);
            }
        }
    }

    public Question drawQuestion(Difficulty difficulty) {
        if (deck.isEmpty()) {
            // Only this empty-pile case reads difficulty; a partly used pile keeps drawing from
            // whichever list filled it.
            Array<Question> list = difficulty == Difficulty.EASY ? easyQuestions : allQuestions;
            deck.addAll(list);
            deck.shuffle();
        }
        return deck.pop();
    }

    public void refill(Difficulty difficulty, boolean inherit) {
        Array<Question> list = difficulty == Difficulty.EASY ? easyQuestions : allQuestions;
        Question last = null;
        // SpellingSession passes the ScoreKeeper's exhausted flag as inherit.
        if (inherit) {
            deck.clear();
            deck.addAll(list);
            if (inherit) {
                // The list's first question is held out of the shuffle and added back at the end
                // so pop draws it first. For example, [A,B,C] becomes [C,B,A] or [B,C,A], and A is
                // drawn next.
                last = deck.removeIndex(0);
            }
            deck.shuffle();
            if (inherit) {
                deck.add(last);
            }
        } else {
            // Without inherit, the pile is rebuilt only when fewer than a tenth of the list
            // remains. With 50 questions this happens below 5. Lists under 10 give a threshold of
            // 0, so drawQuestion's empty-pile refill handles them.
            if (deck.size < list.size / 10) {
                deck.clear();
                deck.addAll(list);
                deck.shuffle();
            }
        }
    }
}
