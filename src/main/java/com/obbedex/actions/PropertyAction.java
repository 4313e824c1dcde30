/*
 * Tweens one of four BoxWidget values (scale or a bottom, left or right shift) from a start value
 * to an end value over the action's duration. applyStart writes the start value, applyProgress
 * interpolates linearly, and applyEnd writes the end value. The end value is the defaultValue when
 * one is set; otherwise it is 1 for scale and 0 for the shifts. With no property set, each hook
 * does nothing.
 */
package com.obbedex.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.obbedex.ui.BoxWidget;
import com.obbedex.ui.TweenType;

/** Tweens a property of a {@link BoxWidget} from a start value to its target value. */
public class PropertyAction extends AbstractActorAction {
    TweenType property;
    float value;
    /**
     * Boxed so that null can mean "use the per-property end value".
     */
    Float defaultValue;

    /**
     * Callers must check that property is non-null first, because a switch on a null enum throws
     * NullPointerException. The final return covers any TweenType that is not listed.
     */
    private float resolveTargetValue() {
        if (defaultValue != null)
            return defaultValue;
        
        switch (property) {
            case SCALE:
                return 1f;
            case BOTTOM_GRAVITY:
            case LEFT_GRAVITY:
            case RIGHT_GRAVITY:
                return 0f;
        }
        
        return 0f;
    }
    
    /**
     * Returns this so calls can be chained; setValue and setDefaultValue do not.
     */
    public PropertyAction setProperty(TweenType newProperty) {
        property = newProperty;
        return this;
    }
    
    public void setValue(float value) {
        this.value = value;
    }
    
    @Override
    protected void applyStart(Actor actor) {
        if (property == null)
            return;

        // The target must be a BoxWidget or this cast throws ClassCastException.
        BoxWidget widget = (BoxWidget) actor;
        switch (property) {
            case SCALE:
                widget.setScaleValue(value);
                break;
            case BOTTOM_GRAVITY:
                widget.setShiftUp(value);
                break;
            case LEFT_GRAVITY:
                widget.setShiftLeft(value);
                break;
            case RIGHT_GRAVITY:
                widget.setShiftRight(value);
                break;
        }
    }

    @Override
    protected void applyProgress(Actor actor, float percent) {
        if (property == null)
            return;

        BoxWidget widget = (BoxWidget) actor;
        // Linear interpolation from value toward the end value. For example, SCALE with value 0.5,
        // no defaultValue and percent 0.4 gives 0.5 + (1 - 0.5) * 0.4 = 0.7.
        float newValue = value + (resolveTargetValue() - value) * percent;
        switch (property) {
            case SCALE:
                widget.setScaleValue(newValue);
                break;
            case BOTTOM_GRAVITY:
                widget.setShiftUp(newValue);
                break;
            case LEFT_GRAVITY:
                widget.setShiftLeft(newValue);
                break;
            case RIGHT_GRAVITY:
                widget.setShiftRight(newValue);
                break;
        }
    }

    public void setDefaultValue(Float defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    protected void applyEnd(Actor actor) {
        if (property == null)
            return;
        
        BoxWidget widget = (BoxWidget) actor;
        // Writing the exact end value here makes the widget finish on the end value even if the
        // last update frame ended short of percent 1.
        float endValue = resolveTargetValue();
        switch (property) {
            case SCALE:
                widget.setScaleValue(endValue);
                break;
            case BOTTOM_GRAVITY:
                widget.setShiftUp(endValue);
                break;
            case LEFT_GRAVITY:
                widget.setShiftLeft(endValue);
                break;
            case RIGHT_GRAVITY:
                widget.setShiftRight(endValue);
                break;
        }
    }

}
