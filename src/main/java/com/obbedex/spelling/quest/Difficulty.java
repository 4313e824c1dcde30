/*
 * Game modes: EASY draws only ungrouped items, and CHALLENGE runs under the timed rule.
 */
package com.obbedex.spelling.quest;

public enum Difficulty {
    EASY, RANDOM, CHALLENGE
}
