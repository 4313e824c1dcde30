/*
 * Turns a press and release on the same tile or row into an answer for the play screen. onPress
 * starts a selection only when the screen can take an answer, recording the hit actor and marking
 * it: selected for a LetterTile, highlighted for a WordRow. onPan keeps a LetterTile marked only
 * while the finger is over it. onTouchUp clears the mark and calls selectActor when the release
 * hits the pressed actor and it has no running actions.
 */
package com.obbedex.spelling.tools;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.obbedex.gesture.TouchRecognizer;
import com.obbedex.spelling.screens.LetterTile;
import com.obbedex.spelling.screens.PlayScreen;
import com.obbedex.spelling.screens.WordRow;
import com.obbedex.selection.DefaultSelectionTool;

/**
 * Touch tool for the play screen; it tracks the actor under the finger from press to touch up and
 * submits it as the answer.
 */
public class GameSelectionTool extends DefaultSelectionTool {
	private static final String TAG = "a";
	private float downX, downY;
	private boolean dragging;
	private Actor selected;
	private Vector2 scratch = new Vector2();

	public GameSelectionTool(PlayScreen host) {
		super(host, "gameSelectionTool");
	}

	@Override
	protected void onFling(float velocityX, float velocityY, int button) {

	}

	@Override
	protected void onLongPress(float x, float y) {
		
	}

	@Override
	protected void onPan(float x, float y, float deltaX, float deltaY) {
		if (selected instanceof LetterTile) {
			Actor hit = hit(x, y);
			LetterTile tile = (LetterTile) selected;
			tile.setSelected(hit == selected);
		}
	}

	protected TouchRecognizer selectAt(float x, float y) {
		return null;
	}

	@Override
	protected boolean onPress(float x, float y, int pointer, int button) {
		PlayScreen screen = (PlayScreen) getHost();
		if (screen == null) {
			return false;
		}
		// Cleared on every press, so a press made while answering is blocked leaves nothing to
		// submit on release.
		selected = null;
		if (screen.canAnswer()) {
			downX = x;
			downY = y;
			dragging = true;
			selected = hit(x, y);
			if (selected instanceof LetterTile) {
				((LetterTile) selected).setSelected(true);
			} else if (selected instanceof WordRow) {
				((WordRow) selected).setHighlighted(true);
			}
		}
		setSelection(selectAt(x, y));
		// Every press returns false, whether or not a selection started.
		return false;
	}

	@Override
	protected void onTouchUp(float x, float y, int pointer, int button) {
		PlayScreen screen = (PlayScreen) getHost();
		if (screen == null) {
			return;
		}
		// The highlight set on press is cleared on every touch up, before the hit test.
		if (selected instanceof LetterTile) {
			((LetterTile) selected).setSelected(false);
		} else if (selected instanceof WordRow) {
			((WordRow) selected).setHighlighted(false);
		}

		Actor hit = hit(x, y);
		// Example: press on row 1 and release on row 2 submits nothing; a shaking or moving actor
		// is skipped, and only tiles or rows pass, as selectActor casts to them.
		if (hit != null && hit == selected && !hit.hasActions() && (hit instanceof LetterTile || hit instanceof WordRow)) {
			screen.selectActor(hit);
		}
	}

	@Override
	protected void onTap(float x, float y, int count, int button) {

	}

}
