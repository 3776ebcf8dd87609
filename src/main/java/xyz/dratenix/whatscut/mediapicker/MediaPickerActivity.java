/*
 * Lets the user pick images or videos from the device media store, browse them by folder, and
 * either return the chosen paths to the caller or open the next editing screen. onCreate reads the
 * intent extras, runs one media-store query that fills the grid and the folder list, and wires a
 * bottom sheet that switches folders. The MediaAdapter owns the ordered map of selected paths,
 * while selectedMediaItems feeds the horizontal bar of selected items. Both are changed through
 * the ItemSelectionListner callbacks. Finishing a selection returns a result, starts a cropper, or
 * starts a tool screen chosen by the "toolId" extra.
 */
package xyz.dratenix.whatscut.mediapicker;

import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.Utils;
import xyz.dratenix.whatscut.audiostatus.AnimatedAudio.AnimatedAudioStatusCreateActivity;
import xyz.dratenix.whatscut.audiostatus.AudioStatusCreateActivity;
import xyz.dratenix.whatscut.config.Config;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.mediapicker.Adapters.BottomSheetRecyclerViewAdapter;
import xyz.dratenix.whatscut.mediapicker.Adapters.MediaAdapter;
import xyz.dratenix.whatscut.mediapicker.Adapters.SelectedListAdapter;
import xyz.dratenix.whatscut.mediapicker.POJO.FolderItem;
import xyz.dratenix.whatscut.mediapicker.POJO.ImageItem;
import xyz.dratenix.whatscut.mediapicker.Utils.GridSpacingItemDecoration;
import xyz.dratenix.whatscut.shared.Utils.VideoUtil;
import xyz.dratenix.whatscut.shared.preferences.PremiumPreferences;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.tools.PaidTool.PhotoStoryEditor;
import xyz.dratenix.whatscut.tools.videolab.slideshow.SlideShowOnProgress;
import xyz.dratenix.whatscut.videotrimerwcp.VideoEditActivity;

/**
 * Also serves as the listener that the folder and media adapters call back, so folder picks,
 * selection changes and selection completion are all handled here.
 */
public class MediaPickerActivity extends AppCompatActivity implements ItemSelectionListner {

