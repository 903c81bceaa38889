/*
 * Shows each reply as one line of HTML-coloured text: the author's name in white followed by the
 * content in grey. When toReplyId is set, a grey "回复" (reply) and the white target account are
 * placed between them.
 */
package com.lorlenia.mile.ui.adapter;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.VideoCommentEntity;

import java.util.List;

public class VideoCommentReplyAdapter extends CustomBaseQuickAdapter<VideoCommentEntity, BaseViewHolder> {

    public VideoCommentReplyAdapter(int layoutResId, @Nullable List<VideoCommentEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCommentEntity item) {
        Spanned span;
        // Every field is passed through String.valueOf and htmlEncode before it goes into the
        // markup, so <, > or & in names or content appear as literal text and are not parsed by
        // Html.fromHtml.
        if (StringUtils.isEmpty(item.toReplyId)){
            span = Html.fromHtml(String.format("<font color='#ffffff'>%s:</font><font color='#9b9b9b'>%s</font>",
                    TextUtils.htmlEncode(String.valueOf(item.account)), TextUtils.htmlEncode(String.valueOf(item.content))));
        }else {
            span = Html.fromHtml(String.format("<font color='#ffffff'>%s:</font><font color='#9b9b9b'>回复</font><font color='#ffffff'>@%s:</font><font color='#9b9b9b'>%s</font>",
                    TextUtils.htmlEncode(String.valueOf(item.account)), TextUtils.htmlEncode(String.valueOf(item.toAccount)), TextUtils.htmlEncode(String.valueOf(item.content))));
        }
        helper.setText(R.id.ivcr_tv_content,span);
    }


    /**
     * Overridden with an empty body, so the base class's own version of opAnima does not run for
     * this adapter.
     */
    @Override
    protected void opAnima() {

    }

}
