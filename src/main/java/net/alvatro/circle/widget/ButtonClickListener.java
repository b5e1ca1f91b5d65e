/*
 * Callback that receives the view id of the option button that was tapped.
 */
package net.alvatro.circle.widget;

/**
 * 选项按钮点击回调函数
 */
public interface ButtonClickListener {

    void onButtonClick(int id);

}
