package com.obbedex.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Adds extra features to {@link Group} actors.
 */
public class ClipGroup extends Group {

    private boolean clipping;

    /**
     * Writes the content size for the given width and height into out, creating a new vector
     * when out is null.
     *
     * @return The written vector
     */
    public Vector2 measure(float width, float height, Vector2 out) {
        // A null out allocates a vector on each call; pass a reused vector on hot paths.
        if (out == null) {
            out = new Vector2();
        }

        onMeasure(width, height, out);
        return out;
    }

    /**
     * Updates delta time
     *
     * @param delta The elapsed time
     */
    protected void updateDelta(float delta) {
        onUpdate(delta);
    }

    /**
     * Called when size has changed
     *
     * @param width  The new width
     * @param height The new height
     */
    protected void onSizeChanged(float width, float height) {
    }

    /**
     * Called before the children are drawn
     *
     * @param batch       The batch
     * @param parentAlpha The alpha
     */
    protected void onDraw(Batch batch, float parentAlpha) {
    }

    /**
     * Updates this actor state
     *
     * @param delta The elapsed time
     */
    protected void onUpdate(float delta) {
    }

    /**
     * The internal implementation of {@link ClipGroup#measure}
     */
    protected void onMeasure(float width, float height, Vector2 out) {
        // The default reports the given size; subclasses override this to report the size of
        // their content.
        out.set(width, height);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Updates the delta time
        float delta = Gdx.graphics.getDeltaTime();
        // The update step is run from draw, so state advances only while the actor is being drawn,
        // once per frame.
        updateDelta(delta);

        // Applies the batch's color
        Color color = getColor();
        // The batch colour carries the parent alpha, so onDraw and the children are faded along
        // with the parent.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        onDraw(batch, parentAlpha);

        // clipBegin returns false when the clip area is empty, in which case no clipEnd is owed
        // and the children draw unclipped.
        if (clipping && clipBegin()) {
            // The finally block makes sure the clip is popped even if a child throws while
            // drawing.
            try {
                super.draw(batch, parentAlpha);
            } finally {
                clipEnd();
            }
        } else {
            super.draw(batch, parentAlpha);
        }
    }

    /**
     * Returns the nearest ancestor {@link Panel}
     *
     * @return The container or null if none
     */
    public Panel getContainer() {
        Group parent = getParent();
        // The search starts at the parent, so this group itself is never returned even when it is
        // a Panel.
        while (parent != null) {
            if (parent instanceof Panel) {
                return (Panel) parent;
            }

            parent = parent.getParent();
        }

        return null;
    }

    /**
     * Notifies the widget that size has changed
     */
    public void notifySize() {
        onSizeChanged(getWidth(), getHeight());
    }

    /**
     * Clears the actions of this group and of its direct children
     */
    public void clearActionsRecursive() {
        clearActions();

        // Only direct children are cleared; grandchildren keep their actions.
        for (Actor actor : getChildren()) {
            actor.clearActions();
        }
    }
}
