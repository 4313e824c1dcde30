package com.obbedex.ui.help;

import com.badlogic.gdx.utils.Array;

public class MarkupParser {

    private Array<MarkupElement> elements = new Array<MarkupElement>();
    private String title;

    /**
     * Used internally to parse elements
     *
     * @param text
     * @param section: index of the opening '<' of the element
     * @return the parsed element, or null if no matching closing tag is found
     */
    private MarkupParser.MarkupElement parseElement(String text, int section) {

        // find main tag
        int offsetTitleStart;
        // The tag name runs from just after '<' up to the first '>'; an empty name such as "<>" is
        // rejected.
        offsetTitleStart = text.indexOf('>', section);
        if (offsetTitleStart < 0) return null;


        // find section title
        String elementName = text.substring(section + 1, offsetTitleStart);
        if (elementName.length() == 0) return null;

        // find section end
        int sectionEnd = text.indexOf("</", offsetTitleStart);

        if (sectionEnd < 0) return null;

        // find closing tag for section
        int offsetTitleEnd = text.indexOf('>', sectionEnd);
        if (offsetTitleEnd < 0) return null;

        // make sure closing tag is for same section
        if (!elementName.equals(text.substring(sectionEnd + 2, offsetTitleEnd))) return null;

        String content = text.substring(offsetTitleStart + 1, sectionEnd);
        MarkupParser.MarkupElement element = new MarkupParser.MarkupElement(elementName, content);
        element.startIndex = section;
        element.endIndex = offsetTitleEnd;
        return element;
    }

    /**
     * Used internally to parse the markup file
     *
     * @param text: full text containing the tags for the element to be parsed
     */
    private void parse(String text) {
        // Comments are removed first, so tags inside a comment are never parsed.
        text = stripComments(text);

        int length = text.length();
        int section = 0;

        // title section
        int titleTag = text.indexOf("<title>");
        if (titleTag >= 0) {
            // find title tag
            int titleEnd = text.indexOf("</title>", titleTag + 1);

            if (titleEnd > titleTag) title = text.substring(titleTag + "<title>".length(), titleEnd);

            // find section start after title
            section = titleEnd + "</title>".length();
        }

        // elements section
        int elementSection = section;
        // Text between elements is gathered into "text" elements, so every character outside a tag
        // ends up in one element.
        while (section < length) {
            int offsetStart = text.indexOf('<', section);
            if (offsetStart >= 0) {
                MarkupParser.MarkupElement element = parseElement(text, offsetStart);
                if (element != null) {
                    // store raw text before element
                    if (offsetStart > elementSection) {
                        String content = text.substring(elementSection, offsetStart);
                        elements.add(new MarkupParser.MarkupElement("text", content));
                    }
                    // store found element
                    elements.add(element);
                    section = element.endIndex + 1;
                    elementSection = section;
                    continue;
                }
            }
            ++section;
        }

        // any remaining raw text
        if (section > elementSection) {
            String content = text.substring(elementSection, section);
            elements.add(new MarkupParser.MarkupElement("text", content));
        }
    }

    private String stripComments(String source) {
        String s = source;
        // Each pass removes the first complete comment; an unclosed "<!--" is left as it is, and
        // the loop only advances i until it passes the length bound.
        for (int i = 0; i < s.length() - 2; ) {
            int offsetStart = s.indexOf("<!--");
            if (offsetStart >= 0) {
                int offsetEnd = s.indexOf("-->", offsetStart + 4);
                if (offsetEnd >= 0) {
                    s = s.substring(0, offsetStart) + s.substring(offsetEnd + 3);
                    continue;
                } else i += 4;
            } else break;
        }

        return s;
    }

    /**
     * Creates an MarkupParser instance by parsing the given markup text.
     *
     * @param text: full text containing the tags for the element to be parsed
     */
    public MarkupParser(String text) {
        parse(text);
    }

    /**
     * Returns the MarkupElement at given @index.
     *
     * @param index: index of the desired element
     */
    public MarkupParser.MarkupElement getElement(int index) {
        return elements.get(index);
    }

    /**
     * Returns the title of the markup file
     */
    public String getTitle() {
        return title;
    }

    public int getElementCount() {
        return elements.size;
    }

    /**
     * A <code>Markup</code> element holds a tag name, its raw content
     * and its position in the parsed text.
     */
    public static class MarkupElement {
        /**
         * Element start index.
         */
        public int startIndex;
        /**
         * Element end index.
         */
        public int endIndex;
        /**
         * Tag name of the element
         */
        public String name;
        /**
         * Raw content
         */
        public String content;

        private MarkupElement(String name, String content) {
            this.name = name;
            this.content = content;
        }
    }
}
