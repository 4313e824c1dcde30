/*
 * Shows the pause overlay over a running game, with resume, home and exit buttons stacked in a
 * packed table. Activating it pauses an active session. On dismissal onDismiss picks the outcome:
 * the home command shows the ready stage, an active session is resumed, and an inactive one is
 * replaced by a new session unless exit was pressed. quitRequested is cleared on every activation
 * and set only by the exit button, so it carries that choice to onDismiss.
 */
package com.obbedex.spelling.screens;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.obbedex.spelling.SpellingAssets;
import com.obbedex.spelling.SpellingGameScreen;
import com.obbedex.spelling.quest.SpellingSession;
import com.obbedex.ui.BackgroundTable;
import com.obbedex.ui.BoxWidget;
import com.obbedex.ui.BoxWidget.Config;
import com.obbedex.ui.ClipGroup;
import com.obbedex.ui.GraphicsUtil;
import com.obbedex.ui.ScaledImageButton;
import com.obbedex.ui.SizedImage;
import com.obbedex.ui.TweenType;

public class PauseDialog extends BoxWidget<SpellingGameScreen> {

	private boolean quitRequested;

	public PauseDialog(SpellingGameScreen screen) {
		super(screen, null, false);
		setMinRatio(0.95f);
		setMode(4);
		setBackEnabled(true);
	}
	
	@Override
	protected boolean isExitAllowed() {
		// The back action behaves like the resume button, since both call goBack.
		goBack();
		return true;
	}

	@Override
	protected ClipGroup createContent(Config config) {
		return new PauseButtons(getScreen().getAssets());
	}
	
	@Override
	protected void onActivate() {
		super.onActivate();
		quitRequested = false;
		
		// Pausing only an active session leaves a finished or stopped one alone, and onDismiss
		// later resumes only an active one.
		SpellingSession state = getScreen().getLevel().getSession();
		if (state.isActive()) {
			state.pause();
		}
	}
	
	@Override
	protected void onDismiss(int option) {
		SpellingSession state = getScreen().getLevel().getSession();
		if (option == PauseButtons.CMD_HOME) {
			getScreen().showReadyStage();
		} else if (state.isActive()) {
			state.resume();
		} else {
			// An inactive session that was not left through the exit button is followed by a new
			// session.
			if (!quitRequested) {
				getScreen().startSession(null);
			}
		}
	}
	
	@Override
	public Action getHideAction(int option) {
		// Hiding takes 0.2 seconds and showing takes 0.10, and both use the bottom-gravity tween.
		return createTweenWithValue(TweenType.BOTTOM_GRAVITY, 0, 1, 0.2f);
	}

	@Override
	public Action getShowAction() {
		return createTween(TweenType.BOTTOM_GRAVITY, 1, 0.10f);
	}

	class PauseButtons extends ClipGroup {
	
		/**
		 * Chosen well away from ordinary option values so it can only mean the home button.
		 */
		public static final int CMD_HOME = 9999;
		
		private BackgroundTable table = new BackgroundTable();
		private SizedImage title;
		private ScaledImageButton resumeButton;
		private ScaledImageButton homeButton;
		private ScaledImageButton exitButton;
		
		PauseButtons(SpellingAssets assets) {
			// Table.pad takes top, left, bottom and right, so the background gets 16 on top, 40 at
			// the bottom and 50 on each side.
			table.pad(16, 50, 40, 50);
			table.setBackground(assets.getPauseBackground());
			addActor(table);
			
			title = new SizedImage(assets.getPauseTitle(), 35);
			table.addImageCell(title, 35).row();
			table.addRow(30);
			
			resumeButton = new ScaledImageButton(assets.getResultContinueDown(), assets.getResultContinue());
			resumeButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					goBack();
				}			
			});
			table.addImageButtonCell(resumeButton, 50).row();
			table.addRow(25);
			
			homeButton = new ScaledImageButton(assets.getResultHomeDown(), assets.getResultHome());
			homeButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// The session is stopped before the home command, so onDismiss sees it
					// inactive.
					getScreen().getLevel().getSession().stop(null);
					acceptClick(CMD_HOME);
				}			
			});
			table.addImageButtonCell(homeButton, 50).row();
			table.addRow(25);

			
			exitButton = new ScaledImageButton(assets.getPauseExitDown(), assets.getPauseExit());
			exitButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// The flag is set before exiting, so that if onDismiss runs during shutdown it
					// does not start a new session.
					quitRequested = true;
					GraphicsUtil.exitApp();
				}			
			});
			table.addImageButtonCell(exitButton, 50).row();
		}
		
		@Override
		protected void onSizeChanged(float width, float height) {
			table.setBounds(0, 0, width, height);
		}
		
		@Override
		protected void onUpdate(float delta) {
		}

		@Override
		protected void onMeasure(float width, float height, Vector2 point) {
			// The group's measured size is the packed table's preferred size, and onSizeChanged
			// then stretches the table over the whole group.
			table.pack();
			point.set(table.getWidth(), table.getHeight());
		}

	}
}
