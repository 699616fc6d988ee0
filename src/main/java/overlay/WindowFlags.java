package overlay;

import android.view.WindowManager;

public class WindowFlags {
    /**
     * Sets the window's display-cutout mode (1 = short edges: content also under the cutout).
     */
    public static void apply(WindowManager.LayoutParams params, int cutoutMode) {
        params.layoutInDisplayCutoutMode = cutoutMode;
    }
}
