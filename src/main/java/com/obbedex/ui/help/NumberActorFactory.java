package com.obbedex.ui.help;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.obbedex.ui.AssetCache;
import com.obbedex.ui.HelpSection;

public class NumberActorFactory extends HelpSection.Factory {
    private HelpSection owner;

    public NumberActorFactory(HelpSection owner) {
        this.owner = owner;
    }

    public static class NumberActor extends Actor {
        public int spacing;
    }

    @Override
    public Actor create(MarkupParser.MarkupElement element, AssetCache assets, Skin skin) {
        // The digits after the first character of the tag name are the spacing; a non-numeric
        // name throws NumberFormatException.
        int spacing = Integer.parseInt(element.name.substring(1));
        NumberActor numberActor = new NumberActor();
        numberActor.spacing = spacing;
        return numberActor;
    }
}
