/*
 * Renders a compact tool tile from a WcpTool: its artwork, background colour, name, and a badge
 * showing whether the tool is unseen or new. ButterKnife binds the views in the constructor.
 * OnBind then reads the model and uses the Context to load drawables.
 */
package xyz.dratenix.whatscut.tools.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.models.WcpTool;
import xyz.dratenix.whatscut.shared.preferences.AnalyticsSP;

public class VideoToolsSmallViewHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.video_tool_cardVw)
    public ImageView imageView;

    @BindView(R.id.video_tool_parent)
    public CoordinatorLayout parentLayout;

    @BindView(R.id.tool_name_text_view_small)
    public TextView toolNameSmall;
    @BindView(R.id.bg_layout)
    public ConstraintLayout backgroundView;
    @BindView(R.id.tool_notification)
    public ImageView tool_notification;
    @BindView(R.id.cardVw)
    public CardView card_view;

    public VideoToolsSmallViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void  OnBind(WcpTool wcpTool, Context context){

        // getBackground and getColor return resource ids, which are resolved through getDrawable
        // and setBackgroundResource.
        imageView.setImageDrawable(context.getDrawable(wcpTool.getBackground()));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        backgroundView.setBackgroundResource(wcpTool.getColor());
        String name = wcpTool.getName();
        toolNameSmall.setText(name);
        // Visibility is set explicitly so the label shows even if the layout starts it hidden.
        toolNameSmall.setVisibility(View.VISIBLE);
        // NOT_CLICKED shows the red dot, NEW_TOOL shows the new-tool indicator, and any other
        // count hides the badge. The else branch matters because a recycled holder keeps its
        // previous badge state.
        if (wcpTool.getClickedCount() == AnalyticsSP.NOT_CLICKED) {
            tool_notification.setImageDrawable(context.getDrawable(R.drawable.ic_reddot_tool_page));
            tool_notification.setVisibility(View.VISIBLE);
        } else if (wcpTool.getClickedCount() == AnalyticsSP.NEW_TOOL) {
            tool_notification.setImageDrawable(context.getDrawable(R.drawable.bg_new_tool_indicator_tool_page));
            tool_notification.setVisibility(View.VISIBLE);
        } else {
            tool_notification.setVisibility(View.GONE);
        }

    }

    public void getToolId(){

    }
}
