/*
 * Draws one answer choice as a tile, made of a themed key image over a shadow, a centered label
 * with the letter text, and hidden check and cross icons. setup loads a letter, its key image and
 * the answer flag, and resets the tile. onSizeChanged shrinks the label's font to fit, onDraw
 * places the images and label on each frame, and showIcon reveals the icon that matches the
 * correct flag. The container must be a PlayScreen, because setup casts to it to read lastChoice.
 */
package com.obbedex.spelling.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.obbedex.spelling.SpellingAssets;
import com.obbedex.spelling.SpellingSettings;
import com.obbedex.spelling.quest.FontStyle;
import com.obbedex.spelling.quest.Letters;
import com.obbedex.spelling.quest.SpellingSession;
import com.obbedex.ui.ClipGroup;
import com.obbedex.ui.SizedImage;

public class LetterTile extends ClipGroup {

  private static final String TAG = "h";

  private Letters letter;
  private boolean selected;
  private Drawable tileImage;

  private float padding = 4;
  private Label label;
  private int index;
  private SizedImage correctIcon;
  private SizedImage wrongIcon;
  private Drawable defaultBackground;
  private boolean correct;

  public LetterTile(int index, SpellingAssets assets) {
    this.index = index;
    BitmapFont font = assets.getFont(FontStyle.FONT_1);
    Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
    label = new Label(null, labelStyle);
    addActor(label);
    label.setAlignment(Align.center);
    // The label ignores touches so that input reaches the tile itself.
    label.setTouchable(Touchable.disabled);
    // The key-bar shadow is drawn under the raised tile image, and it is drawn alone when the tile
    // is selected.
    defaultBackground = assets.getKeyBarShadow();
    createIcons(assets);
  }

  private void createIcons(SpellingAssets assets) {
    correctIcon = new SizedImage(assets.getGameMatchMark());
    // Both icons start hidden, only showIcon reveals one, and setup hides both again.
    correctIcon.setVisible(false);
    addActor(correctIcon);
    wrongIcon = new SizedImage(assets.getGameFailMark());
    wrongIcon.setVisible(false);
    addActor(wrongIcon);
  }
  
  public int getIndex() {
    return index;
  }

  public LetterTile setLetter(Letters letter) {
    if (letter != this.letter) {
      this.letter = letter;
    }
    return this;
  }

  public LetterTile setSelected(boolean selected) {
    if (selected != this.selected) {
      this.selected = selected;
    }
    return this;
  }
  

  @Override
  protected void onSizeChanged(float width, float height) {
    float uiScale = getContainer().getUiScale();
    float maxWidth = width - padding * 2;
    // The scale starts at 0.7 and drops by 0.02 on each pass. It stops once the preferred height
    // fits and the preferred width, plus a reserve of max(6, 20 × scale), fits inside the padded
    // width. At 0.7 the reserve is 14, and from 0.3 down it is 6. Once the scale falls under 0.1
    // the loop ends and keeps the last size, even if the text still overflows. The container's UI
    // scale multiplies every trial value.
    float scale = 0.7f;
    // shrink the font until the label fits inside the tile
    for (;;) {
      label.setFontScale(scale * uiScale);
      float w = label.getPrefWidth();
      float h = label.getPrefHeight();
      if (h > height || w + Math.max(6, 20 * scale) > maxWidth) {
        if (scale < 0.1f) {
          break;
        } else {
          scale -= 0.02f;
        }
      } else {
        break;
      }
    }
  }

  @Override
  public void onDraw(Batch batch, float parentAlpha) {
    float x = getX();
    float y = getY();

    int margin = 3;
    y += margin;
    float width = getWidth();
    float height = getHeight();
    // The two y adjustments cancel out, so the drawn area moves 3 to the right and loses 3 from
    // both width and height.
    width -= margin;
    height -= margin;
    x += margin;
    y -= margin;
    // A selected tile shows only the shadow, so it looks pressed down. An unselected tile draws
    // the shadow at the base position and the key image 3 left and 3 up on top of it.
    Drawable drawable = selected ? defaultBackground : tileImage;

    if (!selected && defaultBackground != null) {
      defaultBackground.draw(batch, x, y, width, height);
    }
    if (drawable != null) {
      drawable.draw(batch, selected ? x : x - 3, selected ? y : y + 3, width, height);
    }
    // The label leaves a ninth of the height free at its base and, when selected, moves 3 right
    // and 3 down with the pressed look. Its bounds use only these offsets and never x or y.
    float topOffset = height / 9;
    float xOffset = selected ? margin : 0;
    float yOffset = selected ? -margin : 0;
    label.setBounds(xOffset + padding, yOffset + topOffset, width - padding * 2,
        height - topOffset);
  }

  void setFont(BitmapFont font) {
    Label.LabelStyle labelStyle = label.getStyle();
    labelStyle.font = font;
    label.setStyle(labelStyle);
  }
  
  void showIcon(SpellingSession state) {
    // Picks the check or the cross by the flag from setup and centers it at 80% of the tile
    // height, so a 100×60 tile gets a 48-unit icon at (26, 6).
    SizedImage icon = correct ? correctIcon : wrongIcon;
    float iconSize = getHeight() * 0.8f;
    float xOffset = (getWidth() - iconSize) / 2;
    float yOffset = (getHeight() - iconSize) / 2;
    icon.setBounds(xOffset, yOffset, iconSize, iconSize);
    icon.setVisible(true);
  }
  void setup(SpellingAssets assets, SpellingSettings settings, Letters letter, boolean correct) {
    // The container must be a PlayScreen, whose lastChoice chooses the key image together with the
    // letter's index.
    PlayScreen playScreen = (PlayScreen) getContainer();
    BitmapFont font = assets.getFont(FontStyle.FONT_1);
    setLetter(letter);
    label.setText(letter.getText());
    this.correct = correct;
    tileImage = assets.getKeyBar(playScreen.lastChoice, letter.getIndex());

    // Clearing the selection and both icons lets a tile that is reused for the next question start
    // fresh, and the font goes back to FONT_1 each time.
    selected = false;
    correctIcon.setVisible(false);
    wrongIcon.setVisible(false);
    setFont(font);
  }

  @Override
  protected void onUpdate(float delta) {
  }
}
