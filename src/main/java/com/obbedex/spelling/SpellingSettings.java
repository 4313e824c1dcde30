/*
 * Holds the player's font choice, sound and music mute flags, and the difficulty saved from an
 * earlier run. Each public setter changes state only when the new value differs, calls
 * refreshIfUnlocked in that case, and returns this so that calls can be chained.
 */
package com.obbedex.spelling;

import com.obbedex.spelling.quest.Difficulty;
import com.obbedex.spelling.quest.FontStyle;
import com.obbedex.ui.ScreenRefresher;

public class SpellingSettings extends ScreenRefresher {

    /**
     * FONT_1 is the starting choice, which getFont in the assets also uses for any style other
     * than FONT_2.
     */
    private FontStyle fontType = FontStyle.FONT_1;
    private boolean soundMuted;
    private boolean musicMuted;
    private Difficulty savedDifficulty;

    public SpellingSettings(SpellingGame game) {
        super(game);
    }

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

    public SpellingSettings setSoundMuted(boolean muted) {
        if (muted != soundMuted) {
            this.soundMuted = muted;
            refreshIfUnlocked();
        }
        return this;
    }

    public boolean isSoundMuted() {
        return soundMuted;
    }

    public SpellingSettings setMusicMuted(boolean muted) {
        if (muted != musicMuted) {
            this.musicMuted = muted;
            refreshIfUnlocked();
        }
        return this;
    }

    public boolean isMusicMuted() {
        return musicMuted;
    }

    /**
     * The difficulty of the last session of an earlier run, or null when none was saved.
     */
    public Difficulty getSavedDifficulty() {
        return savedDifficulty;
    }

    /**
     * Package-private, and unlike the public setters it does not call refreshIfUnlocked.
     */
    void setSavedDifficulty(Difficulty difficulty) {
        this.savedDifficulty = difficulty;
    }
}
