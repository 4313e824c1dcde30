package com.obbedex.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Temporal action that forwards its begin/update/end lifecycle to
 * start, progress and end hooks applied on the target actor.
 */
public abstract class AbstractActorAction extends TemporalAction {

    protected abstract void applyStart(Actor actor);

    protected abstract void applyProgress(Actor actor, float progress);

    protected abstract void applyEnd(Actor actor);

    @Override
    protected void begin() {
        // The base begin runs first, then the start hook, so subclasses see an initialised action
        // before applyStart.
        super.begin();
        applyStart(getTarget());
    }

    @Override
    protected void end() {
        // The end hook runs before super.end(), so the final value is written while the action is
        // still set up.
        applyEnd(getTarget());
        super.end();
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    protected void update(float percent) {
        applyProgress(getTarget(), percent);
    }

}
