/*
 * Adds image cells to a scene2d table at a fixed height while keeping each image's aspect ratio.
 * It can also paint one extra drawable over the whole table, beneath the table's normal
 * background.
 */
package com.obbedex.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class BackgroundTable extends Table {
    /**
     * Drawn before the table's normal background when set; null draws nothing extra.
     */
    private Drawable background;

    public Cell addImageCell(Image image, float h) {
        // Packs an image that has no measured height yet, so the ratio below uses a real size.
        if (image.getImageHeight() <= 0) {
            image.pack();
        }
        // Width follows the height ratio: a 200x100 image at h=50 gives ratio 2, so width 100.
        float ratio = image.getImageHeight() / h;
        float w = image.getImageWidth() / ratio;
        return add(image).width(w).height(h);
    }

    /**
     * Same sizing as addImageCell, but measured from the button's image and applied to the
     * button's cell.
     */
    public Cell addImageButtonCell(ImageButton button, float h) {
        Image image = button.getImage();
        if (image.getImageHeight() <= 0) {
            image.pack();
        }
        float ratio = image.getImageHeight() / h;
        float w = image.getImageWidth() / ratio;
        return add(button).width(w).height(h);
    }

    public void addRow(float h) {
        add().height(h).row();
    }

    @Override
    protected void drawBackground(Batch batch, float parentAlpha, float x, float y) {
        if (background != null) {
            GraphicsUtil.drawActorDrawable(this, batch, background);
        }
        super.drawBackground(batch, parentAlpha, x, y);
    }

    public void setFullBackground(Drawable background) {
        this.background = background;
    }

    public Cell addExpandingCell() {
        return add().expandX();
    }

}
