/*
 * Holds the app's tool catalog: int ids and string tags for tools, entry sources and origins, plus
 * static builders that return lists of WcpTool, Visualizer, gradient and ToolStep entries for the
 * various screens. Instance methods, reached through the shared object from getInstance, turn ids
 * into display names and turn a ToolInfo's origin into a ToolIntentInfo that carries a ready
 * Intent. Most builders create a new list on each call. The video editor pair instead changes the
 * list it is given: getVideoEditorToolList fills it with five entries, and
 * updateVideoEditorToolList depends on that exact layout. Click counts are read from AnalyticsSP
 * while a list is built, so each list holds the counts from that moment.
 */
package xyz.dratenix.whatscut.config;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.ToolStepsBottomSheet.ToolStep;
import xyz.dratenix.whatscut.audiopicker.activities.AudioPickerActivity;
import xyz.dratenix.whatscut.audiostatus.AnimatedAudio.AnimatedFrameListActivity;
import xyz.dratenix.whatscut.audiostatus.FrameCategoryActivity;
import xyz.dratenix.whatscut.landingpage.challengesFragment.TakeChallengeActivity;
import xyz.dratenix.whatscut.mediapicker.MediaPickerActivity;
import xyz.dratenix.whatscut.shared.models.ToolInfo;
import xyz.dratenix.whatscut.shared.models.ToolIntentInfo;
import xyz.dratenix.whatscut.shared.models.WcpTool;
import xyz.dratenix.whatscut.shared.preferences.AnalyticsSP;
import xyz.dratenix.whatscut.tools.visualizer.model.Visualizer;

public class WcpTools {

    /**
     * Source tags compared as strings elsewhere; several values differ from their constant names
     * (FROM_CUTTER is "TO_OTHER_MEDIA", FROM_GALLERY is "TO_WCP", FROM_VIDEO_EDITOR has no
     * underscore), so any code that matches on the raw value must use the value and not the name.
     */
    public static final String FROM_CUTTER = "TO_OTHER_MEDIA";
    public static final String FROM_CAMERA = "FROM_CAMERA";
    public static final String FROM_GALLERY = "TO_WCP";
    public static final String FROM_VISUALIZER = "FROM_VISUALIZER";
    public static final String FROM_UPLOAD_NOTIFICATION_SHARE = "FROM_UPLOAD_NOTIFICATION_SHARE";
    public static final String FROM_OTHER_APP = "FROM_OTHER_APP";
    public static final String FROM_VIDEO_EDITOR = "FROM_VIDEOEDITOR";
    public static final String FROM_SLIDESHOW = "FROM_SLIDESHOW";


    /**
     * Tool ids share one int space with the visualizer ids (51–56), the sub-tool ids (41–43), 101
     * and the 998/999 entry codes; every value is distinct, so a single switch such as getToolName
     * can tell them apart.
     */
    public static final int TOOL_AUDIO_STATUS_ID = 1;
    public static final int TOOL_CAMERA_ID = 2;
    public static final int TOOL_WCP_CUTTER_ID = 3;
    public static final int TOOL_GALLERY_ID = 4;
    public static final int TOOL_DOWNLOADS_ID = 5;
    public static final int TOOL_SLIDE_SHOW = 6;
    public static final int TOOL_VIVIFY = 7;
    public static final int TOOL_VISUALIZER = 8;
    public static final int TOOL_VIDEO_EDITOR = 9;
    public static final int TOOL_AUDIO_RECORDER_ID = 10;
    public static final int TOOL_ADD_TEXT = 11;
    public static final int TOOL_ADD_MUSIC = 12;
    public static final int TOOL_ADD_SMILEY = 13;
    public static final int TOOL_VIDEO_SLOWMO = 14;
    public static final int TOOL_VIDEO_REVERSE = 15;
    public static final int TOOL_VIDEO_FASTFORWARD = 16;
    /**
     * Photo story uses 21 rather than the next free number, so the ids are not contiguous and must
     * not be used as list indexes.
     */
    public static final int TOOL_PHOTO_STORY_ID = 21;

    /**
     * Sub-tool ids used by getVisualizerTools; that builder also reuses TOOL_ADD_TEXT and
     * TOOL_ADD_MUSIC from the lower range, so a handler for these toolbars must accept both
     * ranges.
     */
    public static final int TOOL_ADD_IMAGE = 41;
    public static final int TOOL_ADD_GRADIENT = 42;
    public static final int TOOL_ADD_VISUALIZER = 43;
    public static final int TOOL_MORE_WCP_HOME = 101;
    /**
     * Zero marks the filler entries that several builders append to pad a list out to six items; a
     * click handler should treat this id as having no action.
     */
    public static final int TOOL_DEFAULT_ID = 0;


