/*
 * Serves every image, font, skin, sound and music track the spelling game uses, keyed by file name
 * inside the inherited cache. registerAssets names the files to load, and onLoaded then builds the
 * derived objects kept in fields: the music volume and looping, color panels, nine-patch
 * backgrounds and the arrays of key, quest and background images. Most getters look a file name up
 * again on each call, so each name must match an entry in registerAssets. The field-backed getters
 * return null until onLoaded has run, and the game screen drives music through playMusic and
 * stopMusic.
 */
package com.obbedex.spelling;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.obbedex.spelling.quest.FontStyle;
import com.obbedex.ui.AssetCache;
import com.obbedex.ui.GraphicsUtil;

public class SpellingAssets extends AssetCache {
    
    /**
     * Both panels are generated color textures made in onLoaded rather than loaded from a file, so
     * there is no file name to look them up by.
     */
    private Texture darkPanel;
    private Texture lightPanel;
    /**
     * These backgrounds are nine-patch drawables wrapped around loaded textures in onLoaded, so
     * they can stretch to any dialog size while keeping the border widths given there.
     */
    private Drawable pauseBackground;
    private Drawable resultBackground;
    private Drawable confirmBackground;
    /**
     * Holds the four game backgrounds in file order: index 0 is game-background-1.jpg and index 3
     * is game-background-4.jpg.
     */
    private Texture[] gameBackgrounds;
    /**
     * Twelve key images laid out as four rows of three at index row * 3 + column, with row 0..3
     * and column 0..2 matching the two digits of the file name minus one.
     */
    private Drawable[] keyBars;
    private Drawable keyBarShadow;
    /**
     * Four quest bar drawables for indices 0..3, read directly by getQuestBar with no range check.
     */
    private Drawable[] questBars;
    /**
     * Twelve quest key drawables in the same row * 3 + column layout as keyBars.
     */
    private Drawable[] questKeys;

    public SpellingAssets() {
        super(true);
    }

    /**
     * The single background track; its volume and looping flag are set once in onLoaded, so
     * callers only start and stop it.
     */
    private Music getBackgroundMusic() {
        return getMusic("background.mp3");
    }

    public Texture getGameMusicOff() {
        return getTexture("game-music-off.png");
    }

    public Texture getGameMusicOn() {
        return getTexture("game-music-on.png");
    }

    public Texture getGameSoundOff() {
        return getTexture("game-sound-off.png");
    }

    public Texture getGameSoundOn() {
        return getTexture("game-sound-on.png");
    }

    public Texture getGameChallenge() {
        return getTexture("game-challenge.png");
    }

    public Texture getGameBest() {
        return getTexture("game-best.png");
    }

    public Texture getGamePointOne() {
        return getTexture("game-point-one.png");
    }

    public Texture getGameMatchMark() {
        return getTexture("game-match-mark.png");
    }

    public Texture getGameFailMark() {
        return getTexture("game-fail-mark.png");
    }

    public Texture getGameMatchEffect() {
        return getTexture("game-match-effect.png");
    }

    public Texture getGameWrongEffect() {
        return getTexture("game-wrong-effect.png");
    }

    public Drawable getKeyBarShadow() {
        return keyBarShadow;
    }

    public Texture getResultContentBackground() {
        return getTexture("result-content-background.png");
    }

    public Texture getResultTitle() {
        return getTexture("result-title.png");
    }

    public Texture getResultTimeout() {
        return getTexture("result-timeout.png");
    }

    public Texture getResultChallenge() {
        return getTexture("result-challenge.png");
    }

    public Texture getResultMatchMark() {
        return getTexture("result-match-mark.png");
    }

    public Texture getResultFailMark() {
        return getTexture("result-fail-mark.png");
    }

    public Texture getResultContinue() {
        return getTexture("result-continue.png");
    }

    public Texture getResultContinueDown() {
        return getTexture("result-continue-down.png");
    }

    public Texture getResultReview() {
        return getTexture("result-review.png");
    }

