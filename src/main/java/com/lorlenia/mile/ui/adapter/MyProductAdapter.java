/*
 * Binds the user's productions as cards showing name, play count, a cover loaded at size 600 and a
 * status label. The label follows the same rules as the beat list: draft, pending review, private,
 * or rejected, and it is hidden for an approved public item. The opAnima hook is overridden with
 * an empty body.
 */
package com.lorlenia.mile.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.MyProduction;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.ui.activity.PublishProductionActivity;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class MyProductAdapter extends CustomBaseQuickAdapter<MyProduction, BaseViewHolder> {
    public MyProductAdapter(int layoutResId, @Nullable List<MyProduction> data) {
        super(layoutResId, data);
    }

    @Override
    protected void opAnima() {

    }

    @Override
    protected void convert(BaseViewHolder helper, MyProduction item) {
        helper.setText(R.id.imp_production_name, item.productionName);
        // listenNum is converted to a String so that setText does not read it as a string resource
        // id.
        helper.setText(R.id.imp_production_play_number, String.valueOf(item.listenNum));

        // processUrlSize with 600 requests a larger cover than the thumbnail size used in the
        // other lists, to fit these cards.
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSize(item.coverUrl,600), helper.getView(R.id.imp_iv_img));

        TextView tvPrivate = helper.getView(R.id.imp_tv_private);
        // Made visible again first, since a recycled card may still be GONE from an approved
        // public production.
        tvPrivate.setVisibility(View.VISIBLE);
        // Draft status wins over audit state. Otherwise isAudit 0 means pending and 1 means
        // approved, which is labelled only when private. Any other isAudit value falls into the
        // rejected label.
        if(item.status==0){// 草稿
            tvPrivate.setText("草稿箱");
        }else {
            if (item.isAudit == 0) {// 待审核
                tvPrivate.setText("待审核");
            } else if (item.isAudit == 1) {// 审核通过
                if (item.isPrivate()) {// 仅自己可见
                    tvPrivate.setText("仅自己可见");
                } else {
                    tvPrivate.setVisibility(View.GONE);
                }
            } else {// 审核不通过
                tvPrivate.setText("审核不通过");
            }
        }
    }

    private void initListener() {
        setOnItemClickListener((baseQuickAdapter, view, i) -> {
            if (!ClickUtil.hasExecute()) return;
            MyProduction myProduction = getItem(i);
            if(JApplication.getInstance().getUserInfo().getUserId().equals(myProduction.authorId))
                StatManage.mineEvent(mContext);
            if (myProduction.isAudit == 1&&myProduction.status!=0) {// 审核通过且不是草稿的才可以播放
                PlayActivity.start(mContext, new PlayInfo(
                        myProduction.productionId,
                        myProduction.productionName,
                        myProduction.authorName,
                        myProduction.authorIconImg,
                        myProduction.sourceUrl,
                        myProduction.coverUrl,
                        myProduction.mins,
                        myProduction.authorId));
            } else {
                PublishProductionActivity.start(mContext, myProduction);
            }
        });
    }
}
