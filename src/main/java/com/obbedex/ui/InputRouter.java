/*
 * Input processor and gesture listener that forwards screen input to a SelectionTool. A focused
 * tool, set through onSelected, takes precedence over the primary one from setSelection, and
 * either is used only while isAvailable is true. Pointer events are converted from screen to stage
 * coordinates before forwarding, while fling passes its velocities unchanged. Screen and stage are
 * held weakly, so once one has been collected its handlers stop forwarding. The handlers return
 * false, which leaves events to later processors, except that the Back key returns the screen's
 * handleBack result.
 */
package com.obbedex.ui;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.obbedex.selection.SelectionTool;

import java.lang.ref.WeakReference;

/**
 * Aggregates libGDX gesture, key, and touch callbacks and forwards them to the active
 * {@link SelectionTool}.
 */
public class InputRouter implements InputProcessor, GestureDetector.GestureListener {
    static final String TAG = "j";
    
    /**
     * Scratch vector reused for every conversion; screenToStageCoordinates writes into it and
     * returns the same instance.
     */
    private Vector2 touchPoint = new Vector2();
	private SelectionTool primaryListener;
    private SelectionTool focusedListener;
	/**
	 * Weak references keep the router from holding the screen and stage alive.
	 */
	private WeakReference<BaseScreen> screenRef;
	private WeakReference<Stage> stageRef;

	protected InputRouter(BaseScreen screen, Stage stage) {
		this.screenRef = new WeakReference<>(screen);
		this.stageRef = new WeakReference<>(stage);
	}
	
	/**
	 * If the focused tool exists but is unavailable, the result is null; there is no fallback to
	 * the primary tool.
	 */
	protected SelectionTool getActiveListener() {
		SelectionTool listener = null;
		if(focusedListener != null) {
			listener = focusedListener;
		}
		else {
			listener = primaryListener;
		}
		return listener != null && listener.isAvailable() ? listener : null;
	}
	
	public void setSelection(SelectionTool listener) {
		this.primaryListener = listener;
	}

    /**
     * Both tools are refreshed and then dropped, so input goes nowhere until setSelection or
     * onSelected supplies a tool again.
     */
    public void refresh() {
        if(focusedListener != null) {
			focusedListener.refresh();
			focusedListener = null;
		}
        if(primaryListener != null) {
            primaryListener.refresh();
            primaryListener = null;
        }
	}
	
	public void onSelected(SelectionTool listener) {
	    // Re-selecting the current tool does nothing; passing null unfocuses the old tool and
	    // clears the focus.
	    if(listener != focusedListener) {
            // deselect
            if(focusedListener != null) {
                focusedListener.setFocused(false);
            }
            // select
            focusedListener = listener;
            if(focusedListener != null) {
                focusedListener.setFocused(true);
            }
        }
	}
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Stage stage = stageRef.get();
		if(stage != null) {
			
		}
		
		return false;
	}

	/**
	 * The gesture-detector touchDown with float coordinates is the one that reaches the tool as
	 * press.
	 */
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		Stage stage = stageRef.get();
		if(stage == null) {
			return false;
		}
		
		SelectionTool listener = getActiveListener();
		if(listener != null) {
            // touchPoint is set and then converted in place, so point and touchPoint are the same
            // object.
            Vector2 point = stage.screenToStageCoordinates(touchPoint.set(x, y));
            listener.press(point.x, point.y, pointer, button);
        }
		
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		Stage stage = stageRef.get();
		if(stage == null) {
			return false;
		}
		
		SelectionTool listener = getActiveListener();
		if(listener != null) {
		    Vector2 point = stage.screenToStageCoordinates(touchPoint.set(x, y));
		    listener.tap(point.x, point.y, count, button);
		}
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		Stage stage = stageRef.get();
		if(stage == null) {
			return false;
		}
		
		SelectionTool listener = getActiveListener();
		if(listener != null) {
			Vector2 point = stage.screenToStageCoordinates(touchPoint.set(x, y));
			listener.longPress(point.x, point.y);
		}
		
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		Stage stage = stageRef.get();
		if(stage == null) {
			return false;
		}
		
		SelectionTool listener = getActiveListener();
		if(listener != null) {
			// Velocities stay in screen units because no stage conversion is applied.
			listener.fling(velocityX, velocityY, button);
		}
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		Stage stage = stageRef.get();
		if(stage == null) {
			return false;
		}
		
		SelectionTool listener = getActiveListener();
		if(listener != null) {
            Vector2 point = stage.screenToStageCoordinates(touchPoint.set(x, y));
            listener.pan(point.x, point.y, deltaX, deltaY);
        }
		
		return false;
	}
    
    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
		Stage stage = stageRef.get();
		if(stage != null) {
			
		}
		
		return false;
    }

	@Override
	public boolean zoom(float initialDistance, float distance) {
		Stage stage = stageRef.get();
		if(stage != null) {
			
		}
		
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		Stage stage = stageRef.get();
		if(stage != null) {
			
		}
		
		return false;
	}
    
    @Override
	public void pinchStop() {
		Stage stage = stageRef.get();
		if(stage != null) {
			
		}
		
	}

	/**
	 * Back is handled only while both stage and screen are still reachable.
	 */
	@Override
	public boolean keyDown(int keycode) {
		Stage stage = stageRef.get();
		BaseScreen screen = screenRef.get();
		if(stage != null && screen != null) {
			if(keycode == Input.Keys.BACK) {
				return screen.handleBack();
			}
		}
		
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		Stage stage = stageRef.get();
		if(stage != null) {
			
		}
		
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		Stage stage = stageRef.get();
		if(stage != null) {
			
		}
		
		return false;
	}

	/**
	 * Touch release arrives through the InputProcessor int callback, unlike press, which comes
	 * from the gesture callback.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Stage stage = stageRef.get();
		if(stage == null) {
			return false;
		}
		
		SelectionTool listener = getActiveListener();
		if(listener != null) {
            Vector2 point = stage.screenToStageCoordinates(touchPoint.set(screenX, screenY));
            listener.touchUp(point.x, point.y, pointer, button);
        }
		
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		Stage stage = stageRef.get();
		if(stage == null) {
			return false;
		}
		
		SelectionTool listener = getActiveListener();
		if(listener != null) {
            Vector2 point = stage.screenToStageCoordinates(touchPoint.set(screenX, screenY));
            listener.drag(point.x, point.y);
        }
		
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		Stage stage = stageRef.get();
		if(stage != null) {
			
		}
		
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		Stage stage = stageRef.get();
		if(stage != null) {
			
		}
		
		return false;
	}
}
