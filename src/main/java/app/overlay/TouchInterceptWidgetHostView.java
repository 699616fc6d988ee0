/*
 * An AppWidgetHostView that lets a touch listener take gestures away from the hosted widget. Focus
 * is blocked for all child views of the widget. The listener is set through setOnTouchListener,
 * but it is consulted only in onInterceptTouchEvent.
 */
package app.overlay;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class TouchInterceptWidgetHostView extends AppWidgetHostView {

    private OnTouchListener touchListener = null;

    public TouchInterceptWidgetHostView(Context context) {
        super(context);
    }

    @Override
    public int getDescendantFocusability() {
        // Child views inside the widget can never take focus.
        return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no listener, nothing is intercepted. Otherwise the listener's result decides each
        // event: returning true, for example on ACTION_MOVE, takes the rest of the gesture from
        // the children and sends it to this view.
        return touchListener != null && touchListener.onTouch(this, ev);
    }

    // The listener is only used to intercept touches before the widget's children get them
    @Override
    public final void setOnTouchListener(OnTouchListener touchListener) {
        // Because the field is stored here and super is not called, the View's own touch listener
        // stays unset.
        this.touchListener = touchListener;
    }
}
