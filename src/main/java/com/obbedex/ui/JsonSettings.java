/*
 * Key-value settings kept in a JsonValue tree, loaded from a local "<name>.json" file and written
 * back by save. Each reader and writer takes a parent object, and null means the root. Nested
 * groups come from getOrCreateObject and are passed back in as the parent. Changes stay in memory
 * until save rewrites the whole file.
 */
package com.obbedex.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

/**
 * Helper class for settings stored as objects in JSON files.
 */
public class JsonSettings {
	private String name;
	private String fileName;
	private JsonValue root;
	
	public JsonSettings(String name) {
		this.name = name;
		// For example "prefs" is stored as "prefs.json" in local storage.
		this.fileName = name + ".json";
		this.root = load();
	}
	
	/**
	 * A missing file gives an empty object, so every getter returns its default until something is
	 * set.
	 */
	private JsonValue load() {
		FileHandle file = Gdx.files.local(fileName);
		if(file.exists()) {
			return new JsonReader().parse(file);
		}
		
		return new JsonValue(JsonValue.ValueType.object);
	}
	
	protected int getInt(JsonValue parent, String name, int def) {
		if(parent == null) {
			parent = root;
		}
		return parent.getInt(name, def);
	}
	
	protected String getString(JsonValue parent, String name, String def) {
		if(parent == null) {
			parent = root;
		}
		return parent.getString(name, def);
	}
	
	public void save() {
		// Writes standard JSON in pretty form and overwrites the file, since append is false.
		String text = root.prettyPrint(JsonWriter.OutputType.json, 0);
		FileHandle file = Gdx.files.local(fileName);
		file.writeString(text, false);
	}
	
	protected boolean has(JsonValue parent, String name) {
		if(parent == null) {
			parent = root;
		}
		return parent.has(name);
	}
	
	protected boolean getBoolean(JsonValue parent, String name, boolean def) {
		if(parent == null) {
			parent = root;
		}
		return parent.getBoolean(name, def);
	}
	
	protected JsonValue getValue(JsonValue parent, String name) {
		if(parent == null) {
			parent = root;
		}
		return parent.get(name);
	}
	
	/**
	 * An existing property is updated in place, and a missing one is added as a new child of obj.
	 */
	protected JsonValue setInt(JsonValue obj, String name, int value) {
		if(obj == null) {
			obj = root;
		}
		JsonValue prop = obj.get(name);
		if(prop == null) {
			prop = new JsonValue(value);
			obj.addChild(name, prop);
		}
		else {
			prop.set(value, null);
		}
		return prop;
	}
	
	protected JsonValue setString(JsonValue obj, String name, String value) {
		if(obj == null) {
			obj = root;
		}
		JsonValue prop = obj.get(name);
		if(prop == null) {
			prop = new JsonValue(value);
			obj.addChild(name, prop);
		}
		else {
			prop.set(value);
		}
		return prop;
	}
	
	protected JsonValue setBoolean(JsonValue obj, String name, boolean value) {
		if(obj == null) {
			obj = root;
		}
		JsonValue prop = obj.get(name);
		if(prop == null) {
			prop = new JsonValue(value);
			obj.addChild(name, prop);
		}
		else {
			prop.set(value);
		}
		return prop;
	}
	
	/**
	 * Returns an existing child under that name as it is, whatever its type, and creates an empty
	 * object only when none exists.
	 */
	protected JsonValue getOrCreateObject(JsonValue obj, String name) {
		if(obj == null) {
			obj = root;
		}
		JsonValue prop = obj.get(name);
		if(prop == null) {
			prop = new JsonValue(JsonValue.ValueType.object);
			obj.addChild(name, prop);
		}
		return prop;
	}
}
