package com.obbedex.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Controls the size of an {@link Image}.
 */
public class SizedImage extends Image {

    /**
     * A null value means no fixed size on that axis, and the layout size falls back to the Image's
     * own.
     */
    private Float fixedWidth;
    private Float fixedHeight;

    public SizedImage() {
    }

    /**
     * Creates this actor with the specified {@link Texture}. No size constraints are imposed.
     *
     * @param texture The texture
     */
    public SizedImage(Texture texture) {
        super(GraphicsUtil.toDrawable(texture));
    }

    /**
     * Creates this actor with the specified {@link Texture}. This keeps the aspect ratio and set the desired height.
     *
     * @param texture      The texture
     * @param textureHeight The resized height
     */
    public SizedImage(Texture texture, float textureHeight) {
        this(GraphicsUtil.toDrawable(texture), textureHeight);
    }

    /**
     * Creates this actor with the specified {@link Texture}. This keeps the aspect ratio if one of the sizes is not specified. If both
     * sizes are specified, then they are applied verbatim and no aspect ratio is preserved. If all sizes are null, then no size
     * constraints are imposed.
     *
     * @param texture The texture
     * @param width   The resized width
     * @param height  The resized height
     */
    public SizedImage(Texture texture, Float width, Float height) {
        this(GraphicsUtil.toDrawable(texture), width, height);
    }

    /**
     * Creates this actor with the specified {@link Drawable}. This keeps the aspect ratio and set the desired height.
     *
     * @param drawable     The drawable
     * @param textureHeight The resized height
     */
    public SizedImage(Drawable drawable, float textureHeight) {
        this(drawable, null, textureHeight);
    }

    /**
     * Creates this actor with the specified {@link Drawable}. This keeps the aspect ratio if one of the sizes is not specified. If both
     * sizes are specified, then they are applied verbatim and no aspect ratio is preserved. If all sizes are null, then no size
     * constraints are imposed.
     *
     * @param drawable The drawable
     * @param width    The resized width
     * @param height   The resized height
     */
    public SizedImage(Drawable drawable, Float width, Float height) {
        super(drawable);

        // With both sizes given they are used as they are, even if zero or negative, and no ratio
        // is kept.
        if (width != null && height != null) {
            // If both set, no scaling necessary
            fixedWidth = width;
            setWidth(width);

            fixedHeight = height;
            setHeight(height);
        } else if (width != null && width > 0) {
            // Calculates the appropriate scale
            float scale = getWidth() / width;
            fixedWidth = width;
            setWidth(width);

            fixedHeight = getHeight() / scale;
            setHeight(fixedHeight);
        } else if (height != null && height > 0) {
            // Calculates the appropriate scale
            float scale = getHeight() / height;
            fixedHeight = height;
            setHeight(height);

            fixedWidth = getWidth() / scale;
            setWidth(fixedWidth);
        }
    }

    public SizedImage setTextureHeight(Texture texture, float newHeight) {
        return setDrawableHeight(GraphicsUtil.toDrawable(texture), newHeight);
    }

    public SizedImage setDrawableHeight(Drawable drawable, float newHeight) {
        setDrawable(drawable);

        // Packing first sets the actor to the new drawable's size before the target size is
        // applied.
        pack();
        // A zero newHeight makes the scale infinite and the width zero.
        float scale = drawable.getMinHeight() / newHeight;
        float newWidth = drawable.getMinWidth() / scale;

        setHeight(newHeight);
        setWidth(newWidth);

        fixedWidth = newWidth;
        fixedHeight = newHeight;

        return this;
    }

    public void setTexture(Texture texture) {
        setDrawable(GraphicsUtil.toDrawable(texture));
    }

    /**
     * Returning the same fixed value for min, pref and max stops layouts from stretching or
     * shrinking the image.
     */
    @Override
    public float getMaxHeight() {
        return fixedHeight != null ? fixedHeight : super.getMaxHeight();
    }

    @Override
    public float getMaxWidth() {
        return fixedWidth != null ? fixedWidth : super.getMaxWidth();
    }

    @Override
    public float getMinHeight() {
        return fixedHeight != null ? fixedHeight : super.getMinHeight();
    }

    @Override
    public float getMinWidth() {
        return fixedWidth != null ? fixedWidth : super.getMinWidth();
    }

    @Override
    public float getPrefHeight() {
        return fixedHeight != null ? fixedHeight : super.getPrefHeight();
    }

    @Override
    public float getPrefWidth() {
        return fixedWidth != null ? fixedWidth : super.getPrefWidth();
    }
}
