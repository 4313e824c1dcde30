/*
 * Creates a wrapped help heading. The digits after the first character of the tag name pick the
 * line height: level 1 gives 36, level 2 gives 28, and every other number gives 24.
 */
package com.obbedex.ui.help;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.obbedex.ui.AssetCache;
import com.obbedex.ui.HelpSection;

public class HelpLabelFactory extends HelpSection.Factory {
    private HelpSection owner;

    public HelpLabelFactory(HelpSection owner) {
        this.owner = owner;
    }

    @Override
    public Actor create(MarkupParser.MarkupElement element, AssetCache assets, Skin skin) {
        float size;
        // A non-numeric suffix throws NumberFormatException, so a tag name must be one character
        // followed by digits.
        switch (Integer.parseInt(element.name.substring(1))) {
            case 1:
                size = 36;
                break;
            case 2:
                size = 28;
                break;
            case 3:
            default:
                size = 24;
                break;
        }
        Label label = new Label(element.content, skin, "help");

        // Dividing by the font's line height makes the rendered line height equal size; a 48 px
        // font at size 24 gets a scale of 0.5.
        label.setFontScale(size / label.getStyle().font.getLineHeight());
        label.setWrap(true);
        return label;
    }
}
