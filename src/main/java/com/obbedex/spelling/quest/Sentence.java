/*
 * Splits a sentence into words on runs of whitespace, where the "#" run that QuestItem builds
 * marks the blank, and records the option slot the sentence fills. Equality depends only on the
 * text.
 */
package com.obbedex.spelling.quest;

public class Sentence {
    private String text;
    private String[] words;
    public final int wordCount;

    private int index;
    public Sentence(String text) {
        if (text.endsWith(".")) {
            // Applying this twice does no harm: "it ." becomes "it  .", and splitting on \s+ still
            // yields the same words.
            text = text.substring(0, text.length() - 1) + " .";
        }
        this.text = text;
        if (text != null) {
            // Leading whitespace would produce an empty first word, because String.split keeps a
            // leading empty match.
            words = text.split("\\s+");
            wordCount = words.length;
        } else {
            words = new String[0];
            wordCount = 0;
        }
    }

    public String getText() {
        return text;
    }

    public String getWord(int index) {
        // Indices past the last word yield an empty string instead of throwing; negative indices
        // still throw.
        return index < words.length ? words[index] : "";
    }

    public boolean isHint(int index) {
        // Unlike getWord, there is no bounds guard, so the index must be below wordCount.
        return words[index].startsWith("#");
    }

    void setIndex(int i) {
        index = i;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Sentence) {
            if (text == null) {
                return ((Sentence) obj).text == null;
            }
            return text.equals(((Sentence) obj).text);
        }
        return false;
    }

    @Override
    public String toString() {
        return text;
    }
}
