/*
 * A row for one promoted app from BaseConfig.more_apps. The binding is inflated once, at
 * construction. setItem loads the icon through Picasso, sets the title and description, sets up
 * the click, and then applies the background for dark or light mode. A click launches the package
 * when it is installed and launchable; otherwise it opens MoreAppActivity with the item as the
 * "more_app" extra.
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

import com.ralrefen.openlauncher.activity.MoreAppActivity;
import com.alnolor.base.dao.BaseConfig;
import com.squareup.picasso.Picasso;
import com.ralrefen.openlauncher.R;

import app.databinding.CompactMoreAppItemBinding;

import app.popup.AppSettings;

public class CompactMoreAppItemView extends FrameLayout {
    public CompactMoreAppItemBinding binding;

    public CompactMoreAppItemView(Context context) {
        super(context);
        setupView();
    }

    private void setupView() {
        // The layout is inflated without a parent, so its size comes from the params passed to
        // addView: full width, wrapped height.
        binding = CompactMoreAppItemBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        addView(binding.getRoot(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Reads the dark-mode setting on every call, so it can be called again after the mode changes.
     * Only the container background changes.
     */
    public void updateColors() {
        if (AppSettings.getInstance().isDarkMode()) {
            binding.container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.more_app_background_dark));
        } else {
            binding.container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.more_app_background_light));
        }
    }

    public void setItem(BaseConfig.more_apps item) {
        // A null item is ignored, and the view keeps whatever it showed before.
        if (item != null && binding != null) {
            // An empty icon string skips loading, so the ImageView keeps its current image.
            if (!TextUtils.isEmpty(item.getIcon())) {
                Picasso.get().load(item.getIcon()).into(binding.icon);
            }
            binding.title.setText(item.getTitle());
            binding.description.setText(item.getDescription());

            binding.clickArea.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = getContext().getPackageManager()
                            .getLaunchIntentForPackage(item.getPackagename());
                    // getLaunchIntentForPackage returns null when the package is not installed or
                    // has no launcher entry. Either case falls through to the detail screen.
                    if (intent == null || intent.resolveActivity(getContext()
                            .getPackageManager()) == null) {
                        Intent detailIntent = new Intent(getContext(), MoreAppActivity.class);
                        detailIntent.putExtra("more_app", item);
                        // Starting an activity from a context that may not be an activity requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(detailIntent);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }
                }
            });

            updateColors();
        }
    }
}
