/*
 * Builds the lists of share targets the app offers, with one Platform entry per destination, based
 * on which known apps isPackageFound reports as installed. It also turns stored ids and durations
 * back into display text. addAllExistingApps and, unless restricted, getExistingApps check
 * WhatsApp, Instagram and YouTube in a fixed order and end with the Others entry. getPlatformName
 * and getSplicetime read back the ids and millisecond values those entries carry. Every method is
 * static and the class keeps no state, so each list build checks installed apps again.
 */
package xyz.dratenix.whatscut.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.models.Platform;

public class PlatformPackages {
    /**
     * Package Names
     */
    private static final String PACKAGE_YOUTUBE = "com.google.android.youtube";
    private static final String PACKAGE_IMO = "com.imo.android.imoim";
    private static final String PACKAGE_FACEBOOK_MESSENGER = "com.facebook.orca";
    private static final String PACKAGE_FACEBOOK = "com.facebook.katana";
    public static final String PACKAGE_WHATSAPP = "com.whatsapp";
    public static final String PACKAGE_INSTAGRAM = "com.instagram.android";

    /**
     * Platform Ids
     */

    public static final int ID_DOWNLOADS = 0;
    private static final int ID_WHATSAPP_STATUS = 1;
    private static final int ID_WHATSAPP_POST = 2;
    private static final int ID_INSTAGRAM_STORY = 3;
    private static final int ID_INSTAGRAM_POST = 4;
    private static final int ID_YOUTUBE_POST = 5;
    private static final int ID_IMO_STORY = 6;
    private static final int ID_IMO_POST = 7;
    private static final int ID_FACEBOOK_POST = 8;
    private static final int ID_OTHERS = 9;
    public static final int ID_COPY_LINK = 10;

    /**
     * Get existing apps.
     *
     * @param premiumFlag When set, the copy-link option is left out
     * @param restricter  When set, only the copy-link option can be listed
     * @return List of Platforms
     */

    public static List<Platform> getExistingApps(boolean premiumFlag, Context mContext, boolean restricter) {
        // Callers get entries in the order they are added here: WhatsApp, Instagram, YouTube,
        // Facebook, copy link, Others.
        List<Platform> platformList = new ArrayList<>();
        // Example: with restricter and premiumFlag false and only WhatsApp installed, the result
        // has five entries: two status entries, one post, copy link and Others.
        if (!restricter) {

            // Whatsapp Status
            if (PlatformPackages.isPackageFound(PlatformPackages.PACKAGE_WHATSAPP)) {
                // The two status entries differ only in label and in 15000 versus 30000, the
                // millisecond values getSplicetime names as 15 and 30 seconds.
                platformList.add(new Platform(ID_WHATSAPP_STATUS, mContext.getResources().getString(R.string.status_text),
                        PlatformPackages.PACKAGE_WHATSAPP, 15000, true, R.drawable.whatsapp_logo));
                platformList.add(new Platform(ID_WHATSAPP_STATUS, mContext.getResources().getString(R.string.status30_text),
                        PlatformPackages.PACKAGE_WHATSAPP, 30000, true, R.drawable.whatsapp_logo));
                platformList.add(new Platform(ID_WHATSAPP_POST, mContext.getResources().getString(R.string.post_text),
                        PlatformPackages.PACKAGE_WHATSAPP, 0, false, R.drawable.whatsapp_logo));
            }

            // Instagram
            if (PlatformPackages.isPackageFound(PlatformPackages.PACKAGE_INSTAGRAM)) {
                platformList.add(new Platform(ID_INSTAGRAM_STORY, mContext.getResources().getString(R.string.story_text),
                        PlatformPackages.PACKAGE_INSTAGRAM, 60000, true, R.drawable.instagram));
                platformList.add(new Platform(ID_INSTAGRAM_POST, mContext.getResources().getString(R.string.post_text),
                        PlatformPackages.PACKAGE_INSTAGRAM, 60000, false, R.drawable.instagram));
            }

            // Youtube
            if (PlatformPackages.isPackageFound(PlatformPackages.PACKAGE_YOUTUBE)) {
                platformList.add(new Platform(ID_YOUTUBE_POST, mContext.getResources().getString(R.string.post_text),
                        PlatformPackages.PACKAGE_YOUTUBE, 0, false, R.drawable.youtube));
            }

            // Facebook
            if (PlatformPackages.isPackageFound(PlatformPackages.PACKAGE_FACEBOOK)) {
                platformList.add(new Platform(ID_FACEBOOK_POST, mContext.getResources().getString(R.string.post_text),
                        PlatformPackages.PACKAGE_FACEBOOK, 60000, true, R.drawable.facebook));
            }

            // Copy Link
            if (!premiumFlag) {
                Log.d("LOGD", "addAllExistingApps: " + premiumFlag);
                // The copy entry carries the pseudo package "copy" rather than an installed app's
                // package, so it is added without an isPackageFound check. The Others entry that
                // follows uses "other" in the same way and is added whatever the flags.
                platformList.add(new Platform(ID_COPY_LINK, mContext.getResources().getString(R.string.Copy_text), "copy", 0, false, R.drawable.copy_link));

            }

            // Others
            platformList.add(new Platform(ID_OTHERS, mContext.getResources().getString(R.string.others_text),
                    "other", 30000, false, R.drawable.ic_logo_others_grey));

        } else {

            // When restricter is set, no installed-app check runs. If premiumFlag is also set, the
            // returned list is empty.
            if (!premiumFlag) {
                Log.d("LOGD", "addAllExistingApps: " + premiumFlag);
                platformList.add(new Platform(ID_COPY_LINK, mContext.getResources().getString(R.string.Copy_text), "copy", 0, false, R.drawable.copy_link));

            }


        }
        return platformList;
    }

