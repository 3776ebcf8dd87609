/*
 * An immutable entry whose id, name and int icon are set once by the constructor and read through
 * getters only.
 */
package xyz.dratenix.whatscut.shared.models;

/**
 * One entry of the story's action menu.
 */
public class StoryAction {

    private int id;
    private String name;
    private int icon;

    public StoryAction(int id, String name, int icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
