/*
 * Draws one launcher app cell straight onto a canvas: an icon centred horizontally, with a
 * single-line label below it. Text style and icon size come from AppSettings and are read once, in
 * the constructor. setApp, or the Builder's withApp, fills in the label and icon and adds a click
 * handler that opens the app through AppActions; withApp also creates an Item with grid
 * coordinates and makes it the tag. Each onDraw first recomputes the shared static offsets, then
 * paints the label and then the icon using them. A long press shows ItemPopup only when an item
 * and Home.instance both exist.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;
import com.alnolor.base.dao.BaseTypeface;
import com.ralrefen.openlauncher.R;

import app.popup.AppActions;
import app.popup.AppSettings;
import app.popup.ItemPopup;
import utils.AppUtils;
import utils.Logger;

public class AppIconView extends View implements Drawable.Callback {
    /**
     * These offsets are static, so every instance shares them. Each onDraw overwrites them from
     * its own size just before drawing, so they hold correct values only for the view that is
     * drawing at that moment.
     */
    public static float iconOffsetX;
    public static float iconOffsetY;
    /**
     * Configured once in the constructor, so a later change to the settings does not reach views
     * that already exist.
     */
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private boolean showLabel = true;
    private float iconSize;
    private Drawable icon;
    private String label;
    private Item item;

    public AppIconView(Context context) {
        this(context, null);
    }

    public AppIconView(Context context, AttributeSet attrs) {
        super(context, attrs);

        textPaint.setTextSize(AppSettings.getInstance().getLabelTextSize());
        textPaint.setColor(AppSettings.getInstance().getLabelColor());
        textPaint.setTypeface(BaseTypeface.getMedium());
        textPaint.setLetterSpacing(Application.getInstance().getLetterSpacing());

        iconSize = AppSettings.getInstance().getIconSize();

        // Long clicks go to onLongPress, which returns true in every case.
        setOnLongClickListener(v -> onLongPress(v));
    }

    private void drawIcon(Canvas canvas) {
        try {
            // With a null icon only the label is drawn. Draw errors are logged rather than thrown,
            // so one bad drawable does not stop the rest of the layout from drawing.
            if (icon == null) return;
            // The save and restore pair keeps the translate from shifting anything drawn on this
            // canvas afterwards.
            canvas.save();
            canvas.translate(iconOffsetX, iconOffsetY);

            // The bounds are truncated to whole pixels. For example, an iconSize of 47.6 gives a
            // 47 by 47 square at the translated origin.
            icon.setBounds(0, 0, (int) iconSize, (int) iconSize);
            icon.draw(canvas);
            canvas.restore();
        } catch (Throwable err) {
            Logger.error("drawIconDefault", err);
        }
    }

    private void drawLabel(Canvas canvas) {
        // Nothing is drawn for a null or empty label, or when showLabel is off.
        if (!TextUtils.isEmpty(label) && showLabel) {
            Rect bounds = new Rect();
            textPaint.getTextBounds(label, 0, label.length(), bounds);
            if (bounds.width() > 0 && label.length() != 0) {
                // This leaves 8 px of padding on each side. For example, a view 120 px wide gives
                // a maxWidth of 104.
                int maxWidth = getWidth() - 16;

                // A label that is too wide is cut with an ellipsis and drawn from x = 8. Otherwise
                // it is centred: with a width of 120 and text 60 px wide, x = 30.
                if(bounds.width()>maxWidth){
                    String ellipsizedLabel = TextUtils.ellipsize(label, textPaint, maxWidth, TextUtils.TruncateAt.END).toString();
                    // The baseline is getHeight() - iconOffsetY plus the app_label_offset
                    // dimension. With a height of 200 and an offset of 40, it sits at 160 px plus
                    // that dimension.
                    canvas.drawText(ellipsizedLabel,
                            8,
                            getHeight() - iconOffsetY + getResources().getDimension(R.dimen.app_label_offset),
                            textPaint);
                }else{
                    canvas.drawText(label,
                            (getWidth() - bounds.width()) / 2f,
                            getHeight() - iconOffsetY + getResources().getDimension(R.dimen.app_label_offset),
                            textPaint);
                }
            }
        }
    }

    /**
     * The label is painted first, so the icon covers it wherever the two overlap.
     */
    private void drawContent(Canvas canvas) {
        drawLabel(canvas);
        drawIcon(canvas);
    }

    private boolean onLongPress(View v) {
        // setApp does not set an item; only setItem or withApp does. Without an item, a long press
        // shows nothing but is still consumed.
        if (item != null && Home.instance != null) {
            // The anonymous callback overrides nothing, so the popup's default action handling
            // applies.
            ItemPopup.ActionCallback actionCallback = new ItemPopup.ActionCallback() {

            };
            ItemPopup.showItemPopup(Home.instance, AppIconView.this, this.item, actionCallback, true, false);
        }
        // Consumed, so lifting the finger does not also click and open the app behind the popup.
        return true;
    }

    public float getIconSize() {
        return iconSize;
    }

    public Item getItem() {
        return item;
    }

    public String getLabel() {
        return label;
    }

    public View getView() {
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The icon is centred in the space left above the label. With a height of 200, an iconSize
        // of 100 and a label height of 20, the offset is (200 - 100 - 20) / 2 = 40. Since
        // onMeasure sets the width to iconSize, iconOffsetX is normally 0.
        AppIconView.iconOffsetY = (getHeight() - iconSize - (showLabel ? AppSettings.getInstance().getLabelHeight() : 0)) / 2f;
        AppIconView.iconOffsetX = (getWidth() - iconSize) / 2f;

        drawContent(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, and the width is the icon size. The label
        // therefore has iconSize - 16 px to fit in before it is ellipsized.
        float width = iconSize;
        float height = Application.getInstance().itemHeight;
        // An itemHeight of 0 is treated as unset. The fallback is the icon plus the label height
        // (when shown) plus 140 dp.
        if(height==0){
            height = iconSize + (showLabel ? AppSettings.getInstance().getLabelHeight() : 0) + AppUtils.dpToPx(getContext(), 140);
        }
        // The width is rounded up (47.3 becomes 48). The height is cast to int before Math.ceil,
        // so its fraction is truncated instead.
        setMeasuredDimension((int) Math.ceil(width), (int) Math.ceil((int) height));
    }

    /**
     * None of the setters call invalidate or requestLayout, so a change appears only at the next
     * redraw or measure.
     */
    public void setApp(App app) {
        setLabel(app.getLabel());
        setIcon(app.getIcon());
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActions.openApp(getContext(), app, AppIconView.this);
            }
        });
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * The new size affects the next measure and draw; it does not itself trigger either one.
     */
    public void setIconSize(float iconSize) {
        this.iconSize = iconSize;
    }

    /**
     * The item is also the view's tag, by which the item popup finds the cells of an item.
     */
    public void setItem(Item item) {
        this.item = item;
        setTag(item);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The view is created in the constructor, and build returns that same instance each time it is
     * called.
     */
    public static class Builder {
        private AppIconView view;

        public Builder(Context context) {
            view = new AppIconView(context);
        }

        public AppIconView build() {
            return view;
        }

        public Builder withApp(App app, int cellX, int cellY) {
            // A new Item is created from the app, and the grid cell is stored on it. Because
            // setItem also sets the tag, the popup can find this view.
            view.setItem(Item.newAppItem(app));
            view.getItem().setX(cellX);
            view.getItem().setY(cellY);
            view.setLabel(app.getLabel());
            view.setIcon(app.getIcon());
            // The same click behaviour as setApp: open the captured app, with this view passed to
            // AppActions.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppActions.openApp(view.getContext(), app, view);
                }
            });
            return this;
        }
    }
}
