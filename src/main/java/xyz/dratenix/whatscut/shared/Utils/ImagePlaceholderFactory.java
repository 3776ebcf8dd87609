/*
 * Lazily builds and caches Glide RequestOptions that show one mipmap both while loading and on
 * error. Each getter creates its options on the first call, stores them in its static field and
 * returns that same instance later; the two circle variants start from circleCropTransform, so
 * they also crop the loaded image to a circle.
 */
package xyz.dratenix.whatscut.shared.Utils;

import com.bumptech.glide.request.RequestOptions;

import xyz.dratenix.whatscut.R;

public class ImagePlaceholderFactory {
    /**
     * Each field stays null until its getter first runs.
     */
    private static RequestOptions profilePlaceHolder = null;

    private static RequestOptions landscapePlaceHolder = null;
    private static RequestOptions portraitPlaceHolder = null;

    private static RequestOptions circlePlaceHolder = null;
    private static RequestOptions circleProfilePlaceHolder = null;

    public static RequestOptions getProfilePlaceHolder() {
        if(profilePlaceHolder == null){
            profilePlaceHolder = new RequestOptions()
                    .placeholder(R.mipmap.profilepictureplaceholder)
                    .error(R.mipmap.profilepictureplaceholder);
        }
        return profilePlaceHolder;
    }

    public static RequestOptions getLandscapePlaceHolder() {
        if(landscapePlaceHolder == null){
            landscapePlaceHolder = new RequestOptions()
                    .placeholder(R.mipmap.landscapeplacehoder)
                    .error(R.mipmap.landscapeplacehoder);
        }
        return landscapePlaceHolder;
    }

    public static RequestOptions getPortraitPlaceHolder() {
        if(portraitPlaceHolder == null){
            portraitPlaceHolder = new RequestOptions()
                    .placeholder(R.mipmap.portraitplaceholder)
                    .error(R.mipmap.portraitplaceholder);
        }
        return portraitPlaceHolder;
    }

    public static RequestOptions getCirclePlaceHolder() {
        if(circlePlaceHolder == null){
            // Uses the portrait mipmap, not the profile one, with the circle crop added.
            circlePlaceHolder = RequestOptions.circleCropTransform()
                    .placeholder(R.mipmap.portraitplaceholder)
                    .error(R.mipmap.portraitplaceholder);
        }
        return circlePlaceHolder;
    }

    public static RequestOptions getCircleProfilePlaceHolder() {
        if(circleProfilePlaceHolder == null){
            // Same image as getProfilePlaceHolder, plus the circle crop.
            circleProfilePlaceHolder = RequestOptions.circleCropTransform()
                    .placeholder(R.mipmap.profilepictureplaceholder)
                    .error(R.mipmap.profilepictureplaceholder);
        }
        return circleProfilePlaceHolder;
    }
}
