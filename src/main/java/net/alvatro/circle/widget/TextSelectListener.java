/*
 * Receives the option text picked or typed in an option popup.
 */
package net.alvatro.circle.widget;

public interface TextSelectListener {

    void onTextChosen(String text);

}
