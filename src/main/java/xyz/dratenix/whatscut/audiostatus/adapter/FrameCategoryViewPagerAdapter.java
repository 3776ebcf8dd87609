/*
 * Pages through FrameHighlightFragment instances and builds a custom tab view for each page.
 * Fragments and titles sit in two parallel lists that only addFragment fills, so index i in one
 * matches index i in the other. getCount and getItem read the fragment list, and getTabView reads
 * the title list.
 */
package xyz.dratenix.whatscut.audiostatus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.Fragment.FrameHighlightFragment;

public class FrameCategoryViewPagerAdapter extends FragmentPagerAdapter {

    private List<FrameHighlightFragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private Context context;

    public FrameCategoryViewPagerAdapter(@NonNull FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    public void addFragment(FrameHighlightFragment fragment,String title){
        fragments.add(fragment);
        tabTitles.add(title);
    }

    /**
     * Inflates a new tab view with no parent and sets its text to the title at the same index as
     * the fragment. A position at or beyond getCount makes tabTitles.get throw.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_tab_frame_highlight, null);
        TextView textView = v.findViewById(R.id.frame_highlight_tab_textview);
        textView.setText(tabTitles.get(position));
        return v;
    }
}
