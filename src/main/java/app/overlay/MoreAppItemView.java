/*
 * A promoted-app row built from BaseConfig.more_apps. setItem loads the icon through Picasso when
 * its URL string is non-empty, fills in the title and description, and sets up a click, then
 * applies colours. updateColors switches three things between dark and light resources: the
 * description text colour, the tint on the tinted icon, and the container background. A click
 * launches the app's own launcher intent when one resolves; otherwise it opens MoreAppActivity
 * with the item as the "more_app" extra.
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

import app.databinding.MoreAppItemBinding;

import app.popup.AppSettings;

public class MoreAppItemView extends FrameLayout {
    public MoreAppItemBinding binding;

    public MoreAppItemView(Context context) {
        super(context);
        setupView();
    }

    private void setupView() {
        binding = MoreAppItemBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // The layout is inflated with no parent, so these params set its size: full width, content
        // height.
        addView(binding.getRoot(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The dark-mode setting is read on each call. Calling this again after a mode change recolours
     * the row without rebuilding it.
     */
    public void updateColors() {
        if (AppSettings.getInstance().isDarkMode()) {
            binding.description.setTextColor(ContextCompat.getColor(getContext(), R.color.more_app_description_dark));
            // setColorFilter tints the whole icon drawable with a single colour, so the tinted
            // icon takes the exact text colour for the current mode.
            binding.tintedIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.text_dark_mode));
            binding.container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.more_app_background_dark));
        } else {
            binding.description.setTextColor(ContextCompat.getColor(getContext(), R.color.more_app_description_light));
            binding.tintedIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.more_app_icon_light));
            binding.container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.more_app_background_light));
        }
    }

    public void setItem(BaseConfig.more_apps item) {
        // Calls with a null item are ignored, and the previous content stays on screen.
        if (item != null && binding != null) {
            // When the icon string is empty no load is started, and the ImageView keeps its
            // current image.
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
                    // A null intent means the package is not installed or has no launcher
                    // activity. A non-null intent that does not resolve is handled the same way,
                    // by showing the detail screen.
                    if (intent == null || intent.resolveActivity(getContext()
                            .getPackageManager()) == null) {
                        Intent detailIntent = new Intent(getContext(), MoreAppActivity.class);
                        // The item is passed whole as an extra, so BaseConfig.more_apps must be
                        // Serializable or Parcelable for this putExtra overload.
                        detailIntent.putExtra("more_app", item);
                        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // FLAG_ACTIVITY_NEW_TASK is needed because the view's context may not be
                        // an activity.
                        getContext().startActivity(detailIntent);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }
                }
            });

            // Colours are applied after the content, once the item has been accepted.
            updateColors();
        }
    }
}
