/*
 * Snapshots an app icon view into a bitmap that this image view then shows, so the copy can be
 * animated on its own.
 */
package com.ralrefen.openlauncher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.overlay.AppIconView;

/**
 * A copy of an item's icon that the item popup animates above the home screen.
 */
public class ItemCopyView extends AppCompatImageView {
    public ItemCopyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAppItemView(AppIconView view) {
        int size = (int) view.getIconSize();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifting the canvas by the icon offsets moves the icon's top-left corner to the bitmap's
        // origin; whatever falls outside the iconSize square is clipped.
        canvas.translate(-AppIconView.iconOffsetX, -AppIconView.iconOffsetY);
        view.draw(canvas);
        setImageBitmap(bitmap);
    }
}
