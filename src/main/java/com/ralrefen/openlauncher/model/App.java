/*
 * Immutable record of one launchable activity: its label and icon for display, and the package and
 * class names that identify the component. Item.newAppItem copies the label, package and class
 * from it, but not the icon.
 */
package com.ralrefen.openlauncher.model;

import android.graphics.drawable.Drawable;

/**
 * A launchable activity of an installed app.
 */
public class App {
    private final String label;
    private final Drawable icon;
    private final String packageName;
    private final String className;

    public App(String label, Drawable icon, String packageName, String className) {
        this.label = label;
        this.icon = icon;
        this.packageName = packageName;
        this.className = className;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }
}
