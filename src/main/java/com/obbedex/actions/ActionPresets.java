/*
 * Factory helpers that build reusable scene2d actions: a timed fade-in/hold/fade-out flash, a
 * horizontal-only shake, and move sequences that snap an actor to a start point, reset its scale
 * and then flash while sliding to a target. The move builders chain into appendMoveSequence, which
 * adds steps to a given SequenceAction so callers can extend an existing sequence.
 */
package com.obbedex.actions;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public abstract class ActionPresets {

    /**
     * The three timed parts use 3/11, 3/11 and 5/11 of the duration, so together they fill it
     * exactly; for example, 1.1 seconds gives 0.3 s fade in, 0.3 s hold and 0.5 s fade out. Alpha
     * is zeroed before show so the actor never appears at full opacity.
     */
    public static Action flashSequence(float duration) {
        // fade in for 3/11, hold for 3/11, fade out for 5/11 of the duration
        return Actions.sequence(
            Actions.alpha(0),
            Actions.show(),
            Actions.fadeIn(3 * duration / 11f),
            Actions.delay(3 * duration / 11f),
            Actions.fadeOut(5 * duration / 11f),
            Actions.hide());
    }

    public static Action shakeAction(float amplitude, float duration) {
        ShakeAction shake = Actions.action(ShakeAction.class);
        shake.setAmplitude(amplitude);
        // Only X jitters, because shakeY is turned off here.
        shake.setShakeY(false);
        shake.setDuration(duration);
        return shake;
    }

    public static Action moveSequence(float fromX, float fromY, float toX, float toY, float duration) {
        return appendMoveSequence(new SequenceAction(), fromX, fromY, toX, toY, duration);
    }

    public static Action moveSequenceFrom(Vector2 from, float toX, float toY, float duration) {
        return moveSequence(from.x, from.y, toX, toY, duration);
    }

    public static Action appendMoveSequence(SequenceAction sequence, float fromX, float fromY, float toX, float toY, float duration) {
        // The instant moveTo and scaleTo run before the parallel step, so each flash starts from
        // the given point at normal scale.
        sequence.addAction(Actions.moveTo(fromX, fromY));
        sequence.addAction(Actions.scaleTo(1, 1));
        sequence.addAction(
            Actions.parallel(
                flashSequence(duration),
                Actions.moveTo(toX, toY, duration))
        );
        return sequence;
    }
}
