package app.screen;

import com.ralrefen.openlauncher.Application;

public class ScreenMetrics {
    private static final ScreenMetrics instance = new ScreenMetrics();

    public static ScreenMetrics getInstance() {
        return instance;
    }

    public int getScreenHeight() {
        return Application.getInstance().getScreenHeight();
    }
}
