package com.obbedex.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.obbedex.actions.PropertyAction;

/**
 * Base implementation of pop-ups.
 */
public abstract class BoxWidget<T extends BaseScreen> extends Panel<T> {

    public static class Config {
    }

    private Panel returnPanel;
    private int mode = 0;
    private float padStart = 0;
    private float padEnd = 0;
    private boolean fillWidth = false;
    private boolean fillHeight = false;
    private Float minRatio = null;
    private Float maxRatio = null;
    private float scaleValue = 1f;
    private float alpha = 1f;
    private float shiftLeft = 0;
    private float shiftRight = 0;
    private float shiftDown = 0;
    private float shiftUp = 0;
    private Vector2 tmpPoint = new Vector2();
    private ClickListener clickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent e, float x, float y) {
            super.clicked(e, x, y);

            // Only clicks whose target is the widget itself, not its content, go back, so clicking
            // outside the content dismisses the pop-up.
            if (isBackEnabled() && e.getTarget() instanceof BoxWidget) {
                ((BoxWidget) e.getTarget()).goBack();
            }
        }
    };
    private ClipGroup content;
    private Color backgroundColor;

    public BoxWidget(T screen, Config data) {
        this(screen, data, true);
    }

    public BoxWidget(T screen, Config data, boolean backgroundVisible) {
        this(screen, data, backgroundVisible, null);
    }

    /**
     * Creates a new pop-up with the specified configuration and an optional background color overlay.
     *
     * @param screen            The {@link BaseScreen}
     * @param config            The {@link Config}
     * @param backgroundVisible Whether to build a background overlay fill
     * @param backgroundColor   The color to be used as background overlay
     */
    public BoxWidget(T screen, Config config, boolean backgroundVisible, Color backgroundColor) {
        super(screen);

        // Builds the pop-up content
        content = createContent(config);
        if (content != null) {
            addActor(content);
        }

        // Initializes the background color
        if (backgroundVisible) {
            if (backgroundColor == null) {
                // Without a given colour the overlay uses new Color(204), read as a packed RGBA
                // integer.
                backgroundColor = new Color(204);
            }
        } else {
            // Turning the overlay off ignores any colour that was passed in.
            backgroundColor = null;
        }

        this.backgroundColor = backgroundColor;
    }

    /**
     * Build a {@link PropertyAction} for a given {@link TweenType} without a default value.
     *
     * @param type     The {@link TweenType}
     * @param value    The tween value
     * @param duration The tween animation duration
     * @return The {@link Action} to be applied
     */
    public static final Action createTween(TweenType type, float value, float duration) {
        return buildTween(type, value, null, duration);
    }

    /**
     * Build a {@link PropertyAction} for a given {@link TweenType} with a custom default value.
     *
     * @param type     The {@link TweenType}
     * @param value    The tween value
     * @param default_ The tween default value
     * @param duration The tween animation duration
     * @return The {@link Action} to be applied
     */
    public static final Action createTweenWithValue(TweenType type, float value, float default_, float duration) {
        // A null default is passed by createTween; this variant boxes the value so the action gets
        // a real default.
        return buildTween(type, value, new Float(default_), duration);
    }

    /**
     * Builds the {@link Action} with the information passed.
     *
     * @return The new {@link Action} instance
     */
    private static final Action buildTween(TweenType type, float value, Float default_, float duration) {
        // Actions.action takes the instance from a pool, so every field is set again to drop
        // values left by earlier use.
        PropertyAction action = Actions.action(PropertyAction.class);
        action.setProperty(type);
        action.setValue(value);
        action.setDefaultValue(default_);
        action.setDuration(duration);

        return action;
    }

    @Override
    public BaseGame getGame() {
        BaseScreen screen = getScreen();
        return screen != null ? screen.getGame() : null;
    }

    protected abstract ClipGroup createContent(Config data);

    /**
     * Sets the positioning mode.
     */
    public BoxWidget setMode(int mode) {
        if (mode != this.mode) {
            this.mode = mode;
            requestLayout();
        }

        return this;
    }

    /**
     * Sets the panel shown when this popup closes.
     *
     * @param returnPanel The {@link Panel} to return to
     */
    public BoxWidget setReturnPanel(Panel returnPanel) {
        this.returnPanel = returnPanel;
        return this;
    }

    /**
     * Forces the minimum width of this widget as percent of the parent area width. No min width by default.
     *
     * @param ratio The minimum width ratio
     */
    public BoxWidget setMinRatio(Float ratio) {
        Float newRatio;
        if (ratio == null || ratio.isNaN() || ratio.isInfinite()) {
            newRatio = null;
        } else {
            // Finite values are clamped to the range 0 to 1; null, NaN and infinity remove the
            // minimum.
            newRatio = Math.max(0F, Math.min(1F, ratio));
        }

        // Float objects are compared by reference here, so an equal value in a different box still
        // triggers a layout.
        if (newRatio != minRatio) {
            minRatio = newRatio;
            requestLayout();
        }

        return this;
    }

    @Override
    protected void onSizeChanged(float width, float height) {
        ClipGroup content = this.content;

        // Calculates content size
        Vector2 out = content.measure(width, height, tmpPoint.setZero());
        float contentWidth = out.x;
        float contentHeight = out.y;
        if (fillHeight) {
            contentHeight = height;
        }

        if (fillWidth) {
            contentWidth = width;
        }

        // The maximum ratio is applied first and the minimum last, so when the two conflict the
        // minimum wins.
        if (maxRatio != null) {
            contentWidth = Math.min(contentWidth, width * maxRatio);
        }

        if (minRatio != null) {
            contentWidth = Math.max(contentWidth, width * minRatio);
        }

        // Updates horizontal positioning
        float contentX;
        float contentY;
        // Positions are cut to whole pixels to avoid blurry edges.
        contentX = (int) ((width - contentWidth) / 2);
        contentY = (int) ((height - contentHeight) / 2); // Forces center

        // Mode 4 keeps the content at the bottom
        if (getMode() == 4) {
            contentY = 0;
        }

        // Updates vertical positioning based on padding
        if (padStart > 0 && padEnd > 0) {
            // With both paddings set the content is centred in the padded area, and the smaller
            // height is then also used by the down shift below.
            height -= padStart + padEnd;
            contentY = (int) (padEnd + (height - contentHeight) / 2);
        } else if (padEnd > 0) {
            // The bottom padding is a lower bound for y, yet y never goes above the space left
            // over the content.
            contentY = (int) Math.min(height - contentHeight, Math.max(padEnd, contentY));
        } else if (padStart > 0) {
            // The top padding is kept by capping y, and y never drops below zero.
            contentY = (int) Math.max(0, Math.min(height - contentHeight - padStart, contentY));
        }

        // Checks whether shifting is required
        float up = shiftUp;
        float down = shiftDown;
        float left = shiftLeft;
        float right = shiftRight;
        // Opposing shifts cancel, and only their difference is applied; up 0.5 and down 0.2 leave
        // an up shift of 0.3.
        if (up != 0 && down != 0) {
            if (up > down) {
                up -= down;
                down = 0;
            } else if (down > up) {
                down -= up;
                up = 0;
            } else {
                up = down = 0;
            }
        }

        if (left != 0 && right != 0) {
            if (left > right) {
                left -= right;
                right = 0;
            } else if (right > left) {
                right -= left;
                left = 0;
            } else {
                right = left = 0;
            }
        }

        // Applies shifting
        if (up != 0) {
            // Shifts according to body size
            contentY -= (contentY + contentHeight) * up;
        } else if (down != 0) {
            // A down shift moves the content up by a fraction of the distance from its bottom to
            // the top of the area.
            contentY += (height - contentY) * down;
        }

        // Applies shifting
        if (left != 0) {
            // Shifts according to body size
            contentX -= (contentX + contentWidth) * left;
        } else if (right != 0) {
            contentX += (width - contentX) * right;
        }

        // Sets bounds
        content.setScale(scaleValue);
        content.setBounds(
                contentX + (contentWidth - scaleValue * contentWidth) / 2,
                contentY + (contentHeight - scaleValue * contentHeight) / 2,
                contentWidth,
                contentHeight
        );
        // The content is told its new size only after its bounds are set, so it lays out with the
        // final values.
        content.notifySize();
    }

    @Override
    protected void onDraw(Batch batch, float parentAlpha) {
        // Draws backdrop
        if (backgroundColor != null) {
            BaseScreen screen = getScreen();
            ShapeRenderer shape = screen.getShapeRenderer();
            // The overlay covers the whole widget, behind the content that is drawn after onDraw.
            GraphicsUtil.fillActorRect(batch, shape, backgroundColor, this);
        }
    }

    /**
     * Returns the panel shown when this popup closes.
     */
    public Panel getReturnPanel() {
        return returnPanel;
    }

    @Override
    protected void onUpdate(float delta) {
        super.onUpdate(delta);

        // Updates content alpha
        ClipGroup content = this.content;
        if (content != null) {
            Color color = content.getColor();
            // The alpha field is reapplied each frame, replacing any alpha that was set on the
            // content elsewhere.
            color.a = alpha;
            content.setColor(color);
        }
    }

    public boolean acceptClick(int button) {
        // The checks run in order and stop at the first false, so the pop-up is dismissed only
        // when it is on top and canClick allows it.
        return getScreen().isTopPopup(this) && // Only top pop-up holds clicks
                canClick(button) &&
                getScreen().dismissPopupAnimated(this, button);
    }

    /**
     * Returns the positioning mode.
     */
    public int getMode() {
        return mode;
    }

    /**
     * Forces the distance from the top edge of the parent.
     *
     * @param padStart The min distance from top
     */
    public BoxWidget setPadStart(float padStart) {
        if (padStart != this.padStart) {
            this.padStart = padStart;
            requestLayout();
        }

        return this;
    }

    protected boolean canClick(int button) {
        return true;
    }

    @Override
    protected Color getBackgroundColor() {
        // Null here leaves the drawing of the backdrop to onDraw.
        return null;
    }

    public BoxWidget setScaleValue(float scale) {
        if (scale != scaleValue) {
            scaleValue = scale;
            requestLayout();
        }

        return this;
    }

    /**
     * Called just before the closing animation: the opening tween, if still running, is dropped.
     */
    void prepareDismiss() {
        clearActions();
    }

    void fireDismiss(int option) {
        onDismiss(option);
    }

    /**
     * Sets how much the content is shifted to the left, as a fraction of its right edge position.
     *
     * @param shiftLeft The shift fraction
     */
    public BoxWidget setShiftLeft(float shiftLeft) {
        if (shiftLeft != this.shiftLeft) {
            this.shiftLeft = shiftLeft;
            requestLayout();
        }

        return this;
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        // The listener is added on activation and removed on deactivation, so an inactive pop-up
        // ignores clicks.
        addListener(clickListener);
    }

    protected void onDismiss(int option) {
    }

    /**
     * Sets how much the content is shifted to the right, as a fraction of its distance to the right edge.
     *
     * @param shiftRight The shift fraction
     */
    public BoxWidget setShiftRight(float shiftRight) {
        if (shiftRight != this.shiftRight) {
            this.shiftRight = shiftRight;
            requestLayout();
        }

        return this;
    }

    @Override
    protected void onDeactivate() {
        removeListener(clickListener);
        setReturnPanel(null);
        super.onDeactivate();
    }

    void fireOptionChanged(int option) {
        onOptionChanged(option);
    }

    /**
     * Sets how much the content is shifted, as a fraction of its top edge position.
     *
     * @param shiftUp The shift fraction
     */
    public BoxWidget setShiftUp(float shiftUp) {
        if (shiftUp != this.shiftUp) {
            this.shiftUp = shiftUp;
            requestLayout();
        }

        return this;
    }

    protected void onOptionChanged(int option) {
    }
}
