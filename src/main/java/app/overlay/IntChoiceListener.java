/*
 * A callback that delivers one int choice through onChoice.
 */
package app.overlay;

public interface IntChoiceListener {
    void onChoice(int state);
}
