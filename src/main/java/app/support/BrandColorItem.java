package app.support;

/** A featured brand tile: the brand's name and its tile colour. */
public class BrandColorItem {
    private final String name;
    private final int color;

    public BrandColorItem(String name, int color) {
        this.name = name;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }
}