    // Visualizer ids
    public static final int VISUALIZER_ONE = 51;
    public static final int VISUALIZER_TWO = 52;
    public static final int VISUALIZER_THREE = 53;
    public static final int VISUALIZER_FOUR = 54;
    public static final int VISUALIZER_FIVE = 55;
    /**
     * VISUALIZER_SIX has a name in getVisualizerName but no entry in getVisualizers, and
     * getVisualizer maps it to the default case, which returns VISUALIZER_ONE.
     */
    public static final int VISUALIZER_SIX = 56;

    /**
     * Origin tags matched case-sensitively by the switch in getToolDisplayDetails; any other
     * string sent there gives a null result.
     */
    public static final String ORIGIN_AUDIO_STATUS = "audio_status";
    public static final String ORIGIN_AUDIO_GIF = "audio_animated_status";
    public static final String ORIGIN_CHALLENGES = "challenges";
    public static final String ORIGIN_PHOTO_STORY = "photo_story";
    public static final String ORIGIN_VISUALIZER = "visualizer";


    /**
     * Entry codes, not tools: getToolName maps them to their own labels, and their high values
     * keep them clear of every tool id above.
     */
    public static final int VIDEO_FROM_OTHER_APP = 998;
    public static final int SHARE_STORY_NOTIFICATION = 999;
    /**
     * Public static holder for the shared instance; it stays null until the first getInstance
     * call.
     */
    public static WcpTools wcpTools = null;

    /**
     * Creates the instance on first call and returns that same object on later calls; the instance
     * methods hold no state of their own, so every caller sees the same behaviour.
     */
    public static WcpTools getInstance() {
        if (wcpTools == null) {
            wcpTools = new WcpTools();
        }
        return wcpTools;
    }

    /**
     * Builds a fresh five-item list for the home tool row, in the order gallery, cutter, audio
     * stories, visualizer and animated status; the counts are read from AnalyticsSP on each call.
     */
    public static List<WcpTool> getNewToolsList(Context context) {

        List<WcpTool> wcpTools = new ArrayList<>();
        // The gallery entry gets AnalyticsSP.DUMMY_COUNT instead of a stored click count, unlike
        // the four tool entries after it.
        wcpTools.add(new WcpTool(context.getString(R.string.tool_gallery), R.drawable.ic_add_black_24dp, TOOL_GALLERY_ID
                , R.drawable.bg_tools_item, AnalyticsSP.DUMMY_COUNT));

        wcpTools.add(new WcpTool(context.getResources().getString(R.string.tool_video_cutter), R.drawable.ic_content_cut_white_24dp, TOOL_WCP_CUTTER_ID
                , R.drawable.bg_tools_item, AnalyticsSP.getClickedCount(AnalyticsSP.TOOL_VIDEO_CUTTER)));
        wcpTools.add(new WcpTool(context.getResources().getString(R.string.tool_audio_stories), R.drawable.ic_audiotrack_white_24dp, TOOL_AUDIO_STATUS_ID
                , R.drawable.bg_tools_item, AnalyticsSP.getClickedCount(AnalyticsSP.TOOL_AUDIO_STATUS)));
        // This label is a literal and not a string resource, so it does not change with the device
        // language while its neighbours do.
        wcpTools.add(new WcpTool("Visualizer", R.drawable.ic_visualizer, TOOL_VISUALIZER
                , R.drawable.bg_tools_item, AnalyticsSP.getClickedCount(AnalyticsSP.TOOL_VISUALIZER)));
        wcpTools.add(new WcpTool(context.getResources().getString(R.string.animated_status_tool_name), R.drawable.ic_vivify_24dp, TOOL_VIVIFY
                , R.drawable.bg_tools_item, AnalyticsSP.getClickedCount(AnalyticsSP.TOOL_ANIMATED_STATUS)));


        return wcpTools;
    }

    /**
     * Refills the caller's list in place and returns the same reference, so any adapter already
     * holding that list sees the new contents.
     */
    public static List<WcpTool> getVideoEditorToolList(List<WcpTool> wcpTools) {

        // Clearing first keeps the result at exactly five entries even if the list is reused;
        // without it, a second call would leave ten.
        wcpTools.clear();
        wcpTools.add(new WcpTool("Text", R.drawable.ic_add_text, TOOL_ADD_TEXT, 0));
        wcpTools.add(new WcpTool("Music", R.drawable.ic_music_note, TOOL_ADD_MUSIC, 0));
        wcpTools.add(new WcpTool("Smiley", R.drawable.ic_insert_emoticon, TOOL_ADD_SMILEY, 0));
        wcpTools.add(new WcpTool("Slowmo", R.drawable.ic_slow_motion_video, TOOL_VIDEO_SLOWMO, 0));
        wcpTools.add(new WcpTool("FastFwd", R.drawable.ic_fast_forward, TOOL_VIDEO_FASTFORWARD, 0));

        return wcpTools;
    }

