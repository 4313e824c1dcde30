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

/**
 * Result panel shown after a session; its content is built once from Options and refreshed from
 * the current session on every resize.
 */
public class ResultDialog extends BoxWidget<SpellingGameScreen> {
	/**
	 * perfect is checked before failed, so a run with both set shows the challenge title and no
	 * score rows.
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
		private Label scoreLabel;
		private Label timeLabel;
		private Label wordLabel;
		private Label valueLabel;
		private SizedImage scoreIcon;
		private SizedImage timeIcon;
		private SizedImage statusIcon;
		private SizedImage valueIcon;
		private BackgroundTable infoTable;
		private BackgroundTable buttonTable;
		private ScaledImageButton nextButton;
		private ScaledImageButton homeButton;
		private ScaledImageButton retryButton;
		private SizedImage thumbnail;
		private BackgroundTable scoreTable;

		ResultContent(SpellingAssets assets, Options options) {
			bodyTable = new BackgroundTable();
			bodyTable.pad(16, 50, 40, 50);
			addActor(bodyTable);

			// Title texture picks perfect first, then failed, else the normal title.
			Texture tex = options.perfect ? assets.getResultChallenge() : 
					options.failed ? assets.getResultTimeout() : assets.getResultTitle();
			// the title of a perfect run is drawn a bit larger
			float extra = options.perfect ? 10f : 0f;
			// Thumbnail is 45 for a perfect run and 35 otherwise, used as both image size and cell
			// size.
			float thumbSize = extra + 35;
			thumbnail = new SizedImage(tex, thumbSize);
			bodyTable.addImageCell(thumbnail, thumbSize).row();
			
			bodyTable.addRow(15);
			
			infoTable = new BackgroundTable();
			infoTable.padLeft(10).padRight(10).padBottom(6);
			infoTable.setBackground(GraphicsUtil.toDrawable(assets.getResultContentBackground()));
			bodyTable.add(infoTable).row();
			
			// Only a normal run builds scoreTable, scoreLabel and timeLabel; they stay null
			// otherwise, so onSizeChanged must check scoreTable before touching them.
			if(options.perfect || options.failed) {
				infoTable.addRow(16);
			} else {
				scoreTable = new BackgroundTable();
				scoreTable.pad(12, 10, 20, 10);
				infoTable.add(scoreTable);
				
				Label.LabelStyle lstyle = new Label.LabelStyle(assets.getFont(FontStyle.FONT_1), Color.WHITE);
				// Text is filled in later by onSizeChanged, once the session is read.
				scoreLabel = new Label(null, lstyle);  
				scoreLabel.setFontScale(0.5f);
				scoreLabel.setColor(new Color(0xFCC035FF));
				scoreTable.add(scoreLabel).padRight(12);
		
				scoreIcon = new SizedImage(assets.getResultFailMark(), 28);
				scoreTable.addImageCell(scoreIcon, 28).row();
				
				infoTable.addRow(16);
				
				timeLabel = new Label(null, lstyle);
				timeLabel.setFontScale(0.5f);
				timeLabel.setColor(Color.WHITE);
				scoreTable.add(timeLabel).padRight(12);
				
				timeIcon = new SizedImage(assets.getResultMatchMark(), 30.800001f);
				scoreTable.addImageCell(timeIcon, 30.800001f);
				
				infoTable.addRow(4);
			}
			
			statusIcon = new SizedImage(assets.getResultBest(), 25);
			infoTable.addImageCell(statusIcon, 25).row();

			infoTable.addRow(4);

	    	wordLabel = new Label(null, assets.getUiSkin(), "number");
	    	wordLabel.setColor(Color.WHITE);
	    	infoTable.add(wordLabel).row();

	    	infoTable.addRow(4);
	    	
			valueIcon = new SizedImage(assets.getResultScore(), 25);
			infoTable.addImageCell(valueIcon, 25).row();

			infoTable.addRow(4);
			
	    	valueLabel = new Label(null, assets.getUiSkin(), "number");
	    	valueLabel.setColor(Color.WHITE);
	    	// colspan(2) lets the value span both columns of the score row above it.
	    	infoTable.add(valueLabel).colspan(2).row();

	    	bodyTable.addRow(20);
	    	
			buttonTable = new BackgroundTable();
			bodyTable.add(buttonTable).row();

			homeButton = new ScaledImageButton(assets.getResultContinueDown(), assets.getResultContinue());
			// The dialog is dismissed before startSession, so the next screen does not open under
			// it.
			homeButton.addListener(new ClickListener() {
				@Override public void clicked(InputEvent event, float x, float y) {
					ResultDialog.this.goBack();
					ResultDialog.this.getScreen().startSession(null);
				}
			});
			buttonTable.addImageButtonCell(homeButton, 55).row();
			
			buttonTable.addRow(20);
			
			retryButton = new ScaledImageButton(assets.getResultHomeDown(), assets.getResultHome());
			retryButton.addListener(new ClickListener() {
				@Override public void clicked(InputEvent event, float x, float y) {
					// 9999 is the option onDismiss maps to showReadyStage.
					ResultDialog.this.acceptClick(9999);
				}
			});
			buttonTable.addImageButtonCell(retryButton, 55).row();
			
			buttonTable.addRow(20);
			
			nextButton = new ScaledImageButton(assets.getResultReviewDown(), assets.getResultReview());
			nextButton.addListener(new ClickListener() {
				@Override public void clicked(InputEvent event, float x, float y) {
					ResultDialog.this.getScreen().getSpellingGame().openUrl(null);
				}
			});
			buttonTable.addImageButtonCell(nextButton, 55).row();
		}

		@Override
		protected void onSizeChanged(float width, float height) {
			// Labels and the record icon are refreshed here, so they always show the current
			// session as of the latest layout.
			SpellingGameScreen screen = ResultDialog.this.getScreen();
			SpellingSession round = ResultDialog.this.getScreen().getLevel().getSession();
			ScoreKeeper scores = round.getScores();
			boolean newRecord = scores.isNewRecord();
			Texture tex = newRecord ? screen.getAssets().getResultNew() : 
				screen.getAssets().getResultBest();
			statusIcon.setTextureHeight(tex, 25);
			wordLabel.setColor(newRecord ? Color.YELLOW : Color.WHITE);
			wordLabel.setText(scores.getBestStreak(round));
			valueLabel.setColor(newRecord ? Color.YELLOW : Color.WHITE);
			valueLabel.setText(scores.getStreak());
			
			float infoWidth;
			if(scoreTable != null) {
			    scoreLabel.setText(round.getAnsweredWord());
			    timeLabel.setText(round.getCorrectWord());
		    	// Info width is the wider of the score rows plus 16 of padding and the thumbnail,
		    	// never less than 60% of the dialog; for example width 400 gives at least 240.
		    	infoWidth = Math.max(scoreTable.getMinWidth() + 16, thumbnail.getWidth());
			} else {
		    	infoWidth = thumbnail.getWidth();
			}
			infoWidth = Math.max(width * 0.6f, infoWidth);
			bodyTable.getCell(infoTable).width(infoWidth);
			
			// Bounds are set last so the cell width above applies to this layout.
			bodyTable.setBounds(0, 0, width, height);
		}

		@Override
		protected void onDraw(Batch batch, float parentAlpha) {
		}

		@Override
		protected void onUpdate(float dt) {}

		@Override
		protected void setPoint(float x, float y, Vector2 point) {
			// Packing first makes the reported size the table's preferred size, not a stale one.
			bodyTable.pack();
			point.set(bodyTable.getWidth(), bodyTable.getHeight());
		}
	}
	
	public ResultDialog(SpellingGameScreen g, Options options) {
		super(g, options, true);
		setMinRatio(0.95f);
		setMode(4);
		setPadStart(120);
	}

	@Override
	protected boolean isExitAllowed() {
		// leaving the dialog acts like the home button
		acceptClick(9999);
		return true;
	}

	@Override
	protected ClipGroup createContent(Config config) {
		return new ResultContent(getScreen().getAssets(), (Options) config);
	}

	@Override
	protected void onDismiss(int option) {
		// 9999: home button, 10000: continue
		if(option == 9999) {
			getScreen().showReadyStage();
		} else if(option == 10000) {
			getScreen().startSession(null);
		}
	}
	
}
