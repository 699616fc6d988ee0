package app.colorpicker.view;

import android.content.Context;
import android.widget.FrameLayout;

import app.colorpicker.model.ColorEnvelope;

/**
 * A view that shows the picked colour. It inflates the given layout into itself; subclasses find
 * their views in it and fill them in update.
 */
public abstract class ColorPickerBaseView extends FrameLayout {
    public ColorPickerBaseView(Context context, int layoutId) {
        super(context);
        inflate(context, layoutId, this);
    }

    public abstract void update(ColorEnvelope colorEnvelope);
}