    public Texture getResultReviewDown() {
        return getTexture("result-review-down.png");
    }

    public Texture getResultHome() {
        return getTexture("result-home.png");
    }

    public Texture getResultHomeDown() {
        return getTexture("result-home-down.png");
    }

    public Texture getResultScore() {
        return getTexture("result-score.png");
    }

    public Texture getResultBest() {
        return getTexture("result-best.png");
    }

    /**
     * Picks the bitmap font for a style: FONT_2 maps to keyfont-2.fnt, and every other style,
     * FONT_1 included, maps to keyfont-1.fnt. A null style throws NullPointerException, as any
     * Java switch on an enum does.
     */
    public BitmapFont getFont(FontStyle style) {
        switch (style) {
            case FONT_2:
                return getFontTwo();
            default:
                return getFontOne();
        }
    }

    /**
     * Turns a grid position into the flat keyBars index: row 2, column 1 gives 2 * 3 + 1 = 7,
     * which is game-keybar-32.png. Only the combined index is range-checked, and any index outside
     * 0..11, such as row 4, column 0 giving 12, falls back to the first key image instead of
     * throwing.
     */
    public Drawable getKeyBar(int row, int column) {
        int index = row * 3 + column;
        return index >= 0 && index < keyBars.length ? keyBars[index] : keyBars[0]; 
    }

    public Texture getResultNew() {
        return getTexture("result-new.png");
    }

    public Drawable getPauseBackground() {
        return pauseBackground;
    }

    public Texture getPauseTitle() {
        return getTexture("pause-title.png");
    }

    public Texture getPauseExit() {
        return getTexture("pause-exit.png");
    }

    public Texture getPauseExitDown() {
        return getTexture("pause-exit-down.png");
    }

    public Drawable getConfirmBackground() {
        return confirmBackground;
    }

    public Texture getConfirmTitle() {
        return getTexture("confirm-title.png");
    }

    public Texture getConfirmText() {
        return getTexture("confirm-text.png");
    }

    public Texture getConfirmYes() {
        return getTexture("confirm-yes.png");
    }

    public Texture getConfirmYesDown() {
        return getTexture("confirm-yes-down.png");
    }

    public Texture getConfirmNo() {
        return getTexture("confirm-no.png");
    }

    public Texture getConfirmNoDown() {
        return getTexture("confirm-no-down.png");
    }

    public Texture getDarkPanel() {
        return darkPanel;
    }

    public Texture getLightPanel() {
        return lightPanel;
    }

    public Texture getTimeYellow() {
        return getTexture("time-yellow.png");
    }

    public Texture getTimeRed() {
        return getTexture("time-red.png");
    }

    public Texture getHelpBackground() {
        return getTexture("help-background.png");
    }

    public Texture getHelpClose() {
        return getTexture("help-close.png");
    }

    public Texture getHelpCloseDown() {
        return getTexture("help-close-down.png");
    }

    public Sound getTickSound() {
        return getSound("tick.wav");
    }

    public Sound getMatchSound() {
        return getSound("match.wav");
    }

    public Sound getUnmatchSound() {
        return getSound("unmatch.wav");
    }

    public Sound getSuccessSound() {
        return getSound("success.mp3");
    }

    public Sound getFailSound() {
        return getSound("fail.wav");
    }

    /**
     * Starts the track only when it is not already playing, so the resume, settings and ad paths
     * in the game screen can all call this without restarting it.
     */
    public void playMusic() {
        if (!getBackgroundMusic().isPlaying()) {
            getBackgroundMusic().play();
        }
    }

    /**
     * Because this stops rather than pauses, libGDX Music rules mean the next playMusic starts the
     * track again from the beginning.
     */
    public void stopMusic() {
        if (getBackgroundMusic().isPlaying()) {
            getBackgroundMusic().stop();
        }
    }

    /**
     * The default skin is the same uiskin.json skin that getUiSkin reads.
     */
    @Override
    public Skin defaultSkin() {
        return getUiSkin();
    }

