/*
 * Plays through the real game window, checking how questions are shown, how taps on rows and tiles
 * answer them, how each difficulty's clock runs out and when the result dialog appears. begin()
 * starts a game from a menu button and caches the play panel, session and assets; every other
 * helper reads those fields, so it must run first. Actors are found with window.find and game
 * state is read through window.call, and waitShown polls until a new question is laid out before
 * each tap. The clock is advanced by calling the level's update directly rather than by waiting
 * real time.
 */
package com.obbedex.spelling.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.obbedex.gesture.Status;
import com.obbedex.spelling.GameWindow;
import com.obbedex.spelling.SpellingAssets;
import com.obbedex.spelling.quest.Difficulty;
import com.obbedex.spelling.quest.Question;
import com.obbedex.spelling.quest.SpellingSession;
import com.obbedex.ui.ScaledImageButton;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Test;

/** Play through the real game: menu, questions, answers, time and the result dialog. */
public class PlayScreenTest {
    /**
     * Built per test because JUnit creates a new instance for each test method; close() ends it
     * after each one.
     */
    private final GameWindow window = GameWindow.start();
    private SpellingAssets assets;
    private PlayScreen play;
    private SpellingSession session;

    @After
    public void close() {
        window.close();
    }

    /** Presses menu button i (easy, random, challenge) and waits for the first question. */
    private void begin(int i) {
        window.tap(window.find(window.waitForPanel(MainMenu.class), ScaledImageButton.class).get(i));
        play = (PlayScreen) window.waitForPanel(PlayScreen.class);
        // Session and assets are read through window.call and kept for the rest of the test.
        session = window.call(() -> window.screen().getLevel().getSession());
        assets = window.call(() -> window.screen().getAssets());
        waitShown();
    }

