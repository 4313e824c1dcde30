/*
 * Checks that QuestionDeck's EASY draws stay inside group 1 and that RANDOM draws go through every
 * item once per round.
 */
package com.obbedex.spelling.quest;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class QuestionDeckTest {
    private static String word(Question q) {
        return q.getWord(q.getAnswerIndex()).getText();
    }

    @Test
    public void easyDrawsOnlyOneGroupItemsAndEachItemComesOncePerRound() {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < 12; i++) {
            // Items w0 to w3 are group 1 and w4 to w11 group 2; word() reads back the c word as
            // each question's answer.
            json.append("{s:'#',c:'w").append(i).append("',w:'x',g:").append(i < 4 ? 1 : 2).append("},");
        }
        QuestionDeck deck = new QuestionDeck(QuestListTest.list(json.append("]").toString()));
        deck.refill(Difficulty.EASY, true);
        assertEquals("w0", word(deck.drawQuestion(Difficulty.EASY)));
        Set<String> easy = new HashSet<>();
        // Eight EASY draws in all, twice the four group-1 items, yield exactly w0 to w3 and
        // nothing from group 2.
        for (int i = 0; i < 7; i++) {
            easy.add(word(deck.drawQuestion(Difficulty.EASY)));
        }
        assertEquals(Set.of("w0", "w1", "w2", "w3"), easy);

        deck.refill(Difficulty.RANDOM, true);
        Set<String> all = new HashSet<>();
        // Twelve RANDOM draws over twelve items give twelve distinct words, so no item repeats
        // within a round.
        for (int i = 0; i < 12; i++) {
            all.add(word(deck.drawQuestion(Difficulty.RANDOM)));
        }
        assertEquals(12, all.size());
    }
}
