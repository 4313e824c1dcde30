/*
 * Host hooks BaseGame calls for resizing, back handling, render requests and dp-to-pixel
 * conversion.
 */
package com.obbedex.ui;

public interface Platform {
    public void onResize(float width, boolean invalidate);
    public void onBack();
    public void requestRender();
    public float toPixels(float dp);
}
