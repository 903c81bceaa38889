/*
 * Shows a single use-range label inflated from item_beat_use_range; BeatBuyInfoItem creates one
 * per label and passes it straight to addView, which is why setContent returns the view.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlenia.mile.R;

public class BeatUseRangeItem extends FrameLayout{

    private Context mContext;

    private TextView tv_content;


    public BeatUseRangeItem(Context context) {
        this(context,null);
    }

    public BeatUseRangeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init(){

        View rootView = View.inflate(mContext, R.layout.item_beat_use_range, this);

        tv_content = rootView.findViewById(R.id.tv_content);
    }

    public BeatUseRangeItem setContent(String content){
        // A null string leaves the layout's existing text in place.
        if (content != null){
            tv_content.setText(content);
        }
        return this;
    }
}
