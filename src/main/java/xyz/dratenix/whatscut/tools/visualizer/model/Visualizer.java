package xyz.dratenix.whatscut.tools.visualizer.model;

import java.io.Serializable;

/**
 * A visualizer style: its id and its preview image.
 */
public class Visualizer implements Serializable {

    private int id;
    private int icon;

    public Visualizer(int id, int icon) {
        this.id = id;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }
}