    /**
     * Works like getExistingApps, but with no premium or restriction input. It never adds Facebook
     * or copy link, uses mipmap icons instead of drawables, and always ends with Others, so the
     * list is never empty. Example: with only YouTube installed, it returns YouTube post, then
     * Others.
     */
    public static List<Platform> addAllExistingApps(Context mContext) {

        List<Platform> platformList = new ArrayList<>();

        // Whatsapp Status
        if (PlatformPackages.isPackageFound(PlatformPackages.PACKAGE_WHATSAPP)) {
            platformList.add(new Platform(ID_WHATSAPP_STATUS, mContext.getResources().getString(R.string.status_text),
                    PlatformPackages.PACKAGE_WHATSAPP, 15000, true, R.mipmap.cwhat));
            platformList.add(new Platform(ID_WHATSAPP_STATUS, mContext.getResources().getString(R.string.status30_text),
                    PlatformPackages.PACKAGE_WHATSAPP, 30000, true, R.mipmap.cwhat));
            platformList.add(new Platform(ID_WHATSAPP_POST, mContext.getResources().getString(R.string.post_text),
                    PlatformPackages.PACKAGE_WHATSAPP, 0, false, R.mipmap.cwhat));
        }

        // Instagram
        if (PlatformPackages.isPackageFound(PlatformPackages.PACKAGE_INSTAGRAM)) {
            platformList.add(new Platform(ID_INSTAGRAM_STORY, mContext.getResources().getString(R.string.story_text),
                    PlatformPackages.PACKAGE_INSTAGRAM, 60000, true, R.mipmap.cinsta));
            platformList.add(new Platform(ID_INSTAGRAM_POST, mContext.getResources().getString(R.string.post_text),
                    PlatformPackages.PACKAGE_INSTAGRAM, 60000, false, R.mipmap.cinsta));
        }

        // Youtube
        if (PlatformPackages.isPackageFound(PlatformPackages.PACKAGE_YOUTUBE)) {
            platformList.add(new Platform(ID_YOUTUBE_POST, mContext.getResources().getString(R.string.post_text),
                    PlatformPackages.PACKAGE_YOUTUBE, 0, false, R.mipmap.cyou));

        }
        // Others
        platformList.add(new Platform(ID_OTHERS, mContext.getResources().getString(R.string.others_text),
                "other", 30000, false, R.mipmap.dots));

        return platformList;
    }

    /**
     * Check whether the given package is installed or not.
     *
     * @param packageName Name of the package
     * @return Found or not
     */
    public static boolean isPackageFound(String packageName) {
        // Fetches the full installed-application list, with flags 0, on every call, using the
        // package manager from MyApplication.getInstance() rather than a caller's Context.
        // getExistingApps triggers up to four of these scans, one per app it checks.
        List<ApplicationInfo> packageList = MyApplication.getInstance().getPackageManager()
                .getInstalledApplications(0);

        // Returns true on the first exact, case-sensitive name match. A null or unknown name walks
        // the whole list and returns false.
        for (ApplicationInfo packageInfo : packageList) {
            if (packageInfo.packageName.equals(packageName)) return true;
        }

        return false;
    }

    /**
     * Any unknown id falls back to "Others", the same text as ID_OTHERS.
     */
    public static String getPlatformName(int type) {
        // These names are fixed English strings, while the list labels come from string resources,
        // so the two can differ on a device set to another language.
        switch (type) {
            case ID_DOWNLOADS:
                return "Download";
            case ID_WHATSAPP_STATUS:
                return "Whatsapp Status";
            case ID_WHATSAPP_POST:
                return "Whatsapp Post";
            case ID_INSTAGRAM_STORY:
                return "Instagram Story";
            case ID_INSTAGRAM_POST:
                return "Instagram Post";
            case ID_YOUTUBE_POST:
                return "Youtube";
            case ID_IMO_STORY:
                return "Imo Story";
            case ID_IMO_POST:
                return "Imo Post";
            case ID_FACEBOOK_POST:
                return "Facebook";
            case ID_OTHERS:
                return "Others";
            case ID_COPY_LINK:
                return "Copy Link";
            default:
                return "Others";
        }
    }

    /**
     * Takes a duration in milliseconds. Only 15000, 30000 and 60000 get a label.
     */
    public static String getSplicetime(int spliceDuration) {

        // Example: the WhatsApp post, YouTube and copy link entries carry 0, which falls to the
        // default and gives an empty string. The Instagram and Facebook entries carry 60000 and
        // read "1 minute".
        switch (spliceDuration) {
            case 15000:
                return "15 seconds";

            case 30000:
                return "30 seconds";

            case 60000:
                return "1 minute";
            default:
                return "";
        }
    }

}
