/*
 * Card-styled toolbar that inflates a title layout, shows a settable title and sends clicks on
 * each back-button view to one listener.
 */
package xyz.dratenix.whatscut.custom.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;

import xyz.dratenix.whatscut.R;

public class SimpleToolbar extends CardView {

    // Declarations
    private Group backButtons;
    private TextView titleTextView;

    public SimpleToolbar(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and looks up the group and title view, so setTitle
     * and setBackButtonOnClick rely on it having run.
     */
    public SimpleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_toolbar_title, this);

        // initialize
        backButtons = findViewById(R.id.toolbar_back_buttons);
        titleTextView = findViewById(R.id.toolbar_title_textview);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setBackButtonOnClick(View.OnClickListener onClickListener) {
        for (int id : backButtons.getReferencedIds()) {
            try {
                // An id with no matching view makes findViewById return null; the exception is
                // printed and the loop goes on to the remaining ids.
                findViewById(id).setOnClickListener(onClickListener);
            } catch (Exception pass) { pass.printStackTrace(); }
        }
    }
}