    /**
     * Precondition: the list must have at least five entries, which is the layout
     * getVideoEditorToolList leaves, or subList(3, 5) throws IndexOutOfBoundsException. The two
     * speed entries are rebuilt and appended, so they return to indexes 3 and 4 only when the list
     * held exactly five entries.
     */
    public static List<WcpTool> updateVideoEditorToolList(List<WcpTool> wcpTools, int selectedToolId) {
        Log.d("VideoEditorActivity", "updateVideoEditorToolList: " + selectedToolId);

        // Replace the speed tools (positions 3 and 4) so the selected one shows as highlighted
        wcpTools.subList(3, 5).clear();
        Log.d("VideoEditorActivity", "updateVideoEditorToolList: " + wcpTools.size());

        // For example, if selectedToolId is 16 (TOOL_VIDEO_FASTFORWARD), Slowmo is re-added with
        // its plain icon and FastFwd with its selected icon. Any other id, such as 11, re-adds
        // both with plain icons, which clears the highlight.
        if (selectedToolId == TOOL_VIDEO_SLOWMO) {
            wcpTools.add(new WcpTool("Slowmo", R.drawable.ic_slowmotion_selected, TOOL_VIDEO_SLOWMO, 0));
        } else {
            wcpTools.add(new WcpTool("Slowmo", R.drawable.ic_slow_motion_video, TOOL_VIDEO_SLOWMO, 0));
        }
        if (selectedToolId == TOOL_VIDEO_FASTFORWARD) {
            wcpTools.add(new WcpTool("FastFwd", R.drawable.ic_fastforward_selected, TOOL_VIDEO_FASTFORWARD, 0));
        } else {
            wcpTools.add(new WcpTool("FastFwd", R.drawable.ic_fast_forward, TOOL_VIDEO_FASTFORWARD, 0));
        }

        return wcpTools;
    }

    /**
     * Builds six entries for the tools screen's video section; each real tool passes the same
     * drawable twice and its own AnalyticsSP count key.
     */
    public static List<WcpTool> getVideoToolListForToolsActivity(Context context) {

        List<WcpTool> wcpTools = new ArrayList<>();

        wcpTools.add(new WcpTool(context.getResources().getString(R.string.video_cutter_multiline), R.drawable.video_cutter, TOOL_WCP_CUTTER_ID, R.drawable.video_cutter
                , AnalyticsSP.getClickedCount(AnalyticsSP.TOOL_VIDEO_CUTTER)));

        wcpTools.add(new WcpTool(context.getString(R.string.video_editor_multiline), R.drawable.video_editor, TOOL_VIDEO_EDITOR, R.drawable.video_editor
                , AnalyticsSP.getClickedCount(AnalyticsSP.TOOL_VIDEO_EDITOR)));

        wcpTools.add(new WcpTool(context.getString(R.string.pro_camera_multiline), R.drawable.music_lens, TOOL_CAMERA_ID, R.drawable.music_lens
                , AnalyticsSP.getClickedCount(AnalyticsSP.TOOL_MUSIC_LENS)));

        wcpTools.add(new WcpTool(context.getString(R.string.photo_story_basic_multiline), R.drawable.slide_show, TOOL_SLIDE_SHOW, R.drawable.slide_show
                , AnalyticsSP.getClickedCount(AnalyticsSP.TOOL_SLIDE_SHOW)));

        wcpTools.add(new WcpTool(context.getString(R.string.photo_story_multiline), R.drawable.paidtoolicon, TOOL_PHOTO_STORY_ID, R.drawable.paidtoolicon
                , AnalyticsSP.getClickedCount(AnalyticsSP.TOOL_PHOTO_STORY)));

        // Filler entry with TOOL_DEFAULT_ID and DUMMY_COUNT that brings the list to six items.
        wcpTools.add(new WcpTool(context.getResources().getString(R.string.default_tool_name), R.drawable.default_tool_item_background, TOOL_DEFAULT_ID
                , R.drawable.default_tool_item_background, AnalyticsSP.DUMMY_COUNT));

        return wcpTools;
    }

    /**
     * Variant without click counts: it uses the four-argument WcpTool constructor, so no
     * AnalyticsSP read happens here.
     */
    public static List<WcpTool> getVideoToolListForNewHomeToolsActivity(Context context) {

        List<WcpTool> wcpTools = new ArrayList<>();

        wcpTools.add(new WcpTool(context.getResources().getString(R.string.tool_video_cutter), R.drawable.video_cutter, TOOL_WCP_CUTTER_ID, R.drawable.video_cutter));

        wcpTools.add(new WcpTool(context.getResources().getString(R.string.video_editor_tool_name), R.drawable.video_editor, TOOL_VIDEO_EDITOR, R.drawable.video_editor));

        wcpTools.add(new WcpTool(context.getResources().getString(R.string.slideshow_tool_name), R.drawable.slide_show, TOOL_SLIDE_SHOW, R.drawable.slide_show));

        wcpTools.add(new WcpTool(context.getResources().getString(R.string.tool_video_stories), R.drawable.music_lens, TOOL_CAMERA_ID, R.drawable.music_lens));

        // Two identical filler entries follow four real tools, so this list also ends at six
        // items.
        wcpTools.add(new WcpTool(context.getResources().getString(R.string.default_tool_name), R.drawable.default_tool_item_background, TOOL_DEFAULT_ID
                , R.drawable.default_tool_item_background));

        wcpTools.add(new WcpTool(context.getResources().getString(R.string.default_tool_name), R.drawable.default_tool_item_background, TOOL_DEFAULT_ID
                , R.drawable.default_tool_item_background));

        return wcpTools;
    }

