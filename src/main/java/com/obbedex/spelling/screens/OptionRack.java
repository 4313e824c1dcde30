/*
 * Holds three WordRow cells that show a question's answer choices and stacks them vertically.
 * showRound fills one cell per option, hides the rest and sets a flag; the next onUpdate clears
 * the flag and runs layoutCells. layoutCells measures the visible rows, shrinks them while the
 * gaps would fall under 4, and centres the block top-down. animateChoice shakes a wrongly chosen
 * cell, and isAnimating reports any running cell action so the screen can wait before the next
 * round.
 */
package com.obbedex.spelling.screens;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.obbedex.spelling.SpellingAssets;
import com.obbedex.spelling.SpellingSettings;
import com.obbedex.spelling.quest.Question;
import com.obbedex.spelling.quest.SpellingSession;
import com.obbedex.ui.ClipGroup;
import com.obbedex.actions.ActionPresets;

public class OptionRack extends ClipGroup {
	private float rowWidth, rowHeight, gap;
	private boolean needsLayout;
	private Vector2 scratch = new Vector2();
	private PlayScreen screen;
	private WordRow[] cells;
	private Group cellGroup;

	public OptionRack(SpellingAssets assets, PlayScreen screen) {
		this.screen = screen;
		cells = new WordRow[3];
		for (int i = 0; i < cells.length; i++) {
			WordRow cell = new WordRow(assets, i, 40);
			cells[i] = cell;
			addActor(cell);
		}
		cellGroup = new Group();
		addActor(cellGroup);
		cellGroup.setVisible(false);
		prepare(assets);
	}

	private void prepare(SpellingAssets assets) {
	}

	private void layoutCells() {
		float w = getWidth(), h = getHeight();
		// Cells 0 and 1 are taken as visible, so there are 2 or 3 rows and at least one gap.
		int count = cells[2].isVisible() ? 3 : 2;
		float totalHeight = 0;
		for (int i = 0; i < count; i++) {
			cells[i].measure(w, h, scratch.setZero());
			totalHeight += Math.floor(cells[i].measuredHeight);
		}

		float space;
		float h_10 = h / 10;
		float gapCount = count - 1;
		// A gap is at most a tenth of the height; for example h=500, three rows totalling 300 give
		// min(50, 200/2) = 50.
		space = Math.min(h_10, (h - totalHeight) / gapCount);
		// While gaps fall under 4, every row shrinks by at least 4 per pass until the space is
		// enough, or until the rows shrink no further.
		float last = Float.MAX_VALUE;
		while (space < 4 && totalHeight < last) {
			last = totalHeight;
			// Adjust the cell height
			float rowCount = count;
			// hInc is never above -4; with h=300, three rows totalling 296, space is 2, so hInc =
			// min(-4, 0.67) = -4 per row.
			float hInc = Math.min(-4, (space / rowCount));
			totalHeight = 0;
			for (int i = 0; i < count; i++) {
				WordRow cell = cells[i];
				cell.shrinkToFit(w, cell.measuredHeight + hInc);
				totalHeight += cell.measuredHeight;
			}
			space = Math.min(h_10, (h - totalHeight) / rowCount);
		}
		// Rows go from the top down: with h=500, total 300 and space 50, the block is 400 high,
		// the first row's top is 450 and each next row starts 50 below the previous one.
		float blockHeight = totalHeight + space * gapCount;
		float y = (h - blockHeight) / 2 + blockHeight;
		for (int j = 0; j < count; j++) {
			WordRow tile = cells[j];
			float ch = tile.measuredHeight;
			float iy = y - ch;
			tile.setBounds(0, iy, w, ch);
			tile.notifySize();
			y = iy - space;
		}
	}

	public WordRow getCell(int index) {
		return cells[index];
	}

	@Override
	protected void onSizeChanged(float width, float height) {
		// Example: width 820 gives rowWidth 20 and rowHeight 30; with height 200, 6*30+40 = 220 is
		// too tall, so rowHeight drops one at a time to 26, where 196 fits, but never below
		// rowWidth.
		this.gap = 20;
		rowWidth = width / 41;
		rowHeight = rowWidth * 3 / 2;
		while (rowHeight > rowWidth && (rowHeight * 2 * 3 + gap * 2) > height) {
			rowHeight--;
		}
	}

	@Override
	public void onDraw(Batch batch, float parentAlpha) {
	}

	void animateChoice(SpellingSession match, Question question, int index, boolean correct) {
		WordRow cell = cells[index];
		cell.clearActions();
		if (!correct) {
			// Wrong action
			cell.addAction(ActionPresets.shakeAction(12, 0.3f));
			for (int i = 0; i < cells.length; i++) {
				WordRow row = cells[i];
				if (row.isVisible()) {
					row.showIcon(match);
				}
			}
		}
	}

	void showRound(SpellingAssets assets, SpellingSession match) {
		SpellingSettings cfg = (SpellingSettings) screen.getConfig();
		Question question = match.getCurrentQuestion();
		// The option count must be at most 3, the number of cells, or the array index fails.
		int count = question.getOptionCount();
		int i = 0;
		for (; i < count; i++) {
			WordRow cell = cells[i];
			cell.setVisible(true);
			// Only the cell whose index matches the question's answer index is set up with the
			// flag true.
			cell.setup(assets, cfg, question.getPhrase(i), question.getWord(i), i == match.getCurrentQuestion().getAnswerIndex());
		}
		for (; i < cells.length; i++) {
			cells[i].setVisible(false);
		}
		// Wait for layout
		needsLayout = true;
	}

	void refreshCells(SpellingAssets assets, SpellingSettings cfg) {
		for (WordRow cell : cells) {
			if (cell.isVisible()) {
				// Hidden cells keep their old font; only visible ones take the font type chosen in
				// the settings.
				cell.setFont(assets.getFont(cfg.getFontType()));
			}
		}
	}

	public boolean isAnimating() {
		for (WordRow tile : cells) {
			if (tile.hasActions()) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onUpdate(float delta) {
		if (needsLayout) {
			needsLayout = false;
			layoutCells();
		}
	}
}
