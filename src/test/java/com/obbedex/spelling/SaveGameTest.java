/*
 * Checks that save data written by one run is read back by the next: once directly through
 * SaveGame objects sharing the file, and once through two game windows, the second started on what
 * the first left.
 */
package com.obbedex.spelling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.obbedex.spelling.quest.Difficulty;
import com.obbedex.spelling.quest.ScoreKeeper;
import com.obbedex.spelling.quest.SpellingSession;
import com.obbedex.spelling.screens.PlayScreen;
import com.obbedex.ui.SizedImage;
import java.util.List;
import org.junit.After;
import org.junit.Test;

public class SaveGameTest {
    @After
    public void deleteSave() {
        // Removes the file after each test so the next one does not start with save data.
        GameWindow.SAVE_FILE.delete();
    }

    @Test
    public void readsBackWhatAnEarlierRunWrote() {
        // No application runs in this test, so file access is given a desktop implementation
        // directly.
        Gdx.files = new Lwjgl3Files();
        GameWindow.SAVE_FILE.delete();
        SaveGame first = new SaveGame();
        SpellingGame game = new SpellingGame(null);
        ScoreKeeper scores = new ScoreKeeper();
        scores.setEasyBest(9);
        // With no file every key reads its default, so the 9 set above is replaced by 0.
        first.loadStats(scores);
        first.loadSettings(game);
        assertFalse(first.hasSaveData());
        assertEquals(0, scores.getEasyBest());
        assertNull(game.getSettings().getSavedDifficulty());

        scores.setEasyBest(3);
        scores.setRandomBest(5);
        scores.setChallengeBest(7);
        game.getSettings().setMusicMuted(true);
        // A fresh session is expected to carry EASY, which the second run then reads back as the
        // saved difficulty.
        first.saveStats(scores).setStartMode(new SpellingSession()).saveSettings(game).apply();
        // Still false after apply: the flag was set from the file read at construction, when there
        // was none.
        assertFalse(first.hasSaveData());

        // The next run reads the file, then changes entries it already holds.
        SaveGame second = new SaveGame();
        ScoreKeeper read = new ScoreKeeper();
        SpellingGame next = new SpellingGame(null);
        second.loadStats(read);
        second.loadSettings(next);
        assertTrue(second.hasSaveData());
        assertEquals(List.of(3, 5, 7), List.of(read.getEasyBest(), read.getRandomBest(), read.getChallengeBest()));
        assertTrue(next.getSettings().isMusicMuted());
        assertFalse(next.getSettings().isSoundMuted());
        assertSame(Difficulty.EASY, next.getSettings().getSavedDifficulty());

        read.setRandomBest(6);
        next.getSettings().setMusicMuted(false);
        second.saveStats(read).saveSettings(next).apply();
        next.getSettings().setMusicMuted(true);
        ScoreKeeper last = new ScoreKeeper();
        new SaveGame().loadStats(last);
        // Reading into the same settings turns music back from the true just set to the false that
        // was saved.
        new SaveGame().loadSettings(next);
        assertEquals(6, last.getRandomBest());
        assertFalse(next.getSettings().isMusicMuted());
    }

    @Test
    public void choicesStreaksAndStartModeReachTheNextRun() {
        try (GameWindow w = GameWindow.start()) {
            PlayScreen play = SoundMusicTest.play(w, 1);
            List<SizedImage> bar = SoundMusicTest.toolbar(w, play);
            // Tapping the sound toggle alone already writes the file.
            w.tap(bar.get(0));
            assertTrue(GameWindow.SAVE_FILE.exists());
            w.tap(bar.get(1));
            SoundMusicTest.answer(w, play, true);
            // Random mode: one right answer then a wrong one leaves a random best of 1 and the
            // other two at 0.
            SoundMusicTest.answer(w, play, false);
        }
        try (GameWindow w = GameWindow.restart()) {
            SpellingSettings settings = w.game.getSettings();
            assertTrue(w.call(() -> settings.isSoundMuted() && settings.isMusicMuted()));
            ScoreKeeper scores = w.call(() -> w.screen().getLevel().getScores());
            assertEquals(List.of(0, 1, 0), w.call(() -> List.of(scores.getEasyBest(), scores.getRandomBest(), scores.getChallengeBest())));
            // The saved difficulty starts at once, without the menu.
            PlayScreen play = (PlayScreen) w.waitForPanel(PlayScreen.class);
            assertSame(Difficulty.RANDOM, w.call(() -> play.getMatch().getDifficulty()));
            List<SizedImage> bar = SoundMusicTest.toolbar(w, play);
            SpellingAssets assets = w.screen().getAssets();
            // The icons may update a frame later, so they are polled for up to two seconds.
            assertTrue(w.waitFor(() -> SoundMusicTest.icon(bar.get(0)) == assets.getGameSoundOff()
                    && SoundMusicTest.icon(bar.get(1)) == assets.getGameMusicOff(), 2));
        }
    }
}
