/*
 * Fetches typefaces one after another from the Google Play services downloadable-fonts provider,
 * working either from a list of font names or from a list of TextFont objects, depending on the
 * constructor used. Each callback records the result, reports it with its index through
 * onFontAdded, advances currentFont and starts the next request. After the last one, the whole
 * list goes to getFontList and the worker looper is quit. A failed request is recorded as
 * Typeface.DEFAULT, so indices stay aligned with the input. Call only the pass method that matches
 * the constructor, once per instance, because currentFont and typefaceList are never reset.
 */
package xyz.dratenix.whatscut.audiostatus.Util;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.Interface.PassQueryInterface;
import xyz.dratenix.whatscut.tools.model.TextFont;

public class FontQueryEngineUtil {

    Context ctx;
    private Handler mHandler = null;
    private List<String> FontNameList;
    private PassQueryInterface passQueryInterface;
    private List<Typeface>typefaceList=new ArrayList<>();
    /**
     * Index of the font being requested, shared by both request chains.
     */
    private int currentFont=0;
    private List<TextFont>textFontList;


    public FontQueryEngineUtil(List<String> fontnameList, Context context, PassQueryInterface passQueryInterface) {
        this.FontNameList = fontnameList;
        this.ctx=context;
        this.passQueryInterface=passQueryInterface;
    }

    public FontQueryEngineUtil(PassQueryInterface passQueryInterface, List<TextFont> textFontList, Context context) {
        this.passQueryInterface=passQueryInterface;
        this.textFontList=textFontList;
        this.ctx=context;

    }

    /**
     * Starts the name-list chain at currentFont; the list must not be empty, since get(0) is the
     * first call.
     */
    public void passFontNameToQuery() {
        String fontName = FontNameList.get(currentFont);
        startQueriying(fontName);

    }

    private void startQueriying(String FontName) {
        String fontRequestQuery = new QueryBuilder(FontName).build();
        // Names the Google Play services font provider authority and package, plus the certificate
        // array used to verify that provider.
        FontRequest request = new FontRequest("com.google.android.gms.fonts",
                "com.google.android.gms",
                fontRequestQuery,
                R.array.com_google_android_gms_fonts_certs);

        FontsContractCompat.FontRequestCallback callback = new FontsContractCompat.FontRequestCallback() {
            @Override
            public void onTypefaceRetrieved(Typeface typeface) {
                onFontDownloadCompleted(typeface, false);
            }

            @Override
            public void onTypefaceRequestFailed(int reason) {
                onFontDownloadCompleted(Typeface.DEFAULT, true);
            }

        };

        FontsContractCompat.requestFont(ctx,request, callback, getHandlerThreadHandler());
    }


    /**
     * With three names, indices 0 and 1 each start the next request; at index 2, which equals
     * size-1, the three typefaces are delivered and the looper quits.
     */
    private void onFontDownloadCompleted(Typeface typeface, boolean isFailed) {

        typefaceList.add(typeface);
        passQueryInterface.onFontAdded(typeface,currentFont);

        if (currentFont<FontNameList.size()-1){
            currentFont++;
            passFontNameToQuery();

        }else{

            passQueryInterface.getFontList(typefaceList);
            // Ends the fonts thread once every request has completed.
            mHandler.getLooper().quit();

        }
    }

    /**
     * The first call creates and starts a thread named "fonts"; later calls reuse it, so all
     * requests share one thread.
     */
    private Handler getHandlerThreadHandler() {
        if (mHandler == null) {
            HandlerThread handlerThread = new HandlerThread("fonts");
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper());
        }
        return mHandler;
    }

    /**
     * Starts the TextFont chain at currentFont; textFontList must not be empty.
     */
    public void passFontToQuery() {

        String name = textFontList.get(currentFont).getName();
        startFontQueriying(name);

    }

    private void startFontQueriying(String FontName) {
        String fontRequestQuery = new QueryBuilder(FontName).build();
        FontRequest request = new FontRequest("com.google.android.gms.fonts",
                "com.google.android.gms",
                fontRequestQuery,
                R.array.com_google_android_gms_fonts_certs);

        FontsContractCompat.FontRequestCallback callback = new FontsContractCompat.FontRequestCallback() {
            @Override
            public void onTypefaceRetrieved(Typeface typeface) {
                onTypeFaceDownloadCompleted(typeface, false);
            }

            @Override
            public void onTypefaceRequestFailed(int reason) {
                onTypeFaceDownloadCompleted(Typeface.DEFAULT, true);
            }

        };

        FontsContractCompat.requestFont(ctx,request, callback, getHandlerThreadHandler());

    }


    /**
     * Also updates the TextFont at this index in place before recording the result, so the
     * caller's objects carry the fetched or default typeface.
     */
    private void onTypeFaceDownloadCompleted(Typeface typeface, boolean isFailed) {
        textFontList.get(currentFont).update(typeface);
        typefaceList.add(typeface);
        passQueryInterface.onFontAdded(typeface,currentFont);

        if (currentFont<textFontList.size()-1){
            currentFont++;
            passFontToQuery();

        }else{

            passQueryInterface.getFontList(typefaceList);
            mHandler.getLooper().quit();

        }
    }
}
