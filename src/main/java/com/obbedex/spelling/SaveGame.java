package com.obbedex.spelling;

import com.obbedex.spelling.quest.Difficulty;
import com.obbedex.spelling.quest.ScoreKeeper;
import com.obbedex.spelling.quest.SpellingSession;
import com.obbedex.ui.JsonSettings;

/**
 * Save data in local storage: best streaks, sound and music choices and the start mode. The
 * setters only change the tree; apply writes it to the file.
 */
public class SaveGame extends JsonSettings {
    /**
     * Keys sit in the root of the JSON tree. Renaming one makes values saved under the old name
     * read as defaults.
     */
    private static final String EASY_BEST = "easyBest";
    private static final String RANDOM_BEST = "randomBest";
    private static final String CHALLENGE_BEST = "challengeBest";
    private static final String SOUND_MUTED = "soundMuted";
    private static final String MUSIC_MUTED = "musicMuted";
    private static final String START_MODE = "startMode";

    /**
     * Set once from the file read at construction; later writes do not change it.
     */
    private final boolean loaded = has(null, START_MODE) || has(null, SOUND_MUTED);

    public SaveGame() {
        // The super constructor reads the file first. The loaded initializer runs after this call
        // returns, so it sees that tree. Either start mode or sound alone counts as save data;
        // streaks alone do not.
        super("savegame");
    }

    /**
     * Returns whether the file read at start held save data.
     */
    public boolean hasSaveData() {
        return loaded;
    }

    public void loadSettings(SpellingGame game) {
        SpellingSettings settings = game.getSettings();
        settings.setSoundMuted(getBoolean(null, SOUND_MUTED, false));
        settings.setMusicMuted(getBoolean(null, MUSIC_MUTED, false));
        String mode = getString(null, START_MODE, null);
        // A missing entry gives null. A stored name that is no Difficulty constant makes valueOf
        // throw IllegalArgumentException.
        settings.setSavedDifficulty(mode != null ? Difficulty.valueOf(mode) : null);
    }

    public void loadStats(ScoreKeeper scores) {
        // Missing entries read as 0 and replace whatever the keeper held before.
        scores.setEasyBest(getInt(null, EASY_BEST, 0));
        scores.setRandomBest(getInt(null, RANDOM_BEST, 0));
        scores.setChallengeBest(getInt(null, CHALLENGE_BEST, 0));
    }

    /**
     * Chainable like the other setters. Nothing reaches the file until apply.
     */
    public SaveGame saveStats(ScoreKeeper scores) {
        setInt(null, EASY_BEST, scores.getEasyBest());
        setInt(null, RANDOM_BEST, scores.getRandomBest());
        setInt(null, CHALLENGE_BEST, scores.getChallengeBest());
        return this;
    }

    /**
     * Keeps the difficulty of the given session, so the next start begins with it.
     */
    public SaveGame setStartMode(SpellingSession session) {
        // Stores the enum name that loadSettings turns back with valueOf, so renaming a constant
        // breaks older files.
        setString(null, START_MODE, session.getDifficulty().name());
        return this;
    }

    public SaveGame saveSettings(SpellingGame game) {
        SpellingSettings settings = game.getSettings();
        setBoolean(null, SOUND_MUTED, settings.isSoundMuted());
        setBoolean(null, MUSIC_MUTED, settings.isMusicMuted());
        return this;
    }

    public void apply() {
        save();
    }
}