    /**
     * Uses the same row * 3 + column mapping and the same fallback to index 0 as getKeyBar, but
     * over the quest key images; row 3, column 2 gives 11, the last one.
     */
    public Drawable getQuestKey(int row, int column) {
        int index = row * 3 + column;
        return index >= 0 && index < questKeys.length ? questKeys[index] : questKeys[0]; 
    }

    /**
     * There is no range check here: index must be 0..3, and any other value throws
     * ArrayIndexOutOfBoundsException. Before onLoaded has run, the array is null.
     */
    public Texture getGameBackground(int index) {
        return gameBackgrounds[index];
    }

    @Override
    protected void registerAssets() {
        // This skin path must match getUiSkin exactly, since both sides use it as the cache key.
        loadSkin("default/skin/uiskin.json");
        // These font file names are the keys that getFontOne and getFontTwo read back.
        loadFonts(new String[]{"keyfont-1.fnt", "keyfont-2.fnt"});
        // Every name in this list is the key that a getter or onLoaded later passes to getTexture,
        // so renaming a file means changing both places. onLoaded also reads the background,
        // keybar, questbar and questkey entries, so those must stay registered.
        loadImages(
                // Splash screen  
                "splash-background.jpg",
                "splash-title.png",
                "splash-logo.png",

                // Main Stage
                "home-background.jpg",
                "home-title.png",
                "home-easy.png",
                "home-easy-down.png",
                "home-random.png",
                "home-random-down.png",
                "home-challenge.png",
                "home-challenge-down.png",
                "home-help.png",
                "home-help-down.png",
                "home-review.png",
                "home-review-down.png",
                "home-exit.png",
                "home-exit-down.png",

                // Game Stage
                "game-help.png",
                "game-menu.png",
                "game-music-off.png",
                "game-music-on.png",
                "game-sound-off.png",
                "game-sound-on.png",
                "game-challenge.png",
                "game-best.png",
                "game-background-1.jpg",
                "game-background-2.jpg",
                "game-background-3.jpg",
                "game-background-4.jpg",
                "game-keybar-11.png",
                "game-keybar-12.png",
                "game-keybar-13.png",
                "game-keybar-21.png",
                "game-keybar-22.png",
                "game-keybar-23.png",
                "game-keybar-31.png",
                "game-keybar-32.png",
                "game-keybar-33.png",
                "game-keybar-41.png",
                "game-keybar-42.png",
                "game-keybar-43.png",
                "game-keybar-shadow.png",
                "game-questbar-1.png",
                "game-questbar-2.png",
                "game-questbar-3.png",
                "game-questbar-4.png",
                "game-questkey-11.png",
                "game-questkey-12.png",
                "game-questkey-13.png",
                "game-questkey-21.png",
                "game-questkey-22.png",
                "game-questkey-23.png",
                "game-questkey-31.png",
                "game-questkey-32.png",
                "game-questkey-33.png",
                "game-questkey-41.png",
                "game-questkey-42.png",
                "game-questkey-43.png",
                "game-point-one.png",
                "game-match-mark.png",
                "game-fail-mark.png",
                "game-match-effect.png",
                "game-wrong-effect.png",

                // Result Stage
                "result-background.png",
                "result-content-background.png",
                "result-title.png",
                "result-timeout.png",
                "result-challenge.png",
                "result-match-mark.png",
                "result-fail-mark.png",
                "result-continue.png",
                "result-continue-down.png",
                "result-review.png",
                "result-review-down.png",
                "result-home.png",
                "result-home-down.png",
                "result-score.png",
                "result-best.png",
                "result-new.png",

                // Pause Stage
                "pause-background.png",
                "pause-title.png",
                "pause-exit.png",
                "pause-exit-down.png",

                // Confirm Stage
                "confirm-background.png",
                "confirm-title.png",
                "confirm-text.png",
                "confirm-yes.png",
                "confirm-yes-down.png",
                "confirm-no.png",
                "confirm-no-down.png",

                // Help 
                "help-background.png",
                "help-prev.png",
                "help-next.png",
                "help-close.png",
                "help-close-down.png",

                // Timer 
                "time-yellow.png",
                "time-red.png"
        );

        loadHelp(1);
                //  HELP TOPICS 
        loadHelpImages(
                "help-2048.png",
                "help-spelling.png",
                "help-spacing.png",
                "help-gugu.png",
                "help-solitaire.png",
                    "help-grammar.png"
        );

        // Audios 
        loadMusic("background.mp3");

        // Sound names must match the sound getters exactly, including success.mp3, the one mp3
        // among the wav files.
        loadSounds(
                "tick.wav",
                "match.wav",
                "unmatch.wav",
                "fail.wav",
                "success.mp3"
        );
    }

