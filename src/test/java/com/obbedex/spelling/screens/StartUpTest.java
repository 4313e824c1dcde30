package com.obbedex.spelling.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obbedex.spelling.GameWindow;
import org.junit.Test;

public class StartUpTest {
    @Test
    public void introThenMainMenu() {
        try (GameWindow window = GameWindow.start()) {
            assertTrue(window.call(() -> window.screen().getCurrentPanel()) instanceof IntroScreen);
            MainMenu menu = (MainMenu) window.waitForPanel(MainMenu.class);
            assertEquals(6, window.find(menu, com.obbedex.ui.ScaledImageButton.class).size());
            assertTrue(window.call(() -> window.screen().getLevel().getScores() != null));
        }
    }
}
