/*
 * Base for the full-screen views that BaseScreen shows one at a time, and for popups built on it.
 * Lifecycle calls come from the screen: attachScreen runs onAttach once, activate/deactivate
 * toggle the hidden flag, and enter/leave run onEnter/onLeave only on an actual state change.
 * Layout is lazy: a size change sets needsLayout, and the next updateLayout call runs
 * onSizeChanged once. Screen, game and parent are held through weak references, so getters can
 * return null.
 */
package com.obbedex.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.obbedex.selection.SelectionTool;

import java.lang.ref.WeakReference;

public abstract class Panel<T extends BaseScreen> extends ClipGroup implements SelectionTool.ToolHost {
    private static final String TAG = "q";

    /**
     * Starts true so the first updateLayout always runs onSizeChanged.
     */
    private boolean needsLayout = true;
    private boolean hidden;
    private boolean attached;
    /**
     * Tracks whether onEnter has run without a matching onLeave.
     */
    private boolean resumed;
    private boolean backEnabled;
    /**
     * Set by BaseScreen.showPanel to the panel this one replaced; goBack returns there.
     */
    private WeakReference<Panel> parentRef;
    private SelectionTool selectionTool;
    private WeakReference<T> screenRef;

    private Array<IntervalTimer> timers;

    public Panel(T screen) {
        screenRef = new WeakReference(screen);
        // Created once here; BaseScreen registers this tool with its input router whenever the
        // panel comes to the front.
        this.selectionTool = createSelectionTool();
    }

    protected boolean isExitAllowed() {
        return false;
    }

    public BaseGame getGame() {
        BaseScreen screen = screenRef.get();
        return screen != null ? screen.getGame() : null;
    }

    public Panel setBackEnabled(boolean enabled) {
        this.backEnabled = enabled;
        return this;
    }

    @Override
    protected void updateDelta(float delta) {
        // When a timer list exists, each timer advances by the frame delta before the group's own
        // update.
        if (timers != null) {
            for (IntervalTimer timer : timers) {
                timer.advance(delta);
            }
        }
        super.updateDelta(delta);
    }


    @Override
    protected void onSizeChanged(float width, float height) {
    }

    @Override
    protected void onDraw(Batch batch, float opacity) {
        Color backgroundColor = getBackgroundColor();
        if (backgroundColor != null) {
            BaseScreen screen = screenRef.get();
            if (screen == null) {
                return;
            }
            // The batch is ended and then restarted around the shape renderer, because the two
            // cannot draw at the same time.
            batch.end();
            ShapeRenderer shapeRenderer = screen.getShapeRenderer();
            shapeRenderer.setAutoShapeType(true);
            shapeRenderer.begin();
            shapeRenderer.set(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(backgroundColor);
            // The rectangle uses the panel's own position and size, filling its bounds with the
            // background colour.
            shapeRenderer.rect(getX(), getY(), getWidth(), getHeight());
            shapeRenderer.end();
            batch.begin();
        }
    }

    void dispatchEvent(ScreenRefresher config) {
        onEvent(config);
    }

    protected void onAttach(T screen) {
    }

    @Override
    public Actor hitActor(float x, float y) {
        return screenRef.get().hitActor(x, y);
    }

    @Override
    public boolean canInteract() {
        return attached;
    }

    public void updateLayout(float width, float height) {
        // Example: a resize calls sizeChanged, which requests layout; the next render calls this
        // and onSizeChanged runs once, and later frames skip it until the size changes again.
        if (needsLayout) {
            needsLayout = false;
            onSizeChanged(width, height);
        }
    }

    protected void onEvent(ScreenRefresher config) {
    }

    void attachScreen(T screen) {
        // Repeated attaches are ignored, so onAttach runs at most once per panel.
        if (!attached) {
            attached = true;
            onAttach(screen);
        }
    }

    void setParentPanel(Panel parent) {
        this.parentRef = parent != null ? new WeakReference<>(parent) : null;
    }

    /**
     * Returning null skips the background fill in onDraw.
     */
    protected Color getBackgroundColor() {
        return Color.WHITE;
    }

    protected void onActivate() {
    }

    protected void onDeactivate() {
    }

    public Action getHideAction(int option) {
        return null;
    }

    public T getScreen() {
        return screenRef.get();
    }

    public Panel getParentPanel() {
        return parentRef != null ? parentRef.get() : null;
    }

    public float getUiScale() {
        // The screen's world-per-pixel scale multiplied by the device's display density.
        return getScreen().getUiScale() * Gdx.graphics.getDensity();
    }

    public boolean isBackEnabled() {
        return backEnabled;
    }

    public ScreenRefresher getConfig() {
        return getScreen().getGame().getRefresher();
    }

    public SelectionTool getSelectionTool() {
        return selectionTool;
    }

    public boolean goBack() {
        T screen = getScreen();
        if (screen != null) {
            // Returns false only when the screen has been collected; otherwise the screen decides.
            return screen.onBackPressed(this);
        }
        return false;
    }

    public void requestLayout() {
        needsLayout = true;
    }

    public Action getShowAction() {
        return null;
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        requestLayout();
    }

    void activate() {
        onActivate();
        hidden = false;
    }

    void deactivate() {
        // Pending actions are cleared first, so show or hide actions stop with the panel.
        clearActions();
        onDeactivate();
        hidden = true;
    }

    void enter() {
        // The resumed flag makes repeated calls no-ops, so BaseScreen can call enter after a popup
        // closes without entering twice.
        if (!resumed) {
            resumed = true;
            onEnter();
        }
    }

    void leave() {
        if (resumed) {
            resumed = false;
            onLeave();
        }
    }

    protected void onEnter() {
    }

    protected void onLeave() {
    }

    boolean canHandleBack() {
        // BaseScreen.handleBack treats true as consumed, with no navigation.
        return isExitAllowed();
    }

    protected SelectionTool createSelectionTool() {
        return null;
    }

}
