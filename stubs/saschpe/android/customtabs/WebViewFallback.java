/*
 * Replacement for android-customtabs' WebViewFallback (library not served): opens the URL in the
 * app's own WebViewActivity when no Custom Tabs browser is installed.
 */
package saschpe.android.customtabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class WebViewFallback implements CustomTabsHelper.CustomTabFallback {

    @Override
    public void openUri(Context context, Uri uri) {
        Intent intent = new Intent(context, WebViewActivity.class)
                .putExtra(WebViewActivity.EXTRA_URL, uri.toString());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
