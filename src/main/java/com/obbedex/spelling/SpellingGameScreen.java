/*
 * Runs the single game screen. It creates the menu, play, result, pause and help panels and acts
 * as the task callback for the level's current session. When a session resets, the screen shows
 * the play panel. When a session changes state, it finishes the match, saves stats and start mode,
 * and adds the streak to a running point total. startSession starts new sessions and counts them
 * toward resetIfFinished. The session's owner and listener are set in setupScene, initLayers and
 * onResume and cleared in onPause and onDispose, and music follows the settings and the current
 * panel.
 */
package com.obbedex.spelling;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.obbedex.gesture.Status;
import com.obbedex.gesture.Task;
import com.obbedex.spelling.quest.Difficulty;
import com.obbedex.spelling.quest.SpellingLevel;
import com.obbedex.spelling.quest.SpellingSession;
import com.obbedex.spelling.screens.HelpDialog;
import com.obbedex.spelling.screens.IntroScreen;
import com.obbedex.spelling.screens.MainMenu;
import com.obbedex.spelling.screens.PauseDialog;
import com.obbedex.spelling.screens.PlayScreen;
import com.obbedex.spelling.screens.ResultDialog;
import com.obbedex.ui.BaseGame;
import com.obbedex.ui.BaseScreen;
import com.obbedex.ui.Panel;
import com.obbedex.ui.ScreenRefresher;

public class SpellingGameScreen extends BaseScreen<SpellingLevel> implements Task.Callback {

    private static final String TAG = "d";
    private SpellingLevel level;
    private MainMenu readyStage;
    private PlayScreen matchController;
    private ResultDialog normalMatchStage;
    private ResultDialog expiredStage;
    private ResultDialog challengeStage;
    private PauseDialog pauseStage;
    private HelpDialog helpStage;
    /**
     * Counts non-challenge sessions started since the last reset; challengeSessions counts
     * challenge sessions separately.
     */
    private int sessionCount;
    /**
     * The sum of the score streak after each finished non-challenge session, compared against 60
     * in resetIfFinished.
     */
    private int points;
    private int challengeSessions;

    public SpellingGameScreen(BaseGame game, SpellingLevel level) {
        super(game, level, false, 800);
    }


