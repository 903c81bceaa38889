// Stand-in for com.github.ielse.imagewatcher.ImageWatcher: a full-screen pager over the given images, each loaded through the Loader; a tap or back closes it.
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {
    private final ViewPager mPager;
    private final TextView mIndex;
    private final List<Uri> mUris = new ArrayList<>();
    private Loader mLoader;
    private int mErrorImageRes;

    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setClickable(true);
        mPager = new ViewPager(context);
        mPager.setId(View.generateViewId());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndex = new TextView(context);
        mIndex.setTextColor(Color.WHITE);
        mIndex.setTextSize(16);
        addView(mIndex, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) { updateIndex(position); }
        });
        setVisibility(GONE);
    }

    void setLoader(Loader loader) { mLoader = loader; }

    void setErrorImageRes(int res) { mErrorImageRes = res; }

    void setTranslucentStatus(int statusBarHeight) { ((LayoutParams) mIndex.getLayoutParams()).topMargin = statusBarHeight + 20; }

    void show(List<Uri> uris, int position) {
        mUris.clear();
        if (uris != null) mUris.addAll(uris);
        mPager.setAdapter(new Pages());
        mPager.setCurrentItem(position, false);
        updateIndex(position);
        setVisibility(VISIBLE);
        setAlpha(0f);
        animate().alpha(1f).setDuration(200).start();
    }

    boolean isShowing() { return getVisibility() == VISIBLE; }

    void close() {
        setVisibility(GONE);
        mPager.setAdapter(null);
        mUris.clear();
    }

    private void updateIndex(int position) { mIndex.setText(mUris.size() > 1 ? (position + 1) + "/" + mUris.size() : ""); }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() { return mUris.size(); }

        @Override
        public boolean isViewFromObject(View view, Object object) { return view == object; }

        /**
         * Pages show fit-centre with no pinch-zoom or drag-down-to-close as the library's watcher
         * has, and a tap closes it at once without the library's exit transition.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(v -> close());
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mLoader != null) mLoader.load(getContext(), mUris.get(position), new LoadCallback() {
                @Override
                public void onResourceReady(Drawable resource) { image.setImageDrawable(resource); }

                @Override
                public void onLoadStarted(Drawable placeholder) { image.setImageDrawable(placeholder); }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (errorDrawable != null) image.setImageDrawable(errorDrawable);
                    else if (mErrorImageRes != 0) image.setImageResource(mErrorImageRes);
                }
            });
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
    }
}
