/*
 * Progress bar that draws a background texture, with a child Fill actor drawn on top of it.
 * setProgress sets Fill's width to the unfilled share of the bar and gives Fill the bar texture.
 * Before that first call, Fill has no texture and draws nothing. Each size change stretches Fill
 * back to the whole bar until setProgress runs again.
 */
package com.obbedex.spelling.screens;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.obbedex.ui.ClipGroup;

public class TextureBar extends ClipGroup {
	private float fillRatio;
	private Fill fill = new Fill();
	private Texture background;
	private Texture barTexture;
	private Texture edgeTexture;
	private Texture tipTexture;
	
	public TextureBar(Texture back, Texture bar, Texture edge, Texture tip) {
		addActor(fill);
		background = back;
		barTexture = bar;
		edgeTexture = edge;
		tipTexture = tip;
	}

	@Override
	protected void onSizeChanged(float width, float height) {
		fill.setBounds(0, 0, width, height);
	}

	@Override
	public void onDraw(Batch batch, float parentAlpha) {
		float width = getWidth();
		float height = getHeight();
		float left = getX();
		float bottom = getY();
		
		if(background != null) {
			batch.draw(background, left, bottom, width, height);
		}
	}

	void setProgress(float total, float progress) {
		fillRatio = progress / total;
		fill.texture = barTexture;
		// total must be non-zero. For example, width 200 with progress 30 of 120 gives a ratio of
		// 0.25 and a fill width of 150. Full progress gives 0, which is raised to 0.001.
		fill.setWidth(Math.max(0.001f, getWidth() * (1-fillRatio)));
	}

	private class Fill extends ClipGroup {
		Texture texture;

		@Override
		protected void onDraw(Batch batch, float parentAlpha) {
			if(texture != null) {
				batch.draw(texture, getX(), getY(), getWidth(), getHeight());
			}
		}
		
	}
}
