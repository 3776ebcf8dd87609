/*
 * Supplies the third welcome screen as a fragment that reads no arguments and only inflates its
 * layout.
 */
package xyz.dratenix.whatscut.loginpage.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import xyz.dratenix.whatscut.R;

public class WelcomeFragment3 extends Fragment {


    public WelcomeFragment3() {
        // Required empty public constructor
    }


    /**
     * With false as the last argument, the container is used for layout parameters only and is not
     * the parent yet.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_welcome_fragment3, container, false);
    }
}
