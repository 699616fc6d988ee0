/*
 * Exercises the overlay's row and tile views under Robolectric. More-app and game rows are given
 * an item, clicked, and judged by the intent a Robolectric shadow records; the colour, swatch and
 * container tests read back backgrounds, text, drawn pixels and inflated children. Rows are built
 * either on a set-up Activity or on the Application, which is a context that is not an activity.
 * The first test borrows HomeTest.installApp to register a launchable package. Because
 * getNextStartedActivity removes the intent it returns, each click is followed by exactly one
 * read.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alnolor.base.dao.BaseConfig;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.HomeTest;
import com.ralrefen.openlauncher.activity.MoreAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.colorpicker.model.ColorEnvelope;
import app.popup.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class RowsAndViewsTest {
    /**
     * A new Activity taken through create, start and resume; JUnit builds a fresh test instance
     * for each test method, so each test gets its own.
     */
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Casts the found view to TextView, so an id that is missing or names another kind of view
     * fails with an exception rather than an assertion.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void moreAppRowsLaunchAnInstalledAppElseOpenItsDetailScreen() throws Exception {
        // Registers a non-system package with a launcher activity, which is what lets the row
        // treat the first item as installed.
        HomeTest.installApp("com.example.installed", "Installed", false);
        BaseConfig.more_apps installed = new BaseConfig.more_apps("", "Installed", "An app", "com.example.installed");
        BaseConfig.more_apps missing = new BaseConfig.more_apps("", "Missing", "Not here", "com.example.missing");

        MoreAppItemView row = new MoreAppItemView(screen);
        row.setItem(installed);
        assertEquals("An app", text(row, R.id.description));
        // For an installed package the tap starts that package's own activity, not the detail
        // screen.
        row.findViewById(R.id.click_area).performClick();
        assertEquals("com.example.installed", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());

        // An overlay's context is not an activity.
        Application overlay = screen.getApplication();
        // Every kind of row gets the same missing package, and each is expected to open
        // MoreAppActivity carrying the item under the "more_app" extra.
        View[] rows = {new MoreAppItemView(overlay), new MoreAppItemView2(overlay), new CompactMoreAppItemView(overlay)};
        ((MoreAppItemView) rows[0]).setItem(missing);
        ((MoreAppItemView2) rows[1]).setItem(missing);
        ((CompactMoreAppItemView) rows[2]).setItem(missing);
        for (View r : rows) {
            assertEquals("Missing", text(r, R.id.title));
            // Rows without a click_area are tapped on their container instead.
            View tap = r.findViewById(R.id.click_area);
            (tap != null ? tap : r.findViewById(R.id.container)).performClick();
            Intent detail = shadowOf(overlay).getNextStartedActivity();
            assertEquals(MoreAppActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("com.example.missing", ((BaseConfig.more_apps) detail.getSerializableExtra("more_app")).getPackagename());
        }

        GameItemView game = new GameItemView(overlay);
        game.setItem(new BaseConfig.ig_games("", "Puzzle", "com.example.puzzle"));
        game.findViewById(R.id.container).performClick();
        Intent detail = shadowOf(overlay).getNextStartedActivity();
        assertEquals("Puzzle", ((BaseConfig.ig_games) detail.getSerializableExtra("ig_game")).getTitle());

        // Feeds the game row's intent straight into MoreAppActivity, so the detail page must
        // accept an "ig_game" extra, show its title and send the store button to the store listing
        // whose id is the game's package.
        MoreAppActivity page = Robolectric.buildActivity(MoreAppActivity.class, detail).setup().get();
        assertEquals("Puzzle", text(page.getWindow().getDecorView(), R.id.title));
        page.findViewById(R.id.store_button).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.puzzle", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void rowColoursFollowTheDarkSetting() {
        CompactMoreAppItemView row = new CompactMoreAppItemView(screen);
        row.setItem(new BaseConfig.more_apps("", "App", "", "com.example.app"));
        assertEquals(ContextCompat.getColor(screen, R.color.more_app_background_light),
                ((ColorDrawable) row.findViewById(R.id.container).getBackground()).getColor());
        // The setting lives in the shared AppSettings instance, and the row is expected to show
        // the dark background once updateColors has run.
        AppSettings.getInstance().setDarkMode(true);
        row.updateColors();
        assertEquals(ContextCompat.getColor(screen, R.color.more_app_background_dark),
                ((ColorDrawable) row.findViewById(R.id.container).getBackground()).getColor());
    }

    /**
     * Native graphics mode makes drawing fill a real Bitmap, so the pixel check sees the colour
     * actually painted.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void swatchShowsTheHexCodeAndTheColour() {
        ColorSwatchView swatch = new ColorSwatchView(screen, R.layout.color_swatch);
        swatch.update(new ColorEnvelope(0xFF3366AA));
        // The hex text is the full ARGB value with a leading '#', e.g. 0xFF3366AA gives
        // "#FF3366AA".
        assertEquals("#FF3366AA", text(swatch, R.id.color_hex));
        View tile = swatch.findViewById(R.id.color_tile);
        // Measuring and laying out the tile at 40 by 40 gives it a size; a view never laid out is
        // 0 by 0 and would paint nothing, leaving the centre pixel (20, 20) at zero.
        tile.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        tile.layout(0, 0, 40, 40);
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        tile.draw(new Canvas(bitmap));
        assertEquals(0xFF3366AA, bitmap.getPixel(20, 20));
    }

    @Test
    public void containerAndPlaceholderFillThemselvesWithTheirLayouts() {
        // Each of these inflates its layout into itself when constructed, leaving one child that
        // fills both width and height.
        for (ViewGroup view : new ViewGroup[]{new ContainerView(screen), new PlaceholderView(screen)}) {
            assertEquals(1, view.getChildCount());
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getChildAt(0).getLayoutParams().width);
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getChildAt(0).getLayoutParams().height);
        }
    }
}
