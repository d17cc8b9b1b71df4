/*
 * Callback pair for a two-button choice, with one method for each button.
 */
package app;

public interface ChoiceListener {
    void onAccept();

    void onDecline();
}
