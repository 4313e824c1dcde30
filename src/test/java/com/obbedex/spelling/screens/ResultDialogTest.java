package com.obbedex.spelling.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.obbedex.spelling.GameWindow;
import com.obbedex.spelling.quest.Difficulty;
import com.obbedex.spelling.quest.SpellingSession;
import com.obbedex.ui.ScaledImageButton;
import java.util.List;
import org.junit.Test;

public class ResultDialogTest {
    /** Taps the right or a wrong row of the current question on the play panel. */
    static void answer(GameWindow window, boolean right) {
        PlayScreen play = (PlayScreen) window.waitForPanel(PlayScreen.class);
        // Waits until the question accepts answers, so the tap is not lost.
        assertTrue(window.waitFor(() -> play.canAnswer(), 5));
        int index = window.call(() -> {
            int answer = play.getMatch().getCurrentQuestion().getAnswerIndex();
            // The option after the answer, wrapping round, is wrong: answer 2 of 3 gives 0.
            return right ? answer : (answer + 1) % play.getMatch().getCurrentQuestion().getOptionCount();
        });
        // Rows are found in option order, so the index picks that option's row.
        window.tap(window.find(play, WordRow.class).get(index));
    }

    /** Fails the round and returns the buttons of its result dialog: Continue, Home, Review. */
    private static List<ScaledImageButton> failRound(GameWindow window) {
        answer(window, false);
        assertTrue(window.waitFor(() -> window.popup() instanceof ResultDialog, 5));
        // The buttons come from the dialog on top.
        return window.find(window.call(window::popup), ScaledImageButton.class);
    }

    @Test
    public void continueHomeReviewAndBack() {
        try (GameWindow window = GameWindow.start()) {
            MainMenu menu = (MainMenu) window.waitForPanel(MainMenu.class);
            window.tap(window.find(menu, ScaledImageButton.class).get(1));
            // Read once: Continue restarts this same session object, so later checks can use it.
            SpellingSession session = window.screen().getLevel().getSession();

            // Continue: a new session of the same difficulty, the dialog gone.
            window.tap(failRound(window).get(0));
            assertNull(window.call(window::popup));
            assertTrue(window.call(() -> window.screen().getCurrentPanel() instanceof PlayScreen && session.isActive()));
            assertEquals(Difficulty.RANDOM, window.call(session::getDifficulty));

            // Review opens the store page and the game goes on; Home shows the menu.
            List<ScaledImageButton> buttons = failRound(window);
            // Review leaves the dialog open.
            window.tap(buttons.get(2));
            assertTrue(window.call(window::popup) instanceof ResultDialog);
            // The list found before Review is still valid, because the dialog stayed.
            window.tap(buttons.get(1));
            window.waitForPanel(MainMenu.class);
            assertNull(window.call(window::popup));

            // Back on the dialog acts as Home.
            window.tap(window.find(menu, ScaledImageButton.class).get(0));
            failRound(window);
            window.key(Input.Keys.BACK);
            window.waitForPanel(MainMenu.class);
            assertNull(window.call(window::popup));
            // Back ends the session just as Home does.
            assertFalse(window.call(session::isActive));
        }
    }
}