    /** Waits until the question's rows and tiles are laid out and open to answers. */
    private void waitShown() {
        // The loop's step sleeps 50 ms, so it polls about every 50 ms for up to 5 seconds.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; GameWindow.sleep(50)) {
            // -1 while the panel refuses answers, which no list size can equal, so the loop keeps
            // polling.
            int n = window.call(() -> play.canAnswer() ? session.getCurrentQuestion().getOptionCount() : -1);
            List<WordRow> rows = shown(WordRow.class);
            // A zero width on the last row means layout has not run yet; that check comes last so
            // rows.get(n - 1) is reached only after the counts matched.
            if (rows.size() == n && shown(LetterTile.class).size() == n && rows.get(n - 1).getWidth() > 0) {
                return;
            }
        }
        throw new AssertionError("question not shown");
    }

    private <T extends Actor> List<T> shown(Class<T> type) {
        List<T> all = window.find(play, type);
        return window.call(() -> all.stream().filter(Actor::isVisible).collect(Collectors.toList()));
    }

    private <T extends Actor> T option(Class<T> type, boolean right) {
        int n = window.call(() -> session.getCurrentQuestion().getAnswerIndex());
        List<T> all = shown(type);
        // The wrong choice is the option after the answer, wrapping round: with two options and
        // answer 1 it picks index 0. Shown actors must come in option order for the index to line
        // up.
        return all.get(right ? n : (n + 1) % all.size());
    }

    /** Texts of shown labels in (or in a table in) an actor of the given type. */
    private List<String> texts(Group root, Class<? extends Actor> owner) {
        List<Label> labels = window.find(root, Label.class);
        // A label counts if it sits in an owner actor directly or one level deeper, as in a table
        // inside it, and both it and its parent are visible.
        return window.call(() -> labels.stream()
                .filter(l -> l.isVisible() && l.getParent().isVisible()
                        && (owner.isInstance(l.getParent()) || owner.isInstance(l.getParent().getParent())))
                .map(l -> l.getText().toString()).collect(Collectors.toList()));
    }

    private List<Texture> images(Group root) {
        List<Image> found = window.find(root, Image.class);
        return window.call(() -> found.stream().filter(Actor::isVisible)
                .map(im -> ((TextureRegionDrawable) im.getDrawable()).getRegion().getTexture()).collect(Collectors.toList()));
    }

    /** The result dialog on top of the popup layer, or null; on the game's thread. */
    private ResultDialog top() {
        // Each child of the stage root is treated as a layer Group, and dialogs are looked for
        // among its children.
        for (Actor layer : play.getStage().getRoot().getChildren()) {
            for (Actor popup : ((Group) layer).getChildren()) {
                // isTopPopup leaves out a result dialog that sits under another popup.
                if (popup instanceof ResultDialog && window.screen().isTopPopup((ResultDialog) popup)) {
                    return (ResultDialog) popup;
                }
            }
        }
        return null;
    }

    private ResultDialog waitDialog(Texture title) {
        // Waits up to 3 seconds, then checks the dialog's first visible image is the expected
        // title texture.
        assertTrue(window.waitFor(() -> top() != null, 3));
        ResultDialog dialog = window.call(this::top);
        assertEquals(title, images(dialog).get(0));
        return dialog;
    }

    /** Advances the session clock as the render loop does each frame. */
    private void update(float seconds) {
        window.run(() -> window.screen().getLevel().update(seconds));
    }

    @Test
    public void easyButtonShowsFirstQuestion() {
        begin(0);
        assertEquals(Difficulty.EASY, session.getDifficulty());
        Question q = window.call(session::getCurrentQuestion);
        List<String> tiles = texts(play, LetterTile.class);
        List<WordRow> rows = shown(WordRow.class);
        assertEquals(q.getOptionCount(), tiles.size());
        for (int i = 0; i < rows.size(); i++) {
            // Tile i and row i must show the same word in option order, and row i's text cells
            // must include it.
            assertEquals(q.getWord(i).getText(), tiles.get(i));
            assertTrue(texts(rows.get(i), TextCell.class).contains(tiles.get(i)));
        }
    }

    @Test
    public void answersByRowAndTile() {
        begin(0);
        // A right row tap raises the streak to 1 at once.
        window.tap(option(WordRow.class, true));
        assertEquals(1, (int) window.call(() -> session.getScores().getStreak()));
        waitShown();
        // pressed on one row, released on another: no answer
        Actor from = option(WordRow.class, true), to = option(WordRow.class, false);
        window.run(() -> {
            Vector2 a = from.localToScreenCoordinates(new Vector2(from.getWidth() / 2, from.getHeight() / 2));
            Vector2 b = to.localToScreenCoordinates(new Vector2(to.getWidth() / 2, to.getHeight() / 2));
            // Down and up go straight to the input processor at two rows' centres;
            // localToScreenCoordinates gives the y-down screen coordinates that touch events use.
            Gdx.input.getInputProcessor().touchDown((int) a.x, (int) a.y, 0, 0);
            Gdx.input.getInputProcessor().touchUp((int) b.x, (int) b.y, 0, 0);
        });
        // Still active on question index 1: the drag between rows answered nothing.
        assertTrue(window.call(() -> session.isActive() && session.getQuestionIndex() == 1));
        LetterTile wrong = option(LetterTile.class, false);
        window.tap(wrong);
        assertEquals(Status.FAIL, window.call(session::getState));
        // After a wrong tile, that tile shows the fail mark and the right row the match mark.
        assertTrue(images(wrong).contains(assets.getGameFailMark()));
        assertTrue(images(option(WordRow.class, true)).contains(assets.getGameMatchMark()));
    }

    @Test
    public void randomRunsOutOfTimeOnEachQuestion() {
        begin(1);
        // RANDOM: 4 seconds on each of three questions keeps the session alive, so each right
        // answer restarts the clock with a limit above 4 seconds; 2 more on the third question
        // expire it, so the limit is at most 6.
        update(4);
        assertTrue(window.call(session::isActive));
        window.tap(option(LetterTile.class, true));
        waitShown();
        update(4);
        window.tap(option(LetterTile.class, true));
        waitShown();
        update(4);
        assertTrue(window.call(session::isActive));
        // The expiring update and the frame id are read in one call, so end is the frame on which
        // time ran out.
        long end = window.call(() -> {
            window.screen().getLevel().update(2);
            return Gdx.graphics.getFrameId();
        });
        assertEquals(Status.EXPIRED, window.call(session::getState));
        // one call per frame: the dialog comes within a few frames, where a 1 s delay takes 30 or more
        long shown = -1;
        // Stops at the first frame with the dialog on top; 100 tries bound the loop if it never
        // comes, leaving shown at -1 and failing the assertion.
        for (int i = 0; i < 100 && shown < 0; i++) {
            shown = window.call(() -> top() != null ? Gdx.graphics.getFrameId() : -1);
        }
        assertTrue("shown after " + (shown - end) + " frames", shown >= 0 && shown - end < 10);
        waitDialog(assets.getResultTimeout());
    }

    @Test
    public void challengeRunsOneClockAndEndsInSuccess() {
        begin(2);
        // the clock runs from the first question on
        List<String> start = texts(play, PlayScreen.class);
        // The clock reads 00:5x, just under a minute, and the score '0 / 0' before any answer.
        assertTrue(start.toString(), start.get(0).startsWith("00:5") && start.get(1).equals("0 / 0"));
        update(30);
        // In the challenge a wrong tile does not end the session; it moves on to the next
        // question.
        window.tap(option(LetterTile.class, false));
        assertTrue(window.call(session::isActive));
        waitShown();
        window.tap(option(WordRow.class, true));
        waitShown();
        List<String> labels = texts(play, PlayScreen.class);
        assertTrue(labels.toString(), labels.get(0).startsWith("00:2"));
        // One right out of two answered reads '1 / 2'; 30 seconds gone from just under a minute
        // leaves 00:2x.
        assertEquals("1 / 2", labels.get(1));
        update(30);
        // Another 30 seconds runs the single clock out, which ends a challenge in SUCCESS and
        // stores the best of 1.
        assertEquals(Status.SUCCESS, window.call(session::getState));
        waitDialog(assets.getResultChallenge());
        assertEquals(1, (int) window.call(() -> session.getScores().getChallengeBest()));
    }

    @Test
    public void failShowsResultAfterASecondWithNewBest() {
        begin(1);
        window.tap(option(LetterTile.class, true));
        waitShown();
        window.tap(option(WordRow.class, false));
        // Half a second after the wrong answer no dialog is up yet, as the result waits about a
        // second.
        GameWindow.sleep(500);
        assertNull(window.call(this::top));
        ResultDialog dialog = waitDialog(assets.getResultTitle());
        assertTrue(images(dialog).contains(assets.getResultNew()));
        // Only the RANDOM best changes; the list is in the order random, easy, challenge.
        assertEquals(List.of(1, 0, 0), window.call(() -> List.of(session.getScores().getRandomBest(),
                session.getScores().getEasyBest(), session.getScores().getChallengeBest())));
    }
}
