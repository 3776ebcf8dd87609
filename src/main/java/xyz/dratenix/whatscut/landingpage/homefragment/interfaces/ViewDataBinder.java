/*
 * Contract for handing a list of wall objects to whatever displays them.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.interfaces;

import java.util.List;

import xyz.dratenix.whatscut.shared.models.WallObject;

public interface ViewDataBinder {
    void bindWallObjects(List<WallObject> wallObjects);
}