    /**
     * Audio section for the tools screen: four real tools with AnalyticsSP counts, then two
     * TOOL_DEFAULT_ID fillers that make six.
     */
    public static List<WcpTool> getAudioToolsForToolsActivity(Context context) {
        List<WcpTool> wcpTools = new ArrayList<>();

        wcpTools.add(new WcpTool(context.getString(R.string.audio_stories_multiline), R.drawable.ic_audiotrack_white_24dp, TOOL_AUDIO_STATUS_ID, R.drawable.audio_status
                , AnalyticsSP.getClickedCount(AnalyticsSP.TOOL_AUDIO_STATUS)));

        wcpTools.add(new WcpTool(context.getString(R.string.animated_stories_multiline), R.drawable.ic_vivify_24dp, TOOL_VIVIFY, R.drawable.animated_status
                , AnalyticsSP.getClickedCount(AnalyticsSP.TOOL_ANIMATED_STATUS)));

        wcpTools.add(new WcpTool(context.getString(R.string.audio_visualizer_multiline), R.drawable.ic_audiotrack_white_24dp, TOOL_VISUALIZER, R.drawable.audio_visualizer
                , AnalyticsSP.getClickedCount(AnalyticsSP.TOOL_VISUALIZER)));

        wcpTools.add(new WcpTool(context.getString(R.string.audio_recorder_multiline), R.drawable.ic_vivify_24dp, TOOL_AUDIO_RECORDER_ID, R.drawable.audio_recorder
                , AnalyticsSP.getClickedCount(AnalyticsSP.TOOL_AUDIO_RECORDER)));

        // Fillers carry a camera icon, but their id of 0 is what marks them as placeholders.
        wcpTools.add(new WcpTool(context.getResources().getString(R.string.default_tool_name), R.drawable.ic_camera_white_24dp, TOOL_DEFAULT_ID, R.drawable.default_tool_item_background
                , AnalyticsSP.DUMMY_COUNT));

        wcpTools.add(new WcpTool(context.getResources().getString(R.string.default_tool_name), R.drawable.ic_camera_white_24dp, TOOL_DEFAULT_ID, R.drawable.default_tool_item_background
                , AnalyticsSP.DUMMY_COUNT));

        return wcpTools;
    }

    /**
     * Same four audio tools without counts, but visualizer comes before animated stories here,
     * unlike the order in getAudioToolsForToolsActivity.
     */
    public static List<WcpTool> getAudioToolsForNewHomeToolsActivity(Context context) {
        List<WcpTool> wcpTools = new ArrayList<>();
        wcpTools.add(new WcpTool(context.getString(R.string.audio_stories_multiline), R.drawable.ic_audiotrack_white_24dp, TOOL_AUDIO_STATUS_ID, R.drawable.audio_status));

        wcpTools.add(new WcpTool(context.getString(R.string.audio_visualizer_multiline), R.drawable.ic_audiotrack_white_24dp, TOOL_VISUALIZER, R.drawable.audio_visualizer));

        wcpTools.add(new WcpTool(context.getString(R.string.animated_stories_multiline), R.drawable.ic_vivify_24dp, TOOL_VIVIFY, R.drawable.animated_status));

        wcpTools.add(new WcpTool(context.getString(R.string.audio_recorder_multiline), R.drawable.ic_vivify_24dp, TOOL_AUDIO_RECORDER_ID, R.drawable.audio_recorder));

        wcpTools.add(new WcpTool(context.getResources().getString(R.string.default_tool_name), R.drawable.ic_camera_white_24dp, TOOL_DEFAULT_ID, R.drawable.default_tool_item_background));


        wcpTools.add(new WcpTool(context.getResources().getString(R.string.default_tool_name), R.drawable.ic_camera_white_24dp, TOOL_DEFAULT_ID, R.drawable.default_tool_item_background));

        return wcpTools;
    }

