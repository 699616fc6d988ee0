package app.menu;

/**
 * The item popup's actions, one per row.
 */
public interface PopupActions {
    void openOrRename();

    void exitEdit();

    void appInfo();

    void uninstall();

    void removeFromHome();

    void showPage();

    void share();

    void cancel();

    void hide();

    void makeVisible();

    void move();
}
