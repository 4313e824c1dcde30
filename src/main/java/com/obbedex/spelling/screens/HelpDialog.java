/*
 * Help panel for the game screen, built from the asset close-button images, a tinted background
 * and a help text.
 */
package com.obbedex.spelling.screens;

import com.badlogic.gdx.graphics.Color;
import com.obbedex.spelling.SpellingAssets;
import com.obbedex.spelling.SpellingGameScreen;
import com.obbedex.ui.HelpPanel;

public class HelpDialog extends HelpPanel<SpellingGameScreen> {
	private static final String TAG = "f";

	public HelpDialog(SpellingGameScreen host, SpellingAssets assets) {
		super(host, "Help", assets.getHelpClose(), assets.getHelpCloseDown(), new Color(
				0x1B4F_72FF), assets.getHelpBackground(), 25);
		// The panel text is help entry 0 from the assets.
		addText(assets, assets.helpText(0));
	}
}
