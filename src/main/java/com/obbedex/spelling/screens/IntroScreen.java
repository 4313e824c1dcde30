/*
 * Splash panel that fills the screen with a background, then centers a title and a logo beneath
 * it. When activated, it waits two seconds and then leaves on its own. It starts a session at the
 * saved difficulty if one exists, and otherwise shows the ready stage.
 */
package com.obbedex.spelling.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.obbedex.spelling.SpellingAssets;
import com.obbedex.spelling.SpellingGameScreen;
import com.obbedex.spelling.quest.Difficulty;
import com.obbedex.ui.GraphicsUtil;
import com.obbedex.ui.Panel;

public class IntroScreen extends Panel<SpellingGameScreen> {
	private static final String TAG = "n";

	public IntroScreen(SpellingGameScreen screen) {
		super(screen);
	}

	@Override
	protected void onSizeChanged(float width, float height) {
	}

	@Override
	protected void onDraw(Batch batch, float parentAlpha) {
		SpellingAssets assets = getScreen().getAssets();
		float height = getHeight();
		float width = getWidth();
		
		GraphicsUtil.drawTextureCover(batch, assets.getSplashBackground(), 0, 0, width, height);

		Texture titleTex = assets.getSplashTitle();
		float splashWidth = width * 0.7f;
		// The height keeps the texture's aspect ratio at the new width. For example, a 400x100
		// texture on a 1000-wide screen gets width 700 and height 100/(400/700) = 175.
		float splashHeight = titleTex.getHeight() / (titleTex.getWidth()/splashWidth);
		// The title's bottom edge sits 5/9 of the leftover vertical space above the bottom. Height
		// 800 with a title 175 high gives (800-175)*5/9 ≈ 347.
		float margin = (height - splashHeight) * 5 / 9;
		GraphicsUtil.drawTextureFitHeight(batch, titleTex, (width-splashWidth)/2, margin, splashHeight);

		Texture logoTex = assets.getSplashLogo();
		splashWidth = width * 0.5f;
		splashHeight = logoTex.getHeight() / (logoTex.getWidth()/splashWidth);
		// The logo's top edge sits 8 units below the title's bottom edge, with the logo sized the
		// same way as the title at half the screen width.
		GraphicsUtil.drawTextureFitHeight(batch, logoTex, (width-splashWidth)/2, margin - 8 - splashHeight, splashHeight);
	}

	@Override
	protected Color getBackgroundColor() {
		return Color.BLACK;
	}

	@Override
	protected void onActivate() {
		addAction(Actions.sequence(Actions.delay(2f), Actions.run(new Runnable() {
			@Override
			public void run() {
				SpellingGameScreen screen = getScreen();
				Difficulty diff = screen.getSpellingGame().getSettings().getSavedDifficulty();
				if(diff != null) {
					screen.startSession(diff);
				} else {
					screen.showReadyStage();
				}
			}
		})));
	}

	@Override
	protected void onDeactivate() {
	}

}
