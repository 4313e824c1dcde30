/*
 * Abstract libGDX screen that owns a camera, a stage with three stacked layers (panels, popups,
 * overlay) and the input chain. It shows one Panel at a time, with at most one BoxWidget popup
 * above it. The constructor builds the viewport, stage and input, then calls setupScene,
 * initLayers and createInitialPanel in that order. showPanel, showPopup and removePopup keep
 * currentPanel, topPopup and the input router's selection tool in step, so only the front-most
 * panel or popup gets selection input. render lays out the current panel, acts and draws the
 * stage, and times out the toast.
 */
package com.obbedex.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.obbedex.gesture.TaskController;
import com.obbedex.selection.SelectionTool;
import com.obbedex.toast.Toast;

import java.lang.ref.WeakReference;

public abstract class BaseScreen<T extends TaskController> implements Screen, SelectionTool.ToolHost {
    /**
     * Held weakly, so getGame can return null; the lifecycle methods check for that before calling
     * subclass hooks.
     */
    private final WeakReference<BaseGame> gameRef;

    private T taskController;
    private boolean yDown;

    /**
     * A design size of 0 or less means that axis is derived from the screen's aspect ratio in
     * resizeViewport.
     */
    private float designWidth, designHeight;
    private float viewWidth, viewHeight;
    /**
     * World units per screen pixel on the vertical axis, recomputed on every resize.
     */
    private float uiScale = 1.0f;

    private OrthographicCamera camera;
    private Stage stage;

    private InputRouter inputHandler;

    private Group panelLayer, popupLayer, overlayLayer;
    private Panel currentPanel;
    /**
     * Non-null while a popup is shown; showPanel does nothing and showPopup refuses a second popup
     * until it is cleared.
     */
    private BoxWidget topPopup;

    /**
     * Set only after setupScene and initLayers have run; canInteract reports it to the selection
     * tool.
     */
    private boolean ready;

    private Toast toast;
    /**
     * A negative value centres the toast vertically in render.
     */
    private float toastY;
    private long toastShownAt;
    /**
     * Milliseconds the toast stays visible after toastShownAt.
     */
    private long toastDuration = 1000;

    private Panel pendingPanel;


    protected BaseScreen(BaseGame game, T config, boolean yDown, float pWidth, float pHeight) {
        this.gameRef = new WeakReference(game);
        this.taskController = config;
        this.yDown = yDown;
        this.designWidth = pWidth;
        this.designHeight = pHeight;

        Gdx.input.setCatchBackKey(true);

        camera = new OrthographicCamera();
        // viewWidth and viewHeight are still 0 here; resizeViewport sets the real ortho size on
        // the next line.
        camera.setToOrtho(yDown, viewWidth, viewHeight);

        resizeViewport(Gdx.app.getGraphics().getWidth(), Gdx.app.getGraphics().getHeight());

        stage = new Stage(new FillViewport(viewWidth, viewHeight, camera));

        // set the input processor
        if (stage != null) {
            InputMultiplexer inputMultiplexer = new InputMultiplexer();
            this.inputHandler = new InputRouter(this, stage);
            InputMultiplexer gesture = new InputMultiplexer();
            gesture.addProcessor(new GestureDetector(inputHandler));
            gesture.addProcessor(inputHandler);
            // The stage comes first, so actors handle input before it reaches the gesture detector
            // and then the raw router.
            inputMultiplexer.addProcessor(stage);
            inputMultiplexer.addProcessor(gesture);
            Gdx.input.setInputProcessor(inputMultiplexer);

            // create layered groups
            panelLayer = new Group();
            popupLayer = new Group();
            overlayLayer = new Group();
            // The overlay group itself ignores touches; only its children can be hit.
            overlayLayer.setTouchable(Touchable.childrenOnly);
            stage.addActor(panelLayer);
            stage.addActor(popupLayer);
            stage.addActor(overlayLayer);
            // A toast needs a skin, so without one toast stays null and every toast call becomes a
            // no-op.
            if (getSkin() != null) {
                toast = new Toast(this);
                toast.setTouchable(Touchable.disabled);
                toast.setVisible(false);
                overlayLayer.addActor(toast);
            }
        }
        // subclass initialization
        setupScene(game, config);

        if (stage != null) {
            initLayers(panelLayer);
        }

        this.ready = true;

        // The initial panel is shown after ready is set, so its selection tool is registered on a
        // screen that already reports it can interact.
        pendingPanel = createInitialPanel();

        if (pendingPanel != null) {
            showPanel(pendingPanel);
        }

        dispatchEvent(game.getRefresher());

        if (inputHandler != null) {
            inputHandler.setSelection(getEventSource());
        }
    }

