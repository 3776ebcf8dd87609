/*
 * Shows one music category name per row at half the screen width. When the name is tapped, it logs
 * the click and opens MusicListActivity for that category, expecting a result back.
 */
package xyz.dratenix.whatscut.MusicPicker.ViewHolders;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import xyz.dratenix.whatscut.MusicPicker.Models.MusicCategory;
import xyz.dratenix.whatscut.MusicPicker.MusicListActivity;
import xyz.dratenix.whatscut.MusicPicker.MusicPickerActivity;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.Utils.ScreenUtil;
import xyz.dratenix.whatscut.shared.services.LogService;

public class MusicCategoryViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.category_name)
  TextView categoryName;

  public MusicCategoryViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void bindTo(Context context, int position, List<MusicCategory> musicCategoryList) {

    // make sure this line is above where we set the Layout Params below
    int screenWidth = ScreenUtil.getScreenWidth(context);
    // The width is half the screen, using integer division: 1080 gives 540, and 1081 also gives
    // 540.
    itemView.setLayoutParams(new RecyclerView.LayoutParams(
        screenWidth / 2,
        RecyclerView.LayoutParams.WRAP_CONTENT));


    categoryName.setText(musicCategoryList.get(position).getCategoryName());

    // The handler keeps the position and list passed to this bindTo call, and reads the entry
    // again at the moment of the tap.
    categoryName.setOnClickListener(v -> {
      LogService.getInstance().logCloudAudio(
          "PageOnlineMusic",
          musicCategoryList.get(position).getId(),
          musicCategoryList.get(position).getCategoryName(),
          "CategoryClick"
      );
      // The intent carries "category" as the title, plus the category's name and id. It is started
      // from the context cast to MusicPickerActivity with request code 112, so any other context
      // type throws ClassCastException.
      Intent intent = new Intent(context, MusicListActivity.class);
      intent.putExtra("title", "category");
      intent.putExtra("category_name", musicCategoryList.get(position).getCategoryName());
      intent.putExtra("id", musicCategoryList.get(position).getId());
      ((MusicPickerActivity) context).startActivityForResult(
          intent,
          112
      );
    });
  }
}
