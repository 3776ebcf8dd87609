/*
 * Fills TextFontColorFragment's six view fields by looking up their ids in the inflated root view,
 * and sets them back to null on unbind. findRequiredViewAsType fails with a message naming the
 * field when an id is missing or its view has another type. A second unbind throws, because the
 * first one has already cleared the target reference.
 */
package xyz.dratenix.whatscut.tools.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class TextFontColorFragment_ViewBinding implements Unbinder {
    private TextFontColorFragment target;

    public TextFontColorFragment_ViewBinding(TextFontColorFragment target, View source) {
        this.target = target;

        target.closeButton = Utils.findRequiredViewAsType(source, R.id.font_color_layout_close_imageview, "field 'closeButton'", ImageView.class);
        target.doneButton = Utils.findRequiredViewAsType(source, R.id.font_color_layout_done_imageview, "field 'doneButton'", ImageView.class);
        target.colorButton = Utils.findRequiredViewAsType(source, R.id.sickerColor, "field 'colorButton'", TextView.class);
        target.fontButton = Utils.findRequiredViewAsType(source, R.id.fontTypeface, "field 'fontButton'", TextView.class);
        target.fontRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclervw_fontList, "field 'fontRecyclerView'", RecyclerView.class);
        target.colorRecyclerview = Utils.findRequiredViewAsType(source, R.id.colors_recyclervw, "field 'colorRecyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TextFontColorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields are reset is what makes a repeated call fail at the
        // check above.
        this.target = null;

        target.closeButton = null;
        target.doneButton = null;
        target.colorButton = null;
        target.fontButton = null;
        target.fontRecyclerView = null;
        target.colorRecyclerview = null;
    }
}
