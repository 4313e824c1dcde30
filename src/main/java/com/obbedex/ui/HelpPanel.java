/*
 * Panel that shows a title bar with a link button above a vertically scrolling column of help
 * content. The constructor builds the title label, the button and a background table that holds a
 * ScrollPane. addText parses markup into a HelpSection. Only the first section becomes the scroll
 * content, and only its title can replace the header. onSizeChanged places the bar at the top and
 * gives the rest of the height to the container, then fits the shown section to the scroll pane
 * width. A button click goes to the listener while it is still reachable, and otherwise calls
 * goBack.
 */
package com.obbedex.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.obbedex.gesture.RandomUtil;
import com.obbedex.ui.help.MarkupParser;

import java.lang.ref.WeakReference;

/**
 * Panel that displays help text sections with an optional header and link button.
 */
public abstract class HelpPanel<T extends BaseScreen> extends Panel<T> {
	private float headerHeight = 28;
	private float iconSize = 24;
	private Color textColor = Color.WHITE;
	private Color linkColor = Color.BLUE;
	private float paddingTop = 15;
	private float paddingBottom = 15;
	private float titleOffset = 16;
	private float titleSpacing = 16;
	private float linkSpacing = 10;
	private float linkPadding = 10;
	private float contentLeft = 16;
	private float contentRight = 16;
	private float sectionPaddingTop = 10;
	private String buttonImageName = "help-link-down.png";
	private float sectionWidth = 0;
	/**
	 * Every parsed section is kept here, though only the first is set as the scroll pane's
	 * content.
	 */
	private Array<HelpSection> sections = new Array<HelpSection>();
	private Color backgroundColor;
	private Label titleLabel;
	private ScaledImageButton linkButton;
	private BackgroundTable container;
	private ScrollPane scrollPane;
	/**
	 * Held weakly so the panel does not keep the listener alive; getListener yields null if it was
	 * never set or has been collected.
	 */
	private WeakReference<Listener> listenerRef;
	
	public interface Listener {
		void onLinkClicked(HelpPanel panel);
	}
	
	public HelpPanel(T screen, String title, Texture normal, Texture pressed, Color backgroundColor, Texture background, float width) {
		this(screen, title, GraphicsUtil.toDrawableOrNull(normal), GraphicsUtil.toDrawableOrNull(pressed), backgroundColor, GraphicsUtil.toDrawableOrNull(background), width);
	}
	
	public HelpPanel(T screen, String title, Drawable normal, Drawable pressed, Color backgroundColor, Drawable background, float width) {
		super(screen);
		
		this.backgroundColor = backgroundColor;
		this.sectionWidth = width;
		
		titleLabel = new Label(title, screen.getSkin(), "help");
		titleLabel.setColor(textColor);
		// Scales the font so one line matches headerHeight; a font with line height 14 gets scale
		// 2.0 for the 28-pixel header.
		titleLabel.setFontScale(headerHeight / titleLabel.getStyle().font.getLineHeight());
		titleLabel.setHeight(headerHeight);
		this.addActor(titleLabel);
		
		this.linkButton = new ScaledImageButton(normal, pressed, iconSize);
		this.linkButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				HelpPanel.Listener listener = getListener();
				if(listener != null) {
					listener.onLinkClicked(HelpPanel.this);
				} else {
					goBack();
				}
			}
		});
		this.addActor(linkButton);
		
		this.container = new BackgroundTable();
		if(background != null) {
			container.setFullBackground(background);
		}
		this.addActor(container);
		
		this.scrollPane = new ScrollPane(null);
		// Horizontal scrolling is off and vertical is on; the content width comes from applyWidth
		// instead.
		scrollPane.setScrollingDisabled(true, false);
		container.add(scrollPane).align(Align.top).grow();
		
		this.setBackEnabled(true);
	}

    @Override
    public BaseGame getGame() {
        BaseScreen basicScreen = getScreen();
        return basicScreen != null ? basicScreen.getGame() : null;
    }
	
	@Override
	protected void onSizeChanged(float width, float height) {
		// The bar is the taller of title and icon plus both paddings: with title 28 and icon 24
		// that is 28 + 15 + 15 = 58, giving iconWidth 58 - 15 = 43.
		float barHeight = Math.max(titleLabel.getHeight(), iconSize) + paddingTop + paddingBottom;
		float iconWidth = barHeight - (paddingTop + paddingBottom) / 2f;
		// layout title
		titleLabel.setPosition(contentLeft, height - barHeight + paddingBottom);
		// layout icon
		linkButton.setSize(iconWidth, iconWidth);
		// Centres the button inside a barHeight square at the top right; with the numbers above it
		// is inset (58 - 43) / 2 = 7.5 on each side.
		linkButton.setPosition(width - barHeight + (barHeight-iconWidth) / 2f, height - barHeight + (barHeight-iconWidth) / 2f);
		// layout container
		container.setBounds(0, 0, width, height - barHeight);
		// The container fills everything under the bar, and the scroll pane is inset by
		// contentLeft and contentRight inside it.
		scrollPane.setBounds(contentLeft, 0, container.getWidth() - contentLeft - contentRight, container.getHeight());
		// Expects addText to have installed a section before the first resize, because the cast
		// result is used directly.
		HelpSection section = (HelpSection)scrollPane.getActor();
		section.applyWidth(this, scrollPane.getWidth());
	}
		
	public void addText(AssetCache assets, String text) {
		// Blank text is ignored; each other call builds and stores a new section.
		if(RandomUtil.isNotBlank(text)) {
			HelpSection section = new HelpSection(sectionPaddingTop, sectionWidth, buttonImageName);
			MarkupParser parser = new MarkupParser(text);
			section.buildFrom(assets, parser);
			sections.add(section);
			
			// Only the first section is shown, and its parsed title replaces the header only when
			// that title is not blank.
			if(scrollPane.getActor() == null) {
				scrollPane.setActor(section);
				String title = parser.getTitle();
				if(RandomUtil.isNotBlank(title)) {
					this.titleLabel.setText(title);
				}
			}
		}
	}
	
	public Listener getListener() {
		return listenerRef != null ? listenerRef.get() : null;
	}

	public Color getLinkColor() {
		return linkColor;
	}

	@Override
	protected Color getBackgroundColor() {
		return backgroundColor;
	}
	
	// activation
	@Override
	protected void onActivate() {
		super.onActivate();
	}
	
	@Override
	protected void onDeactivate() {
		super.onDeactivate();
	}
}
