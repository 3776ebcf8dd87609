/*
 * Holds a tool entry built through three chained constructors, each calling the shorter one and
 * adding one field. Fields that a shorter constructor leaves out stay 0, so new WcpTool(n, i, 3,
 * b) has clickedCount 0 and color 0. Only clickedCount can change after construction.
 */
package xyz.dratenix.whatscut.shared.models;

/**
 * A tool as the tool lists show it: name, icon, id, background and how often it was opened.
 */
public class WcpTool {

    private String name;
    private int icon;
    private int id;
    private int background;
    private int clickedCount;
    private int color;

    public WcpTool(String name, int icon, int id, int background) {
        this.name = name;
        this.icon = icon;
        this.id = id;
        this.background = background;
    }

    public WcpTool(String name, int icon, int id, int background, int clickedCount) {
        this(name, icon, id, background);
        this.clickedCount = clickedCount;
    }

    public WcpTool(String name, int icon, int id, int background, int clickedCount, int color) {
        this(name, icon, id, background, clickedCount);
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getBackground() {
        return background;
    }

    public int getClickedCount() {
        return clickedCount;
    }

    /**
     * This is the one mutable field, so a list can update a tool's open count in place.
     */
    public void setClickedCount(int clickedCount) {
        this.clickedCount = clickedCount;
    }

    public int getColor() {
        return color;
    }
}