    /**
     * Uses the six-argument constructor, which adds a colour resource per entry after the count;
     * this list has four entries and no fillers.
     */
    public static List<WcpTool> getNewToolsForToolsActivity(Context context) {
        List<WcpTool> wcpTools = new ArrayList<>();

        wcpTools.add(new WcpTool(context.getResources().getString(R.string.animated_status_tool_name), R.drawable.ic_vivify_24dp, TOOL_VIVIFY, R.drawable.animated_status_small
                , AnalyticsSP.getClickedCount(AnalyticsSP.TOOL_ANIMATED_STATUS), R.color.animated_status_bg));

        wcpTools.add(new WcpTool(context.getResources().getString(R.string.audio_visualizer_tool_name), R.drawable.ic_audiotrack_white_24dp
                , TOOL_VISUALIZER, R.drawable.audio_visualizer_small, AnalyticsSP.getClickedCount(AnalyticsSP.TOOL_VISUALIZER), R.color.visualizer_bg));

        wcpTools.add(new WcpTool(context.getResources().getString(R.string.audio_recoreder_tool_name), R.drawable.ic_vivify_24dp, TOOL_AUDIO_RECORDER_ID, R.drawable.audio_recorder_small
                , AnalyticsSP.getClickedCount(AnalyticsSP.TOOL_AUDIO_RECORDER), R.color.audio_recorder_bg));


        wcpTools.add(new WcpTool(context.getResources().getString(R.string.slideshow_tool_name), R.drawable.ic_audiotrack_white_24dp, TOOL_SLIDE_SHOW, R.drawable.slide_show_small
                , AnalyticsSP.getClickedCount(AnalyticsSP.TOOL_SLIDE_SHOW), R.color.photo_stories_basic_bg));

        return wcpTools;
    }

    /**
     * Six real tools, each with its own small icon, AnalyticsSP count key and background colour;
     * there are no fillers, so the list's length already matches the six-item lists above.
     */
    public static List<WcpTool> getWhatsAppEditingsForToolsActivity(Context context) {
        List<WcpTool> wcpTools = new ArrayList<>();

        wcpTools.add(new WcpTool(context.getString(R.string.video_cutter_multiline), R.drawable.ic_content_cut_white_24dp, TOOL_WCP_CUTTER_ID, R.drawable.videocutter_icon
                , AnalyticsSP.getClickedCount(AnalyticsSP.TOOL_VIDEO_CUTTER), R.color.video_cutter_bg));

        wcpTools.add(new WcpTool(context.getString(R.string.audio_stories_multiline), R.drawable.ic_audiotrack_white_24dp, TOOL_AUDIO_STATUS_ID, R.drawable.audiostatus_icon
                , AnalyticsSP.getClickedCount(AnalyticsSP.TOOL_AUDIO_STATUS), R.color.audio_status_bg));

        wcpTools.add(new WcpTool(context.getString(R.string.photo_story_multiline), R.drawable.photo_stories_small, TOOL_PHOTO_STORY_ID, R.drawable.photostories_icon
                , AnalyticsSP.getClickedCount(AnalyticsSP.TOOL_PHOTO_STORY), R.color.photo_stories_pro_bg));

        wcpTools.add(new WcpTool(context.getString(R.string.audio_visualizer_multiline), R.drawable.ic_audiotrack_white_24dp, TOOL_VISUALIZER, R.drawable.audiovisualiser_icon
                , AnalyticsSP.getClickedCount(AnalyticsSP.TOOL_VISUALIZER), R.color.visualizer_bg));

        wcpTools.add(new WcpTool(context.getString(R.string.animated_stories_multiline), R.drawable.ic_vivify_24dp, TOOL_VIVIFY, R.drawable.animatedsttus_icon
                , AnalyticsSP.getClickedCount(AnalyticsSP.TOOL_ANIMATED_STATUS), R.color.animated_status_bg));

        wcpTools.add(new WcpTool(context.getString(R.string.photo_story_basic_multiline), R.drawable.ic_audiotrack_white_24dp, TOOL_SLIDE_SHOW, R.drawable.slideshow_icon
                , AnalyticsSP.getClickedCount(AnalyticsSP.TOOL_SLIDE_SHOW), R.color.photo_stories_basic_bg));

        return wcpTools;
    }

    /**
     * Toolbar for the visualizer editor, in the order visualizer, gradient, image, text and music;
     * the ids mix the 41–43 range with TOOL_ADD_TEXT (11) and TOOL_ADD_MUSIC (12).
     */
    public static List<WcpTool> getVisualizerTools() {

        List<WcpTool> wcpTools = new ArrayList<>();
        wcpTools.add(new WcpTool("Visualizer", R.drawable.ic_visualizer_tool, TOOL_ADD_VISUALIZER, 0));
        wcpTools.add(new WcpTool("Gradient", R.drawable.ic_gradient_tool, TOOL_ADD_GRADIENT, 0));
        wcpTools.add(new WcpTool("Image", R.drawable.ic_choose_image, TOOL_ADD_IMAGE, 0));
        wcpTools.add(new WcpTool("Text", R.drawable.ic_add_text, TOOL_ADD_TEXT, 0));
        wcpTools.add(new WcpTool("Music", R.drawable.ic_music_note, TOOL_ADD_MUSIC, 0));

        return wcpTools;
    }

