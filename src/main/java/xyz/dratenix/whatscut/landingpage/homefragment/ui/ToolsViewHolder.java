/*
 * Shows one tool tile. The icon, background and name come from the WcpTool, and a small indicator
 * reflects the tool's click count.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.models.WcpTool;
import xyz.dratenix.whatscut.shared.preferences.AnalyticsSP;

public class ToolsViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tools_item_parent)
    public ConstraintLayout parentLayout;

    @BindView(R.id.tools_item_icon)
    ImageView toolIcon;

    @BindView(R.id.tools_item_name)
    TextView toolName;

    @BindView(R.id.tool_notification)
    ImageView tool_notification;

    public ToolsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindTo(Context context, WcpTool tool) {
        toolIcon.setImageResource(tool.getIcon());
        toolIcon.setBackgroundResource(tool.getBackground());
        toolName.setText(tool.getName());
        // NOT_CLICKED gets the red dot, NEW_TOOL gets the new-tool badge, and any other count
        // hides the indicator. The NOT_CLICKED check runs first. Every branch sets the visibility,
        // so a recycled tile never keeps an indicator from its previous tool.
        if (tool.getClickedCount() == AnalyticsSP.NOT_CLICKED) {
            tool_notification.setImageDrawable(context.getDrawable(R.drawable.ic_reddot_home_page));
            tool_notification.setVisibility(View.VISIBLE);
        }
        else if(tool.getClickedCount()==AnalyticsSP.NEW_TOOL){
            tool_notification.setImageDrawable(context.getDrawable(R.drawable.bg_new_tool_indicator_home_page));
            tool_notification.setVisibility(View.VISIBLE);
        }
        else tool_notification.setVisibility(View.GONE);
    }
}
