/*
 * Shows a list of editable lyric entries, each with a title and a text box whose edits are written
 * straight back into the backing entity. convert rebinds recycled rows by removing old text
 * watchers before setting text. It then attaches a new watcher and a focus listener that record
 * which entry and adapter position last changed focus, for callers reading getCurrentFocusLyrics
 * and getItemPosition. Tapping a row's clear button removes that row.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.EditText;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.LyricsBookEntity;
import com.lorlenia.mile.simp.SimpTextWatcher;
import com.lorlenia.mile.utils.EditTextUtil;

import java.util.List;

public class AddOrEditLyricsBookAdapter extends CustomBaseQuickAdapter<LyricsBookEntity.Lyrics,BaseViewHolder> {
    /**
     * Adapter position of the row whose edit box last gained or lost focus; it is updated in both
     * cases.
     */
    private int mItemPosition;
    private LyricsBookEntity.Lyrics currentFocusLyrics;

    public int getItemPosition() {
        return mItemPosition;
    }

    public LyricsBookEntity.Lyrics getCurrentFocusLyrics() {
        return currentFocusLyrics;
    }

    public AddOrEditLyricsBookAdapter(int layoutResId, List<LyricsBookEntity.Lyrics> data) {
        super(layoutResId, data);
        initListener();
    }

    private void initListener() {

        setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.item_bt_clear){
                remove(position);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, LyricsBookEntity.Lyrics item) {
        EditText editText=helper.getView(R.id.item_lb_et);
        // Watchers left from an earlier item bound to this recycled view must go first; otherwise
        // setting the text below would write it into that older item.
        EditTextUtil.clearTextWatcher(editText);
        helper.setText(R.id.item_lb_title,item.title);
        helper.setText(R.id.item_lb_et,item.contentText);
        // Puts the cursor after the last character, or at 0 when the content is null or empty.
        editText.setSelection(StringUtils.isEmpty(item.contentText)? 0 : item.contentText.length());
        editText.addTextChangedListener(new SimpTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.contentText=editText.getText().toString();
            }
        });
        helper.addOnClickListener(R.id.item_bt_clear);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            // Losing focus resets the entry to null, but the position is still overwritten with
            // this row's position.
            currentFocusLyrics=hasFocus? item: null;
            mItemPosition=helper.getAdapterPosition();
        });
    }

    @Override
    protected void opAnima() {

    }
}
