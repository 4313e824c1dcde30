/*
 * Result box shown after a spelling round. ResultContent builds its nested tables once, in its
 * constructor. The title image and the presence of the word-comparison rows depend on Options.
 * onSizeChanged then fills in the words, best streak and streak from the screen's current session
 * each time the size changes. onMeasure packs bodyTable to report the box's preferred size. The
 * three buttons continue, go home and review. Continue dismisses the box and starts a session
 * directly. Home and the exit path both call acceptClick(9999), which onDismiss maps to
 * showReadyStage.
 */
package com.obbedex.spelling.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.obbedex.spelling.SpellingAssets;
import com.obbedex.spelling.SpellingGameScreen;
import com.obbedex.spelling.quest.FontStyle;
import com.obbedex.spelling.quest.ScoreKeeper;
import com.obbedex.spelling.quest.SpellingSession;
import com.obbedex.ui.BackgroundTable;
import com.obbedex.ui.BoxWidget;
import com.obbedex.ui.ClipGroup;
import com.obbedex.ui.GraphicsUtil;
import com.obbedex.ui.ScaledImageButton;
import com.obbedex.ui.SizedImage;

public class ResultDialog extends BoxWidget<SpellingGameScreen> {
	/**
	 * Only the caller sets these flags. If both are true, perfect wins for the title texture, and
	 * either flag alone removes the word rows.
	 */
	public static class Options extends BoxWidget.Config {
		public boolean failed;
		public boolean perfect;

		public Options(boolean failed, boolean perfect) {
			this.failed = failed;
			this.perfect = perfect;
		}
	}
	class ResultContent extends ClipGroup {
		private BackgroundTable bodyTable;
		private Label answeredLabel;
		private Label correctLabel;
		private Label bestLabel;
		private Label scoreLabel;
		private SizedImage failMark;
		private SizedImage matchMark;
		private SizedImage bestIcon;
		private SizedImage scoreIcon;
		private BackgroundTable infoTable;
		private BackgroundTable buttonTable;
		private ScaledImageButton reviewButton;
		private ScaledImageButton continueButton;
		private ScaledImageButton homeButton;
		private SizedImage title;
		private BackgroundTable wordTable;

		ResultContent(SpellingAssets assets, Options options) {
			bodyTable = new BackgroundTable();
			bodyTable.pad(16, 50, 40, 50);
			addActor(bodyTable);

			// The texture is chosen in priority order: perfect gives the challenge texture, failed
			// gives the timeout texture, and any other run gives the plain title.
			Texture tex = options.perfect ? assets.getResultChallenge() : 
					options.failed ? assets.getResultTimeout() : assets.getResultTitle();
			// the title of a perfect run is drawn a bit larger
			float extra = options.perfect ? 10f : 0f;
			// The title is 45 for a perfect run and 35 otherwise, used as both image size and cell
			// size.
			float titleSize = extra + 35;
			title = new SizedImage(tex, titleSize);
			bodyTable.addImageCell(title, titleSize).row();
			
			bodyTable.addRow(15);
			
			infoTable = new BackgroundTable();
			infoTable.padLeft(10).padRight(10).padBottom(6);
			infoTable.setBackground(GraphicsUtil.toDrawable(assets.getResultContentBackground()));
			bodyTable.add(infoTable).row();
			
			// Only a normal run builds wordTable, answeredLabel and correctLabel; they stay null
			// otherwise, so onSizeChanged must check wordTable before touching them.
			if(options.perfect || options.failed) {
				// This spacer row takes the place of the word rows.
				infoTable.addRow(16);
			} else {
				wordTable = new BackgroundTable();
				wordTable.pad(12, 10, 20, 10);
				infoTable.add(wordTable);
				
				Label.LabelStyle lstyle = new Label.LabelStyle(assets.getFont(FontStyle.FONT_1), Color.WHITE);
				// Both labels start empty and get their text only in onSizeChanged.
				answeredLabel = new Label(null, lstyle);  
				answeredLabel.setFontScale(0.5f);
				answeredLabel.setColor(new Color(0xFCC035FF));
				// The answered word sits beside the fail mark and the correct word beside the
				// match mark, giving two rows that compare the player's spelling with the right
				// one.
				wordTable.add(answeredLabel).padRight(12);
		
				failMark = new SizedImage(assets.getResultFailMark(), 28);
				wordTable.addImageCell(failMark, 28).row();
				
				infoTable.addRow(16);
				
				correctLabel = new Label(null, lstyle);
				correctLabel.setFontScale(0.5f);
				correctLabel.setColor(Color.WHITE);
				wordTable.add(correctLabel).padRight(12);
				
				matchMark = new SizedImage(assets.getResultMatchMark(), 30.800001f);
				wordTable.addImageCell(matchMark, 30.800001f);
				
				infoTable.addRow(4);
			}
			
			bestIcon = new SizedImage(assets.getResultBest(), 25);
			infoTable.addImageCell(bestIcon, 25).row();

			infoTable.addRow(4);

	    	bestLabel = new Label(null, assets.getUiSkin(), "number");
	    	bestLabel.setColor(Color.WHITE);
	    	infoTable.add(bestLabel).row();

	    	infoTable.addRow(4);
	    	
			scoreIcon = new SizedImage(assets.getResultScore(), 25);
			infoTable.addImageCell(scoreIcon, 25).row();

			infoTable.addRow(4);
			
	    	scoreLabel = new Label(null, assets.getUiSkin(), "number");
	    	scoreLabel.setColor(Color.WHITE);
	    	infoTable.add(scoreLabel).colspan(2).row();

	    	bodyTable.addRow(20);
	    	
			buttonTable = new BackgroundTable();
			bodyTable.add(buttonTable).row();

			continueButton = new ScaledImageButton(assets.getResultContinueDown(), assets.getResultContinue());
			// The dialog is dismissed before startSession, so the next screen does not open under
			// it.
			continueButton.addListener(new ClickListener() {
				@Override public void clicked(InputEvent event, float x, float y) {
					ResultDialog.this.goBack();
					ResultDialog.this.getScreen().startSession(null);
				}
			});
			buttonTable.addImageButtonCell(continueButton, 55).row();
			
			buttonTable.addRow(20);
			
			homeButton = new ScaledImageButton(assets.getResultHomeDown(), assets.getResultHome());
			homeButton.addListener(new ClickListener() {
				@Override public void clicked(InputEvent event, float x, float y) {
					// 9999 is the option onDismiss maps to showReadyStage.
					ResultDialog.this.acceptClick(9999);
				}
			});
			buttonTable.addImageButtonCell(homeButton, 55).row();
			
			buttonTable.addRow(20);
			
			reviewButton = new ScaledImageButton(assets.getResultReviewDown(), assets.getResultReview());
			reviewButton.addListener(new ClickListener() {
				@Override public void clicked(InputEvent event, float x, float y) {
					ResultDialog.this.getScreen().getSpellingGame().openUrl(null);
				}
			});
			buttonTable.addImageButtonCell(reviewButton, 55).row();
		}

