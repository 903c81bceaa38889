/*
 * Shows authentication image slots, each with a description and an image. A slot with neither a
 * local file nor a URL shows an add icon, centered on a shaped background. Otherwise the
 * background turns transparent, the picture is cropped to fill the view, and it is loaded from the
 * file or from the network. Clicks on the image go to the adapter's child-click listener.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.ApplyAuthImgInfo;
import com.lorlenia.mile.utils.LoadImageUtil;

import java.io.File;
import java.util.List;

public class ApplyAuthImgAdapter extends CustomBaseQuickAdapter<ApplyAuthImgInfo, BaseViewHolder> {

	public ApplyAuthImgAdapter(int layoutResId, @Nullable List<ApplyAuthImgInfo> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, ApplyAuthImgInfo item) {
		helper.setText(R.id.iaa_desc,item.desc);
		ImageView view=helper.getView(R.id.iaa_iv_img);
		if (StringUtils.isEmpty(item.filePath)&&StringUtils.isEmpty(item.imgUrl)){
			helper.setImageResource(R.id.iaa_iv_img,R.drawable.add_bank_icon);
			helper.setBackgroundRes(R.id.iaa_iv_img,R.drawable.shape_4a_rec_bg);
			view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}else {
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			helper.setBackgroundRes(R.id.iaa_iv_img,R.drawable.transparent);
			// A non-empty local file path wins over the remote URL, so when both are set the file
			// is shown.
			if (!StringUtils.isEmpty(item.filePath)){
				LoadImageUtil.loadFileImage(mContext,new File(item.filePath),view);
			}else {
				LoadImageUtil.loadNetImage(mContext,item.imgUrl,view);
			}
		}
		helper.addOnClickListener(R.id.iaa_iv_img);
	}
}
