/*
 * Holds one category's list of effects with its name and thumbnail, which are set only through the
 * constructor.
 */
package xyz.dratenix.whatscut.tools.PaidTool.Model;

import java.util.List;

/**
 * The effects of a photo-story theme.
 */
public class EffectCategory {

    private List<Effects> effects;
    private String name;
    private String thumb;

    public EffectCategory(List<Effects> effects, String name, String thumb) {
        this.effects = effects;
        this.name = name;
        this.thumb = thumb;
    }
}
