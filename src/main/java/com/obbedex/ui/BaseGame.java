/*
 * Top-level libGDX Game that owns the shared rendering objects and the asset cache and relays
 * platform and screen events. create builds the SpriteBatch and default font, asks the subclass
 * for its asset cache, then shows the start screen. dispose frees these along with the
 * ShapeRenderer if it was ever made. The Platform may be null; then resize and back do nothing,
 * render requests are dropped and the density scale is 0. ScreenRefresher calls performRefresh,
 * which runs onRefresh and then forwards the refresher to the current screen when it is a
 * BaseScreen.
 */
package com.obbedex.ui;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.obbedex.gesture.RandomUtil;

/**
 * Base class for the top-level game.
 * It creates global services such as {@link SpriteBatch} and {@link AssetCache}.
 */
public abstract class BaseGame<T extends AssetCache> extends Game {
    protected abstract T createAssets();
    protected abstract Screen createStartScreen();
	public abstract boolean isDesktop();

    protected abstract String getFallbackUrl();

    private T assets;
	private Platform platform;
	private ScreenRefresher refresher;
    private SpriteBatch batch;
	private ShapeRenderer shapes;
	private BitmapFont defaultFont;

	/**
	 * Without a platform the mobile-only hooks below are skipped.
	 */
	protected BaseGame() {
		this(null);
	}

	protected BaseGame(Platform platform) {
		this.platform = platform;
		// Created in the constructor, so getRefresher is usable before create() runs.
		refresher = createRefresher();
	}

    protected ScreenRefresher createRefresher() {
        return new ScreenRefresher(this);
    }

	public void openUrl(String url) {
		// A blank url is replaced by the subclass fallback before being handed to Gdx.net.
		if(RandomUtil.isBlank(url)) {
			url = getFallbackUrl();
		}
		Gdx.net.openURI(url);
	}
	
	public void updateLayout(boolean invalidate) {
		// Only the backbuffer width is passed on, and only on mobile with a platform present.
		if(isMobile() && platform != null) {
			platform.onResize(Gdx.graphics.getWidth(), invalidate);
		}
	}

    protected void loadAssets() {
        this.assets = createAssets();
    }

    protected void disposeAssets() {
        if(assets != null) {
            assets.dispose();
        }
    }
    
	public T getAssets() {
		return assets;
	}

	public ScreenRefresher getRefresher() {
		return refresher;
	}

    /**
     * Batch and font are made before loadAssets, and assets before the start screen, because
     * createStartScreen may use them.
     */
    @Override
    public void create() {
        batch = new SpriteBatch();
        defaultFont = new BitmapFont();

        loadAssets();		

        setScreen(createStartScreen());
    }

    public SpriteBatch getBatch() {
        return batch;
    }

    @Override
    public void dispose() {
    	defaultFont.dispose();
        batch.dispose();
        if (shapes != null) {
            shapes.dispose();
        }
		disposeAssets();
        super.dispose();
    }
    
    public ShapeRenderer getShapeRenderer() {
    	// Made lazily on first request; dispose frees it only if it was made.
    	if(shapes == null) {
    		shapes = new ShapeRenderer();
    	}
    	
    	return shapes;
    }
    
    public float getDensityScale() {
    	// The platform's pixel value is rounded to a whole number, so a toPixels result of 2.6
    	// gives 3.0.
    	return platform != null ? Math.round(platform.toPixels(Gdx.graphics.getDensity())) : 0;
    }

	protected void beforeRender() {
	}

    @Override
    public void render() {
		beforeRender();
        super.render();
    }
    
    public boolean onBackPressed() {
        // Returns true only when the platform handled back; on desktop or with no platform the
        // caller must handle it.
        boolean handled = false;
        if(isMobile() && platform != null) {
            platform.onBack();
            handled = true;
        }
        return handled;
    }
	
	/**
	 * Package-private entry point used by ScreenRefresher.refreshIfUnlocked.
	 */
	void performRefresh() {
		onRefresh();
		if(getScreen() instanceof BaseScreen) {
			((BaseScreen)getScreen()).forwardEvent(refresher);
		}
	}
	
	protected void onRefresh() {
	}
	
	protected boolean isMobile() {
		return !isDesktop();
	}
	
	public void requestRender() {
		if(platform != null) {
			platform.requestRender();
		}
	}
    
    // screen notifications
    public void notifyShow() {
    	// These three notifications do nothing unless the current screen is a BaseScreen.
    	if(screen instanceof BaseScreen) {
    		((BaseScreen)screen).notifyPrepare(this);
    	}
    }
    
    public void notifyHide() {
    	if(screen instanceof BaseScreen) {
    		((BaseScreen)screen).notifyDetach(this);
    	}
    }
    
    public void notifyBack() {
    	if(screen instanceof BaseScreen) {
    		((BaseScreen)screen).notifyEnter(this);
    	}
    }
}
