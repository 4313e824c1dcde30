/*
 * Table that turns parsed help markup into a column of actors. Each element's name selects a
 * Factory from a fixed map, and names with no factory are skipped. A NumberActor result only adds
 * vertical space, while other actors get a cell followed by a row gap. Labels, buttons and sized
 * images are remembered, so applyWidth can fit them once the scroll pane width is known.
 */
package com.obbedex.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.obbedex.gesture.RandomUtil;
import com.obbedex.ui.help.ButtonFactory;
import com.obbedex.ui.help.HelpLabelFactory;
import com.obbedex.ui.help.LinkImageFactory;
import com.obbedex.ui.help.MarkupParser;
import com.obbedex.ui.help.MarkupParser.MarkupElement;
import com.obbedex.ui.help.NumberActorFactory;
import com.obbedex.ui.help.NumberActorFactory.NumberActor;
import com.obbedex.ui.help.ScaledImageFactory;
import com.obbedex.ui.help.ScaledImageFactory.ScaledImage;
import com.obbedex.ui.help.TextBlockFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Vertical column of help elements such as text, images, and help links.
 */
public class HelpSection extends BackgroundTable {
	private float width;
	private float spacing = 6;
	private String buttonImageName;
	/**
	 * Keys are markup element names, and several keys share one factory instance, such as h1 to
	 * h3.
	 */
	private Map<String, Factory> factories = new HashMap<String, Factory>();
	private Array<Label> labels = new Array<Label>();
	private Array<Image> images = new Array<Image>();
	private Array<Button> buttons = new Array<Button>();
	
	/**
	 * A factory builds one actor per element; loadTexture can call the cache's protected
	 * getTexture because both classes share a package.
	 */
	public static abstract class Factory {
		public abstract Actor create(MarkupElement element, AssetCache assets, Skin skin);
		
		protected Texture loadTexture(AssetCache assets, String name) { 
			return assets.getTexture(name);
		}
	}
	
	public HelpSection(float paddingTop, float width, String buttonImageName) {
		factories.put("text", new TextBlockFactory(this));
		factories.put("image", new LinkImageFactory(this));
		
		Factory image = new ScaledImageFactory(this); 
		// Keys i1 to i10 share one scaled image factory; s1 to s20 below share the spacing one.
		for(int index = 1; index <= 10; index ++) {
			factories.put("i" + index, image);
		}
		
		Factory label = new HelpLabelFactory(this);
		factories.put("h1", label);
		factories.put("h2", label);
		factories.put("h3", label);
		
		Factory button = new ButtonFactory(this);
		factories.put("a", button);
		
		Factory spacing = new NumberActorFactory(this);
		for(int index = 1; index <= 20; index ++) {
			factories.put("s" + index, spacing);
		}
		
		this.width = width;
		this.buttonImageName = buttonImageName;
		this.padTop(paddingTop);
	}
	
	private Actor createActor(AssetCache assets, Skin skin, MarkupElement element) {
		// A name with no entry, such as "i11" or "s21", yields null, which populate skips.
		Factory factory = factories.get(element.name);
		if(factory != null) {
			return factory.create(element, assets, skin);
		}
		return null;
	}
	
	public float getSpacing() {
		return spacing;
	}
	
	public void populate(AssetCache assets, Skin skin, MarkupParser reader) {
		// Only the tracking lists are reset; cells already in the table stay, so a second populate
		// appends below them.
		float height = getSpacing();
		labels.clear();
		images.clear();
		buttons.clear();

		for(int index = 0; index < reader.getElementCount(); index ++) {
			MarkupElement element = reader.getElement(index);
			Actor actor = createActor(assets, skin, element);
			// A spacing element adds its own value as a row gap and gets no cell, so it is never
			// followed by the standard 6-unit gap.
			if(actor instanceof NumberActor) {
				float spacing = ((NumberActor)actor).spacing;
				this.addRow(spacing);
				continue;
			}
			else if(actor ==  null) {
				continue;
			}
			
			Cell cell = this.add(actor);
			// Labels, buttons and scaled images are left aligned, while sized images keep the
			// default cell alignment but are tracked for scaling.
			if(actor instanceof Label) {
				cell.align(Align.left);
				labels.add((Label)actor);
			}
			else if(actor instanceof Button) {
				cell.align(Align.left);
				buttons.add((Button)actor);
			}
			else if(actor instanceof ScaledImage) {
				cell.align(Align.left);
			}
			else if(actor instanceof SizedImage) {
				images.add((SizedImage)actor);
			}
			this.addRow(height);
		}
	}
	
	public void buildFrom(AssetCache assets, final MarkupParser reader) {
		Skin skin = assets.defaultSkin();
		populate(assets, skin, reader);
		// Adds a trailing 50-unit row after the last element.
		addRow(50);
	}
	
	/**
	 * Called from HelpPanel.onSizeChanged with the scroll pane's width.
	 */
	void applyWidth(HelpPanel panel, float width) {
		// labels
		for(Label label: labels) {
			this.getCell(label).width(width);
			Object userObject = label.getUserObject();
			// A label whose user object has non-blank text is drawn in the panel's link colour.
			if(userObject != null && RandomUtil.isNotBlank(userObject.toString())) {
				label.setColor(panel.getLinkColor());
			}
			label.pack();
		}
		// buttons
		for(Button button: buttons) {
			this.getCell(button).width(width);
		}
		// images
		final float MARGIN = 10;
		for(Image image: images) {
			float scale;
			float imageWidth = image.getPrefWidth();
			float imageHeight = image.getPrefHeight();
			// Images wider than the width minus 10-unit margins on both sides shrink
			// proportionally: width 300 and a 400x200 image give maxWidth 280, scale 0.7 and a
			// 280x140 cell. Narrower images keep their preferred size.
			float maxWidth = width - MARGIN*2; 
			if(imageWidth <= maxWidth) {
				continue;
			}
			else {
				scale = maxWidth / imageWidth;
			}
			Cell cell = getCell(image);
			cell.size(maxWidth, imageHeight*scale);
		}
	}

	public float getSectionWidth() {
		return width;
	}

	public String getButtonImageName() {
		return buttonImageName;
	}
}
