package models;

/** One row of the IR brand list: a brand, or the letter header above the brands of one letter. */
public class BrandItem {
    public String name;
    public boolean isHeader;

    public BrandItem(String name, boolean isHeader) {
        this.name = name;
        this.isHeader = isHeader;
    }
}
