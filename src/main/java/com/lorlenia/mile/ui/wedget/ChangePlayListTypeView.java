/*
 * An image button that cycles the player's list mode through list loop, random and single on each
 * tap, showing a matching icon. currentType is both the mode and the index into drawabelId, so the
 * constants and the icon array share the order LIST, RANDOM, SINGLE. A tap advances the mode,
 * swaps the icon, shows a toast with the mode name and notifies the listener, while setCurrentType
 * only swaps the icon.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.utils.ToastUtil;

/**
 * 切换播放模式图标
 * @see #getTypeDesc()
 */
public class ChangePlayListTypeView extends AppCompatImageView implements View.OnClickListener{


    /**
     * Values 0 to 2 double as array indexes; any other value passed to setCurrentType fails when
     * updateUI indexes drawabelId.
     */
    public static final int LIST    = 0;
    public static final int RANDOM  = 1;
    public static final int SINGLE  = 2;

    private int currentType = LIST;//当前播放模式

    private int[] drawabelId = new int[]{R.mipmap.icon_play_mode_listcircu, R.mipmap.icon_play_mode_random, R.mipmap.icon_play_mode_single};

    public ChangePlayListTypeView(Context context) {
        super(context);
        init();
    }

    public ChangePlayListTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChangePlayListTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public String getTypeDesc(){
        switch (currentType){
            case LIST:
                return "列表循环";
            case RANDOM:
                return "随机播放";
            case SINGLE:
                return "单曲循环";
        }

        // Reached for a type outside the three cases, which then reads as list loop.
        return "列表循环";
    }

    private OnChangeTypeListener mOnChangeTypeListener;

    public void setOnChangeTypeListener(OnChangeTypeListener onChangeTypeListener) {
        this.mOnChangeTypeListener = onChangeTypeListener;
    }

    public int getCurrentType() {
        return currentType;
    }

    /**
     * Changes the mode from code: the icon updates, but no toast is shown and the listener is not
     * called.
     */
    public void setCurrentType(int currentType) {
        this.currentType = currentType;

        updateUI();
    }

    private void init(){
        updateUI();
        setOnClickListener(this);
    }

    private void updateUI(){
        setImageResource(drawabelId[currentType]);
    }

    @Override
    public void onClick(View v) {
        changeMode();
    }

    public void changeMode(){
        // Wraps after the last mode: 0 goes to 1, 1 to 2, and 2 back to 0.
        if(currentType == SINGLE){
            currentType = LIST;
        }else {
            currentType ++;
        }

        updateUI();
        ToastUtil.toastS(getTypeDesc());
        if(mOnChangeTypeListener != null){
            mOnChangeTypeListener.onChangeType(currentType);
        }
    }

    public void setPlayTypeDrawableSource(int[] drawabelSouce){
        // Arrays of any other length are ignored, since updateUI needs one entry for each of the
        // three modes; the entries must follow the order LIST, RANDOM, SINGLE.
        if(drawabelSouce.length == 3){
            this.drawabelId = drawabelSouce;
            updateUI();
        }
    }

    public interface OnChangeTypeListener{
        void onChangeType(int type);
    }
}
