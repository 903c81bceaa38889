/*
 * Binds user search results to rows with an avatar, a nickname, a flow of colored role labels and
 * a follow toggle. Each row's TagAdapter is kept on its convert view, so a recycled row only
 * receives new label data. Follow and avatar taps go to the OnChildClickListener that the owner
 * registers, along with the row's AttentionBean; when no listener is set, taps are ignored. The
 * follow toggle is hidden on the signed-in user's own entry.
 */
package com.lorlenia.mile.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.AttentionBean;
import com.lorlenia.mile.ui.wedget.flowlayout.FlowLayout;
import com.lorlenia.mile.ui.wedget.flowlayout.TagAdapter;
import com.lorlenia.mile.ui.wedget.flowlayout.TagFlowLayout;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAttentionListAdapter extends CustomBaseQuickAdapter<AttentionBean, BaseViewHolder> {

    /**
     * This may stay null; both click handlers check it before calling it.
     */
    private OnChildClickListener childClickListener;

    public void setChildClickListener(OnChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public SearchResultAttentionListAdapter(@Nullable List<AttentionBean> data) {
        super(R.layout.item_search_result_attention, data);
    }

    @SuppressWarnings("all")
    @Override
    protected void convert(BaseViewHolder helper, AttentionBean item) {
        CircleImageView imgHead = (CircleImageView) helper.getView(R.id.img_profile_photo);
        LoadImageUtil.loadNetImage(mContext, item.iconImg, imgHead);
        helper.setText(R.id.tv_name, item.nickname);
        TagFlowLayout flOilList = helper.getView(R.id.tflayout_tag);

        View convertView = helper.getConvertView();
        // A list stored on the view under this key is cleared and refilled; otherwise a fresh list
        // is made. Either way, labels from an earlier item never remain.
        ArrayList<AttentionBean.RoleLabel> tagData = (ArrayList<AttentionBean.RoleLabel>) convertView.getTag(R.id.tag_data_key);
        if (tagData == null) {
            tagData = new ArrayList<>();
        } else {
            tagData.clear();
        }
        if (item.roleLabelList != null) {
            tagData.addAll(item.roleLabelList);
        }
        // The first bind of a view creates the adapter and attaches it to the flow layout. Later
        // binds of the same view call setNewData instead of setting a new adapter.
        TagAdapter<AttentionBean.RoleLabel> tagAdapter = (TagAdapter) convertView.getTag(R.id.tag_adapter_key);
        if (tagAdapter == null) {
            tagAdapter = new TagAdapter<AttentionBean.RoleLabel>(tagData) {
                @Override
                public View getView(FlowLayout parent, int position, AttentionBean.RoleLabel data) {
                    TextView view = (TextView) View.inflate(mContext, R.layout.item_tag_profile, null);
                    view.setText(data.labelName);
                    if (!StringUtil.isEmpty(data.labelColor)) {
                        try {
                            // labelColor is stored without the hash, so a value such as FF8800
                            // becomes #FF8800. A value that parseColor rejects throws, and the
                            // label keeps the layout's default background.
                            view.setBackground(drawShape(Color.parseColor("#" + data.labelColor)));
                        } catch (Exception e) {
                            //ignore
                        }
                    }
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    // A right margin of 8 pt, converted to pixels, spaces the labels within a
                    // line.
                    layoutParams.setMargins(0, 0, (int) DensityUtils.pt2Px(mContext, 8), 0);
                    view.setLayoutParams(layoutParams);
                    return view;
                }
            };
            convertView.setTag(R.id.tag_adapter_key, tagAdapter);
            flOilList.setAdapter(tagAdapter);
        } else {
            tagAdapter.setNewData(tagData);
        }

        TextView tvAttention = (TextView) helper.getView(R.id.tv_attention);
        // INVISIBLE rather than GONE keeps the space the button takes, so the row layout stays the
        // same for the user's own entry.
        if (JApplication.getInstance().getUserInfo().getUserId().equals(item.userId)) {
            tvAttention.setVisibility(View.INVISIBLE);
        } else {
            tvAttention.setVisibility(View.VISIBLE);
            // isAttention 0 means not followed and shows the unselected "follow" text. Any other
            // value shows the selected "unfollow" state.
            if (item.isAttention == 0) {
                tvAttention.setSelected(false);
                tvAttention.setText("关注TA");
            } else {
                tvAttention.setSelected(true);
                tvAttention.setText("取消关注");
            }
        }
        tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (childClickListener != null) {
                    childClickListener.attentionClick(item);
                }
            }
        });

        imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (childClickListener != null) {
                    childClickListener.photoClick(item);
                }
            }
        });
    }

    /**
     * Builds a rounded rectangle background filled with the label color; the corner radius of 10
     * is in pixels.
     */
    private GradientDrawable drawShape(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(10f);
        return gradientDrawable;
    }

    public interface OnChildClickListener {
        void attentionClick(AttentionBean item);

        void photoClick(AttentionBean item);
    }
}
