/*
 * Shows one intro page chosen by the index passed to newInstance, setting its title, text, image
 * and background from a fixed table. onCreate reads the index and onCreateView fills the views for
 * indices 0 to 2; any other index leaves the views as the layout inflates them, apart from making
 * the image visible.
 */
package com.dorrodor.ui.tutorial.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrodor.R;

public class IntroPageFragment extends Fragment {

    private ImageView mainImage;
    private TextView mIntroTitle;
    private TextView mIntroText;
    private LinearLayout mMainLayout;

    private int page;
    /**
     * onCreateView reads indices 0 to 2 of this table, and each index serves as both the image and
     * the background of its page.
     */
    private int[] images = {R.drawable.ember_taste_image, R.drawable.ember_temp_image, R.drawable.ember_time_image, R.drawable.tm15_tutorial_image};

    public static IntroPageFragment newInstance(int page) {
        IntroPageFragment introPageFragment = new IntroPageFragment();
        Bundle args = new Bundle();
        // Stored under "someInt", the key onCreate reads back.
        args.putInt("someInt", page);
        introPageFragment.setArguments(args);
        return introPageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the page stays 0 and the fragment shows the first page.
        if (getArguments() != null) {
            page = getArguments().getInt("someInt", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.intro_pages, container, false);
        mainImage = view.findViewById(R.id.main_image);
        mIntroTitle = view.findViewById(R.id.intro_header_text);
        mIntroText = view.findViewById(R.id.intro_text);
        mMainLayout = view.findViewById(R.id.tutorial_item_background);

        mainImage.setVisibility(View.VISIBLE);

        if (page == 0) {
            mIntroTitle.setText(getActivity().getResources().getString(R.string.into_first_page_title));
            mIntroText.setText(getActivity().getResources().getString(R.string.into_first_page_text));
            mainImage.setImageResource(images[0]);
            mMainLayout.setBackground(getActivity().getResources().getDrawable(images[0]));
            // The alpha is set back to fully opaque on every page that sets content.
            mainImage.setAlpha(1.0f);
        } else if (page == 1) {
            mIntroTitle.setText(getActivity().getResources().getString(R.string.into_second_page_title));
            mIntroText.setText(getActivity().getResources().getString(R.string.into_second_page_text));
            mMainLayout.setBackground(getActivity().getResources().getDrawable(images[1]));
            mainImage.setImageResource(images[1]);
            mainImage.setAlpha(1.0f);
        } else if (page == 2) {
            mIntroTitle.setText(getActivity().getResources().getString(R.string.into_third_page_title));
            mIntroText.setText(getActivity().getResources().getString(R.string.into_third_page_text));
            mMainLayout.setBackground(getActivity().getResources().getDrawable(images[2]));
            mainImage.setImageResource(images[2]);
            mainImage.setAlpha(1.0f);
        }

        return view;
    }
}
