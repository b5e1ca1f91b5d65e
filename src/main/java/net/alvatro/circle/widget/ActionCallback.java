/*
 * Declares a single no-argument callback that callers fire when an action happens.
 */
package net.alvatro.circle.widget;

/**
 * 操作事件回调
 */
public interface ActionCallback {
    void onAction();
}
