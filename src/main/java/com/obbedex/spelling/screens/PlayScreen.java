/*
 * Drives the play screen for one spelling session and listens to its callbacks. onAttach builds
 * the controls and onSizeChanged places them downward from the top inset, so both rely on each
 * other's order, as do setMatch and onUpdate, which use the progress bar and the session.
 * onQuestion only flags a refresh; onUpdate rebuilds the tiles and options once the option rack
 * stops animating, picking a new background each round. Touches reach selectActor through
 * GameSelectionTool, which submits the answer; onAnswer then plays animations and sounds, and task
 * events place the points icon over the chosen actor.
 */
package com.obbedex.spelling.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.obbedex.gesture.Status;
import com.obbedex.gesture.Task;
import com.obbedex.gesture.TaskRecord;
import com.obbedex.spelling.SpellingAssets;
import com.obbedex.spelling.SpellingGameScreen;
import com.obbedex.spelling.SpellingSettings;
import com.obbedex.spelling.quest.Difficulty;
import com.obbedex.spelling.quest.Question;
import com.obbedex.spelling.quest.SpellingSession;
import com.obbedex.ui.BackgroundTable;
import com.obbedex.ui.GraphicsUtil;
import com.obbedex.ui.Panel;
import com.obbedex.ui.ScreenRefresher;
import com.obbedex.ui.SizedImage;
import com.obbedex.ui.TaskScheduler;
import com.obbedex.selection.SelectionTool;

public class PlayScreen extends Panel<SpellingGameScreen> implements SpellingSession.Listener {
	private static final String TAG = "e";
	private SpellingSession match;
	private TextureBar progressBar;
	private SizedImage soundToggle, musicToggle, helpButton, pauseButton;
	private BackgroundTable timerRow;
	private SizedImage timerIcon;
	private Label timerLabel;
	private BackgroundTable scoreRow;
	private SizedImage scoreIcon;
	private Label scoreLabel;
	private TileRow tileRow;
	private OptionRack optionRack;
	private FeedbackOverlay feedback;
	/**
	 * Last actor submitted as an answer; onTaskEvent uses it to place the points icon.
	 */
	private Actor selectedActor;
	/**
	 * Index of the background drawn by onDraw; onUpdate never picks the same one two rounds in a
	 * row.
	 */
	public int lastChoice = 0;
	private float lastScale = 0;
	private boolean refreshPending = false;
	private boolean clockRunning = false;
	/**
	 * Reused builders so the timer and score labels are updated without new strings each frame.
	 */
	private StringBuilder timeText = new StringBuilder("00:00");
	private StringBuilder scoreText = new StringBuilder("0/1");
	private Color warningColor = new Color(0xFFCC_66_FF);
	private Color normalColor = new Color(0xFF45_00_FF);
	/**
	 * Updated from onUpdate only while clockRunning is set.
	 */
	private TaskScheduler clock = new TaskScheduler();

	public PlayScreen(SpellingGameScreen screen) {
		super(screen);
	}

	private void requestRefresh() {
		refreshPending = true;
	}

	/**
	 * lastScale holds the last UI scale seen; layout is redone only when that scale changes, and
	 * only once onAttach has built the controls.
	 */
	public void refreshOnScaleChange() {
		float scale = getScreen().getSpellingGame().getDensityScale();
		if (scale != lastScale && progressBar != null) {
			lastScale = scale;
			notifySize();
		}
	}

	public boolean canAnswer() {
		// GameSelectionTool checks this before highlighting anything, so no selection starts while
		// a cell is still animating.
		return match != null && match.isActive() && !optionRack.isAnimating();
	}

