package com.obbedex.actions;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Simula un efecto de temblor sobre el objetivo con una acción temporal.
 * Al terminar, el objetivo vuelve a su posición inicial.
 */
public class ShakeAction extends TemporalAction {

    private float amplitude = 1;

    private float originX, originY;

    private boolean shakeY = true;
    private boolean shakeX = true;

    /**
     * Actualiza la amplitud. Por defecto <code>1</code>.
     */
    public void setAmplitude(float amplitude) {
        this.amplitude = amplitude;
    }

    /**
     * Flag de temblor en el eje de la Y.
     */
    public void setShakeY(boolean shakeY) {
        this.shakeY = shakeY;
    }

    /**
     * The origin is captured on begin so end() can restore the position however far the jitter
     * drifted.
     */
    @Override
    protected void begin () {
        super.begin();
        originX = target.getX();
        originY = target.getY();
    }

    @Override
    protected void end() {
        target.setPosition(originX, originY);
        super.end();
    }

    @Override
    public void reset() {
        super.reset();
        // Restores the defaults when the action goes back to the pool; setShakeY(false) must be
        // applied again after each obtain.
        amplitude = 1;
        shakeX = true;
        shakeY = true;
    }

    @Override
    protected void update(float percent) {
        // Amplitude grows with progress, so at percent 0.5 and amplitude 4 each offset lies within
        // ±2.
        float a = amplitude * percent;
        float nx = shakeX ? (MathUtils.random.nextFloat() - 0.5f) * 2f * a : 0;
        float ny = shakeY ? (MathUtils.random.nextFloat() - 0.5f) * 2f * a : 0;
        // Offsets build up from frame to frame instead of being applied around the origin; only
        // end() restores the origin.
        target.moveBy(-nx, -ny);
    }

}
