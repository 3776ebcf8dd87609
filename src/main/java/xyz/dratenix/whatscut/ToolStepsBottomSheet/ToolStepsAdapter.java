/*
 * Shows a list of ToolStep entries in a vertical list, one item_tool_steps row per step. The
 * adapter keeps the list reference passed to its constructor and copies nothing, so later edits to
 * that list affect what it returns for size and binding.
 */
package xyz.dratenix.whatscut.ToolStepsBottomSheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import xyz.dratenix.whatscut.R;

public class ToolStepsAdapter extends RecyclerView.Adapter<ToolStepsAdapter.ToolStepViewHolder> {

    private Context context;
    private List<ToolStep> toolSteps;

    public ToolStepsAdapter(Context context, List<ToolStep> stepList) {
        this.context = context;
        this.toolSteps = stepList;
    }

    @NonNull
    @Override
    public ToolStepViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the layout params come out right.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tool_steps, parent, false);
        return new ToolStepViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ToolStepViewHolder holder, int position) {
        // Reads the step's text and number directly from the fields for the given position.
        holder.stepInfoText.setText(toolSteps.get(position).stepInfo);
        holder.stepCount.setText(toolSteps.get(position).stepCount);
    }

    @Override
    public int getItemCount() {
        return toolSteps.size();
    }

    /**
     * Non-static inner holder; its fields are filled by
     * ToolStepsAdapter$ToolStepViewHolder_ViewBinding through ButterKnife.bind.
     */
    class ToolStepViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.step_info_text)
        TextView stepInfoText;
        @BindView(R.id.step_count_text)
        TextView stepCount;

        public ToolStepViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
