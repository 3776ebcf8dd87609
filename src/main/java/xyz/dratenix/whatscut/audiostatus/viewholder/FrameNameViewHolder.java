/*
 * Holds one text view, filled by ButterKnife in the constructor; bindTo shows the given frame name
 * in it.
 */
package xyz.dratenix.whatscut.audiostatus.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import xyz.dratenix.whatscut.R;

public class FrameNameViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.frame_name_textview)
    TextView textView;

    public FrameNameViewHolder(View itemView) {
        super(itemView);
        // Must run before bindTo, which writes to textView.
        ButterKnife.bind(this, itemView);
    }

    public void bindTo(String name) {
        textView.setText(name);
    }
}