		@Override
		protected void onSizeChanged(float width, float height) {
			SpellingGameScreen screen = ResultDialog.this.getScreen();
			// The session is looked up again on each resize, so the labels show its values at
			// layout time.
			SpellingSession round = ResultDialog.this.getScreen().getLevel().getSession();
			ScoreKeeper scores = round.getScores();
			// A new record swaps the best icon's texture and turns both number labels yellow.
			boolean newRecord = scores.isNewRecord();
			Texture tex = newRecord ? screen.getAssets().getResultNew() : 
				screen.getAssets().getResultBest();
			bestIcon.setTextureHeight(tex, 25);
			bestLabel.setColor(newRecord ? Color.YELLOW : Color.WHITE);
			bestLabel.setText(scores.getBestStreak(round));
			scoreLabel.setColor(newRecord ? Color.YELLOW : Color.WHITE);
			scoreLabel.setText(scores.getStreak());
			
			float infoWidth;
			if(wordTable != null) {
			    answeredLabel.setText(round.getAnsweredWord());
			    correctLabel.setText(round.getCorrectWord());
		    	// Info width is the wider of the word rows plus 16 of padding and the title,
		    	// never less than 60% of the dialog; for example width 400 gives at least 240.
		    	infoWidth = Math.max(wordTable.getMinWidth() + 16, title.getWidth());
			} else {
		    	infoWidth = title.getWidth();
			}
			infoWidth = Math.max(width * 0.6f, infoWidth);
			// The width goes on infoTable's cell before bodyTable is given its bounds, so the
			// layout that follows uses it.
			bodyTable.getCell(infoTable).width(infoWidth);
			
			bodyTable.setBounds(0, 0, width, height);
		}

		@Override
		protected void onDraw(Batch batch, float parentAlpha) {
		}

		@Override
		protected void onUpdate(float dt) {}

		@Override
		protected void onMeasure(float width, float height, Vector2 point) {
			// Packing sizes the table to its preferred size; the width and height passed in are
			// not used.
			bodyTable.pack();
			point.set(bodyTable.getWidth(), bodyTable.getHeight());
		}
	}
	
	public ResultDialog(SpellingGameScreen screen, Options options) {
		super(screen, options, true);
		setMinRatio(0.95f);
		setMode(4);
		setPadStart(120);
	}

	@Override
	protected boolean isExitAllowed() {
		// leaving the dialog acts like the home button
		acceptClick(9999);
		// The home choice is recorded first, and then the exit is allowed.
		return true;
	}

	@Override
	protected ClipGroup createContent(Config config) {
		// The config must be an Options, or this cast throws ClassCastException.
		return new ResultContent(getScreen().getAssets(), (Options) config);
	}

	@Override
	protected void onDismiss(int option) {
		// 9999: home button, 10000: continue
		if(option == 9999) {
			getScreen().showReadyStage();
		} else if(option == 10000) {
			// Any option other than these two does nothing here.
			getScreen().startSession(null);
		}
	}
	
}
