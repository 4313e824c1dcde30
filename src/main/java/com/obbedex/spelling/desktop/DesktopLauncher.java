package com.obbedex.spelling.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.obbedex.spelling.SpellingGame;
import com.obbedex.ui.Platform;

/**
 * Desktop start: the game in an LWJGL3 window, portrait, at the 800 units high design size.
 * The desktop has no ad service: onBack, which a phone reaches between games to show an
 * interstitial ad, is a plain stand-in that reports the ad opened and closed at once.
 */
public class DesktopLauncher implements Platform {
    /**
     * The game exists before run, so getGame works before the window opens.
     */
    private final SpellingGame game = new SpellingGame(this);

    public static void main(String[] args) {
        new DesktopLauncher().run();
    }

    /**
     * Blocks until the window closes.
     */
    public void run() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Spelling");
        // Width 480 by height 800, portrait.
        config.setWindowedMode(480, 800);
        // This constructor runs the main loop and returns only once the window closes.
        new Lwjgl3Application(game, config);
    }

    public SpellingGame getGame() {
        return game;
    }

    /**
     * The window lays itself out again on resize; nothing else to tell.
     */
    @Override
    public void onResize(float width, boolean invalidate) {
    }

    @Override
    public void onBack() {
        // Show comes first, so the game sees an open followed by a close in one call.
        game.notifyShow();
        game.notifyHide();
    }

    @Override
    public void requestRender() {
        // Has an effect only while continuous rendering is off; otherwise frames run anyway.
        Gdx.graphics.requestRendering();
    }

    /**
     * Density-independent units to pixels, with the density the desktop reports (its ppi / 160).
     */
    @Override
    public float toPixels(float dp) {
        return dp * Gdx.graphics.getDensity();
    }
}
