package xyz.dratenix.whatscut.landingpage.challengesFragment.ViewHolder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.challengesFragment.TakeChallengeActivity;
import xyz.dratenix.whatscut.landingpage.challengesFragment.model.ChallengeDetails;

/**
 * View Holder Class that maps challengeDetails to UI View Items, sets onClick
 * Listeners and starts the corresponding Activity.
 */
public class SearchChallengeListViewHolder extends RecyclerView.ViewHolder {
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

  public SearchChallengeListViewHolder(@NonNull View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  /** method that handles map challengeObject to UI on Inflater. */
  public void bindTo(final Context context, final ChallengeDetails challenge) {
    // The sample list is always hidden in search results.
    challengeSampleList.setVisibility(View.GONE);
    String cName = challenge.getChallengeName();
    // Adds a "#" prefix unless one is already there: "dance" becomes "#dance" and "#dance" stays
    // as it is. An empty name stays empty, and the name must not be null.
    if (cName.length() > 0 && !"#".equals("" + cName.charAt(0))) {
      cName = "#" + cName;
    }
    // Writes the prefixed name back into challenge, so the object sent to TakeChallengeActivity
    // carries it too.
    challenge.setChallengeName(cName);
        /*Map Challenge name to UI*/
    challengeName.setText(challenge.getChallengeName());
        /*Map Thumbnail Image to UI*/
    Glide.with(context)
        .load(challenge.getThumb_url())
        .apply(
            RequestOptions.circleCropTransform()
                .placeholder(R.mipmap.profilepictureplaceholder)
                .error(R.mipmap.profilepictureplaceholder))
        .into(challengeThumb);
        /*Map view Counts to UI*/
    challengeViewsCount.setText(challenge.getTotalViews());
        /*OnClick Listener To traverse to take Challenge Activity...*/
    challengeButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The whole ChallengeDetails object is passed under the "challenge" extra.
            Intent i = new Intent(context, TakeChallengeActivity.class);
            i.putExtra("challenge", challenge);
            context.startActivity(i);
          }
        });
  }
}
