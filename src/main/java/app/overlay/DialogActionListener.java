/*
 * The three button callbacks that DialogView forwards: positive, neutral and negative.
 */
package app.overlay;

public interface DialogActionListener {
    void onPositiveClick();

    void onNeutralClick();

    void onNegativeClick();
}
