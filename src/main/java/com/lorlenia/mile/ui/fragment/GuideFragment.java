/*
 * Shows one page of a three-page intro guide, picked by the "index" integer that newInstance
 * stores in the fragment's arguments. initData switches on that index to set the page's two images
 * and two text lines. Pages 1 and 2 show a page-dot image and hide the go button. Page 3 hides the
 * dot and shows a go button that saves a preference flag, opens the login screen and finishes the
 * host activity. No presenter is used, and saving or restoring state does nothing.
 */
package com.lorlenia.mile.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterFragment;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.ui.activity.NewLoginActivity;

public class GuideFragment extends BaseAutoAdapterFragment{

    @BindView(R.id.img_bg)
    ImageView img_bg;

    @BindView(R.id.tv_txt1)
    TextView tv_txt1;

    @BindView(R.id.tv_txt2)
    TextView tv_txt2;

    @BindView(R.id.img)
    ImageView img;

    @BindView(R.id.img_dot)
    ImageView img_dot;

    @BindView(R.id.tv_go_main)
    TextView tv_go_main;


    /**
     * Puts the page number under "index", the key initData reads back, so pages should be built
     * through this factory rather than the bare constructor.
     */
    public static GuideFragment newInstance(int index){
        Bundle bundle = new Bundle();
        bundle.putInt("index",index);
        GuideFragment guideFragment = new GuideFragment();
        guideFragment.setArguments(bundle);
        return guideFragment;

    }
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_guide;
    }

    @Override
    protected IPresenter setPresenter() {
        // The guide pages need no presenter, so none is supplied to the base class.
        return null;
    }

    @Override
    public void initData(IPresenter p) {

        // Only 1, 2 and 3 are handled; any other index matches no case and leaves every view as
        // the layout defines it.
        switch (getArguments().getInt("index")){

            case 1:
                // Each page uses the same drawable for both the full background and the foreground
                // image view.
                img_bg.setBackgroundResource(R.mipmap.img_guide_1);
                img.setBackgroundResource(R.mipmap.img_guide_1);

                tv_txt1.setText("沉浸在HIPHOP WORLD");
                tv_txt2.setText("原创HIPHOP音乐\n" + "承载你的所有心情模式");
                // Pages 1 and 2 keep the dot indicator and hide the go button; each page sets its
                // own dot drawable.
                img_dot.setVisibility(View.VISIBLE);
                tv_go_main.setVisibility(View.GONE);
                img_dot.setBackgroundResource(R.mipmap.img_guide_dot_1);
                break;

            case 2:
                img_bg.setBackgroundResource(R.mipmap.img_guide_2);
                img.setBackgroundResource(R.mipmap.img_guide_2);

                tv_txt1.setText("BEATS版权商城");
                tv_txt2.setText("CN权威Beats版权库\n" + "服务内容创造者");
                img_dot.setVisibility(View.VISIBLE);
                tv_go_main.setVisibility(View.GONE);
                img_dot.setBackgroundResource(R.mipmap.img_guide_dot_2);
            break;

            case 3:
                img_bg.setBackgroundResource(R.mipmap.img_guide_3);
                img.setBackgroundResource(R.mipmap.img_guide_3);

                tv_txt1.setText("HIPHOP音乐人专属LIVE记录");
                tv_txt2.setText("和Homie一起\n" + "感受说唱现场，感受HIPHOP文化的生根发芽");
                img_dot.setVisibility(View.GONE);
                tv_go_main.setVisibility(View.VISIBLE);

                // The click listener is attached only on the last page, since only that page makes
                // the go button visible.
                tv_go_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Writes false under "show_splash_guide" in SPUtils' default preferences
                        // before leaving the guide.
                        SPUtils.getInstance().put("show_splash_guide",false);
                        startActivity(new Intent(mActivity, NewLoginActivity.class));
                        // Finishing the host activity removes the guide from the back stack, so
                        // Back from the login screen does not return to it.
                        mActivity.finish();
                    }
                });
            break;


        }
    }

    /**
     * Left empty because the one listener this screen needs is set in initData, once the page
     * index is known.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void onSaveState(Bundle bundle) {

    }

    @Override
    protected void restoreInstanceState(Bundle bundle) {

    }

}
