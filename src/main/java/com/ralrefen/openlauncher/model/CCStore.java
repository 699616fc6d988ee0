package com.ralrefen.openlauncher.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * The control-center tiles, in order, kept in shared preferences. The first start holds tiles
 * 1-8.
 */
public class CCStore {
    private final SharedPreferences prefs;

    public CCStore(Context context) {
        prefs = context.getSharedPreferences("control_center", Context.MODE_PRIVATE);
    }

    public ArrayList<ControlCenterItem> getItems() {
        ArrayList<ControlCenterItem> items = new ArrayList<>();
        for (String id : prefs.getString("items", "1,2,3,4,5,6,7,8").split(",")) {
            items.add(new ControlCenterItem(Integer.parseInt(id.trim())));
        }
        return items;
    }
}
