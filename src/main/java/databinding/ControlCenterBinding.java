/*
 * Holds typed references to the views of the control_center layout, each looked up once by id when
 * the binding is built. inflate creates the view tree without a parent and passes its root to the
 * private constructor, which fills every field. The two SIM rows get their own SimInfoBinding over
 * the rows found under sim1 and sim2. Callers keep the binding, reach single views through its
 * fields and attach the tree through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnolor.base.view.TextViewExt;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.theme.ThemeBackground;
import com.ralrefen.openlauncher.widget.CCItemDb;

public final class ControlCenterBinding {
    /**
     * The root of the inflated tree; every field points to a view found under it.
     */
    private final View rootView;
    public final ConstraintLayout container;
    public final LinearLayout panel;
    public final ImageView ivTopNetwork;
    public final ImageView ivTopMedia;
    public final LinearLayout bottomBar;
    /**
     * Bindings for the two SIM rows, each built over the view that carries the sim1 or sim2 id.
     */
    public final SimInfoBinding sim1;
    public final SimInfoBinding sim2;
    public final TextView hintText;
    public final ImageView ivSimState;
    public final ImageView ivSimLock;
    public final TextView tvBattery;
    public final ImageView ivBattery;
    public final ThemeBackground tileNetwork;
    public final ImageView ivAirplane;
    public final ImageView ivMobileData;
    public final ImageView ivWifi;
    public final ImageView ivBluetooth;
    public final ThemeBackground tileMedia;
    public final FrameLayout mediaFrame;
    public final ImageView ivCast;
    public final TextViewExt mpTitle;
    public final TextViewExt mpArtist;
    public final ImageView ivPrev;
    public final ImageView ivPlay;
    public final ImageView ivNext;
    public final ImageView ivRotation;
    public final ImageView ivRinger;
    public final ThemeBackground tile21;
    public final ImageView ivScreenCast;
    public final ThemeBackground tileBrightness;
    public final CardView cardBrightness;
    public final ThemeBackground brightnessFill;
    public final ImageView ivBrightness;
    public final ThemeBackground tileVolume;
    public final CardView cardVolume;
    public final ThemeBackground volumeFill;
    public final ImageView ivVolume;
    /**
     * Twelve CCItemDb tiles bound from ids item1 to item12; each can switch between an icon and
     * the record indicator on its own.
     */
    public final CCItemDb item1;
    public final CCItemDb item2;
    public final CCItemDb item3;
    public final CCItemDb item4;
    public final CCItemDb item5;
    public final CCItemDb item6;
    public final CCItemDb item7;
    public final CCItemDb item8;
    public final CCItemDb item9;
    public final CCItemDb item10;
    public final CCItemDb item11;
    public final CCItemDb item12;
    public final ImageView ivMainIcon;
    /**
     * TextClock keeps its own text current from the system clock, so this field needs no updates
     * to stay right.
     */
    public final TextClock tvDate;

    /**
     * Private, so a binding only comes from inflate, with a root that was inflated from
     * control_center.
     */
    private ControlCenterBinding(View rootView) {
        this.rootView = rootView;
        // findViewById searches the whole tree under the root and returns null for an id the
        // layout lacks, so a missing view leaves its field null instead of failing here.
        this.container = rootView.findViewById(R.id.container);
        this.panel = rootView.findViewById(R.id.panel);
        this.ivTopNetwork = rootView.findViewById(R.id.ivTopNetwork);
        this.ivTopMedia = rootView.findViewById(R.id.ivTopMedia);
        this.bottomBar = rootView.findViewById(R.id.bottomBar);
        // SimInfoBinding casts the view it is given to LinearLayout and searches under it, so each
        // sim view must be a LinearLayout and must exist, or building the binding throws.
        this.sim1 = SimInfoBinding.bind(rootView.findViewById(R.id.sim1));
        this.sim2 = SimInfoBinding.bind(rootView.findViewById(R.id.sim2));
        this.hintText = rootView.findViewById(R.id.hintText);
        this.ivSimState = rootView.findViewById(R.id.ivSimState);
        this.ivSimLock = rootView.findViewById(R.id.ivSimLock);
        this.tvBattery = rootView.findViewById(R.id.tvBattery);
        this.ivBattery = rootView.findViewById(R.id.ivBattery);
        this.tileNetwork = rootView.findViewById(R.id.tileNetwork);
        this.ivAirplane = rootView.findViewById(R.id.ivAirplane);
        this.ivMobileData = rootView.findViewById(R.id.ivMobileData);
        this.ivWifi = rootView.findViewById(R.id.ivWifi);
        this.ivBluetooth = rootView.findViewById(R.id.ivBluetooth);
        this.tileMedia = rootView.findViewById(R.id.tileMedia);
        this.mediaFrame = rootView.findViewById(R.id.mediaFrame);
        this.ivCast = rootView.findViewById(R.id.ivCast);
        this.mpTitle = rootView.findViewById(R.id.mpTitle);
        this.mpArtist = rootView.findViewById(R.id.mpArtist);
        this.ivPrev = rootView.findViewById(R.id.ivPrev);
        this.ivPlay = rootView.findViewById(R.id.ivPlay);
        this.ivNext = rootView.findViewById(R.id.ivNext);
        this.ivRotation = rootView.findViewById(R.id.ivRotation);
        this.ivRinger = rootView.findViewById(R.id.ivRinger);
        this.tile21 = rootView.findViewById(R.id.tile21);
        this.ivScreenCast = rootView.findViewById(R.id.ivScreenCast);
        this.tileBrightness = rootView.findViewById(R.id.tileBrightness);
        this.cardBrightness = rootView.findViewById(R.id.cardBrightness);
        this.brightnessFill = rootView.findViewById(R.id.brightnessFill);
        this.ivBrightness = rootView.findViewById(R.id.ivBrightness);
        this.tileVolume = rootView.findViewById(R.id.tileVolume);
        this.cardVolume = rootView.findViewById(R.id.cardVolume);
        this.volumeFill = rootView.findViewById(R.id.volumeFill);
        this.ivVolume = rootView.findViewById(R.id.ivVolume);
        this.item1 = rootView.findViewById(R.id.item1);
        this.item2 = rootView.findViewById(R.id.item2);
        this.item3 = rootView.findViewById(R.id.item3);
        this.item4 = rootView.findViewById(R.id.item4);
        this.item5 = rootView.findViewById(R.id.item5);
        this.item6 = rootView.findViewById(R.id.item6);
        this.item7 = rootView.findViewById(R.id.item7);
        this.item8 = rootView.findViewById(R.id.item8);
        this.item9 = rootView.findViewById(R.id.item9);
        this.item10 = rootView.findViewById(R.id.item10);
        this.item11 = rootView.findViewById(R.id.item11);
        this.item12 = rootView.findViewById(R.id.item12);
        this.ivMainIcon = rootView.findViewById(R.id.ivMainIcon);
        this.tvDate = rootView.findViewById(R.id.tvDate);
    }

    /**
     * With no parent and attachToRoot false, the layout's own root is returned and its layout_
     * attributes are not turned into layout params; the caller must attach it, e.g. with
     * setContentView or addView.
     */
    public static ControlCenterBinding inflate(LayoutInflater inflater) {
        return new ControlCenterBinding(inflater.inflate(R.layout.control_center, null, false));
    }

    /**
     * Returns the same root for the binding's whole life.
     */
    public View getRoot() {
        return rootView;
    }
}
