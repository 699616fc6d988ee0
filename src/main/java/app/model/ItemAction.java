package app.model;

/**
 * Where an item shows: Visible on the home screen, Delete = removed from the home screen (still in
 * the app drawer), Gone = hidden everywhere.
 */
public enum ItemAction {
    Visible, Delete, Gone
}
