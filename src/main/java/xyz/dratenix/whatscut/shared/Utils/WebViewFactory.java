/*
 * Opens a URL in a Custom Tab that has a share menu item, shows the page title and takes its
 * toolbar colour from the app's dark foreground colour.
 */
package xyz.dratenix.whatscut.shared.Utils;

import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

import xyz.dratenix.whatscut.R;

public class WebViewFactory {

    public static void loadUrl(Context context, String url)
    {
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder()
                    .addDefaultShareMenuItem()
                    .setToolbarColor(context.getResources().getColor(R.color.foregroundThemeDARK))
                    .setShowTitle(true);
        CustomTabsIntent customTabsIntent = intentBuilder.build();
        // Adds the helper's keep-alive extra to the tab intent; the WebViewFallback passed below
        // handles the URL when no Custom Tabs browser is available.
        CustomTabsHelper.addKeepAliveExtra(context, customTabsIntent.intent);

        CustomTabsHelper.openCustomTab(context,
                customTabsIntent,
                Uri.parse(url),
                new WebViewFallback());
    }





}
