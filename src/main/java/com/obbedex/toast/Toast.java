package com.obbedex.toast;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.obbedex.ui.BaseScreen;

/**
 * A short message label in the screen's skin, shown on the screen's overlay layer.
 */
public class Toast extends Label {
	public Toast(BaseScreen screen) {
		// Starts with empty text. The label style comes from the screen's skin, so that skin must
		// exist first.
		super("", screen.getSkin());
	}
}
