/*
 * Renders one game entry as an inflated row that fills the parent's width. setItem fills the icon
 * and title from a BaseConfig.ig_games record and makes a tap open MoreAppActivity with that
 * record attached as the ig_game extra.
 */
package app.overlay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.activity.MoreAppActivity;
import com.alnolor.base.dao.BaseConfig;
import com.squareup.picasso.Picasso;

import app.databinding.GameItemBinding;

public class GameItemView extends FrameLayout {
    private GameItemBinding binding;

    public GameItemView(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = GameItemBinding.inflate(inflater);
        addView(binding.getRoot(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setItem(final BaseConfig.ig_games game) {
        // A null record or binding leaves the row unchanged, keeping any earlier content and click
        // handler.
        if (game == null || binding == null)
            return;
        // An empty icon URL skips loading, so the icon keeps whatever it showed before.
        if (!TextUtils.isEmpty(game.getIcon()))
            Picasso.get().load(game.getIcon()).into(binding.icon);
        binding.title.setText(game.getTitle());
        binding.container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MoreAppActivity.class);
                intent.putExtra("ig_game", game);
                // NEW_TASK is needed if the view's context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
    }
}
