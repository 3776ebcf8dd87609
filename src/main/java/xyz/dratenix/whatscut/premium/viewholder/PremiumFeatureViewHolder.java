/*
 * Holds one premium feature row and displays a PremiumFeature's title, subtitle and selection
 * state. ButterKnife binds the four views in the constructor, and bindTo then fills the text and
 * turns the feature's numeric state into activated and enabled flags on the row.
 */
package xyz.dratenix.whatscut.premium.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.premium.model.PremiumFeature;
import xyz.dratenix.whatscut.shared.interfaces.SelectUnSelectListener;

public class PremiumFeatureViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.premium_feature_title)
    TextView title;
    @BindView(R.id.premium_feature_subtitle)
    TextView subTitle;
    @BindView(R.id.premium_item_fg)
    TextView fgView;
    @BindView(R.id.premium_item_root_layout)
    ConstraintLayout rootLayout;
    public PremiumFeatureViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }
    /**
     * State 1 means activated and enabled, and state 2 means activated but disabled on both the
     * root and the foreground view. Any other value, such as 0, means not activated and enabled.
     * Every branch sets all three flags, so a recycled holder never keeps the previous item's
     * state.
     */
    public void bindTo(PremiumFeature feature, SelectUnSelectListener selectUnSelectListener) {
        title.setText(feature.getTitle());
        subTitle.setText(feature.getSubTitle());
        if (feature.getSelectedState() == 1) {
            // selected
            rootLayout.setActivated(true);
            rootLayout.setEnabled(true);
            fgView.setEnabled(true);
        } else if (feature.getSelectedState() == 2) {
            // selected but disabled
            rootLayout.setActivated(true);
            rootLayout.setEnabled(false);
            fgView.setEnabled(false);
        } else  {
            // not selected
            rootLayout.setActivated(false);
            rootLayout.setEnabled(true);
            fgView.setEnabled(true);
        }
    }
}