    /**
     * Returns the quest bar for index 0..3 with no fallback; any other index throws, and the array
     * is null before onLoaded.
     */
    public Drawable getQuestBar(int index) {
        return questBars[index];
    }

    @Override
    protected void onLoaded() {
        // Volume and looping are set here, once the track is loaded, so the music plays at 0.3 of
        // full volume and repeats until stopMusic is called.
        getBackgroundMusic().setVolume(0.3f);
        getBackgroundMusic().setLooping(true);
        // Both panel textures come from createColorTexture with the same 24 by 24 size; they
        // differ only in the third argument.
        darkPanel = createColorTexture(24, 24, 34);
        lightPanel = createColorTexture(24, 24, -1);
        // Each dialog background stretches its loaded texture as a nine-patch with 12 on all four
        // sides.
        pauseBackground = createNinePatch(getTexture("pause-background.png"), 12, 12, 12, 12);
        resultBackground = createNinePatch(getTexture("result-background.png"), 12, 12, 12, 12);
        confirmBackground = createNinePatch(getTexture("confirm-background.png"), 12, 12, 12, 12);

        // The arrays below are filled by position, so the order of these assignments fixes what
        // each index means to getGameBackground, getKeyBar and getQuestKey.
        gameBackgrounds = new Texture[4];
        gameBackgrounds[0] = getTexture("game-background-1.jpg");
        gameBackgrounds[1] = getTexture("game-background-2.jpg");
        gameBackgrounds[2] = getTexture("game-background-3.jpg");
        gameBackgrounds[3] = getTexture("game-background-4.jpg");

        // Index k holds game-keybar-RC.png, where R is k / 3 + 1 and C is k % 3 + 1; for example,
        // index 10 is row 4, column 2.
        keyBars = new Drawable[12];
        keyBars[0] = GraphicsUtil.toDrawable(getTexture("game-keybar-11.png"));
        keyBars[1] = GraphicsUtil.toDrawable(getTexture("game-keybar-12.png"));
        keyBars[2] = GraphicsUtil.toDrawable(getTexture("game-keybar-13.png"));
        keyBars[3] = GraphicsUtil.toDrawable(getTexture("game-keybar-21.png"));
        keyBars[4] = GraphicsUtil.toDrawable(getTexture("game-keybar-22.png"));
        keyBars[5] = GraphicsUtil.toDrawable(getTexture("game-keybar-23.png"));
        keyBars[6] = GraphicsUtil.toDrawable(getTexture("game-keybar-31.png"));
        keyBars[7] = GraphicsUtil.toDrawable(getTexture("game-keybar-32.png"));
        keyBars[8] = GraphicsUtil.toDrawable(getTexture("game-keybar-33.png"));
        keyBars[9] = GraphicsUtil.toDrawable(getTexture("game-keybar-41.png"));
        keyBars[10] = GraphicsUtil.toDrawable(getTexture("game-keybar-42.png"));
        keyBars[11] = GraphicsUtil.toDrawable(getTexture("game-keybar-43.png"));
        keyBarShadow = GraphicsUtil.toDrawable(getTexture("game-keybar-shadow.png"));

        // Quest bars use a single number in the file name, which is the array index plus one.
        questBars = new Drawable[4];
        questBars[0] = GraphicsUtil.toDrawable(getTexture("game-questbar-1.png"));
        questBars[1] = GraphicsUtil.toDrawable(getTexture("game-questbar-2.png"));
        questBars[2] = GraphicsUtil.toDrawable(getTexture("game-questbar-3.png"));
        questBars[3] = GraphicsUtil.toDrawable(getTexture("game-questbar-4.png"));
        // Quest keys follow the same R and C naming as keyBars, so getQuestKey(1, 2) returns index
        // 5, game-questkey-23.png.
        questKeys = new Drawable[12];
        questKeys[0] = GraphicsUtil.toDrawable(getTexture("game-questkey-11.png"));
        questKeys[1] = GraphicsUtil.toDrawable(getTexture("game-questkey-12.png"));
        questKeys[2] = GraphicsUtil.toDrawable(getTexture("game-questkey-13.png"));
        questKeys[3] = GraphicsUtil.toDrawable(getTexture("game-questkey-21.png"));
        questKeys[4] = GraphicsUtil.toDrawable(getTexture("game-questkey-22.png"));
        questKeys[5] = GraphicsUtil.toDrawable(getTexture("game-questkey-23.png"));
        questKeys[6] = GraphicsUtil.toDrawable(getTexture("game-questkey-31.png"));
        questKeys[7] = GraphicsUtil.toDrawable(getTexture("game-questkey-32.png"));
        questKeys[8] = GraphicsUtil.toDrawable(getTexture("game-questkey-33.png"));
        questKeys[9] = GraphicsUtil.toDrawable(getTexture("game-questkey-41.png"));
        questKeys[10] = GraphicsUtil.toDrawable(getTexture("game-questkey-42.png"));
        questKeys[11] = GraphicsUtil.toDrawable(getTexture("game-questkey-43.png"));
    }

