/*
 * Builds a help-page image from markup content of the form "texture;url". The texture is loaded
 * from the first segment. A click listener that opens the url with Gdx.net is added only when
 * RandomUtil.isNotEmpty accepts the url. While the listener reports a press, the image is tinted
 * gray.
 */
package com.obbedex.ui.help;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.obbedex.gesture.RandomUtil;
import com.obbedex.ui.AssetCache;
import com.obbedex.ui.HelpSection;
import com.obbedex.ui.SizedImage;

public class LinkImageFactory extends HelpSection.Factory {
    private HelpSection owner;

    public LinkImageFactory(HelpSection owner) {
        this.owner = owner;
    }

    @Override
    public Actor create(MarkupParser.MarkupElement element, AssetCache assets, Skin skin) {
        String[] segments = element.content.split(";");
        // With no ';', the url is null and no listener is added.
        String url = segments.length > 1 ? segments[1] : null;
        return new LinkImage(loadTexture(assets, segments[0]), url);
    }

    public static class LinkImage extends SizedImage {
        public String url;
        ClickListener clickListener;

        LinkImage(Texture texture, String url) {
            super(texture);
            this.url = url;

            if (RandomUtil.isNotEmpty(url)) {
                this.addListener(this.clickListener = new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The url is read from the public field when the click happens, so
                        // reassigning url later changes the target.
                        Gdx.net.openURI(LinkImage.this.url);
                    }
                });
            }
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Images without a link keep whatever color was set on them; linked ones are reset to
            // white whenever they are not pressed.
            if (clickListener != null)
                this.setColor(clickListener.isPressed() ? Color.GRAY : Color.WHITE);
            super.draw(batch, parentAlpha);
        }
    }
}
