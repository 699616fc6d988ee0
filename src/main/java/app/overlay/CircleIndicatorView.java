package app.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.RelativeLayout;

import com.ralrefen.openlauncher.theme.IconPackManager;

import utils.AppUtils;

import overlay.ScreenRecorder;

public class CircleIndicatorView extends RelativeLayout {

    private Paint paint;
    public boolean noFill = false;
    public boolean alert = false;

    public CircleIndicatorView(Context context) {
        super(context);
        // A ViewGroup skips onDraw unless told otherwise.
        setWillNotDraw(false);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(AppUtils.dpToPx(getContext(), 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Colour is chosen on every draw. It is red while recording (state 2) or on alert, the
        // theme's icon colour when icon_style is 0, and white otherwise.
        if (ScreenRecorder.recordState == 2 || alert) {
            paint.setColor(Color.RED);
        } else if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
            paint.setColor(IconPackManager.get().themeConfig.cc.getIcon_color());
        } else {
            paint.setColor(Color.WHITE);
        }

        if (!noFill) {
            paint.setStyle(Paint.Style.FILL);
            // A 76 px wide view gives a dot of radius 10 px and a ring of radius 19 px.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 7.6f, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 4f, paint);
    }
}
