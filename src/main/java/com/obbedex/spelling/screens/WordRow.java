/*
 * Shows one sentence as a wrapped run of text cells on a themed bar, with the hint positions
 * showing the asked-about word over a key image. setup fills and resets the cells. onMeasure
 * measures each cell and wraps the cells into lines, storing the first index of each line in
 * breakpoints and each line's height in lineHeights. onSizeChanged shrinks the text while it is
 * too tall and then places the cells from those lists, so onMeasure must run before onSizeChanged
 * after any setup. onDraw paints the bar, switching to the shadow when the row is highlighted.
 */
package com.obbedex.spelling.screens;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.obbedex.spelling.SpellingAssets;
import com.obbedex.spelling.SpellingSettings;
import com.obbedex.spelling.quest.FontStyle;
import com.obbedex.spelling.quest.Letters;
import com.obbedex.spelling.quest.Sentence;
import com.obbedex.spelling.quest.SpellingSession;
import com.obbedex.ui.ClipGroup;
import com.obbedex.ui.SizedImage;

public class WordRow extends ClipGroup {

  /**
   * Only onMeasure sets these, and both shrink loops compare measuredHeight with the available
   * height.
   */
  float measuredWidth;
  float measuredHeight;

  private Sentence wordInfo;
  private Letters word;
  private boolean highlighted;
  private TextCell[] cells;
  private SizedImage correctIcon;
  private SizedImage wrongIcon;
  private int cellCount;
  private int filledCount;
  private Drawable defaultBackground;
  private Drawable highlightBackground;
  private boolean correctWord;
  /**
   * Holds the first cell index of each line followed by the cell count, so line j covers cells
   * from breakpoints j up to breakpoints j+1. lineHeights holds one entry per line.
   */
  private Array<Integer> breakpoints = new Array<Integer>();
  private Array<Float> lineHeights = new Array<Float>();
  /**
   * This is the gap before a word cell on the same line, and a period gets letterGap instead.
   */
  private float cellGap = 16;
  private float letterGap = 4;
  private float padding = 8;
  private float lineSpacing = 4;
  private Vector2 tmp = new Vector2();

  private int index;
  
  public WordRow(SpellingAssets assets, int index, int wordCount) {
    this.index = index;
    // The cell array is sized once from wordCount, so a sentence may hold no more words than this.
    this.cellCount = wordCount;
    createCells(assets, wordCount);
    createIcons(assets);
    highlightBackground = assets.getKeyBarShadow();
  }

  private void createIcons(SpellingAssets assets) {
    correctIcon = new SizedImage(assets.getGameMatchMark());
    correctIcon.setVisible(false);
    addActor(correctIcon);
    wrongIcon  = new SizedImage(assets.getGameFailMark());
    wrongIcon.setVisible(false);
    addActor(wrongIcon);
  }

  private void createCells(SpellingAssets assets, int count) {
    BitmapFont font = assets.getFont(FontStyle.FONT_1);
    cells = new TextCell[count];
    for (int i = 0; i < cells.length; i++) {
      TextCell cell = new TextCell(font);
      addActor(cell);
      cells[i] = cell;
    }
  }

  public int getIndex() {
    return index;
  }

  public WordRow setHighlighted(boolean highlighted) {
    if (highlighted != this.highlighted) {
      this.highlighted = highlighted;
    }
    return this;
  }

  @Override
  protected void onSizeChanged(float w, float h) {
    // shrink the text until the measured height fits, or the text is down to a tenth of its size
    while (h < measuredHeight && cells[0].getScale() > 0.1f) {
      // The loop checks the scale only on cell 0, which works because every visible cell shrinks
      // by the same step on each pass.
      int count = wordInfo.wordCount;
      for (int i = 0; i < count; i++) {
        TextCell cell = cells[i];
        cell.setScale(cell.getScale() - 0.02f);
        measure(w, h, tmp.setZero());
      }
    }

    // Lines are placed from the top down, so a row 100 high with lines of 30 and 20 puts the first
    // line at y 62 and the second at 38, which is 62 − 4 − 20.
    float y = h - padding;
    for (int j = 0; j < breakpoints.size - 1; j++) {
      float height = lineHeights.get(j);
      float lineY = y - height;
      float x =  padding;
      int n = 0;
      for (int i = breakpoints.get(j); i < breakpoints.get(j + 1); i++, n++) {
        TextCell cell = cells[i];
        // Gaps go only between cells on the same line, which matches the widths that onMeasure
        // summed.
        if(n > 0) {
          x += cell.isPeriod() ? letterGap : cellGap;
        }
        cell.setBounds(x, lineY, cell.textWidth, cell.textHeight);
        cell.notifySize();
        x += cell.textWidth;
      }
      y = lineY - lineSpacing;
    }
  }
  
  @Override
  public void onDraw(Batch batch, float parentAlpha) {
    // defaultBackground comes from setup, so nothing is drawn under an unhighlighted row before
    // that.
    Drawable drawable = highlighted ? highlightBackground : defaultBackground;

    if (drawable != null) {
      drawable.draw(batch, getX(), getY(), getWidth(), getHeight());
    }
  }

