/*
 * A separate deck instance that SpellingLevel uses for challenge difficulty; it behaves like
 * QuestionDeck.
 */
package com.obbedex.spelling.quest;

public class ChallengeDeck extends QuestionDeck {

    public ChallengeDeck(QuestList list) {
        super(list);
    }
}
