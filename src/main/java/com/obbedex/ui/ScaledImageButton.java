/*
 * An ImageButton built from textures or drawables that can be resized to a given height, with its
 * width scaled by the same factor.
 */
package com.obbedex.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * An {@link ImageButton} with fixed height and proportional width.
 */
public class ScaledImageButton extends ImageButton {

    public ScaledImageButton() {
        // The cast picks the Drawable constructor, since a bare null would match more than one
        // overload.
        super((Drawable) null);
    }

    public ScaledImageButton(Texture imageUp, Texture imageDown) {
        super(GraphicsUtil.toDrawable(imageUp), GraphicsUtil.toDrawable(imageDown));
    }

    public ScaledImageButton(Texture imageUp, Texture imageDown, float newHeight) {
        super(GraphicsUtil.toDrawable(imageUp), GraphicsUtil.toDrawable(imageDown));
        setHeightKeepRatio(newHeight);
    }

    public ScaledImageButton(Drawable imageUp, Drawable imageDown, float newHeight) {
        super(imageUp, imageDown);
        setHeightKeepRatio(newHeight);
    }

    private void setHeightKeepRatio(float newHeight) {
        // The ratio is read before setHeight replaces the height; e.g. height 64 to 32 gives scale
        // 2, so width 100 becomes 50.
        float scale = getHeight() / newHeight;
        setHeight(newHeight);
        setWidth(getWidth() / scale);
    }
}
