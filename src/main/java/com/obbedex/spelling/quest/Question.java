/*
 * Holds one multiple-choice round built from a QuestItem. The correct sentence and word, the wrong
 * pair, and the hint pair when present are placed in random slots of fixed three-slot arrays, and
 * answerIndex records where the correct pair landed.
 */
package com.obbedex.spelling.quest;

import com.obbedex.gesture.RandomUtil;

public class Question {
    static public final int MAX_OPTIONS = 3;
    private int lastIndex = -1;
    private int answerIndex;
    private Sentence[] phrases = new Sentence[MAX_OPTIONS];
    private Letters[] words = new Letters[MAX_OPTIONS];

    public Question() {
    }

    public int getOptionCount() {
        // The option count is decided only by whether the third word slot is filled.
        return words[2] != null ? MAX_OPTIONS : 2;
    }

    public Question load(QuestItem source) {
        // n is 3 when the item has a hint and 2 without one.
        int n = MAX_OPTIONS - (source.getHintLetters() != null ? 0 : 1);
        phrases[2] = phrases[1] = phrases[0] = null;
        answerIndex = RandomUtil.nextInt(n);
        phrases[answerIndex] = source.getCorrectSentence();
        words[answerIndex] = source.getCorrectLetters();
        // Rejection sampling: a random slot is drawn, and if it is already taken i is stepped back
        // to retry. Pass 0 places the wrong pair and pass 1 places the hint pair.
        for (int i = 0; i < n - 1; i++) {
            int index = RandomUtil.nextInt(n);
            if (phrases[index] != null) {
                i--;
                continue;
            }
            phrases[index] = i == 0 ? source.getWrongSentence() : source.getHintSentence();
            words[index] = i == 0 ? source.getWrongLetters() : source.getHintLetters();
        }
        for (int i = 0; i < n; i++) {
            // Tells each placed Sentence and Letters its slot. These objects come from the
            // QuestItem, so the slot is stored on the shared instance.
            phrases[i].setIndex(i);
            words[i].setIndex(i);
        }
        return this;
    }

    public Sentence getPhrase(int index) {
        return phrases[index];
    }

    public int getAnswerIndex() {
        return answerIndex;
    }

    public Letters getWord(int index) {
        return words[index];
    }
}
