/*
 * Binds comments on a comment-detail screen: name, time, avatar with corner mark, like count with
 * a liked or unliked icon, and content colored gray when deleted. A comment that answers someone
 * (toReplyId set) gets an "@account " prefix built as an HTML link. That link is then replaced by
 * a NoUnderLineSpan that draws white without underline and hands the comment to the
 * ViewClickListener on tap. Taps and long-presses on the content text go to the adapter's item and
 * long-click listeners with the holder position minus one.
 */
package com.lorlenia.mile.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.VideoCommentEntity;
import com.lorlenia.mile.simp.ViewClickListener;
import com.lorlenia.mile.ui.wedget.UserIconView;
import com.lorlenia.mile.utils.ColorUtil;
import com.lorlenia.mile.utils.DrawableUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.NumberUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class VideoCommentDetailsAdapter extends CustomBaseQuickAdapter<VideoCommentEntity, BaseViewHolder> {

    private Context context;
    private ViewClickListener<VideoCommentEntity> mViewClickListener;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setViewClickListener(ViewClickListener<VideoCommentEntity> callBack) {
        this.mViewClickListener = callBack;
    }

    public VideoCommentDetailsAdapter(int layoutResId, @Nullable List<VideoCommentEntity> data) {
        super(layoutResId, data);
    }

    /**
     * Loaded once per adapter and shared by all rows; each bind only picks one by the comment's
     * isCall state.
     */
    private final Drawable mLikeDrawable = DrawableUtils.getDrawable(R.drawable.video_comment_collect);
    private final Drawable mUnLikeDrawable = DrawableUtils.getDrawable(R.drawable.video_comment_un_collect);
    private final int mGrayColor = ColorUtil.getColor(R.color.gray);
    private final int mColor9b = ColorUtil.getColor(R.color.color_9B9B9B);

    @Override
    protected void convert(BaseViewHolder helper, VideoCommentEntity item) {
        boolean isDelete = item.isDelete();
        //昵称
        helper.setText(R.id.ivc_tv_name, item.account);
        //时间
        helper.setText(R.id.ivc_tv_time, item.createDate);
        //评论
        TextView tvCommentContent = helper.getView(R.id.ivc_tv_comment_content);
        tvCommentContent.setTextColor(isDelete ? mGrayColor : mColor9b);
        //头像
        UserIconView userIcon = helper.getView(R.id.ivc_user_icon);
        userIcon.setFlag(item.cornerMarkImg, context);
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlSmallThumb(item.iconImg), userIcon.getCircleImageView());
        //点赞数
        helper.setText(R.id.ivc_tv_like_num, NumberUtil.format2wy(item.callNum));
        //点赞图标
        helper.setImageDrawable(R.id.ivc_iv_like, item.isCall() ? mLikeDrawable : mUnLikeDrawable);

        // Null or empty toReplyId means a plain comment with no @ prefix.
        if (StringUtils.isEmpty(item.toReplyId)) {
            tvCommentContent.setText(item.content);
        } else {
            // Account and content are both HTML-escaped, so characters such as < or & in user text
            // show up literally and only the prefix becomes an anchor. Example: toAccount "bob",
            // content "hi" gives the text "@bob hi" with the anchor over "@bob ".
            tvCommentContent.setText(Html.fromHtml(String.format("<a href=\"%s\">" + "@%s " + "</a>", "http://www.xxx.com", escapeHtml(item.toAccount)) + escapeHtml(item.content)));
            // Without a LinkMovementMethod, taps on spans in a TextView are not delivered to their
            // onClick.
            tvCommentContent.setMovementMethod(LinkMovementMethod.getInstance());
            CharSequence text = tvCommentContent.getText();
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) tvCommentContent.getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                // Every span, including the URLSpan made by fromHtml, is dropped from the copy.
                // Only the custom span is then laid over the range the first URL span covered in
                // the original text, so the href from the markup is never used.
                style.clearSpans();//should clear old spans
                URLSpan url = urls[0];
                NoUnderLineSpan noUnderLineSpan = new NoUnderLineSpan(item);
                style.setSpan(noUnderLineSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvCommentContent.setText(style);
            }
        }
        tvCommentContent.setOnClickListener((view) -> {
            if (this.getOnItemClickListener() != null) {
                // The position handed on is one less than the holder's adapter position.
                this.getOnItemClickListener().onItemClick(this, view,helper.getAdapterPosition()-1);
            }
        });

        tvCommentContent.setOnLongClickListener((view) -> {
            if (getOnItemLongClickListener() != null) {
                 return this.getOnItemLongClickListener().onItemLongClick(this, helper.itemView, helper.getAdapterPosition()-1);
            }
            // With no long-click listener the press is still reported as handled.
            return true;
        });

        helper.addOnClickListener(R.id.ivc_user_icon);
    }

    // user text is escaped so it is shown as plain text inside the markup
    private static String escapeHtml(String s) {
        // Null passes straight through; otherwise htmlEncode escapes characters such as &, < and >
        // that would be read as markup.
        return s == null ? null : TextUtils.htmlEncode(s);
    }

    /**
     * Non-static so onClick can reach the adapter's mViewClickListener.
     */
    public class NoUnderLineSpan extends URLSpan {
        private VideoCommentEntity videoComment;

        public NoUnderLineSpan(VideoCommentEntity videoComment) {
            // The commenter's userId is stored as the span URL; onClick is overridden, so this URL
            // is never opened.
            super(videoComment.userId);
            this.videoComment = videoComment;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The super call applies the default link styling first; the underline and color are
            // then overridden so the @ prefix shows as plain white text.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.WHITE);
        }

        @Override
        public void onClick(View view) {
            if (mViewClickListener != null) {
                mViewClickListener.onClick(videoComment);
            }
        }
    }

    /**
     * Empty override, so the base class's behavior for this hook is skipped.
     */
    @Override
    protected void opAnima() {
    }


}
