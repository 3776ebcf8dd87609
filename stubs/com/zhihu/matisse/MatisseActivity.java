/*
 * Replacement for the Matisse picker screen (Matisse is not served): a grid of the device's media
 * of the chosen types, newest first, drawn by the caller's image engine. Taps select up to the
 * maximum (numbered when countable, else ticked); Apply returns the chosen files' paths.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MatisseActivity extends Activity {

    private final List<String> paths = new ArrayList<>();
    private final List<Uri> uris = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private Matisse spec;
    private Button apply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        spec = Matisse.current;
        if (spec.theme != 0) {
            setTheme(spec.theme);
        }
        super.onCreate(savedInstanceState);
        if (spec.orientation != -1) {
            setRequestedOrientation(spec.orientation);
        }
        loadMedia();

        int width = getResources().getDisplayMetrics().widthPixels;
        int columns = Math.max(1, spec.gridExpectedSize > 0 ? width / spec.gridExpectedSize : 3);
        int cell = width / columns;
        GridView grid = new GridView(this);
        grid.setNumColumns(columns);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout tile = (FrameLayout) convertView;
                if (tile == null) {
                    tile = new FrameLayout(MatisseActivity.this);
                    tile.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                    ImageView image = new ImageView(MatisseActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    tile.addView(image, new FrameLayout.LayoutParams(cell, cell));
                    TextView mark = new TextView(MatisseActivity.this);
                    mark.setGravity(Gravity.CENTER);
                    mark.setTextColor(Color.WHITE);
                    mark.setTextSize(24);
                    mark.setBackgroundColor(0x993F51B5);
                    tile.addView(mark, new FrameLayout.LayoutParams(cell, cell));
                }
                spec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (cell * spec.thumbnailScale),
                        null, (ImageView) tile.getChildAt(0), uris.get(position));
                int order = selected.indexOf(paths.get(position));
                TextView mark = (TextView) tile.getChildAt(1);
                mark.setVisibility(order < 0 ? View.GONE : View.VISIBLE);
                mark.setText(spec.countable ? String.valueOf(order + 1) : "\u2713");
                return tile;
            }
        });
        // A tap toggles the selection here, whereas in Matisse a tap on the thumbnail normally
        // opens a preview and the check mark selects.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = paths.get(position);
            if (!selected.remove(path)) {
                if (selected.size() >= spec.maxSelectable) {
                    Toast.makeText(this, "You can select up to " + spec.maxSelectable, Toast.LENGTH_SHORT).show();
                    return;
                }
                selected.add(path);
            }
            ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            showCount();
        });

        apply = new Button(this);
        apply.setOnClickListener(v -> {
            // Only paths are returned, whereas Matisse's result also holds the content URIs that
            // Matisse.obtainResult reads.
            setResult(RESULT_OK, Matisse.result(selected));
            finish();
        });
        showCount();
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        screen.addView(apply, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(screen);
    }

    private void showCount() {
        apply.setEnabled(!selected.isEmpty());
        apply.setText("Apply (" + selected.size() + ")");
    }

    /** The external media of the chosen MIME types, newest first. */
    private void loadMedia() {
        List<String> types = new ArrayList<>();
        for (MimeType type : spec.mimeTypes) {
            types.add(type.mimeType);
        }
        String selection = MediaStore.MediaColumns.MIME_TYPE + " IN ("
                + String.join(",", Collections.nCopies(types.size(), "?")) + ")";
        // Only the images table is listed, as one grid with no albums, whereas Matisse offers an
        // album menu.
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = getContentResolver().query(images,
                new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA}, selection,
                types.toArray(new String[0]), MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                uris.add(ContentUris.withAppendedId(images, cursor.getLong(0)));
                paths.add(cursor.getString(1));
            }
        }
    }
}
