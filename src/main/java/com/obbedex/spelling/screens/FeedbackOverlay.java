/*
 * Creates three hidden icon images, sized 100, 100 and 32, as children of a clip group that
 * ignores touches, and animates the points icon when an answer scores. showAt takes the top-centre
 * of the answered actor and converts it to stage coordinates in a shared scratch vector. It then
 * replaces any running action on the points icon with a preset move sequence built from that
 * position to a point 110 units higher, over 0.7 seconds.
 */
package com.obbedex.spelling.screens;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.obbedex.spelling.SpellingAssets;
import com.obbedex.ui.ClipGroup;
import com.obbedex.ui.SizedImage;
import com.obbedex.actions.ActionPresets;

/** A non-touchable overlay holding feedback icons; animates the points icon above an answered actor */
public class FeedbackOverlay extends ClipGroup {
	private static final String TAG = "b";
	private Image correctIcon, wrongIcon, pointsIcon;
	/**
	 * Reused by showAt so no vector is allocated per answer; the converted position returned there
	 * is this same object.
	 */
	private Vector2 scratch = new Vector2();

	public FeedbackOverlay(SpellingAssets assets) {
		createIcons(assets);
		// A disabled touchable skips this group and its children in hit tests, so presses reach
		// the other actors of the screen.
		setTouchable(Touchable.disabled);
	}

	/**
	 * Each icon starts invisible and is added as a child, so it is drawn and clipped with this
	 * overlay.
	 */
	private Image createIcon(Texture texture, float size) {
		SizedImage image = new SizedImage(texture, size);
		image.setVisible(false);
		addActor(image);
		return image;
	}

	private void createIcons(SpellingAssets assets) {
		correctIcon = createIcon(assets.getGameMatchEffect(), 100);
		wrongIcon = createIcon(assets.getGameWrongEffect(), 100);
		pointsIcon = createIcon(assets.getGamePointOne(), 32);
	}

	@Override
	protected void onSizeChanged(float width, float height) {

	}

	public void showAt(int points, Actor actor) {
		Vector2 pos = actor.localToStageCoordinates(scratch.set(actor.getWidth() / 2,
				actor.getHeight()));
		// Clearing first makes a second answer restart the rise instead of queuing behind the
		// first one.
		pointsIcon.clearActions();
		pointsIcon.addAction(ActionPresets.moveSequenceFrom(pos, pos.x, pos.y + 110, 0.7f));
	}

	public void showCorrect(WordRow cell) {

	}

	public void showWrong(WordRow tile) {

	}

	@Override
	protected void onUpdate(float delta) {

	}

}
