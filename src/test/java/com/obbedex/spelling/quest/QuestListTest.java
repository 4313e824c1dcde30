/*
 * Checks how QuestList parses quest items from JSON: which entries it skips, how the
 * semicolon-separated w field splits into a wrong word and a hint word, and what group count each
 * item gets.
 */
package com.obbedex.spelling.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.JsonReader;
import org.junit.Test;

public class QuestListTest {
    static QuestList list(String json) {
        // Single quotes are swapped for double quotes so test JSON needs no escapes; libGDX's
        // JsonReader also accepts the unquoted keys.
        return new QuestList(0).load(new JsonReader().parse(json.replace('\'', '"')));
    }

    @Test
    public void splitsHintsAndSkipsBadItems() {
        QuestList list = list("[{s:'We # it.',c:'believe',w:'beleive;belive',g:2},"
                + "{s:'no mark',c:'a',w:'b'}, {s:'A # day',c:'separate'}, {s:'A # day',c:'separate',w:'seperate;',g:'x'},"
                + "{s:'A # b',c:'ab',w:'ba',g:0}]");
        // Five entries give three items: the one without '#' and the one without w are skipped,
        // while g:'x' and g:0 both load with group count 1.
        assertEquals(3, list.getSize());
        QuestItem hint = list.get(0);
        assertEquals("beleive", hint.getWrongLetters().getText());
        assertEquals("belive", hint.getHintLetters().getText());
        // The hidden word is six '#' characters, the length of the hint word 'belive'.
        assertEquals("######", hint.getHintSentence().getWord(1));
        // Word 3 is '.', so punctuation stands as its own word: We, #, it, '.'.
        assertEquals(".", hint.getCorrectSentence().getWord(3));
        assertTrue(hint.getCorrectSentence().isHint(1));
        // Correct, wrong and hint words make three options; the item below without a hint has two.
        assertEquals(3, new Question().load(hint).getOptionCount());
        assertEquals(2, hint.getGroupCount());

        QuestItem empty = list.get(1);
        assertEquals("seperate", empty.getWrongLetters().getText());
        // The trailing ';' in 'seperate;' leaves an empty hint, which is stored as null.
        assertNull(empty.getHintLetters());
        assertEquals(2, new Question().load(empty).getOptionCount());
        assertEquals(1, empty.getGroupCount());
        assertEquals(1, list.get(2).getGroupCount());
    }
}
