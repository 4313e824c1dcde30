/*
 * Holds three letter tiles in a row and lays out only as many as the current question uses.
 * setWord shows and sets up one tile per option, hides the rest and flags a layout, which onUpdate
 * then carries out on the next frame; onSizeChanged also flags one. animateMiss shakes a wrong
 * pick and reveals the icon on every visible tile, and applyTheme swaps the font on visible tiles.
 */
package com.obbedex.spelling.screens;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.obbedex.actions.ActionPresets;
import com.obbedex.spelling.SpellingAssets;
import com.obbedex.spelling.SpellingSettings;
import com.obbedex.spelling.quest.Letters;
import com.obbedex.spelling.quest.Question;
import com.obbedex.spelling.quest.SpellingSession;
import com.obbedex.ui.ClipGroup;

public class TileRow extends ClipGroup {

	private static final String TAG = "i";
	
	private LetterTile[] tiles;
	
	private boolean needsLayout;
	
	private float tileSize;
	private float margin;
	private float spacing;
	private PlayScreen screen;
	
	public TileRow(SpellingAssets assets, PlayScreen screen) {
		this.screen = screen;
		
		tiles = new LetterTile[3];
		for (int i = 0; i<tiles.length;i++) {
		  LetterTile tile = new LetterTile(i, assets);
		  tiles[i] = tile;
		  addActor(tile);
		}
	}

  private void layoutTiles() {
    // A hidden third tile means there are two options, and those two spread across the whole
    // width.
    int count = tiles[2].isVisible() ? 3 : 2;
    // fixed 4px border and 6px gap between tiles
    float width = getWidth() - 8 - 6 * (count - 1);
    float tileHeight = getHeight() - 8;
    // A 200×60 row with three tiles leaves a width of 180, which gives tiles 60 wide and 52 tall
    // at x 4, 70 and 136.
    float w = width / count;
    float x = 4;
    
    
    for (int i = 0; i < count; i++) {
      LetterTile tile = tiles[i];
      tile.setBounds(x, 4, w, tileHeight);
      // notifySize runs after each setBounds so that the tile's size handling runs for its new
      // bounds.
      tile.notifySize();
      x += w + 6;
    }
  }
  
  @Override
  protected void onSizeChanged(float width, float height) {
    margin = 4;
    spacing = 10;
    
    // Starts from the smaller of a seventh of the width and half of the height less the margin,
    // then drops by 1 until six sizes plus the spacing fit. For a 140×50 row the start is 20 and
    // it already fits, so tileSize is 30.
    float size = Math.min(width / 7, (height - margin) / 2);
    while (size * 2 * 2 + size * 2 + spacing > width) {
      size--;
    }
    tileSize = size * 1.5f;
    spacing = 4;
    needsLayout = true;
  }

  @Override
	public void onDraw(Batch batch, float parentAlpha) {
	}

	@Override
	protected void onUpdate(float delta) {
		if (needsLayout) {
			needsLayout = false;
			layoutTiles();
		}
	}

	
	void animateMiss(SpellingSession state, Question question, int 
			selectedIndex, boolean correct) {
		
		LetterTile tile = tiles[selectedIndex];
		tile.clearActions();
		// A correct pick only stops the tile's running actions. A wrong pick shakes that tile and
		// shows each visible tile's check or cross, which reveals the right answer.
		if (!correct) {
			tile.addAction(ActionPresets.shakeAction(12, 0.3f));
			
			for (int i = 0; i<tiles.length;i++) {
			  tile = tiles[i];
			  if (tile.isVisible()) {
			    tile.showIcon(state);
			  }
			}
		}
	}

	void setWord(SpellingAssets assets, SpellingSession state) {
    SpellingSettings settings = (SpellingSettings)screen.getConfig();
    Question question = state.getCurrentQuestion();
    // The option count must not exceed three, the number of tiles, and the tile at the answer
    // index is marked correct.
    int count = question.getOptionCount();
    int i = 0;
    for(; i < count; i++) {
      LetterTile tile = tiles[i];
      Letters letter = question.getWord(i);
      tile.setVisible(true);
      tile.setup(assets, settings, letter, i == question.getAnswerIndex());
    }
    for(; i < tiles.length;i++) {
      LetterTile tile = tiles[i];
      tile.setVisible(false);
    }
    needsLayout = true;
  }

  void applyTheme(SpellingAssets assets, SpellingSettings settings) {
    // setup sets FONT_1, so this must run after setWord for the theme font to remain, and hidden
    // tiles are skipped.
    for (LetterTile tile: tiles) {
      if (tile.isVisible()) {
        tile.setFont(assets.getFont(settings.getFontType()));
      }
    } 
  }
}