	@Override
	protected void onSizeChanged(float width, float height) {
		// Challenge mode adds the timer row and moves the pause button down to a second row at the
		// left.
		boolean timeMode = match != null && match.getDifficulty() == Difficulty.CHALLENGE;
		float topHeight = getScreen().getTopInset();
		// The progress bar is a 10-high strip right under the top inset; everything below is
		// placed relative to it.
		progressBar.setBounds(0, height - topHeight - 10, width, 10);
		progressBar.notifySize();
		float buttonY, buttonX = 16;
		buttonY = height - topHeight - 10 - (soundToggle.getHeight() + 10);
		soundToggle.setPosition(buttonX, buttonY);
		// Buttons advance by their width plus 16; with 32-wide buttons they sit at x 16, 64, 112,
		// and the pause button at 160 outside challenge mode.
		buttonX += soundToggle.getWidth() + 16;
		musicToggle.setPosition(buttonX, buttonY);
		buttonX += musicToggle.getWidth() + 16;
		helpButton.setPosition(buttonX, buttonY);
		if (timeMode) {
			buttonY -= (musicToggle.getHeight() + 10);
			pauseButton.setPosition(16, buttonY);
		} else {
			buttonX += helpButton.getWidth() + 16;
			pauseButton.setPosition(buttonX, buttonY);
		}
		timerRow.setVisible(timeMode);
		float scoreTop = timeMode ? (timerLabel.getHeight() + 8) : 6;
		if (timeMode) {
			timerRow.setBounds(16, height - topHeight - 10 - scoreTop, width - 32, scoreTop);
		}
		float scoreHeight = scoreRow.getPrefHeight();
		scoreRow.setBounds(16, height - topHeight - 10 - scoreTop - scoreHeight, width - 32,
				scoreHeight);
		tileRow.setBounds(0, 20, width, 120);
		tileRow.notifySize();
		// The rack fills from y=152, above the 120-high tile row, to under the score row: with
		// height 800, no inset and scoreTop 6, its height is 800-10-40-6-152-24 = 568.
		optionRack.setBounds(16, 20 + 120 + 12, width - 32, height - topHeight - 10 - 40 - scoreTop -
				((20 + 120 + 12)) - 24);
		optionRack.notifySize();
	}

	@Override
	public void onDraw(Batch batch, float parentAlpha) {
		GraphicsUtil.drawActorTexture(this, batch, getSpellingData()
				.getGameBackground(lastChoice));
	}

	public void selectActor(Actor actor) {
		// Only a LetterTile or a WordRow may be passed; any other actor fails the cast.
		int index = actor instanceof LetterTile ? ((LetterTile) actor).getIndex() : ((WordRow) actor)
				.getIndex();
		// The actor is recorded before submitting, so any task event raised during submitAnswer
		// finds it.
		selectedActor = actor;
		match.submitAnswer(index);
	}

	@Override
	public void onTaskEvent(Task task, TaskRecord rec, Object subject, int points) {
		feedback.showAt(points, selectedActor);
	}

	public void setMatch(final SpellingSession match) {
		this.match = match;
		// Resets the bar to the session's time limit with nothing elapsed; progressBar exists only
		// after onAttach.
		progressBar.setProgress(match.getTimeLimit(), 0);
	}

	@Override
	public void onTick(SpellingSession match, float elapsed, float remaining) {
		progressBar.setProgress(match.getTimeLimit(), elapsed);
	}

	public void finishMatch(final SpellingSession match, final Status status) {
		Gdx.app.debug(TAG, "Match STOPPED: " + status);
		// With a null status only the debug line is written and nothing is scheduled.
		if (status != null) {
			// An expired session shows its result at once; other endings wait one second so the
			// last feedback can play.
			float delay = status == Status.EXPIRED ? 0 : 1.0f;
			addAction(Actions.sequence(Actions.delay(delay), Actions.run(new Runnable() {
				@Override
				public void run() {
					getScreen().showMatchResult(match);
					if (match.getDifficulty() == Difficulty.CHALLENGE && status != null) {
						// The success sound plays only for SUCCESS, the fail sound for every other
						// status, after the result is shown.
						playSound(status != Status.SUCCESS ? SoundEvent.FAIL : SoundEvent.SUCCESS);
					} else {
						playSound(status != Status.SUCCESS ? SoundEvent.FAIL : SoundEvent.SUCCESS);
					}
				}
			})));
			// The remaining time is set to the same delay the result waits for.
			match.setRemaining(delay);
		}
	}

	@Override
	public void onQuestion(SpellingSession match, Question question) {
		// Only a flag is set, so the new round waits in onUpdate until the rack has no running
		// animations.
		requestRefresh();
	}

	@Override
	public void onAnswer(SpellingSession match, final Question question, int answer, boolean maxPoints) {
		// maxPoints is passed to both rows as whether the answer counts as correct.
		optionRack.animateChoice(match, question, answer, maxPoints);
		tileRow.animateMiss(match, question, answer, maxPoints);
		if (maxPoints) {
			playSound(SoundEvent.MATCH);
			feedback.showCorrect(optionRack.getCell(answer));
		} else {
			playSound(SoundEvent.UNMATCH);
			feedback.showWrong(optionRack.getCell(answer));
		}
	}

