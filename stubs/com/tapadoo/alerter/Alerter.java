/*
 * Replacement for the Alerter library (not served): a banner laid over the top of an activity's
 * content, with a title, a text and an icon, that plays the notification sound if asked, hides
 * itself after its duration and hands a tap to the given listener.
 */
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

public class Alerter {

    private final Activity activity;
    private final LinearLayout banner;
    private final ImageView icon;
    private final TextView title;
    private final TextView text;
    private long duration = 3000;
    private boolean sound;
    private View.OnClickListener onClickListener;

    private Alerter(Activity activity) {
        this.activity = activity;
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        banner = new LinearLayout(activity);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        banner.setPadding(padding, padding, padding, padding);
        icon = new ImageView(activity);
        icon.setPadding(0, 0, padding, 0);
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(activity);
        title.setTextSize(16);
        text = new TextView(activity);
        texts.addView(title);
        texts.addView(text);
        banner.addView(icon);
        banner.addView(texts);
        setBackgroundColorRes(android.R.color.darker_gray);
    }

    public static Alerter create(Activity activity) {
        // A banner already shown stays on screen here, so several can stack. The library's create
        // clears any alert already shown in the activity.
        return new Alerter(activity);
    }

    public Alerter setTitle(int titleId) {
        title.setText(titleId);
        return this;
    }

    public Alerter setText(String message) {
        text.setText(message);
        return this;
    }

    public Alerter setDuration(long milliseconds) {
        duration = milliseconds;
        return this;
    }

    /** Text turns black or white, whichever reads on the background. */
    public Alerter setBackgroundColorRes(int colorId) {
        int color = ContextCompat.getColor(activity, colorId);
        banner.setBackgroundColor(color);
        int textColor = ColorUtils.calculateLuminance(color) > 0.5 ? Color.BLACK : Color.WHITE;
        title.setTextColor(textColor);
        text.setTextColor(textColor);
        return this;
    }

    public Alerter setIcon(int drawableId) {
        icon.setImageResource(drawableId);
        return this;
    }

    public Alerter setIconColorFilter(int color) {
        icon.setColorFilter(color);
        return this;
    }

    public Alerter enableSound(boolean enabled) {
        sound = enabled;
        return this;
    }

    public Alerter setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
        return this;
    }

    public void show() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner appears at once and later vanishes at once here. The library slides its alert
        // in and out with animations.
        content.addView(banner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        Runnable hide = () -> content.removeView(banner);
        banner.setOnClickListener(v -> {
            hide.run();
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
        banner.postDelayed(hide, duration);
        Ringtone ringtone = sound ? RingtoneManager.getRingtone(activity,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)) : null;
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