    private boolean resetIfFinished() {
        // Resets when any of these holds: more than 3 challenge sessions; more than 4 sessions with
        // over 60 points; more than 8 sessions; or more than 1 challenge session with more than 4
        // sessions. For example, sessionCount 5 with points 61 qualifies.
        final boolean reset = challengeSessions > 3 || (sessionCount > 4 && points > 60) || sessionCount > 8 || (challengeSessions > 1 && sessionCount > 4);
        if (reset) {
            // The counters are cleared only if onBackPressed returns true. Otherwise they keep
            // growing and the check fires again on the next session.
            if (getSpellingGame().onBackPressed()) {
                challengeSessions = 0;
                sessionCount = 0;
                points = 0;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initLayers(Group layersContainer) {
        readyStage = new MainMenu(this);
        matchController = new PlayScreen(this);
        // The three result dialogs differ only in their options (plain, expired and challenge),
        // and showMatchResult picks among them.
        normalMatchStage = new ResultDialog(this, new ResultDialog.Options(false, false));
        expiredStage = new ResultDialog(this, new ResultDialog.Options(true, false));
        challengeStage = new ResultDialog(this, new ResultDialog.Options(false, true));
        pauseStage = new PauseDialog(this);
        helpStage = new HelpDialog(this, getAssets());
        // level is read here, so setupScene must have stored it before initLayers runs; the play
        // panel becomes the session's listener.
        level.getSession().setListener(matchController);
    }

    @Override
    public void onTaskReset(Task task) {
        // Shows the play panel before handing it the session, so the match is set on the panel
        // that is on screen.
        showPanel(matchController);
        matchController.setMatch((SpellingSession)task);
        Gdx.app.debug(TAG, "MATCH STARTED");
    }

    @Override
    public void onTaskStateChanged(Task task, Status status) {
        Gdx.app.debug(TAG, "MATCH FINISHED");
        matchController.finishMatch((SpellingSession)task, status);
        // At the end of every finished match, this saves the updated scores and the session's
        // start mode and writes them to file.
        getSpellingGame().getSaveGame().saveStats(level.getScores()).setStartMode(level.getSession()).apply();
        // Challenge matches never add to points; for example, a normal match ending with a streak
        // of 12 raises points from 50 to 62.
        if (((SpellingSession)task).getDifficulty() != Difficulty.CHALLENGE) points += level.getScores().getStreak();
    }

    @Override
    protected void onDispose(BaseGame game) {
        // Clearing the owner and listener stops the session from calling back into a disposed
        // screen.
        level.getSession().setOwner(null);
        level.getSession().setListener(null);
    }

    @Override
    protected void drawScene(BaseGame game, SpriteBatch canvas, float timeElaspedSinceLast) {

    }

    @Override
    protected void setupScene(BaseGame game, SpellingLevel level) {
        this.level = level;
        // The screen becomes the session owner here, which is how its Task.Callback methods
        // receive session events.
        this.level.getSession().setOwner(this);
        game.requestRender();
    }

    public void showMatchResult(SpellingSession session) {
        // An expired session shows the expired dialog even in challenge mode; otherwise challenge
        // sessions get the challenge dialog and all others get the plain one.
        openPopup(session.getState() == Status.EXPIRED ? expiredStage : session.getDifficulty() == Difficulty.CHALLENGE ? challengeStage : normalMatchStage);
    }

    public boolean startSession(Difficulty difficulty) {
        // Returns false without starting when there is no game or when the level does not start a
        // session for the given difficulty.
        if (getSpellingGame() != null) {
            // The previous result is cleared with null before the new session starts.
            level.submitResult(null);
            if (level.startSession(difficulty)) {
                // The reset check runs before this session is counted, so the count that triggers a
                // reset is one behind.
                resetIfFinished();
                if (difficulty == Difficulty.CHALLENGE) {
                    challengeSessions++;
                } else {
                    sessionCount++;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResize(float width, float height) {
        super.onResize(width, height);
        // The null check covers a resize that arrives before initLayers has created the play
        // panel.
        if (matchController != null) {
            matchController.refreshOnScaleChange();
        }
    }

    @Override
    public void onTaskPaused(Task task) {
        Gdx.app.debug(TAG, "MATCH PAUSED");
    }

    @Override
    protected void onPause(BaseGame game) {
        super.onPause(game);
        // Save data is written before the session is detached and the music stopped, so progress
        // is on file while the app is paused.
        getSpellingGame().applySaveGame();
        level.getSession().setOwner(null);
        level.getSession().setListener(null);
        getAssets().stopMusic();
    }

    @Override
    protected void forwardEvent(ScreenRefresher refresher) {
        // Music stops while the settings overlay is shown or music is muted, and resumes otherwise
        // only when the play panel is current.
        SpellingSettings settings = (SpellingSettings) refresher;
        if (refresher.isVisible() || settings.isMusicMuted()) {
            getAssets().stopMusic();
        } else if (getCurrentPanel() == matchController) {
            getAssets().playMusic();
        }
    }

    @Override
    public void onTaskResumed(Task task) {
        Gdx.app.debug(TAG, "MATCH RESUMED");
    }

    /**
     * Music resumes only with settings hidden, music not muted and play active, the same rule as
     * forwardEvent and onDetach.
     */
    @Override
    protected void onResume(BaseGame game) {
        super.onResume(game);
        // Restores the owner and listener that onPause cleared.
        level.getSession().setOwner(this);
        level.getSession().setListener(matchController);
        if (!getSpellingGame().getSettings().isVisible() && !getSpellingGame().getSettings().isMusicMuted() && getCurrentPanel() == matchController) {
            getAssets().playMusic();
        }

        if (matchController != null) {
            matchController.refreshOnScaleChange();
        }
    }

    @Override
    public BaseGame getGame() {
        return getSpellingGame();
    }

    @Override
    protected void onPrepare(BaseGame game) {
        Gdx.app.debug(TAG, "InterstitialAd Opened");
        // Music stops whenever onPrepare runs; onDetach decides whether to start it again.
        getAssets().stopMusic();
    }

    @Override
    public Skin getSkin() {
        return getAssets().getUiSkin();
    }

    @Override
    protected void onDetach(BaseGame game) {
        Gdx.app.debug(TAG, "InterstitialAd Close");
        if (!getSpellingGame().getSettings().isVisible() && !getSpellingGame().getSettings().isMusicMuted() && getCurrentPanel() == matchController) {
            getAssets().playMusic();
        }
    }

    @Override
    protected Panel createInitialPanel() {
        return new IntroScreen(this);
    }

    @Override
    protected void onEnter(BaseGame game) {
        // The play panel is laid out again only when it is the panel being shown.
        if (matchController != null && getCurrentPanel() == matchController) {
            matchController.requestLayout();
        }
    }

    @Override
    protected int getClearColor() {
        return 0xff2e4053;
    }

    @Override
    protected boolean canGoBack() {
        // During play, the back action opens the pause dialog and is consumed; other panels follow
        // the base behaviour.
        if (getCurrentPanel() == matchController) {
            showPauseStage();
            return true;
        }
        return super.canGoBack();
    }


    public SpellingAssets getAssets() {
        return (SpellingAssets)getSpellingGame().getAssets();
    }

    public SpellingLevel getLevel() {
        return level;
    }

    public void showReadyStage() {
        showPanel(readyStage);
    }

    public void showPauseStage() {
        openPopup(pauseStage);
    }

    public void showHelpStage() {
        showPanel(helpStage);
    }

    public SpellingGame getSpellingGame() {
        return (SpellingGame)super.getGame();
    }


}
