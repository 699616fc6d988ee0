package com.ralrefen.openlauncher.model;

/**
 * A configurable control-center tile, by kind (1-20).
 */
public class ControlCenterItem {
    private final int id;

    public ControlCenterItem(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
