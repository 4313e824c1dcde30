/*
 * Sizes and draws one word or punctuation mark of a sentence row, optionally over an icon image.
 * onMeasure sets the font scale, packs the label and stores textWidth and textHeight, which
 * WordRow reads to wrap and place its cells. onSizeChanged then positions the label, and onDraw
 * paints the icon under it. reset brings a cell back to no text, no icon and scale 1 so it can be
 * reused.
 */
package com.obbedex.spelling.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.obbedex.ui.ClipGroup;

/** 
 * A single piece of text in a word row, optionally drawn over an icon.
  */
public class TextCell extends ClipGroup {
	private String text = null;
	private float scale = 1;
	/**
	 * This space is added on each side of the text when an icon is set, so the icon reaches past
	 * the text.
	 */
	private float iconPadding = 6;
	float textWidth;
	float textHeight;
	private Label label;
	private Drawable icon;
	private BitmapFont font;
	
	public TextCell(BitmapFont font) {
		this.font = font;
		label = new Label(null, new Label.LabelStyle(font, Color.WHITE));
		addActor(label);
		setTouchable(Touchable.disabled);
	}

	public float getScale() {
		return scale;
	}

	@Override
	protected void onSizeChanged(float width, float height) {
		// With an icon the label moves right by the padding; onMeasure adds the padding on both
		// sides of the width.
		float xOffset = icon != null ? iconPadding : 0;
		label.setBounds(xOffset, 0, width, height);
	}

	@Override
	public void onDraw(Batch batch, float parentAlpha) {
		float width = getWidth();
		float height = getHeight();
		if (icon != null) {
			icon.draw(batch, getX(), getY(), width, height);
		}
	}

	void setFont(BitmapFont font) {
		// A null font, or the font already set, is ignored and the style stays untouched.
		if (font != this.font && font != null) {
			this.font = font;
			Label.LabelStyle labelStyle = label.getStyle();
			labelStyle.font = font;
			label.setStyle(labelStyle);
		}
	}

	void setIcon(Drawable icon) {
		this.icon = icon;
	}
	
	@Override
	protected void onMeasure(float width, float height, Vector2 point) {
		font.setColor(Color.WHITE);
		float uiScale = getContainer().getUiScale();
		// The font scale is the UI scale × 0.42 × this cell's scale, so a UI scale of 2 with a
		// cell scale of 1 draws the text at 0.84.
		label.setFontScale(uiScale * 0.42f * scale);
		label.setText(text);
		label.pack();
		float xOffset = icon != null ? iconPadding : 0;
		// With an icon, a label 100 wide measures 112, because 6 of padding is added on each side.
		textWidth = label.getWidth() + xOffset * 2;
		textHeight = label.getHeight();
		point.set(textWidth, textHeight);
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isPeriod() {
		// WordRow puts the small letter gap, instead of the word gap, before a cell that holds
		// exactly ".".
		return ".".equals(text);
	}

	void reset() {
		text = null;
		icon = null;
		scale = 1;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	@Override
	public String toString() {
		return text;
	}
}
