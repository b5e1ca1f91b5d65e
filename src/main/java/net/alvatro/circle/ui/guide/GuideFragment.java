/*
 * Shows one guide page. The image and text resource ids travel as fragment arguments and are read
 * back in onCreate. onViewCreated then sets the image and picks the button's handler: the first
 * page's button moves the pager on, and every other page's button enters the app.
 */
package net.alvatro.circle.ui.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.alvatro.circle.R;

public class GuideFragment extends Fragment {
    private int imageRes = 0;
    private int textRes = 0;

    /**
     * Values go into arguments rather than constructor fields so they survive the framework
     * recreating the fragment.
     */
    public static GuideFragment newInstance(int imageRes, int textRes) {
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        args.putInt("image_res", imageRes);
        args.putInt("text_res", textRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both ids stay 0.
        if (getArguments() != null) {
            imageRes = getArguments().getInt("image_res");
            textRes = getArguments().getInt("text_res");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An id of 0 skips the call, leaving the layout's own image in place.
        if (imageRes > 0) {
            ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
            imageView.setImageResource(imageRes);
        }

        View button = view.findViewById(R.id.button);
        // Pages are told apart by image id: only guide_1 gets NextPageClickListener, and any other
        // value, including 0, gets EnterAppClickListener.
        if (imageRes == R.drawable.guide_1) {
            button.setOnClickListener(new NextPageClickListener(this));
        } else {
            button.setOnClickListener(new EnterAppClickListener(this));
        }
    }
}
