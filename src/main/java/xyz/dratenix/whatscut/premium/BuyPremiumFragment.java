/*
 * Shows a bottom-sheet dialog that offers premium. Its skip button reports back to the hosting
 * activity through PremiumSkipListener. It can also hide an HD banner on request. The saveHD flag
 * travels in the fragment arguments, is read in onCreate before the view is built, and defaults to
 * true when absent. The host must implement PremiumSkipListener, because onAttach casts the
 * context to it.
 */
package xyz.dratenix.whatscut.premium;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import xyz.dratenix.whatscut.R;

public class BuyPremiumFragment extends BottomSheetDialogFragment {
    @BindView(R.id.buy_premium_skip_button) TextView skipButton;
    private PremiumSkipListener premiumSkipListener;
    private boolean saveHD = true;

    /**
     * Creates the sheet with empty arguments, so onCreate leaves saveHD at true and the HD banner
     * stays visible.
     */
    public static BuyPremiumFragment newInstance() {
        BuyPremiumFragment buyPremiumFragment = new BuyPremiumFragment();
        Bundle args = new Bundle();
        buyPremiumFragment.setArguments(args);
        return buyPremiumFragment;
    }

    /**
     * Stores the flag under the "saveHD" key that onCreate reads back; passing false hides the HD
     * banner.
     */
    public static BuyPremiumFragment newInstance(boolean saveHD) {
        BuyPremiumFragment buyPremiumFragment = new BuyPremiumFragment();
        Bundle args = new Bundle();
        args.putBoolean("saveHD", saveHD);
        buyPremiumFragment.setArguments(args);
        return buyPremiumFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            saveHD = getArguments().getBoolean("saveHD", true);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_premium, container, false);

        // Fills skipButton from the inflated view, so it must run before the click listener is set
        // below.
        ButterKnife.bind(this, view);

        skipButton.setOnClickListener(view1 -> {
            premiumSkipListener.onSkip();
        });

        if (!saveHD) {
            View hdBanner = view.findViewById(R.id.hdBanner);
            hdBanner.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context does not implement PremiumSkipListener.
        premiumSkipListener = (PremiumSkipListener) context;
    }
}
