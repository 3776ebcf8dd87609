/*
 * Renders the home-page game banner, picking its two text lines by the stored country and its
 * premium banner by the watermark preference. It also wires a quiz card that opens a web page. The
 * constructor binds the ButterKnife fields and looks up the quiz card by hand, and onBindTo sets
 * text, visibility and listeners each time the holder is bound.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.premium.widget.PremiumBannerWidget;
import xyz.dratenix.whatscut.shared.Utils.WebViewFactory;
import xyz.dratenix.whatscut.shared.preferences.PremiumPreferences;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.LogService;

public class GameBannerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root_game_banner_item)
    ConstraintLayout rootLayout;

    @BindView(R.id.game_tv1)
    TextView gameTitle1 ;

    @BindView(R.id.game_tv2)
    TextView gameTitle2 ;
    @BindView(R.id.game_holder_premium_banner)
    PremiumBannerWidget premiumBannerWidget;

    /**
     * Not annotated, so the view binding leaves it alone; the constructor must fill it before
     * onBindTo uses it.
     */
    CardView mQuerakaGameBanner;

    public GameBannerViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this , itemView) ;
        // If the layout lacks this id, findViewById returns null and onBindTo throws when it sets
        // the listener.
        mQuerakaGameBanner = itemView.findViewById(R.id.queraka_quiz_baneer);
        rootLayout = itemView.findViewById(R.id.root_game_banner_item);
    }


    public void onBindTo(Context context){
        // For country "IN" the lines read play games / win money; for any other country they read
        // click here to / play games. A null country here throws.
        if (SharedPreferenceManager.getGeoTag(MyApplication.getInstance()).getCountry().equals("IN")) {
            gameTitle1.setText(context.getResources().getString(R.string.play_games)) ;
            gameTitle2.setText(context.getResources().getString(R.string.win_money)) ;
        } else {
            gameTitle1.setText(context.getResources().getString(R.string.click_here_to)) ;
            gameTitle2.setText(context.getResources().getString(R.string.play_games)) ;
        }
        // Both branches set visibility, so a recycled holder never keeps the state from an earlier
        // bind.
        if (PremiumPreferences.hideWatermark()){
            premiumBannerWidget.setVisibility(View.GONE);
        }else {
            premiumBannerWidget.setVisibility(View.VISIBLE);
        }
        mQuerakaGameBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogService.getInstance().logQueraka("HomePage");
                // The cast requires context to be an Activity; any other Context throws
                // ClassCastException.
                WebViewFactory.loadUrl((Activity) context, context.getString(R.string.queraka_url));
            }
        });
        // Attaching a listener makes the root clickable, so taps on its empty area are consumed
        // here and do not reach the parent.
        rootLayout.setOnClickListener(view -> {
            // intentionally does nothing
        });
    }

}
