/*
 * Tween kinds: scale, alpha, and four gravity directions.
 */
package com.obbedex.ui;

public enum TweenType {

    SCALE,
    ALPHA,
    LEFT_GRAVITY,
    RIGHT_GRAVITY,
    TOP_GRAVITY,
    BOTTOM_GRAVITY
}
