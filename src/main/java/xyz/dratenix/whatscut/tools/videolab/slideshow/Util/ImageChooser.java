/*
 * Holds a context for choosing gallery images. Its result handler and both chooser methods have
 * empty bodies, so calling them does nothing.
 */
package xyz.dratenix.whatscut.tools.videolab.slideshow.Util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

public class ImageChooser {
    private Context mContext;
    private List<Uri> mSelected;
    GetRealPathFromUriUtil getRealPathFromUriUtil;
    public ImageChooser(Context context) {
    this.mContext=context;

    }

    public void activityResult(int requestCode, int resultCode, Intent data) {

    }

    public void ChooseFromGallery() {

    }

    public void ChooseFromGallery(int requestCode) {
    }
}
