/*
 * Checks the pause dialog in the running game: while paused the session clock stays put, Resume
 * lets it run again, Home ends the session and shows the menu, and Exit ends the program. The
 * pause helper opens the dialog through the play panel's fourth toolbar image and returns its
 * Resume, Home and Exit buttons.
 */
package com.obbedex.spelling.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obbedex.spelling.GameWindow;
import com.obbedex.spelling.quest.SpellingLevel;
import com.obbedex.ui.ScaledImageButton;
import com.obbedex.ui.SizedImage;
import java.util.List;
import org.junit.Test;

public class PauseDialogTest {
    /** Taps the menu icon of the play panel; returns the pause buttons Resume, Home, Exit. */
    private static List<ScaledImageButton> pause(GameWindow window) {
        PlayScreen play = (PlayScreen) window.waitForPanel(PlayScreen.class);
        List<SizedImage> icons = window.find(play, SizedImage.class);
        // Nested images are dropped so the index counts only the panel's own toolbar images.
        icons.removeIf(icon -> icon.getParent() != play);
        window.tap(icons.get(3));
        return window.popupButtons(PauseDialog.class);
    }

    @Test
    public void resumeHomeAndExit() {
        try (GameWindow window = GameWindow.start()) {
            MainMenu menu = (MainMenu) window.waitForPanel(MainMenu.class);
            ScaledImageButton easy = window.find(menu, ScaledImageButton.class).get(0);
            // The level is fetched once and kept; each later session is read from it through
            // getSession.
            SpellingLevel level = window.screen().getLevel();
            window.tap(easy);
            // The clock runs from the second question on.
            ResultDialogTest.answer(window, true);

            List<ScaledImageButton> buttons = pause(window);
            // The level is updated by hand inside window.run, so a full second passes at once
            // whatever the frame rate; while paused it must leave timeLeft exactly unchanged.
            float left = window.call(() -> level.getSession().getTimeLeft());
            window.run(() -> level.update(1));
            assertEquals(left, window.call(() -> level.getSession().getTimeLeft()), 0);

            window.tap(buttons.get(0));
            assertTrue(window.waitFor(() -> window.popup() == null, 5));
            float resumed = window.call(() -> level.getSession().getTimeLeft());
            window.run(() -> level.update(1));
            // After Resume the same one-second update takes at least 1 second off; <= allows for
            // the frames the render loop runs meanwhile.
            assertTrue(window.call(() -> level.getSession().getTimeLeft()) <= resumed - 1);

            window.tap(pause(window).get(1));
            window.waitForPanel(MainMenu.class);
            // Home ends the session rather than only hiding the play panel.
            assertFalse(window.call(() -> level.getSession().isActive()));

            window.tap(easy);
            // The tap on easy is not awaited here; pause() waits for the play panel itself before
            // tapping.
            window.tap(pause(window).get(2));
            assertTrue(window.ended(5));
        }
    }
}
