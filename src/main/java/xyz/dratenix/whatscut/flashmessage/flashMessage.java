/*
 * Shows a custom toast whose view is a caller-supplied layout, filling in its image and text
 * before it is displayed.
 */
package xyz.dratenix.whatscut.flashmessage;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import xyz.dratenix.whatscut.R;

public class flashMessage {

    Context context;
    View layout;

    public flashMessage(Context context , View view){
        this.context = context;
        this.layout = view;
    }

    public void showToast(String message , int draw_id, int duration){

        // The layout must contain views with the ids image and text, and both are overwritten on
        // each call.
        ImageView image = (ImageView) layout.findViewById(R.id.image);
        image.setImageResource(draw_id);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(message);

        Toast toast = new Toast(context);
        // The toast sits at the top of the screen, offset 120 px down.
        toast.setGravity(Gravity.TOP, 0, 120);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }
}
