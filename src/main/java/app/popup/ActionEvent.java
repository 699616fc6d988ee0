package app.popup;

/**
 * An app-wide event naming what changed, such as "action_change_darkmode".
 */
public class ActionEvent {
    public final String action;

    public ActionEvent(String action) {
        this.action = action;
    }
}
