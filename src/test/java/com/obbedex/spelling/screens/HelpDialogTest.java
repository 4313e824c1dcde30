/*
 * Opens the help dialog from the main menu and from the play panel in the running game. It checks
 * that the dialog's title matches the title parsed from help text 0, that its scroll pane holds a
 * HelpSection with a 'How to play' heading and one link image, and that the header button keeps
 * its height across two window resizes. Tapping that button returns to the menu; from play, the
 * back key returns to the play panel.
 */
package com.obbedex.spelling.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.obbedex.spelling.GameWindow;
import com.obbedex.ui.HelpSection;
import com.obbedex.ui.ScaledImageButton;
import com.obbedex.ui.SizedImage;
import com.obbedex.ui.help.LinkImageFactory.LinkImage;
import com.obbedex.ui.help.MarkupParser;
import org.junit.Test;

public class HelpDialogTest {
    @Test
    public void helpOpensFromMenuAndPlayAndClosesBackToThem() {
        try (GameWindow window = GameWindow.start()) {
            MainMenu menu = (MainMenu) window.waitForPanel(MainMenu.class);
            // Menu button 3 opens help.
            window.tap(window.find(menu, ScaledImageButton.class).get(3));
            HelpDialog help = (HelpDialog) window.waitForPanel(HelpDialog.class);
            ScrollPane pane = window.find(help, ScrollPane.class).get(0);
            Actor content = window.call(pane::getActor);
            assertTrue(content instanceof HelpSection);
            // The expected title is parsed with MarkupParser from the same asset text rather than
            // written into the test.
            String title = new MarkupParser(window.call(() -> window.screen().getAssets().helpText(0))).getTitle();
            assertEquals(title, window.find(help, Label.class).get(0).getText().toString());
            assertEquals("How to play", window.find((HelpSection) content, Label.class).get(0).getText().toString());
            assertEquals(1, window.find((HelpSection) content, LinkImage.class).size());
            // Resizing the window twice lays the header out at the same size.
            ScaledImageButton link = window.find(help, ScaledImageButton.class).get(0);
            float size = window.call(link::getHeight);
            for (int width : new int[] {500, 480}) {
                // setWindowedMode runs inside window.run because libGDX graphics calls belong on
                // the render thread; the wait then holds until the dialog's width follows the new
                // window width.
                window.run(() -> Gdx.graphics.setWindowedMode(width, 800));
                assertTrue(window.waitFor(() -> help.getWidth() == width, 5));
            }
            // Delta 0: the height must match exactly after both resizes.
            assertEquals(size, window.call(link::getHeight), 0);
            // Tapping the header button closes help back to the menu.
            window.tap(link);
            window.waitForPanel(MainMenu.class);

            // From the play panel: its third toolbar image opens help, the back key returns.
            window.tap(window.find(menu, ScaledImageButton.class).get(0));
            PlayScreen play = (PlayScreen) window.waitForPanel(PlayScreen.class);
            // Only direct children of the play panel count as toolbar images; index 2 opens help.
            window.tap(window.find(play, SizedImage.class).stream().filter(i -> i.getParent() == play).toList().get(2));
            window.waitForPanel(HelpDialog.class);
            window.key(Input.Keys.BACK);
            window.waitForPanel(PlayScreen.class);
        }
    }
}
