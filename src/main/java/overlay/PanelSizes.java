package overlay;

import android.content.res.Resources;

/**
 * The control-center panel's travel: hidden, its moving parts sit hiddenOffset above their place;
 * panelHeight is the drag over which it fades fully in.
 */
public class PanelSizes {
    public static final float hiddenOffset = 160 * Resources.getSystem().getDisplayMetrics().density;
    public static final float panelHeight = 2 * hiddenOffset;
}
