/*
 * Shows tags in a RecyclerView, each row with a "#"-prefixed name and a usage count. Tapping a row
 * can record that tag in the tag history table through the database interface. It is recorded only
 * when saving is on and no stored history row already has the same name. The tap then opens
 * SearchResultActivity with the tapped tag attached. The history lookup and insert both run inside
 * the click handler, before startActivity is called.
 */
package xyz.dratenix.whatscut.searchactivity.hashtag.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.textview.tvRegular;
import xyz.dratenix.whatscut.custom.textview.tvSemiBold;
import xyz.dratenix.whatscut.searchactivity.SearchResultActivity;
import xyz.dratenix.whatscut.searchactivity.hashtag.DatabaseInterfaceHastags;
import xyz.dratenix.whatscut.searchactivity.hashtag.Tag;

public class HashTagAdapter extends RecyclerView.Adapter<HashTagAdapter.ViewHolder> {

    private Context mContext;
    private List<Tag> tagList;
    private DatabaseInterfaceHastags databaseInterfaceHastags;
    /**
     * Filled only inside the click handler with the full stored history, for the duplicate-name
     * check; it stays null until the first tap with saving on.
     */
    private List<Tag> mTagListFromRoom;

    /**
     * Stays true with the three-argument constructor; when false, taps open results without
     * reading or writing the history table.
     */
    private boolean saveClickedTag=true;

    public HashTagAdapter(Context mContext, List<Tag> tagList, DatabaseInterfaceHastags databaseInterfaceHastags) {
        this.mContext = mContext;
        this.tagList = tagList;
        this.databaseInterfaceHastags=databaseInterfaceHastags;
    }

    public HashTagAdapter(Context mContext, List<Tag> tagList, DatabaseInterfaceHastags databaseInterfaceHastags,boolean saveClickedTag) {
        this.mContext = mContext;
        this.tagList = tagList;
        this.databaseInterfaceHastags=databaseInterfaceHastags;
        this.saveClickedTag=saveClickedTag;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        tvSemiBold tagNameTextVw;
        tvRegular tagCountTextVw;

        RelativeLayout rootLayout;
        ViewHolder(View view)
        {
            super(view);

            tagNameTextVw=view.findViewById(R.id.layout_search_hash_tag_list_name);
            tagCountTextVw=view.findViewById(R.id.layout_search_hash_tag_count);
            rootLayout=view.findViewById(R.id.hashtag_item_root_lyt);
        }
    }

    @NonNull
    @Override
    public HashTagAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_search_hash_tag_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HashTagAdapter.ViewHolder holder, int position) {

        holder.tagNameTextVw.setText("#"+tagList.get(position).getTag_name());
        holder.tagCountTextVw.setText(tagList.get(position).getUsage_count());

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Set once any stored history row has the same tag name. The match is by name
                // only, so a stored tag with a different id but an equal name still blocks the
                // insert.
                Boolean f =false;

                if(saveClickedTag){
                    mTagListFromRoom=databaseInterfaceHastags.TagTable().getAllTagHistory();

                    for (int i = 0; i <mTagListFromRoom.size() ; i++) {
                        if( mTagListFromRoom.get(i).getTag_name().equals(tagList.get(position).getTag_name())){
                            f=true;
                            break;
                        }
                        else{
                            Log.i("onClick: ",""+i);
                        }
                    }

                    if(!f){
                        // Only id, name and count are copied from the tapped item, so a history id
                        // already on the tapped object is not carried into the insert.
                        Tag temp=new Tag();

                        temp.set_id(tagList.get(position).get_id());
                        temp.setTag_name(tagList.get(position).getTag_name());
                        temp.setUsage_count(tagList.get(position).getUsage_count());

                        databaseInterfaceHastags.TagTable().addTagHistory(temp);
                    }
                }

                // The extra "from" is set to "tag", and the tapped Tag itself goes in under "tag"
                // as a Serializable.
                Intent i=new Intent(mContext,SearchResultActivity.class);
                i.putExtra("from","tag");
                i.putExtra("tag",(Serializable) tagList.get(position));
                mContext.startActivity(i);

            }
        });

    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }
}
