/*
 * Shows a tappable premium promotion card whose card color, middle caption and text theme depend
 * on a type read from the PremiumBannerWidget XML attributes. The two-argument constructor reads
 * the attributes, inflates the layout, applies the root background and calls setFeature, which
 * picks one of three looks. A tap sends the user to the upgrade screen when
 * PremiumPreferences.hideWatermark() is false. Otherwise it opens subscription details and hides
 * the banner.
 */
package xyz.dratenix.whatscut.premium.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import xyz.dratenix.whatscut.Constants;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.premium.UpgradePremiumActivity;
import xyz.dratenix.whatscut.settingspageactivity.SubscriptionsDetailsActivity;
import xyz.dratenix.whatscut.shared.preferences.PremiumPreferences;

public class PremiumBannerWidget extends FrameLayout {

    private CardView viewBg;
    private TextView text1, text2, text3;
    private FrameLayout rootLayout;
    /**
     * Values of the XML type attribute that setFeature understands; TYPE_ALL is also the default
     * when the attribute is absent.
     */
    private static final int TYPE_ALL = 1;
    private static final int TYPE_WATERMARK = 2;
    private static final int TYPE_SAVEHD = 3;
    private Context context;

    /**
     * Only calls super, so no layout is inflated and context stays null; only the AttributeSet
     * constructor, used by XML inflation, yields a working banner.
     */
    public PremiumBannerWidget(Context context) {
        super(context);
    }

    public PremiumBannerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a =
                context.obtainStyledAttributes(
                        attrs, R.styleable.PremiumBannerWidget, 0, 0);

        int type = a.getInt(0, TYPE_ALL);
        // The second read overwrites the first, so the attribute at styleable index 1 decides the
        // type.
        type = a.getInt(1, TYPE_ALL);
        // Background for the outer layout; it stays transparent when the attribute is unset.
        int rootBg = a.getColor(2, getResources().getColor(R.color.transparent));
        a.recycle();
        inflate(context, R.layout.layout_premium_banner_widget, this);
        text1 = findViewById(R.id.premium_banner_text1);
        text2 = findViewById(R.id.premium_banner_text2);
        text3 = findViewById(R.id.premium_banner_crown_text);
        viewBg = findViewById(R.id.premium_banner_background);
        rootLayout = findViewById(R.id.rootLayout);

        rootLayout.setBackgroundColor(rootBg);
        // Must run after the findViewById calls, because the feature setters write to viewBg,
        // text2 and the text colors of all three labels.
        setFeature(type);

        viewBg.setOnClickListener(view -> {

            // The widget's context may be a ContextWrapper, so it is unwrapped to reach the
            // Activity that startActivityForResult needs.
            Activity activity = unwrap(context);
            try {
                // When hideWatermark() is false, the upgrade screen starts with
                // REQUEST_CODE_BUY_PREMIUM so the host Activity can handle the result. Otherwise
                // the details screen opens and the banner removes itself from layout.
                if (!PremiumPreferences.hideWatermark())
                    activity.startActivityForResult(new Intent(context, UpgradePremiumActivity.class), Constants.REQUEST_CODE_BUY_PREMIUM);
                else {
                    activity.startActivity(new Intent(context, SubscriptionsDetailsActivity.class));
                    setVisibility(GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }


    private Activity unwrap(Context context) {
        // Follows getBaseContext until it reaches an Activity or a context that is not a wrapper,
        // then casts whatever it ends on.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    private void setFeature(int type) {
        // A type outside 1 to 3 matches no case and leaves the inflated layout's own colors and
        // text.
        switch (type) {
            case TYPE_ALL:
                setAllFeatures();
                break;

            case TYPE_WATERMARK:
                setWatermark();
                break;

            case TYPE_SAVEHD:
                setSaveHD();
                break;
        }
    }

    private void setAllFeatures() {
        viewBg.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
        text2.setText(R.string.unlock_all_features);
        setLightTheme();
    }

    private void setSaveHD() {
        viewBg.setCardBackgroundColor(Color.parseColor("#BEECF5"));
        text2.setText(R.string.save_videos_in_hd);
        setLightTheme();
    }

    private void setWatermark() {
        viewBg.setCardBackgroundColor(Color.parseColor("#303650"));
        text2.setText(R.string.no_watermark_on_videos);
        setDarkTheme();
    }

    /**
     * White text and the light crown outline go with the dark watermark card; setLightTheme uses
     * dark text and the dark outline for the two light cards.
     */
    private void setDarkTheme() {
        int theme = Color.parseColor("#FFFFFF");
        text1.setTextColor(theme);
        text2.setTextColor(theme);
        text3.setTextColor(theme);
        text3.setBackground(context.getResources().getDrawable(R.drawable.bg_premium_crown_stroke_light));
    }

    private void setLightTheme() {
        int theme = Color.parseColor("#303650");
        text1.setTextColor(theme);
        text2.setTextColor(theme);
        text3.setTextColor(theme);
        text3.setBackground(context.getResources().getDrawable(R.drawable.bg_premium_crown_stroke_dark));
    }
}
