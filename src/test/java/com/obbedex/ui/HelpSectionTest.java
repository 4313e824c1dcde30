/*
 * Builds help sections and a help panel from markup inside a shared GameWindow, opened once for
 * the class and closed after it. The first test feeds MARKUP through MarkupParser into a
 * HelpSection and checks the cells each element yields, the font scale of headings and text, image
 * sizes, link and button setup, and how applyWidth narrows wide images. The second test checks
 * that a HelpPanel shows only the first non-empty section added and takes its title from it.
 */
package com.obbedex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.obbedex.spelling.GameWindow;
import com.obbedex.spelling.SpellingAssets;
import com.obbedex.spelling.SpellingGameScreen;
import com.obbedex.ui.help.ButtonFactory.LabelButton;
import com.obbedex.ui.help.LinkImageFactory.LinkImage;
import com.obbedex.ui.help.MarkupParser;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class HelpSectionTest {
    /**
     * Covers each element kind once plus unknown ones: CR LF and LF inside text, a <br>, an h4,
     * s21 and i11 that produce nothing, images with and without a link after ';', and a button
     * whose text and user object are split by ';'.
     */
    private static final String MARKUP = "<title>T</title><h1>One</h1>a\r\nb\nc<br>d<h2>Two</h2><h3>Three</h3>"
            + "<h4>gone</h4><s20></s20><s21></s21><i10>help-spelling.png</i10><i11>help-spelling.png</i11>"
            + "<image>help-spelling.png;http://example.com</image><image>help-2048.png</image><a>Go;next</a>";

    private static GameWindow window;

    @BeforeClass
    public static void open() {
        // One window for all tests means the game starts once per class; both tests build their
        // actors inside window.run.
        window = GameWindow.start();
    }

    @AfterClass
    public static void close() {
        window.close();
    }

    @Test
    public void eachElementBuildsItsActorAndWideImagesShrink() {
        window.run(() -> {
            HelpSection section = new HelpSection(10, 25, "help-close-down.png");
            section.buildFrom(window.game.getAssets(), new MarkupParser(MARKUP));
            // Each actor is followed by a 6 high row; s20 adds a 20 high row; unknown names
            // (h4, s21, i11) add nothing; the section ends with a 50 high row.
            StringBuilder cells = new StringBuilder();
            for (Cell cell : section.getCells()) {
                Actor actor = cell.getActor();
                // Cells without an actor are written as their height, so spacer rows show as
                // numbers.
                cells.append(actor == null ? "" + (int) cell.getPrefHeight() : actor.getClass().getSimpleName()).append(' ');
            }
            assertEquals("Label 6 Label 6 Label 6 Label 6 20 ScaledImage 6 LinkImage 6 LinkImage 6 LabelButton 6 50 ",
                    cells.toString());

            Label h1 = (Label) section.getCells().get(0).getActor();
            // Indexes step by two because a 6-high spacer follows each actor: 0 h1, 2 text, 4 h2,
            // 6 h3, then 9 for the scaled image after the 20-high row at 8, and 11, 13, 15.
            Label text = (Label) section.getCells().get(2).getActor();
            Label h2 = (Label) section.getCells().get(4).getActor();
            Label h3 = (Label) section.getCells().get(6).getActor();
            float lineHeight = h1.getStyle().font.getLineHeight();
            // CR LF and LF become spaces and <br> a line break: 'a\r\nb\nc<br>d' gives 'a b c' and
            // then 'd'.
            assertEquals("a b c\nd", text.getText().toString());
            // Headings scale to 36, 28 and 24; text to 23 while the section has no width.
            assertEquals(36 / lineHeight, h1.getFontScaleY(), 1e-4);
            assertEquals(28 / lineHeight, h2.getFontScaleY(), 1e-4);
            assertEquals(24 / lineHeight, h3.getFontScaleY(), 1e-4);
            assertEquals(23 / lineHeight, text.getFontScaleY(), 1e-4);

            // i10 divides the 200x100 texture by 10.
            Actor scaled = section.getCells().get(9).getActor();
            assertEquals(20, scaled.getWidth(), 0);
            assertEquals(10, scaled.getHeight(), 0);
            LinkImage link = (LinkImage) section.getCells().get(11).getActor();
            LinkImage plain = (LinkImage) section.getCells().get(13).getActor();
            assertEquals("http://example.com", link.url);
            // Only the image with a URL gets a listener; the plain one has none.
            assertEquals(1, link.getListeners().size);
            assertNull(plain.url);
            assertEquals(0, plain.getListeners().size);
            LabelButton button = (LabelButton) section.getCells().get(15).getActor();
            assertEquals("Go", button.getText().toString());
            assertEquals("next", button.getUserObject());
            // The button gets a down drawable, so it shows a pressed state.
            assertNotNull(button.getStyle().down);

            // At width 150 the 200x100 images shrink to 130x65; the scaled image keeps its size.
            // (No label has a user object, so the panel is not read.)
            section.applyWidth(null, 150);
            // The 2:1 ratio holds when images shrink: 130 wide gives 65 high, while text and
            // button take the whole 150.
            assertEquals(130, section.getCell(link).getPrefWidth(), 0);
            assertEquals(65, section.getCell(plain).getPrefHeight(), 0);
            assertEquals(20, section.getCell(scaled).getPrefWidth(), 0);
            assertEquals(150, section.getCell(text).getPrefWidth(), 0);
            assertEquals(150, section.getCell(button).getPrefWidth(), 0);
        });
    }

    @Test
    public void panelShowsTheFirstSectionAndItsTitle() {
        window.run(() -> {
            SpellingAssets assets = window.screen().getAssets();
            // The trailing {} makes an anonymous subclass of HelpPanel.
            HelpPanel<SpellingGameScreen> panel = new HelpPanel<SpellingGameScreen>(window.screen(), "Default",
                    assets.getHelpClose(), assets.getHelpCloseDown(), null, null, 25) {};
            // Child 0 is the title label and child 2 a table whose first cell holds the scroll
            // pane.
            Label title = (Label) panel.getChild(0);
            ScrollPane pane = (ScrollPane) ((Table) panel.getChild(2)).getCells().get(0).getActor();
            panel.addText(assets, " \n");
            // Whitespace-only text adds no section, so the pane stays empty.
            assertNull(pane.getActor());
            panel.addText(assets, "<title>First</title>x");
            Actor first = pane.getActor();
            panel.addText(assets, "<title>Second</title>y");
            // The second addText changes neither the title nor the pane's actor: only the first
            // section is shown.
            assertEquals("First", title.getText().toString());
            // The section's first cell holds the body text 'x'; the title is not among its cells.
            assertEquals("x", ((Label) ((HelpSection) first).getCells().get(0).getActor()).getText().toString());
            assertEquals(first, pane.getActor());
        });
    }
}
