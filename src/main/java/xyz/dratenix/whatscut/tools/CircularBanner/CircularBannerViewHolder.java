/*
 * Shows one circular banner and routes its tap by action type. bindTo chooses the thumbnail and
 * label: a bundled animated GIF with a fixed "Play & win" label for "games", and otherwise the
 * banner's image URL and name. It then installs a click listener that logs the tap and compares
 * the action type case-insensitively. Depending on the match, the listener calls the tool
 * listener, opens a Custom Tab, or starts one of several activities. openStory and callWebview are
 * the helpers for the "story" and "web" cases.
 */
package xyz.dratenix.whatscut.tools.CircularBanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.OnFragmentChangeListener;
import xyz.dratenix.whatscut.landingpage.OnToolSelectListener;
import xyz.dratenix.whatscut.landingpage.challengesFragment.TakeChallengeActivity;
import xyz.dratenix.whatscut.premium.UpgradePremiumActivity;
import xyz.dratenix.whatscut.searchactivity.SearchResultActivity;
import xyz.dratenix.whatscut.shared.Utils.WebViewFactory;
import xyz.dratenix.whatscut.shared.models.Banner;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.models.StoryOwner;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.storystreampage.StoryStreamingActivity;

public class CircularBannerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.banner_thumb)
    ImageView bannerThumb;
    @BindView(R.id.banner_name_tv)
    TextView bannerName;
    @BindView(R.id.circular_banner_cl)
    ConstraintLayout circularBanner;
    /**
     * Assigned only in the "challenge" branch by casting the context, so it stays null until a
     * challenge banner without an id is tapped.
     */
    OnFragmentChangeListener onFragmentChangeListener;

    public CircularBannerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Runs again each time a holder is recycled, and setOnClickListener replaces the previous
     * listener, so a tap always acts on the banner bound last. getAction() and its action type
     * must be non-null, because equalsIgnoreCase is called on them.
     */
    public void bindTo(final Context context, final Banner banner, final OnToolSelectListener onItemSelectListener) {
        if (banner.getAction().getActionType().equalsIgnoreCase("games")) {
            // Both branches apply a circle crop, with ic_leader_board_bg shown while loading and
            // the profile placeholder shown if the load fails.
            Glide.with(context).asGif().load(R.raw.main_quraka_gif)
                    .apply(RequestOptions
                            .circleCropTransform()
                            .placeholder(R.drawable.ic_leader_board_bg)
                            .error(R.mipmap.profilepictureplaceholder))
                    .into(bannerThumb);
            bannerName.setText("Play & win");
        } else {
            Glide.with(context).load(banner.getImageUrl()).apply(RequestOptions
                    .circleCropTransform()
                    .placeholder(R.drawable.ic_leader_board_bg)
                    .error(R.mipmap.profilepictureplaceholder)).into(bannerThumb);
            bannerName.setText(banner.getName());
        }


        // The anonymous listener captures banner, context and onItemSelectListener through the
        // final parameters, so it needs no holder fields except onFragmentChangeListener.
        circularBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The log call runs for every tap, including action types that match none of the
                // branches below and therefore do nothing else.
                LogService.getInstance().logToolsBannerClick(banner.getName());
                if (banner.getAction().getActionType().equalsIgnoreCase("tool")) {
                    // Exceptions thrown by the tool listener are caught and printed, so they do
                    // not leave onClick.
                    try {
                        onItemSelectListener.onSelectTool(banner.getAction().getToolId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (banner.getAction().getActionType().equalsIgnoreCase("web")) {
                    // The link is handed to callWebview, which opens it in a Custom Tab with a
                    // WebView fallback.
                    callWebview(banner.getAction().getLink(), context);
                } else if (banner.getAction().getActionType().equalsIgnoreCase("user")) {
                    try {
                        // Starts SearchResultActivity with "from" set to "user" and the banner's
                        // user id under "user_id".
                        Intent i = new Intent(context, SearchResultActivity.class);
                        i.putExtra("from", "user");
                        i.putExtra("user_id", banner.getAction().getUserId());
                        context.startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (banner.getAction().getActionType().equalsIgnoreCase("challenge")) {
                    try {
                        // With a challenge id, TakeChallengeActivity opens straight at that
                        // challenge. Without one, the context is cast to OnFragmentChangeListener,
                        // and a ClassCastException from a context that does not implement it is
                        // caught below.
                        if (banner.getAction().getChallengeId() != null) {
                            Intent intent = new Intent(context, TakeChallengeActivity.class);
                            intent.putExtra("onlyChallengeId", true);
                            intent.putExtra("challenge_id", banner.getAction().getChallengeId());
                            context.startActivity(intent);
                        } else {
                            onFragmentChangeListener = (OnFragmentChangeListener) context;
                            onFragmentChangeListener.onFragmentChange(3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (banner.getAction().getActionType().equalsIgnoreCase("games")) {
                    try {
                        LogService.getInstance().logGamezOp("ToolsPage");
                        // The cast to Activity throws when the context is not an Activity; the
                        // catch below prints that exception.
                        WebViewFactory.loadUrl((Activity) context, context.getString(R.string.queraka_url));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (banner.getAction().getActionType().equalsIgnoreCase("story")) {
                    try {
                        openStory(context, banner.getAction().getStoryId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (banner.getAction().getActionType().equalsIgnoreCase("premium")) {
                    Intent intent = new Intent(context, UpgradePremiumActivity.class);
                    context.startActivity(intent);
                } else if (banner.getAction().getActionType().equalsIgnoreCase("feature")) {
                    // "feature" passes the action's link as "img_url", the extra BannerActivity
                    // loads as its image.
                    Intent intent = new Intent(context, BannerActivity.class);
                    intent.putExtra("img_url", banner.getAction().getLink());
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds a Story that carries only the id and passes it to StoryStreamingActivity under
     * "story". The putExtra call compiles only because Story is Serializable or Parcelable.
     */
    private void openStory(Context context, String storyId) {
        Intent intent = new Intent(context, StoryStreamingActivity.class);
        Story story = new Story();
        story.set_id(storyId);
        // The thumbnail and owner fields are set to empty strings, so they are non-null even
        // though nothing is known about them here.
        story.setThumbnail_url("");
        StoryOwner storyOwner = new StoryOwner();
        storyOwner.setUser_img_url("");
        storyOwner.setUsername("");
        story.setOwner(storyOwner);
        intent.putExtra("story", story);
        context.startActivity(intent);

    }

    /**
     * Opens webUrl in a Custom Tab with a titled toolbar in foregroundThemeDARK and a default
     * share item. CustomTabsHelper uses WebViewFallback when it cannot open a Custom Tab.
     */
    private void callWebview(String webUrl, Context context) {


        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder()
                .addDefaultShareMenuItem()
                .setToolbarColor(context.getResources().getColor(R.color.foregroundThemeDARK))
                .setShowTitle(true);

        CustomTabsIntent customTabsIntent = builder.build();

        // The keep-alive extra goes onto the built intent before launch so that it travels with
        // it.
        CustomTabsHelper.addKeepAliveExtra(context, customTabsIntent.intent);

        // Uri.parse does not validate its input, and a null link throws NullPointerException here.
        Uri uri = Uri.parse(webUrl);
        CustomTabsHelper.openCustomTab(
                context, customTabsIntent, uri, new WebViewFallback());

    }
}
