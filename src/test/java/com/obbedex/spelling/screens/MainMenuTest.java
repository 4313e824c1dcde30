/*
 * Checks the main menu's exit paths in the running game: back opens a confirm dialog that a second
 * back or No dismisses, Yes ends the program and writes the save file, and menu button 5 ends it
 * directly.
 */
package com.obbedex.spelling.screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.obbedex.spelling.GameWindow;
import com.obbedex.ui.ScaledImageButton;
import java.util.List;
import org.junit.Test;

public class MainMenuTest {
    /** Presses back on the menu; returns the Yes and No buttons of the confirm-exit dialog. */
    private static List<ScaledImageButton> back(GameWindow window) {
        window.key(Input.Keys.BACK);
        return window.popupButtons(OptionsDialog.class);
    }

    @Test
    public void backAsksBeforeExit() {
        try (GameWindow window = GameWindow.start()) {
            window.waitForPanel(MainMenu.class);
            back(window);
            // A second back closes the confirm dialog instead of exiting.
            window.key(Input.Keys.BACK);
            assertTrue(window.waitFor(() -> window.popup() == null, 5));

            // Index 1 is No; the menu must stay the current panel.
            window.tap(back(window).get(1));
            assertTrue(window.waitFor(() -> window.popup() == null, 5));
            assertTrue(window.call(() -> window.screen().getCurrentPanel()) instanceof MainMenu);

            List<ScaledImageButton> yesNo = back(window);
            // The save file is absent before Yes, so its presence afterwards shows the exit wrote
            // it.
            assertFalse(GameWindow.SAVE_FILE.exists());
            window.tap(yesNo.get(0));
            assertTrue(window.ended(5));
            // Yes writes the save data (so does the pause on the way out).
            assertTrue(GameWindow.SAVE_FILE.exists());
        }
    }

    @Test
    public void exitButtonEndsProgram() {
        try (GameWindow window = GameWindow.start()) {
            MainMenu menu = (MainMenu) window.waitForPanel(MainMenu.class);
            // Button 5, the last of the six menu buttons, ends the program without the confirm
            // dialog.
            window.tap(window.find(menu, ScaledImageButton.class).get(5));
            assertTrue(window.ended(5));
        }
    }
}
