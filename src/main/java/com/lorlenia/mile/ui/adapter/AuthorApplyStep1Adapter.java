/*
 * Renders the rows of the first authentication application step, one per work. Each row has a
 * numbered label, name and style fields, a cover image, a file name and a review status icon. Once
 * an item's review has passed, its name and style fields are disabled. Edits flow back into the
 * item through text watchers. Before new watchers are attached, the old ones are cleared by
 * reflection on the TextView listener list, so that setting text on a recycled row does not write
 * into the item it showed before. Three buttons forward clicks to the child-click listener.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.AuthorApplyStep1Info;
import com.lorlenia.mile.simp.SimpTextWatcher;
import com.lorlenia.mile.utils.FileUtil;
import com.lorlenia.mile.utils.LoadImageUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：(申请认证第一步适配器)</p>
 */
public class AuthorApplyStep1Adapter extends CustomBaseQuickAdapter<AuthorApplyStep1Info, BaseViewHolder> {


    public AuthorApplyStep1Adapter(int layoutResId, @Nullable List<AuthorApplyStep1Info> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthorApplyStep1Info item) {
        // The label uses the 1-based adapter position, so the first row shows 1 and the third
        // shows 3.
        helper.setText(R.id.iaas1_production_num, String.format("作品%s", helper.getAdapterPosition() + 1));

        final EditText name=helper.getView(R.id.iaas1_et_production_name);
        final EditText style=helper.getView(R.id.iaas1_et_style);
        name.setEnabled(!item.isAuditPass());
        style.setEnabled(!item.isAuditPass());
        ImageView ivCover=helper.getView(R.id.iaas1_iv_select_cover);
        // With neither a local cover file nor a remote cover path, the add icon is shown centered
        // on a shaped background.
        if (StringUtils.isEmpty(item.coverFilePath)&&StringUtils.isEmpty(item.coverPath)){
            helper.setImageResource(R.id.iaas1_iv_select_cover,R.drawable.add_bank_icon);
            helper.setBackgroundRes(R.id.iaas1_iv_select_cover,R.drawable.shape_4a_rec_bg);
            ivCover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }else {
            ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            helper.setBackgroundRes(R.id.iaas1_iv_select_cover,R.drawable.transparent);
            // A non-empty local cover file is loaded whatever the type; only when it is empty is
            // the remote coverPath used.
            if (item.type==0&&!StringUtils.isEmpty(item.coverFilePath)){
                LoadImageUtil.loadFileImage(mContext,new File(item.coverFilePath),ivCover);
            }else if (!StringUtils.isEmpty(item.coverFilePath)) {
                LoadImageUtil.loadFileImage(mContext,new File(item.coverFilePath),ivCover);
            }else {
                LoadImageUtil.loadNetImage(mContext,item.coverPath,ivCover);
            }
        }
        // Only type 0 shows the song file's name; every other type shows an empty string.
        if (item.type==0) {
            helper.setText(R.id.iaas1_file_path, FileUtil.getFileName(item.songFilePath));
        }else {
            helper.setText(R.id.iaas1_file_path,"");
        }
        helper.addOnClickListener(R.id.iaas1_bt_select_lib);
        helper.addOnClickListener(R.id.iaas1_bt_upload_file);
        helper.addOnClickListener(R.id.iaas1_iv_select_cover);
        // This must come before setText below; otherwise the watchers left from this view's
        // previous item would copy the new text into that item.
        clearTextWatcher(name);
        clearTextWatcher(style);
        name.setText(item.producionName);
        style.setText(item.style);
        ImageView ivStatus= helper.getView(R.id.iaas1_iv_status);
        // Status 0 hides the icon; status 1 shows the pass image, and any other nonzero value
        // shows the fail image.
        helper.setVisible(R.id.iaas1_iv_status,item.status!=0);
        if (item.status==1){
            ivStatus.setImageResource(R.drawable.apply_beat_pass);
        }else {
            ivStatus.setImageResource(R.drawable.apply_beat_fail);
        }
        name.addTextChangedListener(new SimpTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.producionName=s.toString();
            }
        });
        style.addTextChangedListener(new SimpTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.style=s.toString();
            }
        });
    }

    /**
     * Reads TextView's private mListeners field by reflection and empties that list, which removes
     * every text watcher on the view. Any failure, such as the field being absent, is only
     * printed, and the watchers then stay in place.
     */
    private void clearTextWatcher(EditText editText){
        try {
            Field field = TextView.class.getDeclaredField("mListeners");
            field.setAccessible(true);
            Object object = field.get(editText);
            if (object!=null){
                ((ArrayList) object).clear();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
