/*
 * Binds one Challenge to a row: the title with a leading '#', a round thumbnail, a formatted views
 * count, a horizontal strip of sample stories and a tap target. The tap target opens
 * TakeChallengeActivity with the challenge details. On each bind with stories the strip gets a new
 * ChallengeSamplesAdapter and layout manager, so it shows only the current challenge's samples.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment.ViewHolder;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.challengesFragment.Adapter.ChallengeSamplesAdapter;
import xyz.dratenix.whatscut.landingpage.challengesFragment.TakeChallengeActivity;
import xyz.dratenix.whatscut.landingpage.challengesFragment.model.Challenge;
import xyz.dratenix.whatscut.shared.Utils.NumberFormatter;
import xyz.dratenix.whatscut.shared.models.StoryIdObject;

public class ChallengesListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.challenge_thumb_iv)
    ImageView challengeThumb;

    @BindView(R.id.challenge_name_tv)
    TextView challengeName;

    @BindView(R.id.challenge_views_tv)
    TextView challengeViewsCount;

    @BindView(R.id.challenge_sample_list_rv)
    RecyclerView challengeSampleList;

    @BindView(R.id.constraintLayout)
    ConstraintLayout challengeButton;

    /**
     * Replaced on each bind that has stories; only the latest one is kept.
     */
    private ChallengeSamplesAdapter challengeSamplesAdapter;


    public ChallengesListViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindTo(final Context context, final Challenge challenge) {
        // A missing resource ends up in the catch below. The sample strip and click listener are
        // then not set, and keep what a recycled row had. A total views value that is not a
        // decimal integer only leaves the views count empty.
        try {
            String challengeTitle = challenge.getChallengeDetails().getChallengeName();
            // Adds a '#' unless the title already starts with one: dance becomes #dance, #dance
            // stays as is, and an empty title stays empty.
            if (challengeTitle.length() > 0 && !"#".equals("" + challengeTitle.charAt(0))) {
                challengeTitle = "#" + challengeTitle;
            }
            // The prefixed name is written back into the model, so a later bind finds the '#' and
            // adds no second one. The details sent to TakeChallengeActivity carry it too.
            challenge.getChallengeDetails().setChallengeName(challengeTitle);

            //set challenge title
            challengeName.setText(challengeTitle);

            //set challenge profile pic url
            Glide.with(context)
                    .load(challenge.getChallengeDetails().getThumb_url())
                    .apply(RequestOptions.circleCropTransform()
                    .placeholder(R.mipmap.profilepictureplaceholder)
                    .error(R.mipmap.profilepictureplaceholder))
                    .into(challengeThumb);

            //set challenge views count
            try {
                // A missing or non-numeric total, such as null or 1.2k, makes parseInt throw
                // NumberFormatException, which the inner catch handles.
                String viewsCount = NumberFormatter.format(Integer.parseInt(challenge.getChallengeDetails().getTotalViews()));
                challengeViewsCount.setText(viewsCount + " " + context.getResources().getString(R.string.views_text));
            } catch (NumberFormatException e) {
                challengeViewsCount.setText("");
                e.printStackTrace();
            }


            // setup recyclerview challenge samples section
            if(challenge.getChallengesStories()!=null){
                // Runs only when stories are present. Otherwise the strip's adapter is cleared.
                setUpChallengeSampleRecyclerView(context, challenge.getChallengesStories(),challenge.getChallengeDetails().getId());
            } else {
                challengeSampleList.setAdapter(null);
            }

            challengeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, TakeChallengeActivity.class);
                    // The details object goes in as an intent extra, so its type must be
                    // Serializable or Parcelable.
                    intent.putExtra("challenge",challenge.getChallengeDetails());
                    context.startActivity(intent);
                }
            });

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the strip's adapter over the given list and challenge id and sets a fresh horizontal
     * layout manager before attaching the adapter.
     */
    private void setUpChallengeSampleRecyclerView(Context context, List<StoryIdObject> storiesList, String challengeId) {
        challengeSamplesAdapter = new ChallengeSamplesAdapter(context, storiesList,challengeId);
        challengeSampleList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        challengeSampleList.setAdapter(challengeSamplesAdapter);
    }


}
