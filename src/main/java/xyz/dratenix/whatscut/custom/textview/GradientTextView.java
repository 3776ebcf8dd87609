/*
 * Text view that paints its text with a purple-to-blue linear gradient. The constructor measures
 * the XML-set text in bold and builds the shader over that width. regularGradient switches to the
 * default typeface and rebuilds the shader for the current text.
 */
package xyz.dratenix.whatscut.custom.textview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class GradientTextView extends AppCompatTextView {
    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);


        setTypeface(Typeface.DEFAULT_BOLD);
        // Width comes from the text present at construction; text set later keeps this gradient
        // span until regularGradient is called.
        float width = getPaint().measureText(getText().toString());
        Shader textShader = new LinearGradient(0,0,width,getTextSize() , new int[]{
                Color.parseColor("#A875FF"), Color.parseColor("#39A1F7")}, null, Shader.TileMode.CLAMP);
        getPaint().setShader(textShader);

    }

    public void regularGradient(){
        setTypeface(Typeface.DEFAULT);
        float width = getPaint().measureText(getText().toString());
        Shader textShader = new LinearGradient(0,0,width,getTextSize() , new int[]{
                Color.parseColor("#A875FF"), Color.parseColor("#39A1F7")}, null, Shader.TileMode.CLAMP);
        getPaint().setShader(textShader);
    }

}
