/*
 * Builds a help-page text button from a markup element whose content is "text;userObject". The
 * first segment becomes the label and an optional second segment is stored as the button's user
 * object. The label is scaled so its line height equals the owner's width when that width is
 * positive, or 23 otherwise. Its preferred size is the label size plus fixed padding.
 */
package com.obbedex.ui.help;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.obbedex.ui.AssetCache;
import com.obbedex.ui.GraphicsUtil;
import com.obbedex.ui.HelpSection;

public class ButtonFactory extends HelpSection.Factory {
    private HelpSection owner;

    public ButtonFactory(HelpSection owner) {
        this.owner = owner;
    }

    @Override
    public Actor create(MarkupParser.MarkupElement element, AssetCache assets, Skin skin) {
        float ownerWidth = owner.getWidth();
        String[] segments = element.content.split(";");
        // With a font line height of 46 and an owner width of 0, the size falls back to 23 and the
        // font scale becomes 0.5.
        float fontSize = ownerWidth > 0 ? ownerWidth : 23f;
        Label.LabelStyle labelStyle = skin.get("help", Label.LabelStyle.class);
        // The button background comes from the owner's button image and is used
        // only as the pressed drawable.
        TextureRegionDrawable buttonDrawable = GraphicsUtil.toDrawable(loadTexture(assets, owner.getButtonImageName()));

        // Only the down (pressed) drawable is set, so the image shows just while the button is
        // pressed.
        TextButton.TextButtonStyle labelButtonStyle = new TextButton.TextButtonStyle(null, buttonDrawable, null, labelStyle.font);

        LabelButton button = new LabelButton(segments[0], labelButtonStyle);

        Label label = button.getLabel();
        label.setFontScale(fontSize / labelStyle.font.getLineHeight());
        label.setWrap(true);

        // Any segments after the second are ignored.
        if (segments.length > 1) button.setUserObject(segments[1]);

        return button;
    }

    public static class LabelButton extends TextButton {
        public LabelButton(String text, TextButtonStyle style) {
            super(text, style);
        }

        @Override
        public float getPrefHeight() {
            // The padding is 8 px vertically and 10 px horizontally around the label's current
            // size.
            return getLabel().getHeight() + 8;
        }

        @Override
        public float getPrefWidth() {
            return getLabel().getWidth() + 10;
        }
    }

}
