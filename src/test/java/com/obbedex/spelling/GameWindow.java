package com.obbedex.spelling;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.obbedex.spelling.desktop.DesktopLauncher;
import com.obbedex.ui.BoxWidget;
import com.obbedex.ui.Panel;
import com.obbedex.ui.ScaledImageButton;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: the game started as the launcher starts it, in a window on its own thread, with
 * calls and input run on the game's thread. Save data goes to the working directory (target/run).
 */
public class GameWindow implements AutoCloseable {
    /**
     * Relative path, resolved against the working directory the tests run in.
     */
    public static final File SAVE_FILE = new File("savegame.json");

    public final DesktopLauncher launcher;
    public final SpellingGame game;
    private final Thread thread;

    private GameWindow(DesktopLauncher launcher) {
        this.launcher = launcher;
        game = launcher.getGame();
        // The thread only runs the launcher. Nothing starts until open calls start.
        thread = new Thread(launcher::run, "game");
    }

    /** A first run: no save data. */
    public static GameWindow start() {
        return start(new DesktopLauncher());
    }

    /** A first run through the given launcher: no save data. */
    public static GameWindow start(DesktopLauncher launcher) {
        // Deleted before opening, so the new SaveGame reads no file and hasSaveData is false.
        SAVE_FILE.delete();
        return open(launcher);
    }

    /** A run that reads the save data left by an earlier one. */
    public static GameWindow restart() {
        return open(new DesktopLauncher());
    }

    private static GameWindow open(DesktopLauncher launcher) {
        GameWindow window = new GameWindow(launcher);
        // Cleared first, so call and waitFor wait for this run's application instead of posting to
        // one already closed.
        Gdx.app = null;
        window.thread.start();
        // The screen appears only after create has run. After 10 s, open returns anyway without
        // failing.
        window.waitFor(() -> window.game.getScreen() != null, 10);
        return window;
    }

    public SpellingGameScreen screen() {
        return (SpellingGameScreen) game.getScreen();
    }

    public <T> T call(Callable<T> task) {
        CompletableFuture<T> result = new CompletableFuture<>();
        long end = System.currentTimeMillis() + 10000;
        // Spins until the new application has set Gdx.app, for at most 10 s.
        while (Gdx.app == null && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        // The task runs on the render thread at the next frame, so game state is read and changed
        // only between frames.
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(task.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        try {
            return result.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            // Exceptions from the task, and the 10 s timeout, surface as AssertionError so the
            // test fails here.
            throw new AssertionError(e);
        }
    }

    public void run(Runnable task) {
        call(() -> {
            task.run();
            return null;
        });
    }

    /** Waits up to the given seconds for the condition, checked on the game's thread. */
    public boolean waitFor(Callable<Boolean> condition, double seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            // Each check costs a frame round trip. Checks stop once the game thread has ended.
            if (thread.isAlive() && Gdx.app != null && call(condition)) {
                return true;
            }
            // Polls every 50 ms.
            sleep(50);
        }
        return false;
    }

    public Panel waitForPanel(Class<? extends Panel> type) {
        if (!waitFor(() -> type.isInstance(screen().getCurrentPanel()), 10)) {
            throw new AssertionError("no " + type.getSimpleName() + " but " + call(() -> screen().getCurrentPanel()));
        }
        return call(() -> screen().getCurrentPanel());
    }

    /** Waits for a popup of the given type to finish its opening tween; returns its buttons. */
    public List<ScaledImageButton> popupButtons(Class<? extends BoxWidget> type) {
        // Waits until no actions are left on the popup, so taps hit the buttons where the opening
        // tween leaves them.
        if (!waitFor(() -> type.isInstance(popup()) && !popup().hasActions(), 5)) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return find(call(this::popup), ScaledImageButton.class);
    }

    /** Press and release at the middle of the actor, through the game's input processor. */
    public void tap(Actor actor) {
        run(() -> {
            // localToScreenCoordinates gives y-down screen pixels, the form the input processor
            // takes.
            Vector2 p = actor.localToScreenCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            InputProcessor input = Gdx.input.getInputProcessor();
            // Down and up happen in the same frame, with pointer 0 and button 0.
            input.touchDown((int) p.x, (int) p.y, 0, 0);
            input.touchUp((int) p.x, (int) p.y, 0, 0);
        });
    }

    public void key(int keycode) {
        run(() -> {
            // Both events are sent in one frame, as with tap.
            Gdx.input.getInputProcessor().keyDown(keycode);
            Gdx.input.getInputProcessor().keyUp(keycode);
        });
    }

    /** The actors of the given type below the root, in drawing order. */
    public <T extends Actor> List<T> find(Group root, Class<T> type) {
        return call(() -> {
            List<T> found = new ArrayList<>();
            collect(root, type, found);
            return found;
        });
    }

    /**
     * Depth first, parent before its children, so the list follows drawing order.
     */
    private static <T extends Actor> void collect(Group group, Class<T> type, List<T> found) {
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Group) {
                collect((Group) child, type, found);
            }
        }
    }

    /** The popup open over the panel, or null. Call it on the game thread (in call or waitFor). */
    public BoxWidget popup() {
        // Each child of the stage root is taken as a layer group. Any other actor there makes the
        // cast throw ClassCastException.
        for (Actor layer : screen().getCurrentPanel().getStage().getRoot().getChildren()) {
            for (Actor actor : ((Group) layer).getChildren()) {
                // Only the popup the screen reports as topmost is returned; those under it are
                // skipped.
                if (actor instanceof BoxWidget && screen().isTopPopup((BoxWidget) actor)) {
                    return (BoxWidget) actor;
                }
            }
        }
        return null;
    }

    /** Whether the program ended within the given seconds. */
    public boolean ended(double seconds) {
        try {
            // join waits at most the given time. A thread still running gives false.
            thread.join((long) (seconds * 1000));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return !thread.isAlive();
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void close() {
        if (thread.isAlive()) {
            // exit is posted to the game thread; close then waits up to 10 s for the loop to end.
            run(() -> Gdx.app.exit());
        }
        ended(10);
    }
}
