/*
 * Reads two serializable extras and takes "more_app" when both are present; a game supplies no
 * description, so the description view is hidden for it. The icon loads through Picasso only when
 * its address is not empty. The store button builds the store's details address with the package
 * name as the id parameter.
 */
package com.ralrefen.openlauncher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alnolor.base.dao.BaseConfig;
import com.ralrefen.openlauncher.R;
import com.squareup.picasso.Picasso;

import utils.AppUtils;

/**
 * Detail screen of one promoted app (extra "more_app") or game (extra "ig_game"): its icon, title
 * and description, and a button that opens its store page. Without either extra it closes.
 */
public class MoreAppActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        findViewById(R.id.back_button).setOnClickListener(v -> finish());

        Intent intent = getIntent();
        Object app = intent.getSerializableExtra("more_app");
        Object game = intent.getSerializableExtra("ig_game");
        String icon;
        String title;
        String description;
        String packageName;
        // An extra of any other type counts as absent, so the activity closes.
        if (app instanceof BaseConfig.more_apps) {
            BaseConfig.more_apps moreApp = (BaseConfig.more_apps) app;
            icon = moreApp.getIcon();
            title = moreApp.getTitle();
            description = moreApp.getDescription();
            packageName = moreApp.getPackagename();
        } else if (game instanceof BaseConfig.ig_games) {
            BaseConfig.ig_games igGame = (BaseConfig.ig_games) game;
            icon = igGame.getIcon();
            title = igGame.getTitle();
            description = null;
            packageName = igGame.getPackagename();
        } else {
            finish();
            return;
        }

        // An empty or null icon address skips loading and leaves the icon view as the layout set
        // it.
        if (!TextUtils.isEmpty(icon)) {
            Picasso.get().load(icon).into((ImageView) findViewById(R.id.icon));
        }
        ((TextView) findViewById(R.id.title)).setText(title);
        TextView descriptionView = findViewById(R.id.description);
        // A null or empty description hides the view instead of showing a blank line.
        if (TextUtils.isEmpty(description)) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setText(description);
        }
        // The package name is captured from the chosen extra when onCreate runs.
        findViewById(R.id.store_button).setOnClickListener(v -> AppUtils.openUrl(this,
                "https://play.google.com/store/apps/details?id=" + packageName));
    }
}
