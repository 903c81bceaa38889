/*
 * A spinner for the top of a chat list: it inflates view_chat_top_loading and rotates its image
 * endlessly from construction until destory ends the animation.
 */
package com.lorlenia.mile.ui.wedget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorlenia.mile.R;

public class ChatListTopLoadingView extends FrameLayout {

    private ObjectAnimator objectAnimator;
    private ImageView img_loading;

    public ChatListTopLoadingView(Context context) {
        this(context, null);
    }

    public ChatListTopLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context,AttributeSet attrs){

        View.inflate(context,R.layout.view_chat_top_loading,this);

        img_loading = findViewById(R.id.img_loading);

        objectAnimator = ObjectAnimator.ofFloat(img_loading, "rotation", 0f, 360f)
                .setDuration(1000);
        // -1 is ValueAnimator.INFINITE; with RESTART each turn jumps from 360 back to 0, which
        // looks the same, so the image seems to spin smoothly at one turn per second.
        objectAnimator.setRepeatCount(-1);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.start();
    }

    /**
     * The infinite animator stops only here, so callers end it through this method once the
     * spinner is no longer needed.
     */
    public void destory(){
        if (objectAnimator != null){
            objectAnimator.end();
        }
    }
}
