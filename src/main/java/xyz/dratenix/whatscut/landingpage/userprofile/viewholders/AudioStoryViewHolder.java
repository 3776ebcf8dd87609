/*
 * Row holder containing a nested RecyclerView of audio stories, laid out as a horizontal strip.
 */
package xyz.dratenix.whatscut.landingpage.userprofile.viewholders;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import xyz.dratenix.whatscut.R;

public class AudioStoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.profile_user_audio_recyclerview)
    RecyclerView mRecyclerView;

    public AudioStoryViewHolder(@NonNull View itemView) {
        super(itemView);

        // Fills mRecyclerView from itemView; this must happen before bindTo touches the field.
        ButterKnife.bind(this,itemView);

    }

    /**
     * Each call installs a fresh horizontal, non-reversed layout manager and the given adapter,
     * replacing whatever a recycled holder had before.
     */
    public void bindTo(RecyclerView.Adapter adapter, Context context) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }
}
