/*
 * Shows a titled block of suggested users. bindTo copies the WallObject's title and description
 * and gives the inner RecyclerView a new SuggestedUsersAdapter over its suggested user list.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.homefragment.adapter.SuggestedUsersAdapter;
import xyz.dratenix.whatscut.shared.models.WallObject;

public class SuggestedUserListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.suggested_user_recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.userlist_heading)
    TextView title;

    @BindView(R.id.userlist_subheading)
    TextView subTitle;

    public SuggestedUserListViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindTo(WallObject wallObject, Context context) {
        title.setText(wallObject.getTitle());
        subTitle.setText(wallObject.getDescription());
        // A new adapter is built on every bind, so a recycled holder never keeps the previous
        // block's users.
        SuggestedUsersAdapter usersAdapter = new SuggestedUsersAdapter(wallObject.getSuggestedUserList(), context);
        recyclerView.setAdapter(usersAdapter);
    }
}
