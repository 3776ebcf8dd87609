/*
 * Replacement for the StorageChooser library (not served): a dialog that picks a storage, a folder
 * or (type "file") a file of the filtered kind, and hands its absolute path to the listener.
 * Without a custom path it lists the storages themselves; with one, or for files, it browses the
 * folders from the first storage down. The memory bar shows how full the shown storage is; the
 * theme's colours are, in order: header background, header text, list background, list text.
 */
package com.codekidlabs.storagechooser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class StorageChooser {

    /**
     * Only AUDIO is offered here, while the library's FileType has more kinds; a file matches when
     * the MIME type its extension maps to starts with the prefix.
     */
    public enum FileType {
        AUDIO("audio/");

        private final String mimePrefix;

        FileType(String mimePrefix) {
            this.mimePrefix = mimePrefix;
        }

        boolean accepts(File file) {
            String name = file.getName();
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
            return mime != null && mime.startsWith(mimePrefix);
        }
    }

    public interface OnSelectListener {
        void onSelect(String path);
    }

    public static class Theme {
        private int[] scheme = new int[0];

        /**
         * The context is ignored here, while the library's Theme reads its default colours through
         * it; a scheme shorter than an index falls back to the colour given to color.
         */
        public Theme(Context context) {
        }

        public void setScheme(int[] scheme) {
            this.scheme = scheme;
        }

        int color(int index, int fallback) {
            return index < scheme.length ? scheme[index] : fallback;
        }
    }

    public static class Builder {
        private final StorageChooser chooser = new StorageChooser();

        public Builder withActivity(Activity activity) {
            chooser.activity = activity;
            return this;
        }

        /** The chooser shows itself as a plain dialog of the activity, not through the manager. */
        public Builder withFragmentManager(FragmentManager fragmentManager) {
            return this;
        }

        public Builder withMemoryBar(boolean memoryBar) {
            chooser.memoryBar = memoryBar;
            return this;
        }

        public Builder allowCustomPath(boolean allow) {
            chooser.customPath = allow;
            return this;
        }

        public Builder setType(String type) {
            chooser.pickFiles = "file".equals(type);
            return this;
        }

        public Builder filter(FileType fileType) {
            chooser.fileType = fileType;
            return this;
        }

        public Builder setTheme(Theme theme) {
            chooser.theme = theme;
            return this;
        }

        public StorageChooser build() {
            return chooser;
        }
    }

    private Activity activity;
    private boolean memoryBar;
    private boolean customPath;
    private boolean pickFiles;
    private FileType fileType;
    private Theme theme = new Theme(null);
    private OnSelectListener onSelectListener;

    private AlertDialog dialog;
    private TextView header;
    private ProgressBar memory;
    private ArrayAdapter<String> adapter;
    private final List<File> entries = new ArrayList<>();
    private File folder;

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void show() {
        LinearLayout top = new LinearLayout(activity);
        top.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        top.setPadding(padding, padding, padding, padding);
        top.setBackgroundColor(theme.color(0, 0xFF263238));
        header = new TextView(activity);
        header.setTextColor(theme.color(1, 0xFFFFFFFF));
        top.addView(header);
        memory = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        memory.setVisibility(memoryBar ? View.VISIBLE : View.GONE);
        top.addView(memory);

        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setTextColor(theme.color(3, 0xFF000000));
                return row;
            }
        };
        ListView list = new ListView(activity);
        list.setBackgroundColor(theme.color(2, 0xFFFFFFFF));
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(entries.get(position)));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setCustomTitle(top)
                .setView(list)
                .setNegativeButton(android.R.string.cancel, null);
        if (!pickFiles && customPath) {
            builder.setPositiveButton(android.R.string.ok, (d, which) -> select(folder));
        }
        dialog = builder.show();
        if (customPath || pickFiles) {
            list(storages().get(0));
        } else {
            header.setText("Storage");
            showEntries(storages(), false);
        }
    }

    /** The roots of the external storages: the part of each app files folder before "/Android/". */
    private List<File> storages() {
        List<File> roots = new ArrayList<>();
        for (File files : activity.getExternalFilesDirs(null)) {
            if (files != null) {
                String path = files.getAbsolutePath();
                int android = path.indexOf("/Android/");
                roots.add(android > 0 ? new File(path.substring(0, android)) : files);
            }
        }
        if (roots.isEmpty()) {
            roots.add(Environment.getExternalStorageDirectory());
        }
        return roots;
    }

    private void open(File entry) {
        if (entry.isDirectory() && (customPath || pickFiles)) {
            list(entry);
        } else {
            select(entry);
        }
    }

    private void select(File entry) {
        dialog.dismiss();
        if (onSelectListener != null) {
            onSelectListener.onSelect(entry.getAbsolutePath());
        }
    }

    /** Shows a folder: its parent first ("..") unless it is a storage root, then folders, then files. */
    private void list(File directory) {
        folder = directory;
        header.setText(directory.getAbsolutePath());
        List<File> shown = new ArrayList<>();
        boolean withParent = directory.getParentFile() != null && !storages().contains(directory);
        if (withParent) {
            shown.add(directory.getParentFile());
        }
        File[] children = directory.listFiles();
        if (children != null) {
            Arrays.sort(children, (a, b) -> a.isDirectory() != b.isDirectory()
                    ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            for (File child : children) {
                if (!child.isHidden() && (child.isDirectory()
                        || (pickFiles && (fileType == null || fileType.accepts(child))))) {
                    shown.add(child);
                }
            }
        }
        showEntries(shown, withParent);
    }

    private void showEntries(List<File> shown, boolean withParent) {
        StatFs stat = new StatFs(shown.isEmpty() ? folder.getAbsolutePath() : shown.get(0).getAbsolutePath());
        long total = stat.getTotalBytes();
        memory.setProgress(total == 0 ? 0 : (int) (100 * (total - stat.getAvailableBytes()) / total));
        entries.clear();
        entries.addAll(shown);
        adapter.clear();
        for (int i = 0; i < shown.size(); i++) {
            File entry = shown.get(i);
            adapter.add(withParent && i == 0 ? ".."
                    : folder == null ? entry.getAbsolutePath()
                    : entry.getName() + (entry.isDirectory() ? "/" : ""));
        }
    }
}
