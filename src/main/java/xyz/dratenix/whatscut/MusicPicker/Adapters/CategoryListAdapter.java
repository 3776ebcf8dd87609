/*
 * Shows music categories as a RecyclerView of text rows, each holding the category name. Tapping a
 * row logs the click and opens MusicListActivity for that category, passing the title, category
 * name and id as extras. The view holder gets its TextView through ButterKnife binding. The result
 * comes back to the hosting CategoryListActivity under request code 112, so the adapter's context
 * must be that activity.
 */
package xyz.dratenix.whatscut.MusicPicker.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import xyz.dratenix.whatscut.MusicPicker.CategoryListActivity;
import xyz.dratenix.whatscut.MusicPicker.Models.MusicCategory;
import xyz.dratenix.whatscut.MusicPicker.MusicListActivity;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.services.LogService;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryListViewHolder> {

  /**
   * The list is held as given and not copied, so changes the caller makes to it show up once the
   * adapter is notified.
   */
  private List<MusicCategory> categories;
  private Context context;

  public CategoryListAdapter(Context context, List<MusicCategory> musicCategories) {
    this.context = context;
    categories = musicCategories;
  }

  @NonNull
  @Override
  public CategoryListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_category_music, parent, false);
    return new CategoryListViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull CategoryListViewHolder holder, final int position) {
    holder.categoryName.setText(categories.get(position).getCategoryName());
    // The click handler reads the category at the position captured when the row was bound, not at
    // the holder's current adapter position.
    holder.categoryName.setOnClickListener(view ->{

      LogService.getInstance().logCloudAudio("PageOnlineMusic",
              categories.get(position).getId(),
              categories.get(position).getCategoryName(), "CategoryClick");
      // The context is cast to CategoryListActivity to start the activity for a result; any other
      // context type throws ClassCastException on click.
      Intent intent = new Intent(context, MusicListActivity.class);
      intent.putExtra("title", "category");
      intent.putExtra("category_name", categories.get(position).getCategoryName());
      intent.putExtra("id", categories.get(position).getId());
      ((CategoryListActivity) context).startActivityForResult(intent, 112);
    });
  }

  @Override
  public int getItemCount() {
    return categories.size();
  }

  class CategoryListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.category_name)
    TextView categoryName;

    CategoryListViewHolder(View itemView) {
      super(itemView);
      // Fills categoryName through the matching ViewBinding class, so the field is set before
      // onBindViewHolder uses it.
      ButterKnife.bind(this, itemView);
    }
  }
}
