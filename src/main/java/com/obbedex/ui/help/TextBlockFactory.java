/*
 * Turns a markup text element into one wrapped label. Source line breaks are collapsed into spaces
 * and only <br> produces a real line break. The label is scaled so its line height equals the
 * owner's width when that width is positive, or 23 otherwise.
 */
package com.obbedex.ui.help;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.obbedex.ui.AssetCache;
import com.obbedex.ui.HelpSection;

public class TextBlockFactory extends HelpSection.Factory {
    private HelpSection owner;

    public TextBlockFactory(HelpSection owner) {
        this.owner = owner;
    }

    @Override
    public Actor create(MarkupParser.MarkupElement element, AssetCache assets, Skin skin) {
        float ownerWidth = this.owner.getWidth();

        // Replacing "\r\n" first yields one space instead of two for Windows line endings.
        String content = element.content.replace("\r\n", " ");

        float fontSize = ownerWidth > 0 ? ownerWidth : 23f;
        // <br> is turned into "\n" last, so its newline survives the earlier newline-to-space
        // replacements.
        String text = content.replace("\n", " ").replace("\r", " ").replace("<br>", "\n");
        Label label = new Label(text, skin, "help");

        label.setFontScale(fontSize / label.getStyle().font.getLineHeight());
        label.setWrap(true);
        return label;
    }
}