    /**
     * The game screen's getSkin and defaultSkin both read this, so the whole UI shares one skin.
     */
    public Skin getUiSkin() {
        return getSkin("default/skin/uiskin.json");
    }

    /**
     * These font getters are package-private, so code outside this package reaches fonts only
     * through getFont with a FontStyle.
     */
    BitmapFont getFontOne() {
        return getFont("keyfont-1.fnt");
    }

    BitmapFont getFontTwo() {
        return getFont("keyfont-2.fnt");
    }

    public Texture getSplashBackground() {
        return getTexture("splash-background.jpg");
    }

    public Texture getSplashTitle() {
        return getTexture("splash-title.png");
    }

    public Texture getSplashLogo() {
        return getTexture("splash-logo.png");
    }

    public Texture getHomeBackground() {
        return getTexture("home-background.jpg");
    }

    public Texture getHomeTitle() {
        return getTexture("home-title.png");
    }

    public Texture getHomeEasy() {
        return getTexture("home-easy.png");
    }

    public Texture getHomeEasyDown() {
        return getTexture("home-easy-down.png");
    }

    public Texture getHomeRandom() {
        return getTexture("home-random.png");
    }

    public Texture getHomeRandomDown() {
        return getTexture("home-random-down.png");
    }

    public Texture getHomeChallenge() {
        return getTexture("home-challenge.png");
    }

    public Texture getHomeChallengeDown() {
        return getTexture("home-challenge-down.png");
    }

    public Texture getHomeHelp() {
        return getTexture("home-help.png");
    }

    public Texture getHomeHelpDown() {
        return getTexture("home-help-down.png");
    }

    public Texture getHomeReview() {
        return getTexture("home-review.png");
    }

    public Texture getHomeReviewDown() {
        return getTexture("home-review-down.png");
    }

    public Texture getHomeExit() {
        return getTexture("home-exit.png");
    }

    public Texture getHomeExitDown() {
        return getTexture("home-exit-down.png");
    }

    public Texture getGameHelp() {
        return getTexture("game-help.png");
    }

    public Texture getGameMenu() {
        return getTexture("game-menu.png");
    }

    
}
