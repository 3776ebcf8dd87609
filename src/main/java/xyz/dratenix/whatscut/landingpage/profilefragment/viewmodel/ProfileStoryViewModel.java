/*
 * Builds two independent paged feeds for one user, one of stories and one of audio stories, each
 * backed by its own data source factory and exposed as LiveData of PagedList. Each factory also
 * publishes its current data source through LiveData. The network-state fields switch to whichever
 * source is current, so they follow the new source that each refresh causes the paging library to
 * create. refresh invalidates both current sources, with the audio one 200 ms after the story one.
 */
package xyz.dratenix.whatscut.landingpage.profilefragment.viewmodel;

import android.os.Handler;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import xyz.dratenix.whatscut.landingpage.profilefragment.datasource.ProfileAudioStoryDataSource;
import xyz.dratenix.whatscut.landingpage.profilefragment.datasource.ProfileAudioStoryDataSourceFactory;
import xyz.dratenix.whatscut.landingpage.profilefragment.datasource.ProfileStoryDataSource;
import xyz.dratenix.whatscut.landingpage.profilefragment.datasource.ProfileStoryDataSourceFactory;
import xyz.dratenix.whatscut.network.NetworkCallState;
import xyz.dratenix.whatscut.shared.models.Story;

public class ProfileStoryViewModel extends ViewModel {
    ProfileStoryDataSourceFactory profileStoryDataSourceFactory;
    public LiveData<PagedList<Story>> storyPagedListLiveData;
    LiveData<ProfileStoryDataSource> pageKeyedDataSourceLiveData;

    ProfileAudioStoryDataSourceFactory profileAudioStoryDataSourceFactory;
    public LiveData<PagedList<Story>> audioStoryPagedListLiveData;
    LiveData<ProfileAudioStoryDataSource> audioStoryPageKeyedDataSourceLiveData;

    public LiveData<NetworkCallState> videoNetworkState;
    public LiveData<NetworkCallState> audioStoryNetworkState;


    public ProfileStoryViewModel(String userId) {
        profileStoryDataSourceFactory = new ProfileStoryDataSourceFactory(userId);
        pageKeyedDataSourceLiveData = profileStoryDataSourceFactory.getProfileStoryLiveDataSource();

        // Story pages hold 20 items, and the next page is requested once the user is within 10
        // items of the loaded end. With placeholders off, the list only grows as pages arrive.
        PagedList.Config config = new PagedList.Config.Builder().setEnablePlaceholders(false)
                .setPageSize(20).setPrefetchDistance(10).build();

        storyPagedListLiveData = new LivePagedListBuilder<>(profileStoryDataSourceFactory, config).build();

        profileAudioStoryDataSourceFactory = new ProfileAudioStoryDataSourceFactory(userId);
        audioStoryPageKeyedDataSourceLiveData = profileAudioStoryDataSourceFactory.getProfileAudioStoryLiveDataSource();

        // Audio pages are smaller at 6 items but keep a prefetch distance of 10, so the next load
        // starts while more than one page of items is still unseen.
        PagedList.Config audioConfig = new PagedList.Config.Builder().setEnablePlaceholders(false)
                .setPageSize(6).setPrefetchDistance(10).build();

        audioStoryPagedListLiveData = new LivePagedListBuilder<>(profileAudioStoryDataSourceFactory, audioConfig).build();

        // switchMap re-subscribes each time the factory posts a new data source, so observers see
        // the state of the live source and not of an invalidated one.
        videoNetworkState = Transformations.switchMap(profileStoryDataSourceFactory.getProfileStoryLiveDataSource(), new Function<ProfileStoryDataSource, LiveData<NetworkCallState>>() {
            @Override
            public LiveData<NetworkCallState> apply(ProfileStoryDataSource input) {
                return input.getNetworkCallState();
            }
        });

        audioStoryNetworkState = Transformations.switchMap(profileAudioStoryDataSourceFactory.getProfileAudioStoryLiveDataSource(), new Function<ProfileAudioStoryDataSource, LiveData<NetworkCallState>>() {
            @Override
            public LiveData<NetworkCallState> apply(ProfileAudioStoryDataSource input) {
                return input.getNetworkCallState();
            }
        });

    }

    public void refresh() {
        try {
            // The delayed audio invalidate is scheduled only when both sources exist. The story
            // source is then invalidated regardless, and a null value there ends in the catch
            // below.
            if (profileStoryDataSourceFactory.getProfileStoryLiveDataSource().getValue() != null && profileAudioStoryDataSourceFactory.getProfileAudioStoryLiveDataSource().getValue() != null) {
                // A no-argument Handler binds to the calling thread's Looper, so refresh must run
                // on a thread that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The audio source is read again when the delay ends, so whichever source
                        // is current at that moment is the one invalidated.
                        profileAudioStoryDataSourceFactory.getProfileAudioStoryLiveDataSource().getValue().invalidate();

                    }
                }, 200);

            }
            profileStoryDataSourceFactory.getProfileStoryLiveDataSource().getValue().invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
