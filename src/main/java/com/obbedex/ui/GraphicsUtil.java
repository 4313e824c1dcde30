package com.obbedex.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Graphics helper methods.
 */
public final class GraphicsUtil {

    /**
     * Shared scratch objects are kept in static fields, so they are not safe to use from more than
     * one thread at once.
     */
    private static Polygon tmpPolygon = new Polygon();
    private static Vector2 tmpVec1 = new Vector2();
    private static Vector2 tmpVec2 = new Vector2();
    private static Vector2 tmpVec3 = new Vector2();
    private static float[] cornerBuffer = new float[8];
    private static GlyphLayout glyphLayout = new GlyphLayout();

    /**
     * Returns a {@link TextureRegionDrawable} that draws the entire {@link Texture}. Throws a {@link RuntimeException} if
     * the argument is null.
     *
     * @param texture The {@link Texture} to be wrapped
     *
     * @return The {@link TextureRegionDrawable}
     */
    public static TextureRegionDrawable toDrawable(Texture texture) {
        // A null texture is not checked here; use toDrawableOrNull when the texture may be
        // missing.
        return new TextureRegionDrawable(new TextureRegion(texture));
    }

    /**
     * Convenience method that calls {@link com.badlogic.gdx.Application#exit()}.
     */
    public static void exitApp() {
        Gdx.app.exit();
    }

    /**
     * Draws a {@link Texture} with the requested height, concerving the aspect ratio.
     *
     * @param batch   The {@link Batch} to be used
     * @param texture The {@link Texture} to be used
     * @param x       The x position
     * @param y       The y position
     * @param height  The requested height
     */
    public static void drawTextureFitHeight(Batch batch, Texture texture, float x, float y, float height) {
        if (texture == null) {
            return;
        }

        // The scale is texture height per drawn pixel, so dividing the width by it keeps the
        // ratio; a 200x100 texture at height 50 gives scale 2 and width 100. A zero height makes
        // the scale infinite and the width zero.
        float scale = texture.getHeight() / height;
        batch.draw(texture, x, y, texture.getWidth() / scale, height);
    }

    /**
     * Draws a {@link Texture} to fill all the requested area, concerving the aspect ratio and extending the drawn area
     * beyond the requested one if necessary.
     *
     * @param batch   The {@link Batch} to be used
     * @param texture The {@link Texture} to be used
     * @param x       The x position
     * @param y       The y position
     * @param width   The requested width
     * @param height  The requested height
     */
    public static void drawTextureCover(Batch batch, Texture texture, float x, float y, float width, float height) {
        if (texture == null) {
            return;
        }

        float texWidth = texture.getWidth();
        float texHeight = texture.getHeight();
        float widthScale = texWidth / width;
        float heightScale = texHeight / height;
        // The axis with the larger scale already fits, so the other one is stretched until the
        // whole area is covered; a 400x100 texture into 100x100 gives height scale 1, width 400
        // and x moved left by 150.
        if (widthScale >= heightScale) {
            float extra = texWidth / heightScale - width;
            // Half of the overflow goes on each side, so the texture stays centred on the
            // requested area.
            x -= extra / 2;
            width += extra;
        } else {
            float extra = texHeight / widthScale - height;
            y -= extra / 2;
            height += extra;
        }

        batch.draw(texture, x, y, width, height);
    }

    /**
     * Fills a rectangular area on the screen. Ends the {@link Batch} if given, draws with blending enabled, disables
     * blending afterwards and begins the {@link Batch} again.
     *
     * @param batch      The {@link Batch} to be used
     * @param shape      The {@link ShapeRenderer} to be used
     * @param color      The color to be used
     * @param x          The x coordinate of the lower-left corner of the area
     * @param y          The y coordinate of the lower-left corner of the area
     * @param width      The area width
     * @param height     The area height
     */
    public static void fillRect(Batch batch, ShapeRenderer shape, Color color, float x, float y, float width, float height) {
        if (batch != null) {
            // The batch has to be ended before the shape renderer begins, since both issue their
            // own draw calls and only one may be active.
            batch.end();
        }

        // Blending is enabled so the colour's alpha shows through; it is disabled again
        // afterwards, which leaves blending off even if it was on before the call.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // Auto shape type allows set() to switch to filled after begin() without passing a type to
        // begin().
        shape.setAutoShapeType(true);
        shape.begin();
        shape.set(ShapeRenderer.ShapeType.Filled);
        shape.setColor(color);
        shape.rect(x, y, width, height);
        shape.end();

        Gdx.gl.glDisable(GL20.GL_BLEND);

        if (batch != null) {
            // Beginning the batch again leaves the caller in the same batch state it had on entry.
            batch.begin();
        }
    }

    /**
     * Fills the Actor area on the screen. This method has the same limitations as {@link GraphicsUtil#fillRect(Batch, ShapeRenderer,
     * Color, float, float, float, float)}.
     */
    public static void fillActorRect(Batch batch, ShapeRenderer shape, Color color, Actor actor) {
        fillRect(batch, shape, color, actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight());
    }

    /**
     * Draws a texture into a specified actor.
     *
     * @param actor   The {@link Actor}
     * @param batch   The {@link Batch} to be used
     * @param texture The {@link Texture} to be used
     */
    public static void drawActorTexture(Actor actor, Batch batch, Texture texture) {
        if (texture != null) {
            // The actor's own position is used, so this draws correctly only while the batch is in
            // the parent's coordinate system.
            batch.draw(texture, actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight());
        }
    }

    /**
     * Draws a {@link Drawable} into a specified actor.
     *
     * @param actor    The {@link Actor}
     * @param batch    The {@link Batch} to be used
     * @param drawable The {@link Drawable} to be used
     */
    public static void drawActorDrawable(Actor actor, Batch batch, Drawable drawable) {
        if (drawable != null) {
            drawable.draw(batch, actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight());
        }
    }

    /**
     * Same behavior as {@link GraphicsUtil#toDrawable(Texture)}, except that returns null for a null texture.
     *
     * @param texture The {@link Texture} to be used
     * @see GraphicsUtil#toDrawable(Texture)
     */
    public static TextureRegionDrawable toDrawableOrNull(Texture texture) {
        return texture != null ? new TextureRegionDrawable(new TextureRegion(texture)) : null;
    }
}
