/*
 * Receives the chosen user after a like or reject choice.
 */
package net.alvatro.circle.widget;

import net.alvatro.circle.model.User;

/**
 * 选择接收方事件监听器接口
 */
public interface ReceiverSelectListener {

    void onAccept(User user);
    void onReject(User user);

}
