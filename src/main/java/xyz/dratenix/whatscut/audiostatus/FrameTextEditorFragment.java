/*
 * Runs a text editor for a frame, where the user types text, picks a color from one horizontal
 * strip and a typeface from another. The edit text restyles itself at once through two listener
 * fields. When the user taps Done, when FrameEditorEditText reports that the keyboard was
 * dismissed, or when the fragment pauses, closeFragment hides the keyboard and gives the trimmed
 * text, the chosen color code and the current typeface to the host activity. It then removes the
 * fragment. The mClosed flag makes that hand-off happen once per created view.
 */
package xyz.dratenix.whatscut.audiostatus;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.Interface.onTypefaceChanged;
import xyz.dratenix.whatscut.audiostatus.ui.FrameEditorEditText;

public class FrameTextEditorFragment extends DialogFragment implements FrameEditorEditText.handleDismissingKeyboard {


private RecyclerView mColorPaletteRecyclerVw;
private RecyclerView mFontPaletteRV;
private Button mDoneTextEdit;
private FrameEditorEditText mEdittextFrameEditor;
private List<String> mColorsList;
private List<Typeface> typefaceList;
private List<String> fontList = new ArrayList<String>();
private Fragment fragment;
private OnFragmentInteractionListener mListener;
/**
 * Stays empty until a palette color is tapped, so closing without choosing a color reports "" as
 * the color.
 */
private String mColorSelected ="";
/**
 * Done, keyboard dismissal and onPause can all reach closeFragment, often one after another, so
 * this flag keeps the result from being sent and the fragment from being removed more than once.
 */
private boolean mClosed = false;


/**
 * Parses the code with Color.parseColor so the text recolors right away, and keeps the raw string
 * because that string, not the parsed int, is what goes back to the host.
 */
FrameColorPaletteRecyclerViewAdapter.ColorSelectListener colorSelectListener = new FrameColorPaletteRecyclerViewAdapter.ColorSelectListener() {
    @Override
    public void colorSelected(String colorCode) {
        mEdittextFrameEditor.setTextColor(Color.parseColor(colorCode));
        mColorSelected = colorCode;
    }
};

/**
 * The typeface is not stored in a field, because closeFragment reads it back from the edit text
 * when it builds the result.
 */
onTypefaceChanged mOnTypefaceChanged = new onTypefaceChanged() {
    @Override
    public void onTypefaceChange(Typeface typeface) {
        mEdittextFrameEditor.setTypeface(typeface);
    }
};

public FrameTextEditorFragment() {
    typefaceList = new ArrayList<>();
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_frame_text_editor,container,false);
    fragment = this;
    // Resets the guard so a newly created view can close again.
    mClosed = false;


    mColorPaletteRecyclerVw =(RecyclerView)view.findViewById(R.id.colors_recyclervw);
    mDoneTextEdit = view.findViewById(R.id.done_frame_text_editor_fragment);
    mEdittextFrameEditor = view.findViewById(R.id.frame_editor_edittext);
    mFontPaletteRV = view.findViewById(R.id.recyclervw_fontList);
    mEdittextFrameEditor.setHandleDismissingKeyboard(this);
    // getArguments() is used directly, so the fragment must be created with a Bundle carrying
    // "colors", "fontList" (a serializable collection of Typeface) and "text".
    mColorsList = getArguments().getStringArrayList("colors");
    typefaceList.addAll((Collection<Typeface>) getArguments().getSerializable("fontList"));

    Log.e("tplst", typefaceList.size() + "");
    mEdittextFrameEditor.setText(getArguments().getString("text"));
            // The display names come from a string-array resource and are passed to the font
            // adapter together with typefaceList.
            fontList.addAll(Arrays.asList(getResources().getStringArray(R.array.family_names)));
    setRecyclerviewAdapter();


    // ADJUST_RESIZE makes the window shrink above the keyboard, so the palettes and the Done
    // button stay reachable while the user types.
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    RelativeLayout relativeLayout = view.findViewById(R.id.fragment_texteditor_root_layout);
    // Consume clicks so they don't reach views underneath
    relativeLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            return;
        }
    });
    mDoneTextEdit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            closeFragment();

        }
    });


    return view;
}

/**
 * Both strips use horizontal LinearLayoutManagers. After the adapters are set, the edit text takes
 * focus and the keyboard is forced open, so the user can type at once.
 */
private void setRecyclerviewAdapter() {

    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
    mColorPaletteRecyclerVw.setLayoutManager(mLayoutManager);

    FrameColorPaletteRecyclerViewAdapter mFrameColorPaletteRecyclerViewAdapter = new FrameColorPaletteRecyclerViewAdapter(
            getActivity(),
            mColorsList,
            colorSelectListener
    );


    mColorPaletteRecyclerVw.setAdapter(mFrameColorPaletteRecyclerViewAdapter);
    LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
    mFontPaletteRV.setLayoutManager(mLayoutManager1);


    FrameFontChooserAdapter mFrameColorPaletteRecyclerViewAdapter1 = new FrameFontChooserAdapter(getActivity(), fontList, typefaceList, mOnTypefaceChanged, "#FFFFFF");
    mFontPaletteRV.setAdapter(mFrameColorPaletteRecyclerViewAdapter1);
    mEdittextFrameEditor.requestFocus();
    InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    // SHOW_FORCED opens the keyboard without the user tapping the field.
    mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

}

/**
 * The result is delivered only while the fragment is attached, because onDetach nulls the listener
 * and after that the values are dropped.
 */
public void onButtonPressed(String text, String color, Typeface typeface) {
    if (mListener != null) {
        mListener.onFragmentInteraction(text, color, typeface);
    }
}

@Override
public void onAttach(Context context) {
    super.onAttach(context);
    // The host activity must implement OnFragmentInteractionListener, or attaching throws.
    if (context instanceof OnFragmentInteractionListener) {
        mListener = (OnFragmentInteractionListener) context;
    } else {
        throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }
}

@Override
public void onDetach() {
    super.onDetach();
    mListener = null;
}


/**
 * The keyboard is hidden first, while the edit text still has a window token. Then the result is
 * delivered, and only after that is the fragment removed and the back stack popped.
 */
private void closeFragment() {
    if (mClosed) {
        return;
    }
    mClosed = true;
    InputMethodManager inputManager = (InputMethodManager) getActivity()
            .getSystemService(Context.INPUT_METHOD_SERVICE);

    inputManager.hideSoftInputFromWindow(mEdittextFrameEditor.getWindowToken(), 0);
    // Whitespace at both ends of the text is trimmed. The color may be "" if none was tapped, and
    // the typeface is whatever the edit text currently shows.
    onButtonPressed(mEdittextFrameEditor.getText().toString().trim(), mColorSelected, mEdittextFrameEditor.getTypeface());
    FragmentManager fm = getActivity().getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    ft.remove(fragment);
    ft.commit();
    fm.popBackStack();
}

/**
 * FrameEditorEditText calls this when the keyboard goes away, and the fragment treats that the
 * same as tapping Done.
 */
@Override
public void dismissKeyboard() {

    Log.d("logd","dismissKeyboard: "+mColorSelected);
    closeFragment();

}

public interface OnFragmentInteractionListener {
    void onFragmentInteraction(String value, String color, Typeface typeface);
}


/**
 * Leaving the screen commits the current edit through closeFragment instead of discarding it.
 */
@Override
public void onPause() {
    super.onPause();
    closeFragment();
}




}
