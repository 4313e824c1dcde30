/*
 * Loads named assets through one libGDX AssetManager and hands them back by short name. A subclass
 * queues files in registerAssets by calling the load helpers. Each helper prefixes a directory for
 * its kind and records the name-to-path pair in pathsByName. load then blocks on finishLoading and
 * calls onLoaded, once per instance. The typed getters look up the recorded path and ask the
 * manager for the asset, so a name must be queued and loading finished before it is fetched. Help
 * texts skip the manager and are read directly from internal files.
 */
package com.obbedex.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Base asset cache that loads fonts, images, sounds, skins and help texts through
 * a libGDX {@link AssetManager}.
 */
public abstract class AssetCache implements Disposable {
    /**
     * Directory prefixes use the platform separator, so queuing "ui.json" as a skin gives the key
     * "skin" + separator + "ui.json".
     */
    private static final String SEPARATOR = File.separator;
	private static final String SKIN_DIR = "skin"+SEPARATOR;
	private static final String FONT_DIR = "font"+SEPARATOR;
	private static final String IMAGE_DIR = "image"+SEPARATOR;
	private static final String HELP_DIR = "help"+SEPARATOR;
	private static final String SOUND_DIR = "sound"+SEPARATOR;

	private boolean loaded;
    /**
     * Keyed by short name only, so queuing the same name under two directories keeps just the
     * later path.
     */
    private Map<String, String> pathsByName = new HashMap<>();
    private Map<String, Map<String, String>> translations = new HashMap<String, Map<String, String>>();
    private Map<String, Drawable> drawables = new HashMap<>();
    private Array<String> names = new Array<String>();
    private Array<String> helpTexts = new Array<String>();
    private String language;
    private AssetManager assets;
	
	/**
	 * With loadNow false nothing is queued until load() is called explicitly; the language is the
	 * default locale's language code.
	 */
	public AssetCache(boolean loadNow) {
        Locale loc = Locale.getDefault();
        this.language = loc != null ? loc.getLanguage() : null;
		assets = new AssetManager();

		if(loadNow) {
			load();
		}
	}

    /**
     * Uploads the pixmap into a texture and then disposes the pixmap, so callers must not touch
     * pix after this call.
     */
    private Texture toTexture(Pixmap pix) {
        Texture tex = new Texture(pix);
        pix.dispose();
        return tex;
    }
	
	/**
	 * Returns the full path because it is also the AssetManager key that the getters later look up
	 * via pathOf.
	 */
	private String registerPath(String directory, String name) {
		String path = directory+name;
		pathsByName.put(name, path);
		return path;
	}
	
	private String pathOf(String name) {
		return pathsByName.get(name);
	}
	
	// Drawables
	protected Texture createColorTexture(int width, int height, int color) {
		// The int goes to Pixmap.setColor(int), which libGDX reads as RGBA8888, and it fills the
		// whole width by height area.
		Pixmap pix = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		pix.setColor(color);
		pix.fillRectangle(0, 0, width, height);
		
		return toTexture(pix);
	}
	
	protected NinePatchDrawable createNinePatch(Texture tex, int left, int right, int top, int bottom) {
		return new NinePatchDrawable(new NinePatch(tex, left, right, top, bottom));
	}
	
	/**
	 * The index is zero based into the pages loadHelp actually found, so a missing file shifts
	 * later pages down; an index past the end throws from Array.get.
	 */
	public String helpText(int index) {
		return helpTexts.get(index);
	}
	
	// Loading
	protected abstract void registerAssets();
	
	protected abstract void onLoaded();

	public abstract Skin defaultSkin();

	/**
	 * Order matters: registerAssets only queues, finishLoading blocks until everything queued is
	 * loaded, and only then can onLoaded fetch assets. The flag is set last, so if a step throws,
	 * a later call runs the whole sequence again.
	 */
	public void load() {
        if(!loaded) {
            registerAssets();
            assets.finishLoading();
            onLoaded();
            loaded = true;
        }
    }
	
	protected void loadSkin(String skinPath) {
		assets.load(registerPath(SKIN_DIR, skinPath), Skin.class);
	}
	
	protected void loadSounds(String... sounds) {
		for (String path: sounds) {
			assets.load(registerPath(SOUND_DIR, path), Sound.class);
		}
	}

	protected void loadMusic(String musicPath) {
		assets.load(registerPath(SOUND_DIR, musicPath), Music.class);
	}

	protected void loadImages(String... images) {
		for (String path: images) {
			assets.load(registerPath(IMAGE_DIR, path), Texture.class);
		}
	}

	protected void loadHelpImages(String... images) {
		for (String path: images) {
			assets.load(registerPath(HELP_DIR, path), Texture.class);
		}
	}
	
	protected void loadFonts(String... filenames) {
		for(String fileName: filenames) {
			assets.load(registerPath(FONT_DIR, fileName), BitmapFont.class);
		}
	}
	
	/**
	 * Replaces any earlier texts; pageCount 3 tries help-01.txt, help-02.txt and help-03.txt in
	 * that order and silently skips any file that does not exist.
	 */
	protected void loadHelp(int pageCount) {
		this.helpTexts.clear();
		for(int index = 0; index < pageCount; index ++) {
			String fileName = HELP_DIR + String.format("help-%02d.txt", index+1);
			FileHandle handle = Gdx.files.internal(fileName);
			if(handle.exists()) {
				this.helpTexts.add(handle.readString());
			}
		}
	}

	// Asset access calls		
	protected Skin getSkin(String name) {
		// These getters resolve the short name through pathsByName, so the name must have been
		// queued by a load helper and load() must have completed.
		return assets.get(pathOf(name), Skin.class);
	}
	
	protected BitmapFont getFont(String name) {
		return assets.get(pathOf(name), BitmapFont.class);
	}
	
	protected Texture getTexture(String name) {
		return assets.get(pathOf(name), Texture.class);
	}
	
	protected Sound getSound(String name) {
		return assets.get(pathOf(name), Sound.class);
	}
	
	protected Music getMusic(String name) {
		return assets.get(pathOf(name), Music.class);
	}
	
	@Override
	public void dispose() {
		assets.dispose();
	
		for(Drawable d: drawables.values()) {	
		}
	}
}