  void setFont(BitmapFont font) {
    for (TextCell cell : cells) {
      cell.setFont(font);
    }
  }

  void showIcon(SpellingSession state) {
    SizedImage icon = correctWord ? correctIcon : wrongIcon;
    // Centers the check or the cross at 80% of the row height, so a 300×50 row gets a 40-unit icon
    // at (130, 5).
    float iconSize = getHeight() * 0.8f;
    float xOffset = (getWidth() - iconSize) / 2;
    float yOffset = (getHeight() - iconSize) / 2;
    icon.setBounds(xOffset, yOffset, iconSize, iconSize);
    icon.setVisible(true);
  }


  public void setWordInfo(Sentence wordInfo) {
    if (wordInfo != this.wordInfo) {
      this.wordInfo = wordInfo;
    }
  }

  public void setWord(Letters word) {
    if (word != this.word) {
      this.word = word;
    }
  }

  void setup(SpellingAssets assets, SpellingSettings settings, Sentence wordInfo, Letters word, boolean correct) {
    PlayScreen playScreen = (PlayScreen) getContainer();
    BitmapFont font = assets.getFont(FontStyle.FONT_1);
    // The container must be a PlayScreen, whose lastChoice picks the bar and, together with the
    // word's index, the hint key image.
    Drawable drawable = assets.getQuestKey(playScreen.lastChoice, word.getIndex());

    setWordInfo(wordInfo);
    setWord(word);
    this.correctWord = correct;
    defaultBackground = assets.getQuestBar(playScreen.lastChoice);
    filledCount = 0;
    correctIcon.setVisible(false);
    wrongIcon.setVisible(false);
    for(int i = 0; i < cells.length;i++) {
      TextCell cell = cells[i];

      // reset restores scale 1 and drops any icon, so shrinking done for a previous sentence does
      // not carry over.
      cell.reset();
      if(i < wordInfo.wordCount) {
        cell.setFont(font);
        cell.setVisible(true);
          // A hint position shows the word's text on the key image, and the icon also makes
          // TextCell pad it by 6 on each side.
          if (wordInfo.isHint(i)) {
          cell.setText(word.getText());
          cell.setIcon(drawable);
        } else {
            cell.setText(wordInfo.getWord(i));
        }
        filledCount++;
      } else {
        // Cells beyond wordCount stay hidden, and both measuring and layout skip them.
        cell.setVisible(false);
      }
    }
  }

  @Override
  protected void onUpdate(float delta) {
  }

  void shrinkToFit(float width, float height) {
    // Runs the same shrinking as onSizeChanged and can be called before a size is set.
    while (height < measuredHeight && cells[0].getScale() > 0.1f) {
      int count = wordInfo.wordCount;
      for (int i = 0; i < count; i++) {
        TextCell cell = cells[i];
        cell.setScale(cell.getScale() - 0.02f);
        measure(width, height, tmp.setZero());
      }
    }
  }

  @Override
  protected void onMeasure(float w, float h, Vector2 out) {
    // Wrapping uses the width left inside the padding on both sides.
    float width = w - padding * 2;
    float height = h - padding * 2;
    int count = wordInfo.wordCount;
    float totalHeight = 0;
    this.breakpoints.clear();
    lineHeights.clear();

    // wrap cells into lines, remembering the first cell index of each line
    float lineWidth = 0;
    for (int i = 0; i < count; i++) {
      TextCell cell = cells[i];
      cell.measure(width, height, tmp);
      // With an inner width of 100 and cells of 40, 50 and 30, cell 0 opens a line. Then
      // 40+16+50=106 reaches the width, so cell 1 opens another line, while 50+16+30=96 stays on
      // it. The breakpoints become 0, 1, 3.
      if (lineWidth != 0) {
        if(i > 0) {
          lineWidth += cell.isPeriod() ? letterGap : cellGap;
        }
        lineWidth += tmp.x;
        // A cell that overflows starts the next line with its own width, so a single cell wider
        // than the line still gets a line to itself.
        if (lineWidth >= width) {
          lineWidth = tmp.x;
          breakpoints.add(i);
        }
      } else {
        lineWidth = tmp.x;
        breakpoints.add(i);
      }
    }
    // The closing count lets every line read its end from the next entry.
    breakpoints.add(count);

    for (int n = 0; n < breakpoints.size - 1; n++) {
      float maxHeight = 0;
      for (int i = breakpoints.get(n); i < breakpoints.get(n + 1); i++) {
        maxHeight = Math.max(maxHeight, cells[i].textHeight);
      }
      lineHeights.add(maxHeight);
      totalHeight += maxHeight;
    }

    // Spacing is counted only between lines, which is the number of lines minus one, since
    // breakpoints holds one more entry than there are lines.
    float yLineSpacing = lineSpacing * (breakpoints.size - 2);
    totalHeight += padding * 2 + yLineSpacing;
    // measuredWidth is the full width given, not the width of the widest line.
    this.measuredWidth = w;
    this.measuredHeight = totalHeight;
    out.set(w, totalHeight);
  }
}
