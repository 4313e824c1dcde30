/*
 * Two selectable font styles, identified only by their order.
 */
package com.obbedex.spelling.quest;

public enum FontStyle {
    FONT_1, FONT_2
}
