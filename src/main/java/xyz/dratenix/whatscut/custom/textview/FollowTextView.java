/*
 * Follow button text that switches on its activated state. Activated shows the follow string in
 * bold white with no shader; not activated shows the following string in regular type painted with
 * a two-colour horizontal gradient.
 */
package xyz.dratenix.whatscut.custom.textview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import xyz.dratenix.whatscut.R;

public class FollowTextView extends AppCompatTextView {
    public FollowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchSetActivated(boolean activated) {
        super.dispatchSetActivated(activated);

        Log.d("FollowTextView", "dispatchSetActivated: "+activated);

        if (activated)
            setDefault();
        else
            regularGradient();
    }


    public void setDefault() {

        setText(getContext().getString(R.string.follow_text));

        // Clears any gradient left by regularGradient; otherwise the shader would override the
        // white text colour.
        getPaint().setShader(null);
        setTextColor(Color.parseColor("#FFFFFF"));

        setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void regularGradient(){
        setText(getContext().getString(R.string.following_text));
        setTypeface(Typeface.DEFAULT);
        // The gradient is sized to the new text, so the text must be set and the typeface changed
        // before measuring. It runs from x=0 to that width and down by the text size; CLAMP holds
        // the end colours past the edges.
        float width = getPaint().measureText(getText().toString());
        Shader textShader = new LinearGradient(0,0,width,getTextSize() , new int[]{
                Color.parseColor("#A875FF"), Color.parseColor("#39A1F7")}, null, Shader.TileMode.CLAMP);
        getPaint().setShader(textShader);
    }

}
