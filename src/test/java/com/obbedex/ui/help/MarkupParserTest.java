package com.obbedex.ui.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MarkupParserTest {
    /** Elements as name:content, joined with "|". */
    private static String elements(MarkupParser parser) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < parser.getElementCount(); i++) {
            MarkupParser.MarkupElement e = parser.getElement(i);
            out.append(i > 0 ? "|" : "").append(e.name).append(':').append(e.content);
        }
        return out.toString();
    }

    @Test
    public void titleCommentsAndTextBetweenElements() {
        MarkupParser parser = new MarkupParser(
                "<title>Rules</title><!--\n--><h1>Head</h1>one\ntwo<!-- <h2>hidden</h2> --><s5></s5>tail");
        assertEquals("Rules", parser.getTitle());
        // The title is pulled out rather than listed. Both comments vanish, even one spanning a
        // line or holding a tag, and each run of text between elements becomes one text element,
        // newlines kept.
        assertEquals("h1:Head|text:one\ntwo|s5:|text:tail", elements(parser));

        // Without a title everything is content; an unclosed comment stays as text.
        parser = new MarkupParser("a<h2>b</h2><!-- open");
        assertNull(parser.getTitle());
        assertEquals("text:a|h2:b|text:<!-- open", elements(parser));
    }

    @Test
    public void tagsThatDoNotCloseStayText() {
        // Nested: the outer tag meets the inner closing tag first, so only the inner one parses.
        assertEquals("text:<a>x|b:y|text:</a>", elements(new MarkupParser("<a>x<b>y</b></a>")));
        // Unclosed, mismatched, empty and open-bracket-only tags.
        assertEquals("text:x<h1>y", elements(new MarkupParser("x<h1>y")));
        assertEquals("text:<h1>y</h2>", elements(new MarkupParser("<h1>y</h2>")));
        // An empty tag name stays text, but parsing goes on and still finds the later i2 element.
        assertEquals("text:<>y</>|i2:p.png", elements(new MarkupParser("<>y</><i2>p.png</i2>")));
        assertEquals("text:a < b", elements(new MarkupParser("a < b")));
        // A <br> inside text is no element.
        assertEquals("text:a<br>b|h3:c", elements(new MarkupParser("a<br>b<h3>c</h3>")));
    }
}