    protected BaseScreen(BaseGame game, T config, boolean yDown, int pHeight) {
        // A width of 0 picks the height-only branch of resizeViewport.
        this(game, config, yDown, 0, pHeight);
    }

    private void resizeViewport(int pWidth, int pHeight) {
        // Compute viewport dimensions
        if (designWidth > 0f && designHeight > 0f) {
            // Fixed design size → set both first
            viewWidth = designWidth;
            viewHeight = designHeight;
        } else if (designWidth > 0f) {
            // Only width specified → use screen aspect ratio for height
            viewWidth = designWidth;
            // Example: designWidth 480 on a 1080x1920 screen gives viewHeight 480*1920/1080 ≈
            // 853.3.
            viewHeight = designWidth * pHeight / pWidth;
        } else if (designHeight > 0f) {
            // Only height specified → use screen aspect ratio for width
            viewHeight = designHeight;
            // Example: designHeight 480 on a 1920x1080 screen gives viewWidth 480*1920/1080 ≈
            // 853.3.
            viewWidth = designHeight * pWidth / pHeight;
        } else {
            // Neither specified → both derived from the unset design sizes
            viewWidth = designHeight * pWidth / pHeight;
            viewHeight = designWidth * pHeight / pWidth;
        }
        // With the example above, uiScale = 480/1080 ≈ 0.444 world units per pixel.
        uiScale = viewHeight / pHeight;
        camera.setToOrtho(yDown, viewWidth, viewHeight);
        if (stage != null) {
            stage.getViewport().setWorldSize(viewWidth, viewHeight);
            // Passing true recentres the camera on the new world size.
            stage.getViewport().update(pWidth, pHeight, true);
        }
    }

    /**
     * Teardown order matters. Input is detached before the popup is deactivated and removed. The
     * dismiss listener fires before the panel is restored, and the option listener fires after it,
     * inside finally, so it runs even if showPanel throws.
     */
    private void removePopup(BoxWidget popup, int option) {
        // The return panel and the current panel are read before teardown; old lets the code below
        // tell whether the dismiss callback switched panels.
        Panel returnPanel = popup.getReturnPanel();
        Panel old = currentPanel;
        registerListener(null);
        // topPopup must be cleared before showPanel runs, because showPanel returns at once while
        // any popup is on top.
        topPopup = null;
        popup.deactivate();
        popup.remove();
        popup.fireDismiss(option);
        try {
            if (returnPanel != null) {
                showPanel(returnPanel);
            } else {
                // The panel is re-entered only if nothing replaced it during the dismiss callback.
                if (old != null && currentPanel == old) {
                    old.enter();
                }
            }
        } finally {
            if (currentPanel != null) {
                registerListener(currentPanel.getSelectionTool());
            }
            popup.fireOptionChanged(option);
        }
    }

    protected abstract void initLayers(Group base);

    public void registerListener(SelectionTool tool) {
        inputHandler.onSelected(tool);
    }

    protected abstract void onDispose(BaseGame game);

    protected abstract void drawScene(BaseGame game, SpriteBatch batch, float delta);

    protected abstract void setupScene(BaseGame game, T config);

    protected void dispatchEvent(ScreenRefresher config) {
        forwardEvent(config);
    }

    public void showPopup(BoxWidget popup, boolean animate) {
        // A second popup is ignored while one is shown, so popups do not stack.
        if (popup != null && topPopup == null) {
            hideToast();
            if (currentPanel != null) {
                registerListener(null);
                // The panel only leaves; it is not deactivated or removed, so it stays drawn in
                // the panel layer under the popup.
                currentPanel.leave();
            }
            topPopup = popup;
            popupLayer.addActor(popup);
            popup.setBounds(0, 0, viewWidth, viewHeight);
            if (animate) {
                // Forces updateLayout to call onSizeChanged even when setBounds left the size
                // unchanged.
                popup.requestLayout();
            }
            popup.updateLayout(popup.getWidth(), popup.getHeight());
            popup.activate();
            popup.enter();
            registerListener(popup.getSelectionTool());
            // The show action is started when the popup opens, and any actions it had are cleared
            // first.
            Action action = popup.getShowAction();
            if (action != null) {
                popup.clearActions();
                popup.addAction(action);
            }
        }
    }

