/*
 * Checks start-up in the running game: the intro panel comes first, then the main menu with six
 * buttons and a score keeper. A second test starts with a launcher whose toPixels scales by 160/96
 * and checks the game still reaches the menu and an answerable play panel.
 */
package com.obbedex.spelling.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obbedex.spelling.GameWindow;
import com.obbedex.spelling.desktop.DesktopLauncher;
import com.obbedex.ui.ScaledImageButton;
import org.junit.Test;

public class StartUpTest {
    @Test
    public void introThenMainMenu() {
        try (GameWindow window = GameWindow.start()) {
            assertTrue(window.call(() -> window.screen().getCurrentPanel()) instanceof IntroScreen);
            MainMenu menu = (MainMenu) window.waitForPanel(MainMenu.class);
            assertEquals(6, window.find(menu, ScaledImageButton.class).size());
            assertTrue(window.call(() -> window.screen().getLevel().getScores() != null));
        }
    }

    /** A display of about 160 ppi (Xvfb reports 96): the first resize comes before the play panel is built. */
    @Test
    public void denseDisplayReachesMenuAndPlay() {
        DesktopLauncher dense = new DesktopLauncher() {
            @Override
            public float toPixels(float dp) {
                // Scaling by 160/96 turns the 96 ppi figure into about 160; for example 30 pixels
                // from the base launcher become 50.
                return super.toPixels(dp) * 160 / 96;
            }
        };
        try (GameWindow window = GameWindow.start(dense)) {
            assertEquals(1, window.call(() -> window.game.getDensityScale()), 0);
            MainMenu menu = (MainMenu) window.waitForPanel(MainMenu.class);
            window.tap(window.find(menu, ScaledImageButton.class).get(0));
            PlayScreen play = (PlayScreen) window.waitForPanel(PlayScreen.class);
            // An answerable question shows the play panel was built and laid out after the early
            // resize.
            assertTrue(window.waitFor(play::canAnswer, 5));
        }
    }
}
