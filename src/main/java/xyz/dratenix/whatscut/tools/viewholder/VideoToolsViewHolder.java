/*
 * Renders a large tool tile whose card size is supplied on each bind. The constructor binds the
 * views and records the card's elevation from the layout. OnBind either shows the tool's name with
 * that elevation or, for the tool named "Default", hides the name and flattens the card. It then
 * sets the artwork and the unseen/new badge.
 */
package xyz.dratenix.whatscut.tools.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.models.WcpTool;
import xyz.dratenix.whatscut.shared.preferences.AnalyticsSP;

public class VideoToolsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.video_tool_cardVw)
    public ImageView imageView;

    @BindView(R.id.video_tool_parent)
    public CoordinatorLayout parentLayout;

    @BindView(R.id.tool_name_text_view_big)
    public TextView toolNameBig;

    @BindView(R.id.tool_name_text_view_small)
    public TextView toolNameSmall;

    @BindView(R.id.tool_notification)
    public ImageView tool_notification;

    @BindView(R.id.cardVw)
    public CardView card_view;

    public VideoToolsViewHolder(@NonNull View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        // Must follow ButterKnife.bind, since card_view is null before it. The saved value is the
        // layout's elevation, kept so it can be restored after a "Default" tile set it to 0.
        cardElevation = card_view.getCardElevation();
    }

    private final float cardElevation;


    public void OnBind(WcpTool wcpTool, Context context, int width, int height) {

        // getName must be non-null. Both branches set the elevation and the name visibility, so a
        // recycled holder never keeps the look of the other case.
        if (!wcpTool.getName().equals("Default")) {
            String name = wcpTool.getName();

            card_view.setCardElevation(cardElevation);
            toolNameBig.setVisibility(View.VISIBLE);

            toolNameBig.setText(name);
        } else {
            card_view.setCardElevation(0);
            toolNameBig.setVisibility(View.GONE);
        }

        //set the new height width
        card_view.getLayoutParams().height = height;
        // The width and height are written into the card's existing LayoutParams in pixels,
        // replacing whatever size an earlier bind gave it.
        card_view.getLayoutParams().width = width;

        imageView.setImageDrawable(context.getDrawable(wcpTool.getBackground()));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // NOT_CLICKED gives the red dot, NEW_TOOL gives the new-tool indicator, and anything else
        // hides the badge, so a recycled holder is always reset.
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
}
