package app.colorpicker.model;

/**
 * A picked colour: its ARGB value and its hex code.
 */
public class ColorEnvelope {
    private final int color;

    public ColorEnvelope(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /**
     * Eight hex digits AARRGGBB, without a leading '#'.
     */
    public String getHexCode() {
        return String.format("%08X", color);
    }
}
