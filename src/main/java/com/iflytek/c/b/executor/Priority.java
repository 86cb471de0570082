/*
 * Priority levels where a lower ordinal runs sooner: UI levels, then DEFAULT, then BG levels.
 */
package com.iflytek.c.b.executor;

/**
 * 优先级
 */
public enum  Priority {
    UI_TOP, UI_NORMAL, UI_LOW,
    DEFAULT,
    BG_TOP, BG_NORMAL, BG_LOW
}