	public void playSound(SoundEvent sound) {
		SpellingAssets assets = getSpellingData();
		// Returns quietly when assets are not loaded, and plays nothing while sound is muted.
		if (assets == null) {
			return;
		}
		if (!((SpellingSettings) getConfig()).isSoundMuted()) {
			Sound effect = null;
			switch (sound) {
			case TICK:
				effect = assets.getTickSound();
				break;
			case MATCH:
				effect = assets.getMatchSound();
				break;
			case UNMATCH:
				effect = assets.getUnmatchSound();
				break;
			case SUCCESS:
				effect = assets.getSuccessSound();
				break;
			case FAIL:
				effect = assets.getFailSound();
				break;
			}
			// Every enum value has a case, so effect stays null only if an asset getter returns
			// null.
			if (effect != null) {
				effect.play();
			}
		}
	}

	@Override
	protected void onAttach(final SpellingGameScreen host) {
		SpellingAssets assets = host.getAssets();
		Skin skin = assets.getUiSkin();

		progressBar = new TextureBar(assets.getDarkPanel(), assets.getLightPanel(),
				assets.getTimeYellow(), assets.getTimeRed());
		addActor(progressBar);

		timerRow = new BackgroundTable();
		addActor(timerRow);
		timerRow.addExpandingCell();
		timerIcon = new SizedImage(assets.getGameChallenge(), 30);
		timerRow.add(timerIcon).padRight(10);
		// The placeholder text sets the label's width, and the cell's minimum width is 0.85 of it
		// so later times do not shift the row.
		timerLabel = new Label("88:88", skin, "number");
		timerLabel.setFontScale(0.8f);
		timerLabel.setAlignment(Align.right);
		timerLabel.setColor(Color.WHITE);
		timerRow.add(timerLabel).minWidth(timerLabel.getWidth() * 0.85f);

		scoreRow = new BackgroundTable();
		addActor(scoreRow);
		scoreRow.addExpandingCell();
		scoreIcon = new SizedImage(assets.getGameBest(), 27);
		scoreRow.addImageCell(scoreIcon, 27).padRight(12).padBottom(6);
		scoreLabel = new Label("0", skin, "number");
		scoreLabel.setColor(Color.WHITE);
		scoreRow.add(scoreLabel).align(Align.bottomRight);

		soundToggle = new SizedImage(assets.getGameSoundOn(), 32);
		// The user object holds whether the on icon is shown; onUpdate compares it with the
		// settings to swap textures.
		soundToggle.setUserObject(true);
		soundToggle.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SpellingSettings settings = getScreen().getSpellingGame().getSettings();
				// A click flips and saves the setting; the icon itself changes on the next
				// onUpdate.
				settings.setSoundMuted(!settings.isSoundMuted());
				getScreen().getSpellingGame().getSaveGame()
						.saveSettings(getScreen().getSpellingGame()).apply();
			}
		});
		addActor(soundToggle);
		musicToggle = new SizedImage(assets.getGameMusicOn(), 32);
		musicToggle.setUserObject(true);
		musicToggle.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SpellingSettings settings = getScreen().getSpellingGame().getSettings();
				settings.setMusicMuted(!settings.isMusicMuted());
				getScreen().getSpellingGame().getSaveGame()
						.saveSettings(getScreen().getSpellingGame()).apply();
			}
		});
		addActor(musicToggle);
		helpButton = new SizedImage(assets.getGameHelp(), 32);
		helpButton.setUserObject(true);
		helpButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				getScreen().showHelpStage();
			}
		});
		addActor(helpButton);
		pauseButton = new SizedImage(assets.getGameMenu(), 32);
		pauseButton.setUserObject(true);
		pauseButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				getScreen().showPauseStage();
			}
		});
		addActor(pauseButton);
		// Actors are drawn in the order they are added, so the feedback overlay, added last, draws
		// over the rows.
		tileRow = new TileRow(assets, this);
		addActor(tileRow);
		optionRack = new OptionRack(assets, this);
		addActor(optionRack);
		feedback = new FeedbackOverlay(assets);
		addActor(feedback);
	}

	public SpellingAssets getSpellingData() {
		return getScreen().getAssets();
	}

	@Override
	protected void onUpdate(float delta) {
		if (clockRunning) {
			clock.update();
		}
		SpellingAssets assets = getSpellingData();
		SpellingSettings settings = getScreen().getSpellingGame().getSettings();
		// The session must be set before the first update, since it is dereferenced without a null
		// check.
		SpellingSession match = getMatch();
		// Example: sound becomes muted while the on icon shows, so true != !true holds, the off
		// texture is set and the user object becomes false.
		if (settings.isSoundMuted() != (!(Boolean) soundToggle.getUserObject())) {
			soundToggle.setUserObject(!settings.isSoundMuted());
			soundToggle
					.setTexture(settings.isSoundMuted() ? assets.getGameSoundOff() : assets
							.getGameSoundOn());
		}
		if (settings.isMusicMuted() != (!(Boolean) musicToggle.getUserObject())) {
			musicToggle.setUserObject(!settings.isMusicMuted());
			musicToggle.setTexture(settings.isMusicMuted() ? assets.getGameMusicOff() : assets
					.getGameMusicOn());
		}
		// Update labels
		if (match.isActive()) {
			int points = match.getScores().getStreak();
			if (match.getDifficulty() == Difficulty.CHALLENGE) {
				// Fractions of a second are cut off before formatting; for example a 60-second
				// limit with 15 left gives 0.25 and the warning colour.
				int left = (int) match.getTimeLeft();
				com.obbedex.gesture.RandomUtil.formatSeconds(left, timeText);
				timerLabel.setText(timeText);
				// Shows the warning colour while less than 30% of the time limit is left.
				Color color = match.getTimeLeft() / match.getTimeLimit() < 0.3f ? warningColor
						: Color.WHITE;
				timerLabel.setColor(color);
				scoreText.setLength(0);
				// In challenge mode the score reads as streak over question index, for example "3
				// / 5"; other modes show the streak alone.
				scoreText.append(points).append(" / ").append(match.getQuestionIndex());
				scoreLabel.setText(scoreText);
			} else {
				scoreLabel.setText(points);
			}
			// The best-streak icon shows only while the current streak is above the stored best.
			scoreIcon.setVisible(points > match.getScores().getBestStreak(match));
		}
		// Execute refresh
		if (!optionRack.isAnimating() && match.isActive() && refreshPending) {
			refreshPending = false;
			int choice;
			do {
				// choice is 3 when nextInt(7) returns 1, otherwise nextInt(3); the loop draws
				// again until it differs from lastChoice.
				choice = com.obbedex.gesture.RandomUtil.nextInt(7) == 1 ? 3 : com.obbedex.gesture.RandomUtil.nextInt(3);
			} while (choice == lastChoice);
			lastChoice = choice;
			// Set tiles first
			tileRow.setWord(assets, match);
			// Now display the rest
			optionRack.showRound(assets, match);
		}
	}

	@Override
	protected void onEvent(ScreenRefresher event) {
		SpellingAssets assets = getScreen().getAssets();
		// Any event here must be a SpellingSettings, or the cast fails.
		SpellingSettings cfg = (SpellingSettings) event;
		optionRack.refreshCells(assets, cfg);
		tileRow.applyTheme(assets, cfg);
	}

	public SpellingSession getMatch() {
		return match;
	}

	@Override
	protected Color getBackgroundColor() {
		return null;
	}

	@Override
	protected void onActivate() {
		// Without loaded assets activation does nothing: settings stay inactive and layout is not
		// requested.
		if (getSpellingData() == null) {
			return;
		}
		getScreen().getSpellingGame().getSettings().setActive(true);
		// Music starts only while it is not muted.
		if (!((SpellingSettings) getConfig()).isMusicMuted()) {
			getSpellingData().playMusic();
		}
		requestLayout();
	}

	@Override
	protected void onDeactivate() {
		SpellingAssets assets = getSpellingData();
		if (assets == null) {
			return;
		}
		getScreen().getSpellingGame().getSettings().setActive(false);
		// Music is stopped on deactivation whether or not it was muted.
		assets.stopMusic();
	}

	@Override
	protected SelectionTool createSelectionTool() {
		// The tool is bound to this screen and routes finished touches to selectActor.
		return new com.obbedex.spelling.tools.GameSelectionTool(this);
	}
}
