/*
 * Renders one promoted-app entry as a full-width row. setItem fills the icon and title from a
 * BaseConfig.more_apps record and then applies theme colors. A tap launches the named package when
 * it resolves to an activity; otherwise it opens MoreAppActivity with the record as the more_app
 * extra. updateColors can also be called on its own to reapply the palette.
 */
package app.overlay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.MoreAppActivity;
import com.alnolor.base.dao.BaseConfig;
import com.squareup.picasso.Picasso;

import app.databinding.MoreAppItemBinding2;

import app.popup.AppSettings;

public class MoreAppItemView2 extends FrameLayout {
    /**
     * Public, so outside code can reach the inflated child views directly.
     */
    public MoreAppItemBinding2 binding;

    public MoreAppItemView2(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = MoreAppItemBinding2.inflate(inflater);
        addView(binding.getRoot(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Reads the dark-mode flag from AppSettings at call time and tints the action icon and divider
     * from the matching pair of color resources.
     */
    public void updateColors() {
        if (AppSettings.getInstance().isDarkMode()) {
            binding.actionIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color._b1b1b3));
            binding.divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color._33afa9ab));
        } else {
            binding.actionIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color._818a94));
            binding.divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color._d8d8d8));
        }
    }

    public void setItem(final BaseConfig.more_apps moreApp) {
        if (moreApp == null || binding == null)
            return;
        if (!TextUtils.isEmpty(moreApp.getIcon()))
            Picasso.get().load(moreApp.getIcon()).into(binding.icon);
        binding.title.setText(moreApp.getTitle());
        binding.container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage(moreApp.getPackagename());
                // getLaunchIntentForPackage returns null when the package has no launcher activity
                // or is not installed, which sends the tap to the fallback screen.
                if (launchIntent != null && launchIntent.resolveActivity(getContext().getPackageManager()) != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(launchIntent);
                } else {
                    Intent intent = new Intent(getContext(), MoreAppActivity.class);
                    intent.putExtra("more_app", moreApp);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            }
        });
        // Colors are applied after every successful bind, so each bind picks up the current theme.
        updateColors();
    }
}
