package com.obbedex.spelling;

import com.obbedex.spelling.quest.FontStyle;
import com.obbedex.ui.ScreenRefresher;

/**
 * Holds the user's font choice. A change triggers refreshIfUnlocked so that screens can redraw
 * with the new font.
 */
public class SpellingSettings extends ScreenRefresher {

    private FontStyle fontType = FontStyle.FONT_1;

    public SpellingSettings(SpellingGame game) {
        super(game);
    }

    /**
     * Setting the same value again does nothing, which avoids a needless refresh. Returns this so
     * that calls can be chained.
     */
    public SpellingSettings setFontType(FontStyle type) {
        if (type != fontType) {
            this.fontType = type;
            refreshIfUnlocked();
        }
        return this;
    }

    public FontStyle getFontType() {
        return fontType;
    }
}
