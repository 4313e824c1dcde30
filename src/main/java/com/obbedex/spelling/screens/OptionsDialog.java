/*
 * Confirmation box whose content is a padded table: a title image and a message image each
 * spanning two columns, with rows added between them by addRow, then the yes and no buttons side
 * by side, 20 apart. The content reports the packed table size when measured and fills its bounds
 * when resized. An exit request is turned into goBack here as well, so the back action and the no
 * button lead to the same place. The box scales in and out with the tweens below.
 */
package com.obbedex.spelling.screens;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.obbedex.spelling.SpellingAssets;
import com.obbedex.spelling.SpellingGameScreen;
import com.obbedex.ui.BackgroundTable;
import com.obbedex.ui.BoxWidget;
import com.obbedex.ui.ClipGroup;
import com.obbedex.ui.GraphicsUtil;
import com.obbedex.ui.ScaledImageButton;
import com.obbedex.ui.SizedImage;
import com.obbedex.ui.TweenType;

/** A confirmation dialog; the yes button closes the application, the no button goes back */
public class OptionsDialog extends BoxWidget<SpellingGameScreen> {

	public OptionsDialog(SpellingGameScreen host) {
		super(host, null);
		setMinRatio(0.9f);
		setPadStart(120);
	}

	@Override
	protected boolean isExitAllowed() {
		// The exit request is handled by going back, then true is returned to the caller.
		goBack();
		return true;
	}

	@Override
	protected ClipGroup createContent(BoxWidget.Config config) {
		// Content is built from the host screen's assets, so getScreen must return the host by the
		// time this is called.
		return new OptionsContent(getScreen().getAssets());
	}

	@Override
	protected void onActivate() {
		super.onActivate();
	}

	/**
	 * Shows by scaling from 0.5 to 1 over 0.2 seconds; the hide tween scales to 0.5 over 0.1
	 * seconds.
	 */
	@Override
	public Action getHideAction(int option) {
		return createTweenWithValue(TweenType.SCALE, 1, 0.5f, 0.1f);
	}

	@Override
	public Action getShowAction() {
		return createTween(TweenType.SCALE, 0.5f, 0.2f);
	}

	class OptionsContent extends ClipGroup {

		private BackgroundTable table = new BackgroundTable();
		private SizedImage title, message;
		private ScaledImageButton yesButton, noButton;

		OptionsContent(SpellingAssets assets) {
			// Table padding is top 10, left 20, bottom 30, right 20.
			table.pad(10, 20, 30, 20);
			table.setBackground(assets.getConfirmBackground());
			addActor(table);

			title = new SizedImage(assets.getConfirmTitle(), 50);
			table.addImageCell(title, 50).colspan(2).row();
			table.addRow(10);
			message = new SizedImage(assets.getConfirmText(), 54);
			table.addImageCell(message, 54).colspan(2).row();
			table.addRow(20);
			yesButton = new ScaledImageButton(assets.getConfirmYesDown(),
					assets.getConfirmYes());
			yesButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// The save game's apply() runs before exitApp, so it happens before the
					// application is asked to close.
					getScreen().getSpellingGame().getSaveGame().apply();
					GraphicsUtil.exitApp();
				}
			});
			table.addImageButtonCell(yesButton, 50).padRight(20);
			noButton = new ScaledImageButton(assets.getConfirmNoDown(),
					assets.getConfirmNo());
			noButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					goBack();
				}
			});
			table.addImageButtonCell(noButton, 50);
		}

		@Override
		protected void onSizeChanged(float width, float height) {
			// The table always fills the content's bounds, while its measured size comes from
			// packing it.
			table.setBounds(0, 0, width, height);
		}

		@Override
		protected void onDraw(Batch batch, float parentAlpha) {

		}

		/**
		 * The reported size is the packed table size, so the box is sized to its content and not
		 * to the given size.
		 */
		@Override
		protected void onMeasure(float width, float height, Vector2 pos) {
			table.pack();
			pos.set(table.getWidth(), table.getHeight());
		}

		@Override
		protected void onUpdate(float delta) {
		}
	}
}
