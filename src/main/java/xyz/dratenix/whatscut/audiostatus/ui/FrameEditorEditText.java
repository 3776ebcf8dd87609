package xyz.dratenix.whatscut.audiostatus.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit text that tells its host when the back key closes the keyboard, so the host can take the
 * text and close its editor at the same moment.
 */
public class FrameEditorEditText extends AppCompatEditText {

    private handleDismissingKeyboard handleDismissingKeyboard;

    public FrameEditorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandleDismissingKeyboard(handleDismissingKeyboard handleDismissingKeyboard) {
        this.handleDismissingKeyboard = handleDismissingKeyboard;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && handleDismissingKeyboard != null) {
            handleDismissingKeyboard.dismissKeyboard();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface handleDismissingKeyboard {
        void dismissKeyboard();
    }
}
