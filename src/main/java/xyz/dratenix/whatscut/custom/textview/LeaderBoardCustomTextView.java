/*
 * Leaderboard tab label styled by activated state: bold in both states, with a fixed blue colour
 * and a blue-dot bottom drawable when active, or the theme's text colour and a transparent dot
 * when inactive.
 */
package xyz.dratenix.whatscut.custom.textview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class LeaderBoardCustomTextView extends AppCompatTextView {

    public LeaderBoardCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchSetActivated(boolean activated) {
        super.dispatchSetActivated(activated);
        if (activated) {
            setTypeface(Typeface.DEFAULT_BOLD);
            setTextColor(Color.parseColor("#434DE6"));
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.ic_blue_dot));
        } else {
            setTypeface(Typeface.DEFAULT_BOLD);
            setTextColor(ThemeManager.getThemeColor(getContext(), R.attr.textColor));
            // A transparent dot, rather than none, keeps the bottom drawable slot filled so the
            // label does not shift when switching state.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.ic_blue_dot_transparent));

        }
    }

}
