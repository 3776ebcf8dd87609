/*
 * Shows a bottom-sheet dialog that plays one YouTube video whose URL arrives in its arguments.
 * newInstance keeps a single static instance and stores the URL, onCreateView adds a
 * YouTubePlayerSupportFragment as a child, and onViewCreated builds the listeners and starts
 * player initialization with the API key from resources. Once initialization succeeds the player
 * loads the stored video. When the video ends or the fragment detaches, removeFragment takes this
 * fragment off the activity's manager, and onDetach also clears the static reference so the next
 * newInstance creates a new fragment.
 */
package xyz.dratenix.whatscut.helpcenter.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import xyz.dratenix.whatscut.R;

public class TutorialPlayerListDialogFragment extends BottomSheetDialogFragment {

    public static final String TAG = TutorialPlayerListDialogFragment.class.getSimpleName();
    YouTubePlayer.OnInitializedListener mOnInitializedListener;
    Fragment fragment;
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;
    YouTubePlayer.PlayerStateChangeListener playerStateChangeListener;
    private YouTubePlayerSupportFragment youTubePlayerFragment;
    private YouTubePlayer player;
    /**
     * Shared instance handed out by newInstance; onDetach clears it only while it still points at
     * the detaching fragment.
     */
    public static TutorialPlayerListDialogFragment tutorialPlayerListDialogFragment = null;


    /**
     * Returns one shared static instance, so every caller gets the same fragment until it
     * detaches. Each call replaces its arguments with a new bundle holding the URL under "VideoUrl".
     */
    public static TutorialPlayerListDialogFragment newInstance(String videoUrl) {
        if (tutorialPlayerListDialogFragment == null) {
            tutorialPlayerListDialogFragment = new TutorialPlayerListDialogFragment();

        }
        Bundle args = new Bundle();
        args.putString("VideoUrl", videoUrl);
        tutorialPlayerListDialogFragment.setArguments(args);
        return tutorialPlayerListDialogFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tutorialplayer_list_dialog, container, false);
        // A new player fragment is made each time the view is built and placed in
        // tutorial_player_view through the child manager, so it lives and dies with this dialog.
        youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
        fragmentTransaction = this
                .getChildFragmentManager()
                .beginTransaction();
        fragmentTransaction
                .add(R.id.tutorial_player_view, youTubePlayerFragment)
                .commit();
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Only onVideoEnded acts, removing the sheet once playback finishes; the other callbacks
        // log or do nothing.
        playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onLoaded(String s) {
                Log.d(TAG, "onLoaded: " + s);
            }

            @Override
            public void onAdStarted() {

            }

            @Override
            public void onVideoStarted() {

            }

            @Override
            public void onVideoEnded() {
                removeFragment();
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {

                Log.d(TAG, "onError: " + errorReason);
            }
        };

        YouTubePlayer.PlaybackEventListener playbackEventListener =
                new YouTubePlayer.PlaybackEventListener() {
                    @Override
                    public void onPlaying() {

                    }

                    @Override
                    public void onPaused() {
                        Log.d(TAG, "onPaused: paused");
                    }

                    @Override
                    public void onStopped() {
                        Log.d(TAG, "onStopped: stopped");
                    }

                    @Override
                    public void onBuffering(boolean b) {

                    }

                    @Override
                    public void onSeekTo(int i) {
                    }
                };
        // On success the player loads the string stored under "VideoUrl", so the arguments must
        // already be set, as newInstance does. It then applies the minimal style and the two
        // listeners above. Failure is only logged and leaves the player view empty.
        mOnInitializedListener = new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                YouTubePlayer youTubePlayer, boolean b) {

                youTubePlayer.loadVideo(getArguments().getString("VideoUrl"));
                youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                youTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);
                youTubePlayer.setPlaybackEventListener(playbackEventListener);
                Log.d(TAG, "onInitializationSuccess: succes");

            }


            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                YouTubeInitializationResult youTubeInitializationResult) {

                Log.d(TAG, "onInitializationFailure: Failure");
            }
        };

        // initialize reports back asynchronously through mOnInitializedListener; the child
        // fragment it acts on was committed in onCreateView.
        youTubePlayerFragment
                .initialize(
                        getString(R.string.youtube_player_api_key)
                        , mOnInitializedListener);


    }

    /**
     * Removes this instance through the activity's manager and, if state has not been saved,
     * pops the back stack.
     */
    private void removeFragment() {
        fragmentManager = getActivity().getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, where a plain commit would throw IllegalStateException.
        fragmentTransaction.remove(this);
        fragmentTransaction.commitAllowingStateLoss();
        if (!fragmentManager.isStateSaved()) {
            fragmentManager.popBackStack();
        }

    }

    @Override
    public void onDetach() {
        Log.d(TAG, "onDetach: 1");
        // removeFragment runs on every detach, including one that the removal itself triggered.
        // The identity check below keeps an older fragment from clearing a newer shared instance.
        removeFragment();
        if (tutorialPlayerListDialogFragment == this) {
            tutorialPlayerListDialogFragment = null;
        }
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: 2");
        super.onDestroy();
    }
}
