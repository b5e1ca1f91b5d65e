package net.alvatro.circle.ui.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.alvatro.circle.R;

/**
 * One guide page: an image plus a button whose action depends on which image it shows.
 */
public class GuideFragment extends Fragment {
    private int imageRes = 0;
    private int textRes = 0;

    /**
     * Resource ids travel in the arguments bundle so they survive fragment re-creation.
     */
    public static GuideFragment newInstance(int paramInt1, int paramInt2) {
        GuideFragment localGuideFragment = new GuideFragment();
        Bundle localBundle = new Bundle();
        localBundle.putInt("image_res", paramInt1);
        localBundle.putInt("text_res", paramInt2);
        localGuideFragment.setArguments(localBundle);
        return localGuideFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imageRes = getArguments().getInt("image_res");
            textRes = getArguments().getInt("text_res");
        }
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        return paramLayoutInflater.inflate(R.layout.fragment_guide, paramViewGroup, false);
    }

    @Override
    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        // Zero means no image was given, so the layout's default image is left in place.
        if (imageRes > 0) {
            ImageView localImageView = (ImageView) paramView.findViewById(R.id.image_view);
            localImageView.setImageResource(imageRes);
        }

        View localTextView = paramView.findViewById(R.id.button);
        // The first-page image decides the button: next page there, enter the app on any other.
        if (imageRes == R.drawable.guide_1) {
            localTextView.setOnClickListener(new NextPageClickListener(this));
        } else {
            localTextView.setOnClickListener(new EnterAppClickListener(this));
        }
    }
}
