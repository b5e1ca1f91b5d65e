/*
 * Contract for anything that can reload its content on request.
 */
package net.alvatro.circle.widget;

/**
 * 可刷新对象的接口
 */
public interface Refreshable {

    void refresh();

}
