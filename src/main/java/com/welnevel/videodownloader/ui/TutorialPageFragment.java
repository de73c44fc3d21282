/*
 * Shows one tutorial page as a tip text and an image. setPage only stores the title and image
 * resource, and onViewCreated binds the views and applies them, so setPage must be called before
 * the view is created for its values to appear.
 */
package com.welnevel.videodownloader.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mp4video.downloader.free.R;

public class TutorialPageFragment extends Fragment {
    private String title;
    private int imageResId;

    @Bind(R.id.fragment_tutorial_page_tip)
    TextView mTitleTextView;
    @Bind(R.id.fragment_tutorial_page_image)
    ImageView mImageImageView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial_page, container, false);
    }

    /**
     * Nothing refreshes a view that already exists, so a later call shows only once the view is
     * created again.
     */
    public void setPage(String title, int imageResId) {
        this.title = title;
        this.imageResId = imageResId;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding happens here, on the view that onCreateView inflated, so the fields are set
        // before they are used below.
        ButterKnife.bind(this, view);

        mTitleTextView.setText(title);
        mImageImageView.setImageResource(imageResId);
    }
}
