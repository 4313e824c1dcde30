/*
 * Builds the home screen as a centered column with the title image, three buttons that start a
 * session at easy, random or challenge difficulty, and a row of help, review and quit buttons. The
 * whole layout is built and packed once in the constructor. After that, onSizeChanged only centers
 * the packed table and onDraw paints the home background over the panel. Activating the panel
 * pauses the level, and the back action opens an exit dialog instead of leaving.
 */
package com.obbedex.spelling.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.obbedex.spelling.SpellingAssets;
import com.obbedex.spelling.SpellingGameScreen;
import com.obbedex.spelling.quest.Difficulty;
import com.obbedex.ui.BackgroundTable;
import com.obbedex.ui.GraphicsUtil;
import com.obbedex.ui.Panel;
import com.obbedex.ui.ScaledImageButton;
import com.obbedex.ui.SizedImage;

public class MainMenu extends Panel<SpellingGameScreen> {

	private static final String TAG = "g";
	
	private BackgroundTable layout;
	
	private SizedImage logo;
	
	private ImageButton easyButton;
	
	private ImageButton randomButton;
	
	private ImageButton challengeButton;
	
	private BackgroundTable buttonRow;
	
	private ImageButton helpButton;
	
	private ImageButton reviewButton;
	
	private ImageButton quitButton;

	/**
	 * The exit dialog is created once here and reused every time the back action opens it.
	 */
	private OptionsDialog exitDialog;
	
	public MainMenu(final SpellingGameScreen screen) {
		super(screen);
		final SpellingAssets assets = screen.getAssets();
		layout = new BackgroundTable();
		addActor(layout);
		
		logo = new SizedImage(assets.getHomeTitle(), 150);
		layout.addImageCell(logo, 150).row();
		layout.addRow(40);
		
		easyButton = new ScaledImageButton(assets.getHomeEasyDown(), assets.getHomeEasy(), 70);
		easyButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Each difficulty button passes only its own Difficulty to the screen's
				// startSession and sets no other state here.
				screen.startSession(Difficulty.EASY);
			}			
		});
		layout.addImageButtonCell(easyButton, 70).row();
		layout.addRow(20);

		randomButton = new ScaledImageButton(assets.getHomeRandomDown(), assets.getHomeRandom(), 70);
		randomButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.startSession(Difficulty.RANDOM);
			}			
		});
		layout.addImageButtonCell(randomButton, 70).row();
		layout.addRow(20);

		challengeButton = new ScaledImageButton(assets.getHomeChallengeDown(), assets.getHomeChallenge(), 70);
		challengeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.startSession(Difficulty.CHALLENGE);
			}			
		});
		layout.addImageButtonCell(challengeButton, 70).row();
		layout.addRow(35);
		
		buttonRow = new BackgroundTable();
		layout.add(buttonRow).row();

		
		helpButton = new ScaledImageButton(assets.getHomeHelpDown(), assets.getHomeHelp());
		helpButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.showHelpStage();
			}			
		});
		buttonRow.addImageButtonCell(helpButton, 70).padRight(15);
		
		reviewButton = new ScaledImageButton(assets.getHomeReviewDown(), assets.getHomeReview());
		reviewButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The review button asks the game to open a link with a null argument, which
				// leaves the target to openUrl.
				screen.getSpellingGame().openUrl(null);
			}			
		});
		buttonRow.addImageButtonCell(reviewButton, 70).padRight(15);
		
		quitButton = new ScaledImageButton(assets.getHomeExitDown(), assets.getHomeExit());
		quitButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The level's result is submitted with null before the application exits, so
				// submission always comes first on quit.
				screen.getLevel().submitResult(null);
				Gdx.app.exit();
			}			
		});
		buttonRow.addImageButtonCell(quitButton, 70);
		// The button row is packed before the outer table, so the outer pack includes the row's
		// size. onSizeChanged relies on layout already having a width and height from this pack.
		buttonRow.pack();
		layout.pack();
		
		exitDialog = new OptionsDialog(screen);
	}
	
	@Override
	protected boolean isExitAllowed() {
		// Every back action opens the exit dialog and reports true.
		getScreen().openPopup(exitDialog);
		return true;
	}
	
	@Override
	protected void onSizeChanged(float width, float height) {
		super.onSizeChanged(width, height);
		float layoutWidth = layout.getWidth(); 
		float layoutHeight = layout.getHeight();
		// Centers the packed layout without stretching it, so an 800×600 panel with a 300×400
		// layout places it at (250, 100).
		layout.setBounds((width - layoutWidth) / 2, (height - layoutHeight) / 2, layoutWidth, layoutHeight);
	}

	@Override
	protected void onDraw(Batch batch, float parentAlpha) {
		SpellingAssets assets = getScreen().getAssets();
		float width = getWidth();
		float height = getHeight();
		// The cover drawing gets the panel's full width and height from origin 0,0 on every frame.
		GraphicsUtil.drawTextureCover(batch, assets.getHomeBackground(), 0, 0, width, height);
	}
	
	
	/**
	 * Showing the home menu pauses the running session.
	 */
	@Override
	protected void onActivate() {
		getScreen().getLevel().pause();
	}
}
