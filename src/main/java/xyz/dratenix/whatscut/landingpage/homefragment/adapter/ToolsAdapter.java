/*
 * Shows a list of WcpTool items and tracks how often each one is tapped. Each bind attaches a
 * click listener that updates the tool's clicked count, rebinds the row and then reports the
 * position to the OnItemSelectListener. refreshList replaces the list contents in place.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.homefragment.ui.ToolsViewHolder;
import xyz.dratenix.whatscut.shared.interfaces.OnItemSelectListener;
import xyz.dratenix.whatscut.shared.models.WcpTool;
import xyz.dratenix.whatscut.shared.preferences.AnalyticsSP;

public class ToolsAdapter extends RecyclerView.Adapter<ToolsViewHolder> {
    private Context context;
    private OnItemSelectListener onItemSelectListener;
    private List<WcpTool> toolList;

    public ToolsAdapter(Context context, OnItemSelectListener onItemSelectListener, List<WcpTool> toolList) {
        this.context = context;
        this.onItemSelectListener = onItemSelectListener;
        this.toolList = toolList;
    }

    @NonNull
    @Override
    public ToolsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.layout_tools_recyclerview_item, parent, false);
        return new ToolsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ToolsViewHolder holder, final int position) {

        final WcpTool wcpTool = toolList.get(position);
        holder.bindTo(context, toolList.get(position));
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tool at NEW_TOOL starts counting at 1, and a tool at DUMMY_COUNT keeps its
                // value. Any other count goes up by one, for example 3 becomes 4.
                if (wcpTool.getClickedCount() == AnalyticsSP.NEW_TOOL) {
                    wcpTool.setClickedCount(1);
                } else if (wcpTool.getClickedCount() != AnalyticsSP.DUMMY_COUNT) {
                    wcpTool.setClickedCount(wcpTool.getClickedCount() + 1);
                }
                // The row is rebound before the listener is told, using the position captured when
                // the row was bound.
                notifyItemChanged(position);
                onItemSelectListener.onSelect(position);
            }
        });

    }

    public void refreshList(List<WcpTool> toolList) {
        // The list object from the constructor is emptied and refilled rather than replaced. If
        // the argument is that same list, clear empties it first and the adapter ends up with no
        // items.
        this.toolList.clear();
        this.toolList.addAll(toolList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return toolList.size();
    }

}
