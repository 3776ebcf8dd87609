/*
 * Binds rows describing story elements: a background thumbnail, an effect thumbnail, a duration
 * seek bar, and delete, add and drag buttons, each reporting to an OptionsChangeListener. The
 * adapter also fulfils the contract used by ItemMoveCallback. Touching the drag handle asks
 * StartDragListener to start a drag, onRowMoved reorders elementList to match, and onRowSelected
 * and onRowClear tint the row while it is held. Handlers take positions from getAdapterPosition at
 * event time, so they follow rows that moved after binding.
 */
package xyz.dratenix.whatscut.tools.PaidTool.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Collections;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.tools.PaidTool.Model.Element;
import xyz.dratenix.whatscut.tools.PaidTool.OptionsChangeListener;
import xyz.dratenix.whatscut.tools.PaidTool.Adapter.ItemMoveCallback.ItemTouchHelperContract;

public class MoreOptionsAdapter extends RecyclerView.Adapter<MoreOptionsAdapter.MoreOptionsViewHolder>  implements ItemTouchHelperContract{

    private Context context;

    private List<Element> elementList;

    private StartDragListener startDragListener;

    private OptionsChangeListener optionsChangeListener;

    public MoreOptionsAdapter(Context context, List<Element> elementList, OptionsChangeListener optionsChangeListener, StartDragListener startDragListener) {
        this.context=context;
        this.elementList=elementList;
        this.optionsChangeListener=optionsChangeListener;
        this.startDragListener=startDragListener;
    }

    @NonNull
    @Override
    public MoreOptionsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_options_photo_story,parent,false);
        return new MoreOptionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MoreOptionsViewHolder holder, int position) {

        Glide.with(context).load(elementList.get(position).getBgImage())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate().centerCrop().into(holder.bgThumbNail);

        Glide.with(context).load(elementList.get(position).getEffectThumbnail())
                .dontAnimate().fitCenter().into(holder.effectThumbNail);

        // The listener is removed before loading the stored duration, so that setting the progress
        // on a recycled holder does not fire onDurationChanged with the value just loaded.
        holder.effectDurationSeekBar.setOnSeekBarChangeListener(null);
        holder.effectDurationSeekBar.setProgress(elementList.get(position).getDuration().intValue());

        holder.effectDurationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Durations below 3 are raised to 3. For progress 1, the bar is reset to 3 and 3
                // is reported; that setProgress call re-enters this method with 3, which passes
                // through the else branch.
                if(progress<3){
                    holder.effectDurationSeekBar.setProgress(3);
                    optionsChangeListener.onDurationChanged(3,holder.getAdapterPosition());
                }else{
                    optionsChangeListener.onDurationChanged(progress,holder.getAdapterPosition());
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        holder.deleteElementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsChangeListener.onDeleteClicked(holder.elementRow,holder.getAdapterPosition());
            }
        });

        holder.addElement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled on tap so further taps on this row do nothing until
                // onViewAttachedToWindow re-enables it when the row is attached again.
                holder.addElement.setEnabled(false);
                optionsChangeListener.onAddItemClicked(holder.getAdapterPosition());
            }
        });

        holder.dragElement.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Start a drag whenever the handle view is touched
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startDragListener.requestDrag(holder);
                }
                // Returning false leaves the touch unconsumed, so the handle's other touch
                // handling still runs after the drag is requested.
                return false;
            }
        });

        holder.effectThumbNail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsChangeListener.onEffectClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(MoreOptionsViewHolder holder) {
        // Re-enables the add button each time a row is attached, undoing the disable from its
        // click.
        super.onViewAttachedToWindow(holder);
        holder.addElement.setEnabled(true);
    }

    @Override
    public int getItemCount() {
        return elementList.size();
    }

    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(elementList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(elementList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        optionsChangeListener.onPositionChange(fromPosition,toPosition);
    }

    @Override
    public void onRowSelected(MoreOptionsViewHolder myViewHolder) {
        // Grey marks the row as held while it is being dragged.
        myViewHolder.elementRow.setBackgroundColor(Color.GRAY);
    }

    @Override
    public void onRowClear(MoreOptionsViewHolder myViewHolder) {
        // Restores the row's resting background once the drag is over.
        myViewHolder.elementRow.setBackgroundColor(Color.parseColor("#0f0f0f"));
    }

    class MoreOptionsViewHolder extends RecyclerView.ViewHolder{
        ImageView bgThumbNail;
        ImageView effectThumbNail;
        ImageView deleteElementButton, addElement;
        ImageView dragElement;
        SeekBar effectDurationSeekBar;
        ConstraintLayout elementRow;

        public MoreOptionsViewHolder(@NonNull View itemView) {
            super(itemView);
            dragElement=itemView.findViewById(R.id.drag_button);
            bgThumbNail=(ImageView) itemView.findViewById(R.id.bg_image_icon);
            effectThumbNail=(ImageView) itemView.findViewById(R.id.effect_icon);
            effectDurationSeekBar=(SeekBar) itemView.findViewById(R.id.duration_seekbar);
            deleteElementButton=(ImageView) itemView.findViewById(R.id.delete_button_icon);
            addElement=(ImageView) itemView.findViewById(R.id.add_button);
            elementRow=(ConstraintLayout) itemView.findViewById(R.id.element_row);
        }
    }
}