    /**
     * Returns five styles, ids 51 to 55, each paired with its preview drawable; the order here is
     * the order shown to the user.
     */
    public static List<Visualizer> getVisualizers() {
        List<Visualizer> visualizers = new ArrayList<>();
        visualizers.add(new Visualizer(VISUALIZER_ONE, R.drawable.one));
        visualizers.add(new Visualizer(VISUALIZER_TWO, R.drawable.two));
        visualizers.add(new Visualizer(VISUALIZER_THREE, R.drawable.three));
        visualizers.add(new Visualizer(VISUALIZER_FOUR, R.drawable.four));
        visualizers.add(new Visualizer(VISUALIZER_FIVE, R.drawable.five));
        return visualizers;
    }

    /**
     * Builds a new Visualizer for the given id rather than looking it up in getVisualizers, so the
     * two must be kept in step when a style is added.
     */
    public Visualizer getVisualizer(int vId) {
        Visualizer visualizer = null;
        switch (vId) {
            case VISUALIZER_ONE:
                visualizer = new Visualizer(VISUALIZER_ONE, R.drawable.one);
                break;
            case VISUALIZER_TWO:
                visualizer = new Visualizer(VISUALIZER_TWO, R.drawable.two);
                break;
            case VISUALIZER_THREE:
                visualizer = new Visualizer(VISUALIZER_THREE, R.drawable.three);
                break;
            case VISUALIZER_FOUR:
                visualizer = new Visualizer(VISUALIZER_FOUR, R.drawable.four);
                break;
            case VISUALIZER_FIVE:
                visualizer = new Visualizer(VISUALIZER_FIVE, R.drawable.five);
                break;
            // Any id outside 51–55 falls back to style one; for example, getVisualizer(56) and
            // getVisualizer(0) both return a Visualizer with id 51.
            default:
                visualizer = new Visualizer(VISUALIZER_ONE, R.drawable.one);
                break;
        }
        return visualizer;
    }

    /**
     * The order is deliberate: index 0 is gradient_bg_04, and 01–03 come last, so a saved position
     * refers to this list's order and not to the number in the drawable name.
     */
    public static List<Integer> getGradients() {
        List<Integer> gradients = new ArrayList<>();
        gradients.add(R.drawable.gradient_bg_04);
        gradients.add(R.drawable.gradient_bg_05);
        gradients.add(R.drawable.gradient_bg_06);
        gradients.add(R.drawable.gradient_bg_07);
        gradients.add(R.drawable.gradient_bg_08);
        gradients.add(R.drawable.gradient_bg_01);
        gradients.add(R.drawable.gradient_bg_02);
        gradients.add(R.drawable.gradient_bg_03);
        return gradients;
    }

    /**
     * Maps a saved ToolInfo back to something the UI can reopen: a display name, an icon and an
     * Intent aimed at the right screen. The context is used only to build the Intent, while names
     * come from the application's resources.
     */
    public ToolIntentInfo getToolDisplayDetails(ToolInfo toolInfo, Context context) {

        ToolIntentInfo toolIntentInfo = new ToolIntentInfo();

        // Java's switch on a String throws NullPointerException when getToolOrigin() returns null,
        // so callers must supply a non-null origin.
        switch (toolInfo.getToolOrigin()) {
            case ORIGIN_AUDIO_STATUS:

                // The name is read through MyApplication rather than the passed context, so it
                // follows the application's resources even when the context is an activity.
                toolIntentInfo.setToolDisplayName(MyApplication.getInstance().getResources().getString(R.string.audio_status_tool_name));

                toolIntentInfo.setIconId(R.drawable.ic_tool_info_audio_status);

                Intent intent = new Intent(context, FrameCategoryActivity.class);

                // The receiving screen reads the earlier tool's id under "tool_used_id", so this
                // key must match what FrameCategoryActivity expects.
                intent.putExtra("tool_used_id", toolInfo.getToolId());

                toolIntentInfo.setIntent(intent);

                break;

            case ORIGIN_AUDIO_GIF:

                toolIntentInfo.setToolDisplayName(MyApplication.getInstance().getResources().getString(R.string.animated_status_tool_name));

                toolIntentInfo.setIconId(R.drawable.ic_tool_info_animated_status);

                Intent intent2 = new Intent(context, AnimatedFrameListActivity.class);

                intent2.putExtra("tool_used_id", toolInfo.getToolId());

                toolIntentInfo.setIntent(intent2);

                break;

            case ORIGIN_VISUALIZER:

                toolIntentInfo.setToolDisplayName(MyApplication.getInstance().getResources().getString(R.string.audio_visualizer_tool_name));

                toolIntentInfo.setIconId(R.drawable.ic_tool_info_audio_visualizer);

                Intent intent3 = new Intent(context, AudioPickerActivity.class);

                // Two extras with different keys: "tool_id" tells the audio picker which tool flow
                // to run (8, the visualizer), and "tool_used_id" carries the id saved in the
                // ToolInfo.
                intent3.putExtra("tool_id", WcpTools.TOOL_VISUALIZER);

                intent3.putExtra("tool_used_id", toolInfo.getToolId());

                toolIntentInfo.setIntent(intent3);

                break;

            case ORIGIN_PHOTO_STORY:

                toolIntentInfo.setToolDisplayName(MyApplication.getInstance().getResources().getString(R.string.photo_story_tool_name));

                toolIntentInfo.setIconId(R.drawable.ic_tool_info_photo_stories);

                Intent intent4 = new Intent(context, MediaPickerActivity.class);

                // The media picker gets the selection limits of 3 to 15 images and the photo story
                // tool id under the key "toolId", a different spelling from the "tool_id" used by
                // the visualizer branch.
                intent4.putExtra("maxSelectable", 15);

                intent4.putExtra("mediaType", "IMAGE");

                intent4.putExtra("toolId", WcpTools.TOOL_PHOTO_STORY_ID);

                intent4.putExtra("minSelectable", 3);

                toolIntentInfo.setIntent(intent4);

                break;

            case ORIGIN_CHALLENGES:

                toolIntentInfo.setToolDisplayName(MyApplication.getInstance().getResources().getString(R.string.challeges_name));

                toolIntentInfo.setIconId(R.drawable.ic_particiate_now_button);

                Intent intent5 = new Intent(context, TakeChallengeActivity.class);

                // For challenges, the stored tool id is sent as "challenge_id", and
                // onlyChallengeId set to true passes only that id to TakeChallengeActivity.
                intent5.putExtra("challenge_id", toolInfo.getToolId());

                intent5.putExtra("onlyChallengeId", true);

                toolIntentInfo.setIntent(intent5);

                break;

            // An unknown origin returns null instead of an empty ToolIntentInfo, so callers must
            // check for null before reading its intent.
            default:
                return null;

        }


        return toolIntentInfo;
    }


