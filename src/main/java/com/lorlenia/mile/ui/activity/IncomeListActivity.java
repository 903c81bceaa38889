/*
 * Shows income leaderboards that the launcher passes in as a parcelable list of ranking beans.
 * initData picks out the beans of type 1 and 4 and wraps each in an IncomeListFragment. It adds
 * those fragments in one transaction, each to its own container, and makes a container visible
 * only when it is filled. The kept beans supply the share dialog's link and image, with the type 1
 * bean chosen first. Activity results are forwarded to the Umeng share API.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.RankingPersonListBean;
import com.lorlenia.mile.entity.RecommendAndRankBean;
import com.lorlenia.mile.ui.dialog.NewShareDialog;
import com.lorlenia.mile.ui.dialog.ShareDialog;
import com.lorlenia.mile.ui.fragment.newhome.IncomeListFragment;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

public class IncomeListActivity extends BaseAutoAdapterActivity {

    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.img_share)
    ImageView img_share;

    @BindView(R.id.flayout_income_list)
    FrameLayout flayout_income_list;

    @BindView(R.id.flayout_income_list_week)
    FrameLayout flayout_income_list_week;

    /**
     * Null until initData finds a bean of the matching type; a non-null fragment means its
     * container was filled.
     */
    private IncomeListFragment listFragment,weekListFragment;
    private  RankingPersonListBean totalBean,weekBean;
    /**
     * Created on the first share and reused afterwards.
     */
    private NewShareDialog shareDialog;

    /**
     * Only the rankingPersons list goes into the intent, under the key that initData reads back.
     */
    public static void start(Activity activity, RecommendAndRankBean personListBean){
        Intent intent = new Intent(activity,IncomeListActivity.class);

        intent.putParcelableArrayListExtra("data",personListBean.rankingPersons);

        activity.startActivity(intent);

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_income_list;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();

        initStateBar();
    }

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected void initData(IPresenter presenter) {

        if (getIntent() == null){
            return;
        }

        ArrayList<RankingPersonListBean> list = getIntent().getParcelableArrayListExtra("data");
        // Null entries and types other than 1 and 4 are skipped. If two beans share a type, the
        // later one replaces the earlier bean and fragment.
        for (RankingPersonListBean bean:list){
            if (bean == null){
                continue;
            }

            //1-周榜  4-总榜
            if (bean.type == 1){
                //周榜
                weekBean = bean;

                weekListFragment = IncomeListFragment.newInstance(bean,true);
            }else if (bean.type == 4){
                //总榜
                totalBean = bean;

                listFragment = IncomeListFragment.newInstance(bean,true);
            }


        }

        // With neither type present, no transaction is made and both containers keep the
        // visibility the layout gave them.
        if (weekListFragment != null || listFragment != null){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            if (weekListFragment != null){
                transaction.add(R.id.flayout_income_list_week,weekListFragment);
                flayout_income_list_week.setVisibility(View.VISIBLE);
            }

            if (listFragment != null){
                transaction.add(R.id.flayout_income_list,listFragment);

                flayout_income_list.setVisibility(View.VISIBLE);
            }

            // commitAllowingStateLoss lets the add go through even after state was saved, but the
            // add can then be lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Prefers the type 1 bean; with neither bean the tap does nothing.
                if (weekBean != null){
                    showShareDialog(weekBean);
                }else if (totalBean != null){
                    showShareDialog(totalBean);
                }
            }
        });
    }

    private void showShareDialog(RankingPersonListBean bean){
        if (shareDialog == null){
            shareDialog = new NewShareDialog(this);
        }


        // Link and icon come from the bean. The title and description are fixed text, the same for
        // either bean.
        ShareDialog.ShareInfo info = new ShareDialog.ShareInfo();
        info.shareType = 3;

        info.linkUrl = bean.shareUrl;
        info.iconUrl = bean.shareImg;
        info.title = "本周收入榜";
        info.desc = "谁是泡汁儿本周RICH榜上的帅⑦小伙";

        shareDialog.setShareInfo(info);

        // Updating the info on a dialog that is already open does not show it a second time.
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the result on to the Umeng share API, so it gets the results of share screens
        // started from here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle saveInstanceState) {

    }
}
