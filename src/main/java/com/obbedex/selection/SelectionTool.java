package com.obbedex.selection;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Receives the input that {@link com.obbedex.ui.InputRouter} forwards, in stage coordinates.
 */
public interface SelectionTool {
	/**
	 * The screen or panel that a tool works on.
	 */
	interface ToolHost {
		/**
		 * Tools look up the actor under a stage point through this.
		 */
		Actor hitActor(float x, float y);
		/**
		 * A host that cannot interact makes DefaultSelectionTool report itself unavailable.
		 */
		boolean canInteract();
	}

	boolean isAvailable();
	void refresh();
	void setFocused(boolean focused);
	void press(float x, float y, int pointer, int button);
	void tap(float x, float y, int count, int button);
	void longPress(float x, float y);
	void fling(float velocityX, float velocityY, int button);
	void pan(float x, float y, float deltaX, float deltaY);
	void touchUp(float x, float y, int pointer, int button);
	/**
	 * Drag carries only the point, with no pointer or button.
	 */
	void drag(float x, float y);
}
