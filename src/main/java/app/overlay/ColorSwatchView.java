/*
 * Shows the colour picker's current colour in two ways: a hex string with a "#" prefix and a tile
 * painted in that colour. Both views are looked up from the layout that ColorPickerBaseView is
 * given through layoutID.
 */
package app.overlay;

import android.content.Context;
import android.widget.TextView;

import com.skydoves.colorpickerview.AlphaTileView;
import com.ralrefen.openlauncher.R;

import app.colorpicker.model.ColorEnvelope;
import app.colorpicker.view.ColorPickerBaseView;

public class ColorSwatchView extends ColorPickerBaseView {

    private TextView hexText;
    private AlphaTileView colorTile;

    public ColorSwatchView( Context context, int layoutID) {
        super(context, layoutID);
        // The layout passed as layoutID must contain color_hex and color_tile; otherwise these
        // fields are null and update fails.
        hexText = findViewById(R.id.color_hex);
        colorTile = findViewById(R.id.color_tile);
    }

    @Override
    public void update(ColorEnvelope colorEnvelope) {
        hexText.setText("#" + colorEnvelope.getHexCode());
        colorTile.setPaintColor(colorEnvelope.getColor());
    }
}