    /**
     * Picks the how-to step list for a tool. Only six ids have steps, and any other id, including
     * camera, gallery and audio recorder, returns null, which the bottom sheet caller has to
     * handle.
     */
    public static List<ToolStep> getToolInfo(int toolId, Context context) {

        switch (toolId) {

            case TOOL_AUDIO_STATUS_ID:

                return getAudioStatustoolSteps(context);

            case WcpTools.TOOL_VISUALIZER:

                return getVisualizertoolSteps(context);

            case WcpTools.TOOL_VIVIFY:

                return getAnimatedAudioStatustoolSteps(context);

            case WcpTools.TOOL_SLIDE_SHOW:

                return getSlideShowtoolSteps(context);

            // The cutter id goes to getVideoEditosToolSteps (three steps ending in an instant
            // share), while TOOL_VIDEO_EDITOR below goes to getVideoEditortoolSteps (four steps);
            // the similar names are easy to swap by mistake.
            case TOOL_WCP_CUTTER_ID:

                return getVideoEditosToolSteps(context);

            case TOOL_VIDEO_EDITOR:

                return getVideoEditortoolSteps(context);
            default:
                return null;

        }
    }

    /**
     * Four steps for the video editor: choose videos, set the length, add text or emoji, then
     * share.
     */
    private static List<ToolStep> getVideoEditortoolSteps(Context context) {

        List<ToolStep> toolSteps = new ArrayList<>();

        // The second argument is the step's shown ordinal as a two-digit string, so the numbering
        // has to be kept by hand when steps are inserted or reordered.
        toolSteps.add(new ToolStep(context.getString(R.string.choose_videos), "01"));
        toolSteps.add(new ToolStep(context.getString(R.string.select_video_length), "02"));
        toolSteps.add(new ToolStep(context.getString(R.string.add_text_emoji_etc), "03"));
        toolSteps.add(new ToolStep(context.getString(R.string.share_your_story), "04"));

        return toolSteps;
    }

    /**
     * Three steps for the visualizer: choose audio, decorate, share.
     */
    private static List<ToolStep> getVisualizertoolSteps(Context context) {
        List<ToolStep> toolSteps = new ArrayList<>();

        toolSteps.add(new ToolStep(context.getString(R.string.choose_an_audio), "01"));
        toolSteps.add(new ToolStep(context.getString(R.string.add_text_emoji_etc), "02"));
        toolSteps.add(new ToolStep(context.getString(R.string.share_your_story), "03"));

        return toolSteps;
    }

    /**
     * Five steps that are word for word the same as getAudioStatustoolSteps, so a change to one
     * flow's steps must be copied to the other if both are to stay the same.
     */
    private static List<ToolStep> getAnimatedAudioStatustoolSteps(Context context) {

        List<ToolStep> toolSteps = new ArrayList<>();

        toolSteps.add(new ToolStep(context.getString(R.string.choose_template), "01"));
        toolSteps.add(new ToolStep(context.getString(R.string.choose_an_audio), "02"));
        toolSteps.add(new ToolStep(context.getString(R.string.choose_image), "03"));
        toolSteps.add(new ToolStep(context.getString(R.string.add_text_emoji_etc), "04"));
        toolSteps.add(new ToolStep(context.getString(R.string.share_your_story), "05"));

        return toolSteps;
    }