    private static final String TAG = MediaPickerActivity.class.getSimpleName();
    /**
     * Folder names already seen across every query, used only to skip duplicate buckets; it keeps
     * its contents for the life of the activity.
     */
    List<String> foldersList = new ArrayList<>();
    /**
     * Folder entries for the bottom sheet, one per distinct bucket, with the newest item of each
     * bucket as its preview.
     */
    List<FolderItem> folderItemsList = new ArrayList<>();
    /**
     * Kept as a field, so the "Gallery" entry is built from the first row of the first query only
     * and later queries never rebuild it.
     */
    boolean isGalleryAdded = false;
    /**
     * Newest first, so the first cursor row is the most recently modified item and becomes the
     * cover of the Gallery entry and of each folder.
     */
    private final String orderBy = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
    /**
     * Only minSelectedCount starts at 1; maxSelectioncount stays 0 until getExtrasFromIntent reads
     * the "maxSelectable" extra, whose default is 1.
     */
    int maxSelectioncount, minSelectedCount = 1;
    MediaAdapter adapter;
    FolderItem galleryItem;
    private String mediaType;
    private BannerView adBanner;
    private RecyclerView recyclerView, bottomSheetRecyclerView;
    private TextView folderNameView, cancelButton, selectedImageCount;
    private BottomSheetBehavior bottomSheetBehavior;
    private ImageView nextButtonView;
    private TextView nextButtonText, chooseTitleView;
    private LinearLayout nextButton, backButton;
    private List<ImageItem> mediaList;
    /**
     * The list shown in the selected-items bar. It is replaced by the incoming "selectedList" when
     * present, so both fields then refer to the same list object.
     */
    List<String> selectedMediaItems = new ArrayList<>();
    public CoordinatorLayout selectedItemsLayout;
    SelectedListAdapter selectedListAdapter;
    RecyclerView selectedItemsRecyclerView;
    private ProgressDialog progressDialog;
    private String from;
    /**
     * Preselected paths passed in by the caller; null when the extra is absent.
     */
    ArrayList<String> selectedList;
    /**
     * Built only when selectedList is non-empty, mapping each path to its 1-based position;
     * otherwise it stays null when handed to the MediaAdapter.
     */
    HashMap<String,Integer> selectedMap;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Applied before setContentView so that the inflated layout picks up the theme.
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.actvity_media_picker);
        LogService.getInstance().logToolFlow("MediaPickerPage");
        // Views are bound first because every later step touches them. The extras must be read
        // before the query, since getMediaList branches on mediaType.
        initViews();
        getExtrasFromIntent();
        // Called for its side effect: it fills mediaList, folderItemsList and galleryItem, which
        // the bottom sheet and grid set up below rely on.
        getMediaList();

        // Must run after the query so that galleryItem exists and the folder list is complete
        // before it is sorted.
        setUpBottomSheetFragment();
        showMedia();

        // The default of -1 means no tool; the same extra is read again in initViews,
        // finishedSelection and the Next handler.
        int toolId = getIntent().getIntExtra("toolId",-1);
        if (toolId == WcpTools.TOOL_AUDIO_STATUS_ID || toolId == WcpTools.TOOL_VIVIFY ){
            chooseTitleView.setVisibility(View.VISIBLE);
        } else if (toolId == WcpTools.TOOL_PHOTO_STORY_ID) {
            chooseTitleView.setText("Choose minimum of 3 images ");
            chooseTitleView.setVisibility(View.VISIBLE);
        } else {
            chooseTitleView.setVisibility(View.GONE);
        }

        // With a single-item limit the adapter completes the selection through finishedSelection,
        // so Next is hidden. INVISIBLE keeps its space in the toolbar.
        if (maxSelectioncount == 1){
            nextButton.setVisibility(View.INVISIBLE);
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The support flow gets the ordered paths back under "selectedList", whereas the
                // general fallback below uses "result_path_data".
                if (from != null && from.equals("SupportPage")){
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("selectedList", getFinalSelectedMediaList());
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                } else if (getIntent().getIntExtra("toolId", -1) == WcpTools.TOOL_PHOTO_STORY_ID){
                    Intent intent = new Intent(MediaPickerActivity.this, PhotoStoryEditor.class);
                    intent.putExtra("ImagePathList",getFinalSelectedMediaList());
                    startActivity(intent);
                    MediaPickerActivity.this.finish();
                }
                else {
                    // This is the default path for callers that expect a result, with the paths in
                    // the order they were selected.
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("result_path_data", getFinalSelectedMediaList());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // Tapping the folder name toggles the folder bottom sheet between expanded and collapsed.
        folderNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Runs after getExtrasFromIntent so that preselected paths are already in
        // selectedMediaItems when the bar adapter is built.
        addSelectedItems();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelectedMediaItems();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the picker when the shared preference flag asks the app to return to its landing
        // page, for example after a flow started from here finishes.
        if(UploadDataSharePreferences.returnToLandingPage(getApplicationContext())){
            finish();
        }
        LogService.getInstance().setScreen("MediaPickerPage");
        // The picker stays open underneath the video editor, so returning to it clears a
        // single-video selection and a new pick starts from scratch.
        if (mediaType.equals("VIDEO") && maxSelectioncount == 1){
            clearSelectedMediaItems();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded folder sheet, and only a second press leaves the
        // activity.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    private void setUpBottomSheetFragment() {
        try {
            // Folders are ordered by name ignoring case, for example "camera", "Downloads",
            // "WhatsApp".
            Collections.sort(folderItemsList, new Comparator<FolderItem>() {
                @Override
                public int compare(FolderItem folderItem, FolderItem t1) {
                    return folderItem.getFolderName().compareToIgnoreCase(t1.getFolderName());
                }
            });
            // Inserted after sorting so that Gallery stays at the top whatever its name sorts to.
            folderItemsList.add(0, galleryItem);
            BottomSheetRecyclerViewAdapter adapter = new BottomSheetRecyclerViewAdapter(folderItemsList, this, this);
            bottomSheetRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            bottomSheetRecyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getExtrasFromIntent() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // Defaults are single selection and a minimum of one item when the caller omits
                // the limits.
                maxSelectioncount = intent.getIntExtra("maxSelectable", 1);
                mediaType = intent.getStringExtra("mediaType");
                from = intent.getStringExtra("from");
                minSelectedCount = intent.getIntExtra("minSelectable", 1);
                // A preselection from the caller is given 1-based positions in list order, for
                // example ["a","b"] becomes a→1 and b→2. A repeated path keeps its later position.
                selectedList = (ArrayList<String>) intent.getSerializableExtra("selectedList");
                if (selectedList != null && selectedList.size() > 0 ) {
                    selectedMap = new HashMap<>();
                    int count = 0;
                    // Pre-increment makes the first entry 1, which matches how
                    // getFinalSelectedMediaList turns positions into array slots.
                    for (String item : selectedList){
                        selectedMap.put(item,++count);
                    }
                }
            }

            if (selectedList != null) {
                // The selection bar then starts with the caller's preselection instead of an empty
                // list.
                selectedMediaItems = selectedList;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        try {
            nextButtonView = findViewById(R.id.next_button_view_send_box);
            nextButtonText = findViewById(R.id.nex_button_text);
            nextButton = findViewById(R.id.next_button);
            backButton = findViewById(R.id.back_button);
            // Next stays disabled until onItemSelected reports that enough items are selected.
            nextButton.setEnabled(false);
            folderNameView = findViewById(R.id.folder_name);

            bottomSheetBehavior = BottomSheetBehavior.from((LinearLayout) findViewById(R.id.bottom_sheet));
            bottomSheetRecyclerView = findViewById(R.id.bottom_sheet_recycler_view);

            selectedItemsLayout = findViewById(R.id.selected_items_layout);
            recyclerView = findViewById(R.id.recycler_view);
            selectedItemsRecyclerView = findViewById(R.id.selected_files_rv);
            selectedImageCount = findViewById(R.id.selected_count);
            cancelButton = findViewById(R.id.cancel_button);
            chooseTitleView = findViewById(R.id.mediapicker_title_message_textview);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            adBanner = findViewById(R.id.image_picker_ad_bannerView);
            // The banner is loaded only for the cutter tool, and only when premium preferences do
            // not hide ads; every other case hides it.
            if (getIntent().getIntExtra("toolId", -1) == WcpTools.TOOL_WCP_CUTTER_ID) {
                if (!PremiumPreferences.hideAd()) {
                    adBanner.setVisibility(View.VISIBLE);
                    adBanner.loadAd(getString(R.string.ad_space_id_mediapicker), BannerAdSize.XX_LARGE_320x50);
                } else {
                    adBanner.setVisibility(View.GONE);
                }
            } else {
                adBanner.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private List<ImageItem> getMediaList() {
        try {

            // Any mediaType other than "VIDEO" falls through to images. The video projection also
            // requests BUCKET_ID, which the image projection leaves out.
            if (mediaType.equals("VIDEO")) {
                return getMediaListData(new String[]{MediaStore.Video.Media.DATA,
                                MediaStore.Video.Media.DISPLAY_NAME,
                                MediaStore.Video.Media.BUCKET_ID,
                                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                                MediaStore.Video.Media._ID}, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.Media._ID, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            } else {
                return getMediaListData(new String[]{MediaStore.Images.Media.DATA,
                                MediaStore.Images.Media.DISPLAY_NAME,
                                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                                MediaStore.Images.Media._ID}, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media._ID, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private List<ImageItem> getMediaListData(String projection[],
                                             Uri externalUri,
                                             String PathColumnString,
                                             String BucketColumnString,
                                             String IdColumnString,
                                             Uri contentIdUri) {
        try {
            List<ImageItem> mediaList = new ArrayList<>();
            // The query has no selection, so every item in the external collection is returned,
            // newest first.
            Cursor cursor = getContentResolver().query(externalUri, projection, null, null, orderBy);
            if (cursor != null) {
                try {
                    // On an empty cursor the first read in the loop throws, and the inner catch
                    // leaves the list empty. The finally block still closes the cursor.
                    cursor.moveToFirst();
                    do {
                        long Id = cursor.getLong(cursor.getColumnIndex(IdColumnString));
                        Uri contentUri = ContentUris.withAppendedId(contentIdUri, Id);
                        Log.d(TAG, "getMediaListData: "+contentUri);
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(PathColumnString));
                        mediaList.add(new ImageItem(path, contentUri));
                        String bucketName = cursor.getString(cursor.getColumnIndexOrThrow(BucketColumnString));

                        // The first row, which is the newest item, supplies the Gallery cover.
                        // "Gallery" is also put into foldersList, so a bucket with that exact name
                        // never gets its own entry.
                        if (!isGalleryAdded) {
                            foldersList.add("Gallery");
                            galleryItem = new FolderItem(path, "Gallery", contentUri);
                            isGalleryAdded = true;
                        }
                        // Rows with no bucket name still appear in the full list but add no folder
                        // entry. Only the first row of each new bucket creates an entry.
                        if (bucketName != null && !foldersList.contains(bucketName)) {
                            foldersList.add(bucketName);
                            folderItemsList.add(new FolderItem(path, bucketName, contentUri));
                        }
                    } while (cursor.moveToNext());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            }
            // Only the field is replaced here; the grid changes only when a caller passes the list
            // to the adapter.
            this.mediaList = mediaList;
            return mediaList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void getMediaListDataOfSpecificFolder(String folderName, String projection[],
                                                  Uri externalUri,
                                                  String PathColumnString,
                                                  String BucketColumnString,
                                                  String IdColumnString,
                                                  Uri contentIdUri) {
        try {
            List<ImageItem> mediaList = new ArrayList<>();
            // The whole collection is queried again and filtered by bucket name in Java, so the
            // cost matches a full query.
            Cursor cursor = getContentResolver().query(externalUri, projection, null, null, orderBy);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    do {
                        String bucketName = cursor.getString(cursor.getColumnIndexOrThrow(BucketColumnString));
                        // folderName is the receiver of equals, so a row whose bucket name is null
                        // never matches.
                        if (folderName.equals(bucketName)) {
                            long Id = cursor.getLong(cursor.getColumnIndex(IdColumnString));
                            Uri contentUri = ContentUris.withAppendedId(contentIdUri, Id);
                            String path = cursor.getString(cursor.getColumnIndexOrThrow(PathColumnString));

                            mediaList.add(new ImageItem(path, contentUri));
                        }
                    } while (cursor.moveToNext());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            }
            // The previous list object is emptied before the field moves to the new one, so
            // anything still holding the old reference sees it empty.
            this.mediaList.clear();
            this.mediaList = mediaList;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMedia() {
        try {
            // selectedMap lets the adapter mark the caller's preselected paths along with their
            // order numbers.
            adapter = new MediaAdapter(this, mediaList, mediaType, maxSelectioncount, this,selectedMap);
            // A two-column grid; the decoration is added only here, since showMedia runs once from
            // onCreate.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 70, false));
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addSelectedItems() {

        // The bar is shown for a preselection only in multi-select mode, because a single pick
        // finishes straight away.
        if (selectedMediaItems.size() > 0 && maxSelectioncount != 1 ) {
            selectedItemsLayout.setVisibility(View.VISIBLE);
            // Peek height depends on the laid-out height of the selection bar
            selectedItemsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    selectedImageCount.setText(selectedMediaItems.size() + " Items Selected");
                    // The peek height is the bar's measured height plus 30 dp, so the collapsed
                    // folder sheet sits above the bar. It can only be read after layout, which is
                    // why this runs in the listener.
                    bottomSheetBehavior.setPeekHeight(selectedItemsLayout.getHeight() + Utils.dpToPx(30));
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    // The listener removes itself so it runs once, not on every later layout pass.
                    selectedItemsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        // The adapter is given selectedMediaItems itself, so the add, remove and clear calls
        // elsewhere show up after notifyDataSetChanged.
        selectedListAdapter = new SelectedListAdapter(this, selectedMediaItems);
        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        selectedItemsRecyclerView.setLayoutManager(llm);
        selectedItemsRecyclerView.setAdapter(selectedListAdapter);
    }

    @Override
    public void onFolderSelected(String folder) {
        try {
            folderNameView.setText(folder);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            if (mediaType.equals("VIDEO")) {
                // "Gallery" means the unfiltered query. Any other label is treated as a bucket
                // name and filtered.
                if (folder.equals("Gallery")) {
                    getMediaListData(new String[]{MediaStore.Video.Media.DATA,
                                    MediaStore.Video.Media.DISPLAY_NAME,
                                    MediaStore.Video.Media.BUCKET_ID,
                                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                                    MediaStore.Video.Media._ID}, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Video.Media._ID, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                } else getMediaListDataOfSpecificFolder(folder, new String[]{MediaStore.Video.Media.DATA,
                                MediaStore.Video.Media.DISPLAY_NAME,
                                MediaStore.Video.Media.BUCKET_ID,
                                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                                MediaStore.Video.Media._ID}, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.Media._ID, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            } else {
                if (folder.equals("Gallery")) {
                    getMediaListData(new String[]{MediaStore.Images.Media.DATA,
                                    MediaStore.Images.Media.DISPLAY_NAME,
                                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                                    MediaStore.Images.Media._ID}, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.Media._ID, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                } else
                    getMediaListDataOfSpecificFolder(folder, new String[]{MediaStore.Images.Media.DATA,
                                    MediaStore.Images.Media.DISPLAY_NAME,
                                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                                    MediaStore.Images.Media._ID}, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.Media._ID, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            // The adapter gets the reloaded list and the grid jumps to the top, so a new folder
            // never opens partway down.
            adapter.refreshList(mediaList);
            recyclerView.scrollToPosition(0);

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onItemSelected(boolean isSelected, int selectedItemCount) {
        try {
            // Next is enabled only while the total reaches minSelectable. For example, with a
            // minimum of 3, two picks leave it disabled.
            if (selectedItemCount >= minSelectedCount) {
                // The active state pairs the next icon with a blue label, and the inactive state
                // pairs a grey label with the other icon.
                activateNextButton(true, R.drawable.ic_next_icon, "#0088FF");
            } else {
                activateNextButton(false, R.drawable.ic_next, "#515151");
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void activateNextButton(boolean isActive, int resId, String textColor){
        nextButton.setEnabled(isActive);
        // The icon is swapped along with the enabled flag so the button looks disabled when it is;
        // the colour must be a hex string that Color.parseColor accepts.
        nextButtonView.setImageDrawable(getResources().getDrawable(resId));
        nextButtonText.setTextColor(Color.parseColor(textColor));
    }

    @Override
    public void finishedSelection() {
        // The adapter's flag is reset before moving on so that coming back to the picker does not
        // leave it set.
        adapter.resetFlag();
        String from = getIntent().getStringExtra("from");
        // Any positive tool id takes priority over the "from" extra; the default of -1 skips this
        // branch.
        if (getIntent().getIntExtra("toolId", -1) > 0) {
            gotoNextActivity(getFinalSelectedMediaList(), getIntent().getIntExtra("toolId", -1));
        } else if (from != null && from.equals("ProfilePicture")) {
            goToImageCroper();
        } else {
            // Without a tool or a profile flow, the ordered paths go back to the caller and the
            // picker closes.
            Intent intent = new Intent();
            intent.putStringArrayListExtra("result_path_data", getFinalSelectedMediaList());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void goToImageCroper() {
        // Only the first selected path is cropped.
        String imagePath = getFinalSelectedMediaList().get(0);
        File folder = new File(CreateFolderClass.getTEMP_FOLDER() + "/ProfilePicture");
        if (!folder.exists()) {
            folder.mkdirs();

        }
        UCrop.Options options = new UCrop.Options();
        options.setCircleDimmedLayer(true);
        options.setToolbarColor(ThemeManager.getThemeColor(this, R.attr.backgroundColor));
        options.setStatusBarColor(ThemeManager.getThemeColor(this, R.attr.backgroundColor));
        options.setToolbarWidgetColor(ThemeManager.getThemeColor(this, R.attr.textColor));

        // The output file is named with the current time in milliseconds, so each crop gets a new
        // file in the ProfilePicture temp folder. The 1:1 ratio keeps the crop square to match the
        // circular dimmed overlay.
        startActivityForResult(UCrop.of(Uri.fromFile(new File(imagePath)), Uri.fromFile(new File(folder.getAbsolutePath()
                + File.separator + System.currentTimeMillis() + ".png")))
                .withAspectRatio(1, 1)
                .withOptions(options)
                .getIntent(this), UCrop.REQUEST_CROP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop finishes the picker. A cancelled crop returns here with the
        // selection still in place.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            Intent intent = new Intent();
            // In this path the result is a single path string, while the other branches put an
            // ArrayList under the same key, so callers must read it to match the flow.
            intent.putExtra("result_path_data", resultUri.getPath());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemClicked(boolean isSelected, String path, int counnt) {
        if (isSelected) {
            // remove drops only the first matching path, and a repeated add would list a path
            // twice in the bar.
            selectedMediaItems.add(path);
        } else {
            selectedMediaItems.remove(path);
        }
        if (selectedMediaItems.size() > 0) {
            // Checked before the bar is made visible, so the layout listener is registered only
            // when the bar goes from hidden to shown.
            boolean wasHidden = selectedItemsLayout.getVisibility() != View.VISIBLE;
            selectedItemsLayout.setVisibility(View.VISIBLE);
            // The count shown comes from the adapter's argument rather than from the size of
            // selectedMediaItems.
            selectedImageCount.setText(counnt + " Items Selected");
            if (wasHidden) {
                // Peek height depends on the laid-out height of the selection bar
                selectedItemsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed first so it fires once. The visibility check
                        // covers a bar that was hidden again before layout happened.
                        selectedItemsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (selectedItemsLayout.getVisibility() == View.VISIBLE) {
                            bottomSheetBehavior.setPeekHeight(selectedItemsLayout.getHeight() + Utils.dpToPx(30));
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        }
                    }
                });
            }
            // This applies the current height at once. If the bar was only just shown, its height
            // may still be 0 until the listener above corrects it after layout.
            bottomSheetBehavior.setPeekHeight(selectedItemsLayout.getHeight() + Utils.dpToPx(30));
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            selectedItemsLayout.setVisibility(View.GONE);
            // With no bar the sheet goes back to a fixed peek of 80 pixels, the unit
            // BottomSheetBehavior uses.
            bottomSheetBehavior.setPeekHeight(80);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        selectedListAdapter.notifyDataSetChanged();
    }

    private void clearSelectedMediaItems() {
        // The current folder is reloaded so the adapter can clear its selection state against a
        // fresh list.
        List<ImageItem> list = getPreviousMediaList();
        if (list != null)
            adapter.clearList(list);
        selectedMediaItems.clear();
        selectedListAdapter.notifyDataSetChanged();
        selectedItemsLayout.setVisibility(View.GONE);
        bottomSheetBehavior.setPeekHeight(80);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    private List<ImageItem> getPreviousMediaList() {
        // The folder is taken from the label text, which onFolderSelected keeps equal to "Gallery"
        // or a bucket name.
        String folder = folderNameView.getText().toString();
        if (mediaType.equals("VIDEO")) {
            if (folder.equals("Gallery")) {
                getMediaListData(new String[]{MediaStore.Video.Media.DATA,
                                MediaStore.Video.Media.DISPLAY_NAME,
                                MediaStore.Video.Media.BUCKET_ID,
                                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                                MediaStore.Video.Media._ID}, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.Media._ID, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            } else getMediaListDataOfSpecificFolder(folder, new String[]{MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.DISPLAY_NAME,
                            MediaStore.Video.Media.BUCKET_ID,
                            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Video.Media._ID}, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media._ID, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        } else {
            if (folder.equals("Gallery")) {
                getMediaListData(new String[]{MediaStore.Images.Media.DATA,
                                MediaStore.Images.Media.DISPLAY_NAME,
                                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                                MediaStore.Images.Media._ID}, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media._ID, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            } else
                getMediaListDataOfSpecificFolder(folder, new String[]{MediaStore.Images.Media.DATA,
                                MediaStore.Images.Media.DISPLAY_NAME,
                                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                                MediaStore.Images.Media._ID}, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media._ID, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // Returns the field that the query just replaced, and that field is also used by the rest
        // of the activity.
        return mediaList;
    }

    private void gotoNextActivity(ArrayList<String> result, int toolId) {

        // A slideshow takes every selected path, while every other tool uses only the first.
        if (toolId == WcpTools.TOOL_SLIDE_SHOW) {
            Intent intent = new Intent(MediaPickerActivity.this, SlideShowOnProgress.class);
            intent.putExtra("ImagePathList", result);
            startActivity(intent);
        } else if (toolId == WcpTools.TOOL_AUDIO_STATUS_ID) {
            // The audio status and animated status tools both treat the first path as the
            // background image.
            gotoAudioStatus(result.get(0));
        } else if (toolId == WcpTools.TOOL_VIVIFY) {
            gotoAnimatedStatus(result.get(0));
        } else {
            // Every other tool id treats the first path as a video for the trimmer.
            String videoPath = result.get(0);
            if (videoPath != null) {
                try {
                    VideoUtil videoUtil = new VideoUtil(videoPath);
                    // Clips whose VideoUtil duration is 5000 or less are rejected with a toast.
                    // Longer ones open the trimmer with the path as a string.
                    if (videoUtil.getDuration() > 5000) {
                        Intent intent = new Intent(MediaPickerActivity.this, VideoEditActivity.class);
                        intent.putExtra("video_path", "" + videoPath);

                        // The video editor flow passes the configured maximum duration and, when
                        // the audio preference is set, forwards the caller's audio path.
                        if (toolId == WcpTools.TOOL_VIDEO_EDITOR) {
                            intent.putExtra("PARAM_KEY", "TO_WCP");
                            intent.putExtra("video_max_duaration", Config.getMaXVideoDuration());
                            if (SharedPreferenceManager.fromUseAudio()) {
                                intent.putExtra("audio_path", getIntent().getStringExtra("audio_path"));
                            }
                        } else if (toolId == WcpTools.TOOL_WCP_CUTTER_ID) {
                            // The cutter flow sets a different mode key and a fixed trim limit
                            // from Config. Other tool ids open the trimmer with neither key set.
                            intent.putExtra("PARAM_KEY", "TO_OTHER_MEDIA");
                            intent.putExtra("video_max_duaration", Config._MAX_VIDEO_TRIM_TIME_TO_SHARE_ON_OUR_SOCIAL_MEDIA);
                        }
                        startActivity(intent);
                    } else {
                        // The picker stays open after this toast, so the user can choose another
                        // clip.
                        Toast.makeText(MediaPickerActivity.this, getString(R.string.video_less_than_5secods_message),
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MediaPickerActivity.this, getString(R.string.something_went_wrong_please_retry),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(MediaPickerActivity.this, getString(R.string.cannot_retrieve_video_message),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    private void gotoAnimatedStatus(String imagePath) {
        // Forwards the caller's frame, audio and name extras unchanged and adds the chosen image.
        // gotoAudioStatus does the same for a different screen.
        Intent intent = new Intent(this, AnimatedAudioStatusCreateActivity.class);
        intent.putExtra("frame", getIntent().getSerializableExtra("frame"));
        intent.putExtra("audio_path", getIntent().getStringExtra("audio_path"));
        intent.putExtra("original_path_name", getIntent().getStringExtra("original_path_name"));
        intent.putExtra("image_path", imagePath);
        intent.putExtra("audioName", getIntent().getStringExtra("audioName"));
        startActivity(intent);
    }

    private void gotoAudioStatus(String imagePath) {
        // Copies the same extras as gotoAnimatedStatus, so both screens receive the same data from
        // the caller's intent.
        Intent intent = new Intent(this, AudioStatusCreateActivity.class);
        intent.putExtra("frame", getIntent().getSerializableExtra("frame"));
        intent.putExtra("audio_path", getIntent().getStringExtra("audio_path"));
        intent.putExtra("original_path_name", getIntent().getStringExtra("original_path_name"));
        intent.putExtra("image_path", imagePath);
        intent.putExtra("audioName", getIntent().getStringExtra("audioName"));

        startActivity(intent);
    }

    private ArrayList<String> getFinalSelectedMediaList() {
        try {
            // Map values hold the 1-based selection order of each path
            String[] pathArray = new String[adapter.selectedItemmsList.size()];
            // Each path goes to slot position−1, for example {x→2, y→1} gives [y, x]. The
            // positions must run from 1 to the map's size with no gaps. Otherwise the index error
            // is caught and null is returned, or empty slots stay null.
            for (Map.Entry<String, Integer> entry : adapter.selectedItemmsList.entrySet()) {
                pathArray[entry.getValue() - 1] = entry.getKey()
                        .replace("[", "")
                        .replace("]", "");
            }
            // Square brackets are stripped from every path before the list is returned, so a path
            // such as "[a]" comes back as "a".
            return new ArrayList<String>(Arrays.asList(pathArray));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
