package app.overlay;

import android.widget.FrameLayout;

public class BaseOverlayFrame extends FrameLayout {
    protected BaseOverlayFrame() {
        super(null);
    }
}
