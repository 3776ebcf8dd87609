/*
 * Shows a category row: a title, and a nested RecyclerView that lists the category's frames
 * through a PopularFrameAdapter. ButterKnife fills both views in the constructor, before bindTo
 * uses them.
 */
package xyz.dratenix.whatscut.audiostatus.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.adapter.PopularFrameAdapter;
import xyz.dratenix.whatscut.audiostatus.model.FrameCategory;

public class FrameCategoryViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.textView_category)
    TextView categoryName;
    @BindView(R.id.frame_category_frames_recyclerview)
    RecyclerView recyclerView;

    public FrameCategoryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    public void bindTo(FrameCategory category, Context context, RequestManager requestManager){
        // A new adapter is built on every bind and replaces the previous one, so a recycled row
        // shows only the new category's frames.
        RecyclerView.Adapter adapter=new PopularFrameAdapter(category.getFrameList(),context);
        recyclerView.setAdapter(adapter);
        categoryName.setText(category.getName());
    }
}
