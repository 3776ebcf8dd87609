/*
 * Shows one swatch per color string, with each swatch's background set from that string through
 * Color.parseColor. Tapping a swatch passes the same string to the ColorSelectListener. Each
 * string must be parseable, for example "#FF0000" or "#80FF0000". A string that cannot be parsed
 * throws IllegalArgumentException when its row is bound.
 */
package xyz.dratenix.whatscut.audiostatus;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;

public class FrameColorPaletteRecyclerViewAdapter extends RecyclerView.Adapter<FrameColorPaletteRecyclerViewAdapter.Holder> {

    private List<String> mColorList;
    private Context mContext;
    private ColorSelectListener colorSelectListener;

    public  FrameColorPaletteRecyclerViewAdapter(Context ctx , List<String> list,ColorSelectListener selectListener){
        mContext =ctx;
        mColorList = list;
        colorSelectListener = selectListener;
        // The list and listener are stored as given, and the list is dereferenced here, so a null
        // list fails at construction.
        Log.d("FrameColorPalettapter", "FrameColorPaletteRecyclerViewAdapter: "+mColorList.size());
    }
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_color_palette_item,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        Log.d("FrameColorPalette", "onBindViewHolder: "+mColorList.get(position));
        holder.circleImageView.setBackgroundColor(Color.parseColor(mColorList.get(position)));
        holder.circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when the row was bound, so the listener receives
                // the exact string that colored this swatch.
                colorSelectListener.colorSelected(mColorList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mColorList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView circleImageView;
        public Holder(View view) {
            super(view);
            circleImageView = view.findViewById(R.id.color_palette_circle_image_item);
        }
    }
   /**
    * Implemented by the screen that owns the palette; it receives the raw color string, not a
    * parsed int.
    */
   public interface ColorSelectListener{
        void colorSelected(String color);
    }
}
