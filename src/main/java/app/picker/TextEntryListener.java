/*
 * Callback that receives the text a user entered, as a single string.
 */
package app.picker;

public interface TextEntryListener {
    void onTextEntered(String text);
}
