/*
 * Inflates the placeholder layout into a RelativeLayout that fills the view in both directions. It
 * has no other behaviour.
 */
package app.overlay;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralrefen.openlauncher.R;

public class PlaceholderView extends RelativeLayout {
    public PlaceholderView(Context context) {
        super(context);
        setupView();
    }

    private void setupView(){
        // The layout is inflated with a null root, so params declared on its root element are
        // dropped in favour of the MATCH_PARENT params given here.
        addView(inflate(getContext(), R.layout.placeholder, null), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
