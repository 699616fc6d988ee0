/*
 * Empty FrameLayout base whose constructor only subclasses can call.
 */
package app.overlay;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseOverlayFrame extends FrameLayout {
    protected BaseOverlayFrame(Context context) {
        super(context);
    }
}
