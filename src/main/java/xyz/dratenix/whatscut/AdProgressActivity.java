/*
 * Shows a loading image with a banner ad for five seconds, then closes with RESULT_OK. The MoPub
 * banner loads with the ad unit id passed in the "adUnitId" extra, and if it fails, onBannerFailed
 * swaps in a Smaato medium rectangle. The timer finishes the screen whatever the ad state. Back
 * presses are ignored, so the screen cannot be left early.
 */
package xyz.dratenix.whatscut;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerView;

public class AdProgressActivity extends AppCompatActivity implements MoPubView.BannerAdListener {
    String adUnitId;
    @BindView(R.id.mobup_banner_view)
    MoPubView bannerAdView;
    @BindView(R.id.progress_gif_imageview)
    ImageView imageView;
    @BindView(R.id.smaato_ad_bannerView)
    BannerView smaatoBannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_ad);
        ButterKnife.bind(this);
        // A missing extra yields null here, which is passed straight on to the banner.
        adUnitId = getIntent().getStringExtra("adUnitId");
        bannerAdView.setAdUnitId(adUnitId);
        bannerAdView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_250);
        bannerAdView.setBannerAdListener(this);
        bannerAdView.loadAd();
        Glide.with(this).load(R.raw.loading).into(imageView);
        // The no-argument Handler posts to the main looper because onCreate runs on the main
        // thread; the result carries an empty Intent.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the MoPub banner when the screen goes away.
        bannerAdView.destroy();
    }

    @Override
    public void onBannerLoaded(@NonNull MoPubView banner) {

    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        // Uses the same 250 height as the MoPub HEIGHT_250 banner, so the swap keeps the layout's
        // footprint.
        smaatoBannerView.loadAd(getString(R.string.ad_space_id_trimmer_page), BannerAdSize.MEDIUM_RECTANGLE_300x250);
        bannerAdView.setVisibility(View.GONE);
        smaatoBannerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBannerClicked(MoPubView banner) {

    }

    @Override
    public void onBannerExpanded(MoPubView banner) {

    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {

    }

    @Override
    public void onBackPressed() {
    }

}
