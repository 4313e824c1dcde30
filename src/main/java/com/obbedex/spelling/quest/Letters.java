/*
 * Splits a word into one-character strings and records which option slot of a Question it fills.
 * Equality compares only the text and ignores the slot. Null text gives a length of 0.
 */
package com.obbedex.spelling.quest;

public class Letters {
    private String text;
    private String[] letters;
    public final int length;

    private int index;

    public Letters(String text) {
        this.text = text;
        if (text != null) {
            letters = new String[text.length()];
            for (int i = 0; i < letters.length; i++) {
                // Each entry is one UTF-16 char taken as a String, so length equals text.length().
                letters[i] = text.substring(i, i + 1);
            }
            length = letters.length;
        } else {
            letters = new String[0];
            length = 0;
        }
    }

    public int getIndex() {
        return index;
    }

    /**
     * Set by Question.load to the slot this word was placed in.
     */
    void setIndex(int i) {
        index = i;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Letters) {
            // Two Letters with null text count as equal, and null never equals non-null text.
            if (text == null) {
                return ((Letters) obj).text == null;
            }
            return text.equals(((Letters) obj).text);
        }
        return false;
    }

    @Override
    public String toString() {
        return text;
    }
}
