/*
 * Drives the game through its window to check when music plays and sounds are made, with the
 * game's Music and Sound assets replaced by proxies that record each call. Playing is judged from
 * that record, not from the audio device. Helpers here start a mode from the menu, answer
 * questions by tapping rows, and find the play panel's toolbar; SaveGameTest uses them too.
 */
package com.obbedex.spelling;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.obbedex.spelling.quest.SpellingSession;
import com.obbedex.spelling.screens.MainMenu;
import com.obbedex.spelling.screens.PlayScreen;
import com.obbedex.spelling.screens.WordRow;
import com.obbedex.ui.AssetCache;
import com.obbedex.ui.ScaledImageButton;
import com.obbedex.ui.SizedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;

/**
 * Without a sound card (as under Xvfb here) OpenAL opens no device and libGDX's Music never reports
 * playing, so the game's music and sounds are swapped in its AssetManager for stand-ins that log
 * the calls made on them.
 */
public class SoundMusicTest {
    /**
     * Method names called on the music proxies, in order; also the source the proxies' isPlaying
     * answers from.
     */
    private final List<String> music = new ArrayList<>();
    private final List<String> sounds = new ArrayList<>();

    @After
    public void deleteSave() {
        GameWindow.SAVE_FILE.delete();
    }

    static <T> void fake(GameWindow w, Class<T> type, List<String> log) {
        w.run(() -> {
            try {
                // The AssetManager is private to AssetCache, and addAsset is not public, so both
                // are reached by reflection.
                Field field = AssetCache.class.getDeclaredField("assets");
                field.setAccessible(true);
                AssetManager manager = (AssetManager) field.get(w.game.getAssets());
                Method add = AssetManager.class.getDeclaredMethod("addAsset", String.class, Class.class, Object.class);
                add.setAccessible(true);
                // Every loaded asset of the type is swapped under the same path, so later lookups
                // by that path get the proxy.
                for (T real : manager.getAll(type, new Array<>())) {
                    String path = manager.getAssetFileName(real);
                    // Unloading first removes the real asset from the manager before the proxy
                    // takes its path.
                    manager.unload(path);
                    add.invoke(manager, path, type, Proxy.newProxyInstance(type.getClassLoader(),
                            new Class<?>[] {type}, (p, m, a) -> {
                                if (m.getName().equals("isPlaying")) {
                                    // Playing means a play call came after the last stop; for
                                    // example play, stop, play gives index 2 against 1, so true,
                                    // while pause calls are not counted.
                                    return log.lastIndexOf("play") > log.lastIndexOf("stop");
                                }
                                log.add(m.getName());
                                // Methods returning long, such as Sound.play with its id, get 0
                                // because null cannot be unboxed to a long; others get null.
                                return m.getReturnType() == long.class ? 0L : null;
                            }));
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Opens the menu's difficulty button (0 easy, 1 random, 2 challenge) and waits for play. */
    static PlayScreen play(GameWindow w, int button) {
        w.tap(w.find(w.waitForPanel(MainMenu.class), ScaledImageButton.class).get(button));
        return (PlayScreen) w.waitForPanel(PlayScreen.class);
    }

    /** Taps the right or a wrong option row once answers are taken, as a player would. */
    static void answer(GameWindow w, PlayScreen play, boolean right) {
        int shown = w.call(() -> play.getMatch().getQuestionIndex());
        int answer = w.call(() -> play.getMatch().getCurrentQuestion().getAnswerIndex());
        // Rows 0 and 1: a wrong pick is the other one, for example answer 1 gives row 0.
        WordRow row = w.find(play, WordRow.class).get(right ? answer : (answer + 1) % 2);
        // Taps before the row is laid out or answers are allowed would be lost, so wait for both.
        assertTrue(w.waitFor(() -> play.canAnswer() && row.isVisible() && row.getHeight() > 0, 5));
        w.tap(row);
        // Done when the next question shows or the match is no longer active.
        assertTrue(w.waitFor(() -> play.getMatch().getQuestionIndex() > shown || !play.getMatch().isActive(), 5));
    }

    /** Sound, music, help and menu: the images right on the play panel. */
    static List<SizedImage> toolbar(GameWindow w, PlayScreen play) {
        List<SizedImage> bar = w.find(play, SizedImage.class);
        // Keeps only images placed directly on the panel, dropping those inside nested groups.
        bar.removeIf(image -> image.getParent() != play);
        return bar;
    }

    private boolean playing(GameWindow w) {
        return w.call(() -> music.lastIndexOf("play") > music.lastIndexOf("stop"));
    }

    static Texture icon(SizedImage toggle) {
        return ((TextureRegionDrawable) toggle.getDrawable()).getRegion().getTexture();
    }

    @Test
    public void togglesMuteSoundAndMusic() {
        try (GameWindow w = GameWindow.start()) {
            fake(w, Music.class, music);
            fake(w, Sound.class, sounds);
            PlayScreen play = play(w, 0);
            SpellingSettings settings = w.game.getSettings();
            SpellingAssets assets = w.screen().getAssets();
            List<SizedImage> bar = toolbar(w, play);
            SizedImage sound = bar.get(0), musicToggle = bar.get(1);
            assertTrue(playing(w));

            w.tap(musicToggle);
            assertTrue(w.call(settings::isMusicMuted));
            assertTrue(w.waitFor(() -> icon(musicToggle) == assets.getGameMusicOff(), 2));
            assertFalse(playing(w));
            // Every path that may start the music again: a settings refresh (sound muted),
            // resume, the end of the between-games stand-in, the play panel shown again.
            List<Runnable> paths = List.of(() -> w.tap(sound),
                    () -> {
                        w.run(w.game::pause);
                        w.run(w.game::resume);
                    },
                    () -> w.run(w.launcher::onBack),
                    () -> {
                        w.tap(bar.get(2));
                        w.key(Input.Keys.BACK);
                        w.waitForPanel(PlayScreen.class);
                    });
            // The paths run in turn on the same game, so the sound tap of the first one leaves
            // sound muted for the checks below.
            for (Runnable path : paths) {
                path.run();
                assertFalse(playing(w));
            }
            // Unmuting must start the music again after all those paths held it off.
            w.tap(musicToggle);
            assertTrue(playing(w));
            assertTrue(w.waitFor(() -> icon(musicToggle) == assets.getGameMusicOn(), 2));

            assertTrue(w.call(settings::isSoundMuted));
            assertTrue(w.waitFor(() -> icon(sound) == assets.getGameSoundOff(), 2));
            answer(w, play, true);
            // Sound was muted by the first path, so a right answer logs no play on any sound
            // proxy.
            assertFalse(w.call(() -> sounds.contains("play")));
            w.tap(sound);
            answer(w, play, true);
            assertTrue(w.call(() -> sounds.contains("play")));
        }
    }

    /**
     * Checks that pause stops music, writes the save file and detaches the session, and that
     * resume reattaches it and restarts music.
     */
    @Test
    public void pauseDetachesSessionAndStopsMusic() {
        try (GameWindow w = GameWindow.start()) {
            fake(w, Music.class, music);
            PlayScreen play = play(w, 0);
            answer(w, play, true);
            SpellingSession session = w.call(() -> w.screen().getLevel().getSession());

            w.run(w.game::pause);
            assertFalse(playing(w));
            assertTrue(GameWindow.SAVE_FILE.exists());
            assertTrue(w.call(() -> session.getOwner() == null && session.getSessionListener() == null));
            // The clock is stopped: a long frame does not run the question out.
            w.run(() -> w.screen().getLevel().update(10));
            assertTrue(w.call(session::isActive));

            w.run(w.game::resume);
            // Resume must reattach the session to the current screen and the play panel, the same
            // objects as before pause.
            assertTrue(w.call(() -> session.getOwner() == w.screen() && session.getSessionListener() == play));
            assertTrue(playing(w));
            w.run(() -> w.screen().getLevel().update(10));
            // With the clock running again, the same ten-second update now ends the session.
            assertFalse(w.call(session::isActive));
        }
    }
}
