/*
 * Gives selection tools a shared base: each gesture entry point passes straight to a protected
 * hook that a subclass fills in, except drag, which moves the recognizer last given to
 * setSelection. Focus is mapped onto the inherited enabled state, and availability and hit tests
 * go through the host, which is reached through a weak reference and so may be gone. refresh is
 * left for subclasses to implement.
 */
package com.obbedex.selection;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.obbedex.gesture.Toggle;
import com.obbedex.gesture.TouchRecognizer;

import java.lang.ref.WeakReference;

/**
 * Base tool: focus switches the toggle, and each entry point hands on to a hook. The host is held
 * weakly, so getHost returns null once it is collected.
 */
public abstract class DefaultSelectionTool extends Toggle implements SelectionTool {
	/**
	 * Weak, so the tool does not keep its host alive; every use reads it again and must handle
	 * null.
	 */
	private final WeakReference<ToolHost> hostRef;
	/**
	 * Null until setSelection is called; while it is null, drag does nothing.
	 */
	private TouchRecognizer selection;

	protected DefaultSelectionTool(ToolHost host, String name) {
		this.hostRef = new WeakReference<>(host);
	}

	protected ToolHost getHost() {
		return hostRef.get();
	}

	/**
	 * The actor under the point, or null without a host.
	 */
	protected Actor hit(float x, float y) {
		ToolHost host = getHost();
		return host != null ? host.hitActor(x, y) : null;
	}

	protected void setSelection(TouchRecognizer recognizer) {
		this.selection = recognizer;
	}

	@Override
	public boolean isAvailable() {
		ToolHost host = getHost();
		// False once the host is gone, so a collected host reads as unavailable instead of
		// failing.
		return host != null && host.canInteract();
	}

	@Override
	public void setFocused(boolean focused) {
		setEnabled(focused);
	}

	@Override
	public void press(float x, float y, int pointer, int button) {
		onPress(x, y, pointer, button);
	}

	@Override
	public void tap(float x, float y, int count, int button) {
		onTap(x, y, count, button);
	}

	@Override
	public void longPress(float x, float y) {
		onLongPress(x, y);
	}

	@Override
	public void fling(float velocityX, float velocityY, int button) {
		onFling(velocityX, velocityY, button);
	}

	@Override
	public void pan(float x, float y, float deltaX, float deltaY) {
		onPan(x, y, deltaX, deltaY);
	}

	@Override
	public void touchUp(float x, float y, int pointer, int button) {
		onTouchUp(x, y, pointer, button);
	}

	@Override
	public void drag(float x, float y) {
		if (selection != null) {
			selection.move(x, y);
		}
	}

	protected abstract boolean onPress(float x, float y, int pointer, int button);

	protected abstract void onTap(float x, float y, int count, int button);

	protected abstract void onLongPress(float x, float y);

	protected abstract void onFling(float velocityX, float velocityY, int button);

	protected abstract void onPan(float x, float y, float deltaX, float deltaY);

	protected abstract void onTouchUp(float x, float y, int pointer, int button);
}
