/*
 * Drives the running game through a GameWindow to check back-key handling and how often the
 * interstitial ad appears between challenge games. The back helper waits for the play panel, sends
 * the back key and returns the pause dialog's buttons, so a game must already be started when it
 * is called. The first test checks that a second back closes the pause popup with the session
 * still active, and that back leaves the help dialog opened from the play panel's third toolbar
 * image. The second test swaps in a logger that records ad messages over six challenge starts.
 */
package com.obbedex.spelling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationLogger;
import com.obbedex.spelling.screens.HelpDialog;
import com.obbedex.spelling.screens.MainMenu;
import com.obbedex.spelling.screens.PauseDialog;
import com.obbedex.spelling.screens.PlayScreen;
import com.obbedex.ui.ScaledImageButton;
import com.obbedex.ui.SizedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class SpellingGameScreenTest {
    /** Presses back on the play panel; returns the pause buttons Resume, Home, Exit. */
    private static List<ScaledImageButton> back(GameWindow window) {
        window.waitForPanel(PlayScreen.class);
        window.key(Input.Keys.BACK);
        return window.popupButtons(PauseDialog.class);
    }

    @Test
    public void backPausesPlayAndLeavesHelp() {
        try (GameWindow window = GameWindow.start()) {
            MainMenu menu = (MainMenu) window.waitForPanel(MainMenu.class);
            // Menu button 0 starts a game; back() then blocks until the play panel shows before it
            // presses back.
            window.tap(window.find(menu, ScaledImageButton.class).get(0));
            back(window);
            window.key(Input.Keys.BACK);
            assertTrue(window.waitFor(() -> window.popup() == null, 5));
            assertTrue(window.call(() -> window.screen().getLevel().getSession().isActive()));

            PlayScreen play = (PlayScreen) window.waitForPanel(PlayScreen.class);
            List<SizedImage> icons = window.find(play, SizedImage.class);
            // Keeps only images whose parent is the play panel itself, so the index counts toolbar
            // images only.
            icons.removeIf(icon -> icon.getParent() != play);
            window.tap(icons.get(2));
            window.waitForPanel(HelpDialog.class);
            // Back on the help dialog returns to the play panel, not to the menu.
            window.key(Input.Keys.BACK);
            window.waitForPanel(PlayScreen.class);
        }
    }

    @Test
    public void adOnceBetweenGames() {
        try (GameWindow window = GameWindow.start()) {
            MainMenu menu = (MainMenu) window.waitForPanel(MainMenu.class);
            ScaledImageButton challenge = window.find(menu, ScaledImageButton.class).get(2);
            // The screen reports the ad opened and closed (onPrepare, onDetach) in its debug log.
            List<String> ads = Collections.synchronizedList(new ArrayList<>());
            // The list is synchronized because the logger adds to it from inside the game while
            // the test thread copies and clears it.
            window.run(() -> {
                Gdx.app.setLogLevel(Application.LOG_DEBUG);
                Gdx.app.setApplicationLogger(new Lwjgl3ApplicationLogger() {
                    @Override public void debug(String tag, String message) {
                        if (message.startsWith("InterstitialAd")) ads.add(message);
                    }
                });
            });
            // Starts 1 to 4 show no ad; start 5 has four earlier starts, so the ad opens and
            // closes; start 6 comes after the count restarts and shows none.
            for (int start = 1; start <= 6; start++) {
                window.tap(challenge);
                window.waitForPanel(PlayScreen.class);
                // More than 3 challenge starts before this one: the ad shows, and the count restarts.
                assertEquals("start " + start, start == 5 ? List.of("InterstitialAd Opened", "InterstitialAd Close")
                        : List.of(), new ArrayList<>(ads));
                // Clearing after each check keeps one start's messages from counting toward the
                // next.
                ads.clear();
                // Index 1 of the pause buttons is Home, which returns to the menu for the next
                // start.
                window.tap(back(window).get(1));
                window.waitForPanel(MainMenu.class);
            }
        }
    }
}
