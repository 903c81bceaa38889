/*
 * Binds an account to a user row: name, signature, a new-follow dot, an avatar with a corner mark,
 * and a follow/unfollow button. Clicks on the button are only registered here and left to the
 * adapter's owner.
 */
package com.lorlenia.mile.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.AccountInfo;
import com.lorlenia.mile.ui.wedget.UserIconView;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.List;

public class UserListAdapter extends CustomBaseQuickAdapter<AccountInfo, BaseViewHolder> {

    public UserListAdapter(int layoutResId, @Nullable List<AccountInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountInfo item) {

        helper.setText(R.id.iul_tv_user_name, item.account);
        helper.setText(R.id.iul_tv_user_signature, item.sign);

        View dotView = helper.getView(R.id.iul_tv_dot);
        // GONE rather than INVISIBLE, so the dot takes no space when there is nothing new; it is
        // set on every bind so recycled rows reset.
        dotView.setVisibility(item.isNewAttention() ? View.VISIBLE : View.GONE);

        UserIconView userIconView = helper.getView(R.id.iul_iv_user_icon);
        // The corner mark is applied to the icon view before the avatar image is loaded into its
        // inner circle image view.
        userIconView.setFlag(item.cornerMarkImg, mContext);
        LoadImageUtil.loadNetImage(mContext, StringUtil.processUrlThumbSize(item.iconImg),
                userIconView.getCircleImageView(), R.drawable.shape_gray, R.drawable.shape_gray);

        TextView focusTv = helper.getView(R.id.iul_bt_focus_or_un);
        // The label reads "取消关注" when the user is already followed and "+  关注" otherwise; it only
        // reflects isFocus() at bind time, so the list must be refreshed after a change.
        focusTv.setText(item.isFocus() ? "取消关注" : "+  关注");
        // The click is only registered here; the follow action itself is handled by the adapter's
        // child-click listener.
        helper.addOnClickListener(R.id.iul_bt_focus_or_un);
    }
}
