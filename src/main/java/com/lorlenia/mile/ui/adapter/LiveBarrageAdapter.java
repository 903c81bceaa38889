/*
 * Renders live-room messages in one row layout by switching which parts are shown. Text messages
 * show the avatar, name and text; gift messages show the avatar, name, gift image and count;
 * notification messages hide the sender area and show one formatted line. Messages sent from the
 * local side get their text tinted, and restoreTextColor first resets each tinted view to its
 * layout colour so recycled rows do not keep an earlier tint. Content of any other type leaves the
 * row as it was last bound.
 */
package com.lorlenia.mile.ui.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.brimetec.chat.kit.conversation.message.model.UiMessage;
import cn.wildfirechat.message.LiveGiftMessageContent;
import cn.wildfirechat.message.LiveTextMessageContent;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.notification.NotificationMessageContent;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class LiveBarrageAdapter extends CustomBaseQuickAdapter<UiMessage, BaseViewHolder> {

    public LiveBarrageAdapter(int layoutResId, @Nullable List<UiMessage> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UiMessage item) {
        MessageContent content = item.message.content;
        if (content instanceof LiveTextMessageContent) {
            final LiveTextMessageContent liveTextMessageContent = ((LiveTextMessageContent) item.message.content);
            // setVisible switches between visible and invisible, which keeps the layout space,
            // while setGone switches between visible and gone.
            helper.setVisible(R.id.ll_send_and_receive, true);
            helper.setVisible(R.id.ll_into, false);
            helper.setGone(R.id.tv_live_text, true);
            helper.setGone(R.id.ll_gift, false);
            LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbIcon(liveTextMessageContent.avatarUrl), (ImageView) helper.getView(R.id.riv_live_avatar));
            helper.setText(R.id.tv_live_name, liveTextMessageContent.nickName);
            helper.setText(R.id.tv_live_text, liveTextMessageContent.text);
            // The reset comes before the Send check, so a received message bound into a row that
            // last showed a sent one gets its default colour back.
            restoreTextColor(helper, R.id.tv_live_text);
            restoreTextColor(helper, R.id.tv_live_name);
            if (item.message.direction == MessageDirection.Send ) {
                helper.setTextColor(R.id.tv_live_text, Color.parseColor("#A3F310"));
                // This is the same colour as the text with alpha 0x80, about half opacity, used
                // for the name.
                helper.setTextColor(R.id.tv_live_name, Color.parseColor("#80A3F310"));
            }
        } else if (content instanceof LiveGiftMessageContent) {
            final LiveGiftMessageContent liveGiftMessageContent = ((LiveGiftMessageContent) item.message.content);
            helper.setVisible(R.id.ll_send_and_receive, true);
            helper.setVisible(R.id.ll_into, false);
            helper.setGone(R.id.tv_live_text, false);
            helper.setGone(R.id.ll_gift, true);
            LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbIcon(liveGiftMessageContent.avatarUrl), (ImageView) helper.getView(R.id.riv_live_avatar));
            LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbIcon(liveGiftMessageContent.giftImage), (ImageView) helper.getView(R.id.giftImageView));
            helper.setText(R.id.tv_live_name, liveGiftMessageContent.nickName);
            // For example, a giftNum of 3 shows as "x3".
            helper.setText(R.id.tv_num, "x" + liveGiftMessageContent.giftNum);
            restoreTextColor(helper, R.id.tv_num);
            restoreTextColor(helper, R.id.tv_songchu);
            restoreTextColor(helper, R.id.tv_live_name);
            if (item.message.direction == MessageDirection.Send ) {
                helper.setTextColor(R.id.tv_num, Color.parseColor("#A3F310"));
                helper.setTextColor(R.id.tv_songchu, Color.parseColor("#A3F310"));
                helper.setTextColor(R.id.tv_live_name, Color.parseColor("#80A3F310"));
            }
        } else if (content instanceof NotificationMessageContent) {
            String digest;
            try {
                // If formatting throws, the row shows a fixed fallback text instead of failing the
                // bind.
                digest = ((NotificationMessageContent) item.message.content).formatNotification(item.message);
            } catch (Exception e) {
                e.printStackTrace();
                digest = "message is invalid";
            }
            // Only the two containers are switched here; tv_live_text and ll_gift keep whatever
            // state the previous bind left them in.
            helper.setVisible(R.id.ll_send_and_receive, false);
            helper.setVisible(R.id.ll_into, true);
            helper.setText(R.id.tv_live_into, digest);
        }
    }

    /**
     * The first call for a view saves its current colours in a tag keyed by the view id, which as
     * an R.id value is a valid tag key; later calls restore those saved colours. This depends on
     * the first call happening before any tint, which holds because convert always restores a view
     * before colouring it.
     */
    private static void restoreTextColor(BaseViewHolder helper, int viewId) {
        TextView textView = (TextView) helper.getView(viewId);
        Object saved = textView.getTag(viewId);
        if (saved instanceof ColorStateList) {
            textView.setTextColor((ColorStateList) saved);
        } else {
            textView.setTag(viewId, textView.getTextColors());
        }
    }
}