    /**
     * Three steps for the slideshow: choose pictures, decorate, share.
     */
    private static List<ToolStep> getSlideShowtoolSteps(Context context) {
        List<ToolStep> toolSteps = new ArrayList<>();

        toolSteps.add(new ToolStep(context.getString(R.string.choose_pictures), "01"));
        toolSteps.add(new ToolStep(context.getString(R.string.add_text_emoji_etc), "02"));
        toolSteps.add(new ToolStep(context.getString(R.string.share_your_story), "03"));

        return toolSteps;
    }

    private static List<ToolStep> getAudioStatustoolSteps(Context context) {
        List<ToolStep> toolSteps = new ArrayList<>();

        toolSteps.add(new ToolStep(context.getString(R.string.choose_template), "01"));
        toolSteps.add(new ToolStep(context.getString(R.string.choose_an_audio), "02"));
        toolSteps.add(new ToolStep(context.getString(R.string.choose_image), "03"));
        toolSteps.add(new ToolStep(context.getString(R.string.add_text_emoji_etc), "04"));
        toolSteps.add(new ToolStep(context.getString(R.string.share_your_story), "05"));

        return toolSteps;
    }

    /**
     * The cutter has no decorate step; its third step is an instant share to the platform.
     */
    private static List<ToolStep> getVideoEditosToolSteps(Context context) {
        List<ToolStep> toolSteps = new ArrayList<>();

        toolSteps.add(new ToolStep(context.getString(R.string.choose_videos), "01"));
        toolSteps.add(new ToolStep(context.getString(R.string.select_video_length), "02"));
        toolSteps.add(new ToolStep(context.getString(R.string.instant_share_to_platform), "03"));

        return toolSteps;
    }

    /**
     * Returns fixed English labels rather than string resources, so the result does not change
     * with the device language. Any id not listed, for example 21 for photo story, gives "other
     * tool".
     */
    public String getToolName(int toolId) {
        String toolName = "other tool";

        switch (toolId) {
            case TOOL_AUDIO_STATUS_ID:
                toolName = "Audio Status";
                break;
            case TOOL_VIVIFY:
                toolName = "Vivify";
                break;
            case TOOL_VISUALIZER:
                toolName = "Visualizer";
                break;
            case TOOL_WCP_CUTTER_ID:
                toolName = "Video Cutter";
                break;
            case TOOL_VIDEO_EDITOR:
                toolName = "Video Editor";
                break;
            case TOOL_CAMERA_ID:
                toolName = "Camera";
                break;
            case TOOL_GALLERY_ID:
                toolName = "New Post";
                break;
            case TOOL_SLIDE_SHOW:
                toolName = "SlideShow";
                break;
            case TOOL_AUDIO_RECORDER_ID:
                toolName = "Audio Recorder";
                break;
            // The two entry codes 998 and 999 are named here next to real tools, so this method
            // also labels how a video arrived, not only which tool was used.
            case VIDEO_FROM_OTHER_APP:
                toolName = "Video From Other App";
                break;
            case WcpTools.SHARE_STORY_NOTIFICATION:
                toolName = "Share From Notification";
                break;
        }
        return toolName;
    }

    /**
     * Covers all six visualizer ids; any other value keeps the plain default "Visualizer".
     */
    public String getVisualizerName(int vId) {
        String vName = "Visualizer";
        switch (vId) {
            case VISUALIZER_ONE:
                vName = "Line Visualizer";
                break;
            case VISUALIZER_TWO:
                vName = "Bar Visualizer";
                break;
            case VISUALIZER_THREE:
                vName = "Square Bar Visualizer";
                break;
            case VISUALIZER_FOUR:
                vName = "Line Bar Visualzer";
                break;
            case VISUALIZER_FIVE:
                vName = "Circle Bar Visualizer";
                break;
            case VISUALIZER_SIX:
                vName = "Circle Visualizer";
                break;
        }

        return vName;
    }


    /**
     * Builds three banner image addresses on a cloud storage bucket, in the order animated
     * stories, audio recorder and slideshow.
     */
    public static List<String> getBannerList(Context context) {
        List<String> bannerPaths = new ArrayList<>();

        // Each address is the fixed bucket prefix, then a file name taken from a string resource,
        // then ".png?alt=media". Because the name comes from resources, each locale can point to a
        // different image, and an empty resource would give an address with no file name.
        bannerPaths.add("https://firebasestorage.googleapis.com/v0/b/example-project/o/b%2F" +
                context.getResources().getString(R.string.banner_animated_stories) + ".png?alt=media");

        bannerPaths.add("https://firebasestorage.googleapis.com/v0/b/example-project/o/b%2F" +
                context.getResources().getString(R.string.banner_audio_recorder) + ".png?alt=media");

        bannerPaths.add("https://firebasestorage.googleapis.com/v0/b/example-project/o/b%2F" +
                context.getResources().getString(R.string.banner_slideshow) + ".png?alt=media");

        return bannerPaths;

    }


}
