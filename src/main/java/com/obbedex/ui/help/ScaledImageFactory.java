package com.obbedex.ui.help;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.obbedex.ui.AssetCache;
import com.obbedex.ui.HelpSection;
import com.obbedex.ui.SizedImage;

public class ScaledImageFactory extends HelpSection.Factory {
    private HelpSection owner;

    public ScaledImageFactory(HelpSection owner) {
        this.owner = owner;
    }

    @Override
    public Actor create(MarkupParser.MarkupElement element, AssetCache assets, Skin skin) {
        // The digits after the first character of the tag name divide the texture size, e.g. "i2"
        // on a 200×100 texture gives 100×50; a 0 divisor gives infinite sizes.
        float division = Integer.parseInt(element.name.substring(1));
        Texture texture = loadTexture(assets, element.content);
        return new ScaledImage(texture, texture.getWidth() / division, texture.getHeight() / division);
    }

    public static class ScaledImage extends SizedImage {
        ScaledImage(Texture texture, float width, float height) {
            super(texture, width, height);
        }
    }
}