    public void showPanel(Panel panel) {
        if (isTopPopup(topPopup)) {
            return;
        }
        // Showing the panel that is already current does nothing, including no onPanelChanged
        // call.
        if (panel != currentPanel) {
            hideToast();
            Panel old = currentPanel;
            if (old != null) {
                registerListener(null);
                old.leave();
                // The old panel is fully torn down, not just paused as it is under a popup.
                old.deactivate();
                old.remove();
            }
            currentPanel = panel;
            if (currentPanel != null) {
                currentPanel.attachScreen(this);
                panelLayer.addActor(currentPanel);
                // The replaced panel becomes the new panel's parent, which is where onBackPressed
                // goes next; after a null panel the chain ends.
                currentPanel.setParentPanel(old);
                currentPanel.activate();
                currentPanel.enter();
                registerListener(currentPanel.getSelectionTool());
            }
            onPanelChanged(old, currentPanel);
        }
    }

    protected void onPanelChanged(Panel oldPanel, Panel newPanel) {
    }

    public boolean isTopPopup(BoxWidget popup) {
        return topPopup != null && popup == topPopup;
    }

    /**
     * Returns false and does nothing unless the popup is the one on top.
     */
    boolean dismissPopupAnimated(final BoxWidget popup, final int option) {
        if (popup != null && popup == topPopup) {
            final Action action = popup.getHideAction(option);
            if (action != null) {
                popup.prepareDismiss();
                // While the hide action runs, the popup stays as topPopup; removal happens only
                // when the sequence reaches the run step.
                popup.addAction(new SequenceAction(action, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        removePopup(popup, option);
                    }
                })));
            } else {
                removePopup(popup, option);
            }
            return true;
        }
        return false;
    }

    @Override
    public Actor hitActor(float x, float y) {
        return stage != null ? stage.hit(x, y, true) : null;
    }

    @Override
    public boolean canInteract() {
        return ready;
    }

    public float getUiScale() {
        return uiScale;
    }

    protected void onResize(float width, float height) {
    }

    protected void onPause(BaseGame game) {
    }

    protected void forwardEvent(ScreenRefresher config) {
        if (currentPanel != null) {
            currentPanel.dispatchEvent(config);
        }
    }

    public void openPopup(BoxWidget popup) {
        showPopup(popup, true);
    }

    public boolean onBackPressed(Panel panel) {
        if (panel instanceof BoxWidget) {
            BoxWidget popup = (BoxWidget) panel;
            if (isTopPopup(popup)) {
                // Option -1 marks a dismissal by back rather than by a chosen option.
                return dismissPopupAnimated(popup, -1);
            }
        }

        // With no parent panel this shows null, which leaves no current panel.
        showPanel(panel.getParentPanel());
        return true;
    }

    public Panel getCurrentPanel() {
        return currentPanel;
    }

    protected void onResume(BaseGame game) {
    }

    public BaseGame getGame() {
        return gameRef.get();
    }

    protected void onShow(BaseGame game) {
    }

    public float getTopInset() {
        BaseGame game = getGame();
        // Example: density scale 24 and uiScale 0.444 give round(10.66) = 11; 0 once the game is
        // gone.
        return game != null ? Math.round(game.getDensityScale() * uiScale) : 0;
    }

    void notifyPrepare(BaseGame game) {
        onPrepare(game);
    }

    public ShapeRenderer getShapeRenderer() {
        return gameRef.get().getShapeRenderer();
    }

    void notifyDetach(BaseGame game) {
        onDetach(game);
    }

    public void hideToast() {
        if (toast != null) {
            toast.setVisible(false);
        }
    }

    protected void onPrepare(BaseGame game) {
    }

    public abstract Skin getSkin();

    protected void onDetach(BaseGame game) {
    }

    @Override
    public void hide() {
    }

    protected abstract Panel createInitialPanel();

    void notifyEnter(BaseGame game) {
        onEnter(game);
    }

    protected void onEnter(BaseGame game) {
    }

    protected boolean shouldUpdateStage() {
        return true;
    }

    protected int getClearColor() {
        return -16777165;
    }

    protected boolean isExitOnBack() {
        return false;
    }

    protected boolean canGoBack() {
        return false;
    }

    boolean handleBack() {
        // The popup on top takes precedence; the panel beneath is asked only when no popup is
        // shown.
        if (topPopup != null) {

            // A true canHandleBack means the back press is consumed with no navigation.
            if (topPopup.canHandleBack()) {
                return true;
            }

            if (topPopup.isBackEnabled()) {
                topPopup.goBack();
                return true;
            }
        } else if (currentPanel != null) {
            Panel panel = currentPanel;
            if (panel.canHandleBack()) {
                return true;
            }
            if (panel.isBackEnabled()) {
                panel.goBack();
                return true;
            }
        }

        if (canGoBack()) {
            return true;
        }

        if (isExitOnBack()) {
            GraphicsUtil.exitApp();
        }

        // Every path reports the back press as handled.
        return true;
    }

    protected SelectionTool getEventSource() {
        return null;
    }

    @Override
    public void pause() {
        BaseGame game = getGame();
        if (game != null) {
            // The task controller pauses before the subclass hook; resume runs the two in the
            // reverse order.
            taskController.pause();
            onPause(game);
        }
    }

    @Override
    public void render(float delta) {
        final BaseGame game = getGame();
        if (game == null) {
            return;
        }
        int clearColor = getClearColor();
        Gdx.gl.glClearColor(ColorUtil.red(clearColor), ColorUtil.green(clearColor), ColorUtil.blue(clearColor), ColorUtil.alpha(clearColor));
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        game.getBatch().setProjectionMatrix(camera.combined);
        getShapeRenderer().setProjectionMatrix(camera.combined);

        if (stage != null) {
            Panel panel = currentPanel;
            // The panel is sized before acting so its layout is current for this frame's actions.
            if (panel != null) {
                panel.setSize(viewWidth, viewHeight);
                panel.updateLayout(viewWidth, viewHeight);
            }
            if (shouldUpdateStage()) {
                // The stage's step is capped at 1/30 s: a 0.1 s frame advances actions by about
                // 0.033 s. The task controller still gets the full delta.
                stage.act(Math.min(delta, 1 / 30f));
            }
            // An action may have switched panels during act, so the new panel is sized before
            // drawing.
            if (currentPanel != panel) {
                panel = currentPanel;
                if (panel != null) {
                    panel.setSize(viewWidth, viewHeight);
                    panel.updateLayout(viewWidth, viewHeight);
                }
            }

            if (topPopup != null) {
                topPopup.updateLayout(topPopup.getWidth(), topPopup.getHeight());
            }

            taskController.update(delta);

            // The subclass scene is drawn before the stage, so stage actors appear over it.
            drawScene(game, game.getBatch(), delta);

            stage.draw();
        } else {
            drawScene(game, game.getBatch(), delta);
        }

        if (toast != null && toast.isVisible()) {
            long currentTime = TimeUtils.millis();
            long elapsed = currentTime - toastShownAt;
            // The toast is hidden once toastDuration ms have passed since toastShownAt; until then
            // it is re-centred horizontally every frame.
            if (elapsed >= toastDuration) {
                toast.setVisible(false);
            } else {
                float alignY = toastY >= 0 ? toastY : (viewHeight - toast.getHeight()) / 2f;
                toast.setPosition((viewWidth - toast.getWidth()) / 2f, alignY);
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        if (stage != null) {
            resizeViewport(width, height);
            overlayLayer.setSize(viewWidth, viewHeight);
            if (currentPanel != null) {
                currentPanel.setBounds(0, 0, viewWidth, viewHeight);
            }
            // Receives world units, not pixels.
            onResize(viewWidth, viewHeight);
        }
    }

    @Override
    public void resume() {
        BaseGame game = getGame();
        if (game != null) {
            // The panel's tool is restored only when no popup owns input.
            if (currentPanel != null && topPopup == null) {
                registerListener(currentPanel.getSelectionTool());
            }
            onResume(game);
            taskController.resume();
        }
    }

    @Override
    public void show() {
        BaseGame game = getGame();
        if (game != null) {
            onShow(game);
        }
    }

    @Override
    public void dispose() {
        if (stage != null) {
            // The router is refreshed and released before the stage is disposed; subclasses are
            // told afterwards, and only while the game still exists.
            inputHandler.refresh();
            inputHandler = null;
            stage.dispose();
        }
        BaseGame game = getGame();
        if (game != null) {
            onDispose(game);
        }
    }

}
