package com.ralrefen.openlauncher.model;

import app.model.ItemAction;

/**
 * One thing on the home screen: an app, shortcut, group, widget or action, at a cell of a desktop
 * page or of the dock.
 */
public class Item {
    /**
     * Values for location; an item starts at DESKTOP unless set otherwise.
     */
    public static final int DESKTOP = 1, DOCK = 2, SM = 3;

    public enum Type {APP, SHORTCUT, GROUP, WIDGET, ACTION}

    /**
     * Boxed so it can be null; newAppItem creates items with a null id.
     */
    Integer id;
    Type type;
    String label;
    /**
     * Default to empty strings, so items built without a component can still be compared with
     * equals, as AppDrawer does, without a null check.
     */
    String packageName = "";
    String className = "";
    int x, y, page, location = DESKTOP;
    /**
     * Visible by default; AppDrawer switches the items it creates through newAppItem to Delete.
     */
    ItemAction action = ItemAction.Visible;
    /**
     * The widget id of a WIDGET item; the page index of an ACTION item.
     */
    public int intValue;

    public Item(Integer id, Type type, String label) {
        this.id = id;
        this.type = type;
        this.label = label;
    }

    /**
     * Builds an APP item with no id, on desktop page 0 at cell (0, 0), with the app's label and
     * component.
     */
    public static Item newAppItem(App app) {
        Item item = new Item(null, Type.APP, app.getLabel());
        item.packageName = app.getPackageName();
        item.className = app.getClassName();
        return item;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Type getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public ItemAction getAction() {
        return action;
    }

    public void setAction(ItemAction action) {
        this.action = action;
    }
}
