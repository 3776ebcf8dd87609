package xyz.dratenix.whatscut.shared.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * A story thumbnail in a grid; loads its image with the given placeholder options.
 */
public class ThumbImageView extends AppCompatImageView {

    public ThumbImageView(Context context) {
        super(context);
    }

    public ThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Context context, String url, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(this);
    }
}
