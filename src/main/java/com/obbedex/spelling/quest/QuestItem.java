/*
 * Parses one JSON quest entry into a sentence with a blank plus its candidate fillers. s is the
 * sentence containing one "#", c is the correct word, and w is the wrong word, optionally followed
 * by ";" and a hint word. For each candidate, the "#" is replaced by a run of "#" as long as that
 * word, so Sentence.isHint finds the blank and the run shows the word's length. maxLength keeps
 * the largest word count of the built sentences, which QuestList uses to filter items.
 */
package com.obbedex.spelling.quest;

import com.badlogic.gdx.utils.JsonValue;

public class QuestItem {
    /**
     * Entry k holds k "#" characters for k from 0 to 16. A longer word throws
     * ArrayIndexOutOfBoundsException, which QuestList.load catches and then drops the item.
     */
    private static final String[] HASH_PREFIXES = {"", "#", "##", "###", "####", "#####", "######",
            "#######", "########", "#########", "##########", "###########", "############", "#############",
            "##############", "###############", "################"};
    private Sentence correctSentence;
    private Sentence wrongSentence;
    private Sentence hintSentence;
    private Letters correctLetters;
    private Letters wrongLetters;
    private Letters hintLetters;
    private int maxLength;
    /**
     * QuestionDeck treats items with a groupCount of 1 or less as easy questions.
     */
    private int groupCount = 1;
    private int index;

    public QuestItem(int index, JsonValue source) {
        this.index = index;
        if (source != null) {
            parse(source);
        }
    }

    public int getGroupCount() {
        return groupCount;
    }

    protected void parse(JsonValue source) {
        String s = source.getString("s");
        String c = source.getString("c");
        String w = source.getString("w");
        groupCount = 1;
        if (source.has("g")) {
            try {
                // A non-numeric "g" is ignored and leaves 1, and values below 1 are raised to 1.
                groupCount = Math.max(1, Integer.parseInt(source.getString("g")));
            } catch (Throwable ignored) {
            }
        }
        boolean hint = w.contains(";");
        String h;
        if (hint) {
            // For example, "thier;there" gives w "thier" and h "there". "thier;" splits to a
            // single part because the trailing empty string is dropped, so h stays null.
            String[] parts = w.split(";");
            w = parts[0];
            h = parts.length > 1 && parts[1].length() > 0 ? parts[1] : null;
        } else {
            h = null;
        }
        // offset is taken before the edits below. Both edits keep every character before the first
        // "#" in place: the quote swap is one char for one, and the period change only touches the
        // end.
        int offset = s.indexOf("#");
        if (offset < 0) {
            throw new RuntimeException("# is not included: " + s);
        }
        s = s.replaceAll("’", "'");
        if (s.endsWith(".")) {
            // A trailing period becomes its own word, so "I # it." turns into "I # it .".
            s = s.substring(0, s.length() - 1) + " .";
        }
        correctSentence = new Sentence(s
                .substring(0, offset) + HASH_PREFIXES[c.length()] + s.substring(offset + 1));
        wrongSentence = new Sentence(s
                .substring(0, offset) + HASH_PREFIXES[w.length()] + s.substring(offset + 1));
        maxLength = Math.max(correctSentence.wordCount, wrongSentence.wordCount);
        if (h != null) {
            hintSentence = new Sentence(s
                    .substring(0, offset) + HASH_PREFIXES[h.length()] + s.substring(offset + 1));
            maxLength = Math.max(maxLength, hintSentence.wordCount);
        }
        correctLetters = new Letters(c);
        wrongLetters = new Letters(w);
        // A null hint makes Question.load offer two options instead of three.
        hintLetters = h != null ? new Letters(h) : null;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public Sentence getCorrectSentence() {
        return correctSentence;
    }

    public Sentence getWrongSentence() {
        return wrongSentence;
    }

    public Sentence getHintSentence() {
        return hintSentence;
    }

    public Letters getCorrectLetters() {
        return correctLetters;
    }

    public Letters getWrongLetters() {
        return wrongLetters;
    }

    public Letters getHintLetters() {
        return hintLetters;
    }

    @Override
    public String toString() {
        return "(" + index + " : " + correctLetters + " : " + wrongLetters + ")";
    }
}
