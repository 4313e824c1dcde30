package com.obbedex.spelling.screens;

/** Sound events that can be played by the UI */
public enum SoundEvent {
	/**
	 * Each value maps to one sound in PlayScreen.playSound.
	 */
	TICK, MATCH, UNMATCH, SUCCESS, FAIL;
}
