/*
 * Binds one row per recorded track: its waveform, selection background, mute and solo toggles, a
 * volume seek bar with a percent label, and a nested six-column grid of preset effects. Edits made
 * in a row are written straight into the RecordEntity objects the adapter holds, then reported
 * through OnPreEffectChangeListener. Partial refreshes pass an integer code as payload. The
 * payload-aware bind keeps that code in a field, so convert can redraw only the waveform or the
 * volume label instead of rebinding the whole row.
 */
package com.lorlenia.mile.ui.adapter;

import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.PreEffect;
import com.lorlenia.mile.entity.RecordEntity;
import com.lorlenia.mile.simp.SimSeekBarChangeListener;
import com.lorlenia.mile.ui.wedget.AudioWaveView;
import com.lorlenia.mile.ui.wedget.ImageCheckBox;
import com.lorlenia.mile.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends CustomBaseQuickAdapter<RecordEntity, BaseViewHolder> {

    private boolean enable = true;
    /**
     * Payload list of the bind in progress; null or empty means convert does a full bind.
     */
    private List<Object> payloads;
    private OnPreEffectChangeListener onPreEffectChangeListener;


    public RecordAdapter(int layoutResId, @Nullable List<RecordEntity> data) {
        super(layoutResId, data);
    }

    /**
     * Stores the payloads before delegating, so that convert, which takes no payload argument, can
     * see them during this bind.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        this.payloads = payloads;
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Cleared after each plain bind so that a later full bind does not reuse an old payload
        // code.
        this.payloads = null;
    }

    /**
     * adapter动画
     */
    @Override
    protected void opAnima() {

    }

    @Override
    protected void convert(BaseViewHolder helper, RecordEntity item) {

        if (!ListUtil.isEmpty(payloads)) { // 是否局部刷新

            // Only the first payload is read, and it must be an Integer. Code 1 redraws the
            // waveform, code 2 rewrites the volume label, and 0 or any other code changes nothing.
            switch ((int) payloads.get(0)) {
                case 0:
                    break;
                case 1:
                    freshWaveView(helper, item);
                    break;
                case 2:
                    helper.setText(R.id.ir_seek_bar_tv, String.format("%s%%", item.volume));
                    break;
            }

            // The partial path stops here and leaves listeners, check boxes and the seek bar
            // untouched, so a bar the user is dragging is not reset by setProgress.
            return;
        }

        freshWaveView(helper, item);

        helper.itemView.setBackgroundResource(item.isSelect ? R.drawable.record_rec_bg : R.drawable.record_rec_bg_def);

        ImageCheckBox checkBox_vol = helper.getView(R.id.ir_cb_rec_vol); // 静音
        ImageCheckBox checkBox_alone = helper.getView(R.id.ir_cb_rec_alone); // 独奏
        // Listeners are detached before setChecked, so restoring this item's state on a recycled
        // row does not fire the listener bound for the previous item.
        checkBox_vol.setOnCheckedChangeListener(null);
        checkBox_alone.setOnCheckedChangeListener(null);
        checkBox_vol.setChecked(item.isMute);
        checkBox_alone.setChecked(item.isSingle);

        // 音量调节
        SeekBar seekBar = helper.getView(R.id.ir_seek_bar);
        helper.setText(R.id.ir_seek_bar_tv, String.format("%s%%", item.volume));

        seekBar.setProgress(item.volume);
        seekBar.setOnSeekBarChangeListener(new SimSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are handled; programmatic changes such as setProgress report
                // fromUser false and are ignored.
                if (fromUser) {
                    item.volume = progress; // 更新音量
                    // Payload 2 sends every row through the label-only path, so the label follows
                    // the drag without rebinding the bar.
                    notifyItemRangeChanged(0, getItemCount(), 2); // 更新音量显示

                    if (onPreEffectChangeListener != null) {
                        onPreEffectChangeListener.onVolumeChange(helper.getAdapterPosition(), item);
                    }
                }
            }
        });

        // Checking mute forces the volume to 0, and unchecking sets it to 200 rather than the
        // earlier value; rows are not redrawn here.
        checkBox_vol.setOnCheckedChangeListener((buttonView, isCheck) -> {
            item.isMute = isCheck;
            item.volume = isCheck ? 0 : 200;
            if (onPreEffectChangeListener != null) onPreEffectChangeListener.onMuteChange();
        });

        checkBox_alone.setOnCheckedChangeListener((buttonView, isCheck) -> {

            // Solo clears isSingle on every track. Turning solo on also zeroes every volume, and
            // the lines below then give only this track 200; for example, three tracks with solo
            // on the second end at 0, 200, 0. Turning solo off resets only this track's volume, to
            // 0 if muted or 200 if not.
            for (RecordEntity data : getData()) {
                data.isSingle = false;

                if (isCheck) {
                    data.volume = 0;
                } else {
                    item.volume = item.isMute ? 0 : 200;
                }
            }

            item.isSingle = isCheck;
            if (isCheck) item.volume = 200;

            // A full refresh is needed because every row's solo state and volume may have changed;
            // it passes an empty payload list, so each row takes the full bind.
            notifyDataSetChanged();

            if (onPreEffectChangeListener != null) onPreEffectChangeListener.onMuteChange();
        });

        RecyclerView recyclerView = helper.getView(R.id.ir_effect_rlv);

        // A recycled row keeps its inner layout manager, so a new grid is created only on the
        // first bind of that row view.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 6));
        } else {
            recyclerView.setLayoutManager(recyclerView.getLayoutManager());
        }

        RecEffectAdapter adapter;
        // The effect adapter is likewise created once per row view and afterwards only handed this
        // item's preEffects list.
        if (recyclerView.getAdapter() == null) {
            adapter = new RecEffectAdapter(R.layout.item_effect_rec, item.preEffects);
        } else {
            adapter = (RecEffectAdapter) recyclerView.getAdapter();
            adapter.setNewData(item.preEffects);
        }

        recyclerView.setAdapter(adapter);


        // Captured on each bind, so the click handler below edits the list of the item last bound
        // to this row.
        ArrayList<PreEffect> preEffects = item.preEffects;
        adapter.setOnItemClickListener((adapter1, view, effect) -> {

            // While disabled through setEnable(false), effect taps are ignored and nothing is
            // reported.
            if (!enable) {
                return;
            }

            // Tapping toggles the tapped effect and clears all others, so at most one preset is
            // selected; tapping the selected one leaves none selected.
            for (int i = 0; i < preEffects.size(); i++) {

                PreEffect preEffect = preEffects.get(i);
                if (i == effect) {
                    preEffect.isSelect = !preEffect.isSelect;
                } else {
                    preEffect.isSelect = false;
                }

            }

            adapter1.notifyDataSetChanged();

            if (onPreEffectChangeListener != null) {
                // The listener gets the tapped effect whether it was just selected or deselected,
                // so it has to check isSelect.
                onPreEffectChangeListener.onPreEffectChange(helper.getAdapterPosition(), item, item.preEffects.get(effect));
            }

        });

    }

    /**
     * Sets the wave view's maximum to dbsSize before handing it the sample data.
     */
    private void freshWaveView(BaseViewHolder helper, RecordEntity item) {
        AudioWaveView audioWaveView = helper.getView(R.id.ir_rec_wave_view);
        audioWaveView.setMaxProcess(item.dbsSize);
        audioWaveView.setData(item.data);
    }

    /**
     * 设置是否可用
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setOnPreEffectChangeListener(OnPreEffectChangeListener onPreEffectChangeListener) {
        this.onPreEffectChangeListener = onPreEffectChangeListener;
    }

    /**
     * 获取当前选中的
     */
    public RecordEntity getCurrentSelectEntity() {
        // Returns the first track flagged isSelect, or null when none is flagged.
        for (RecordEntity recordEntity : getData()) {
            if (recordEntity.isSelect) {
                return recordEntity;
            }
        }
        return null;
    }


    /**
     * Callbacks for edits made inside a row; positions come from getAdapterPosition at the moment
     * of the event.
     */
    public interface OnPreEffectChangeListener {

        /**
         * 预设效果改变
         */
        void onPreEffectChange(int position, RecordEntity recordEntity, PreEffect preEffect);

        /**
         * 静音
         */
        void onMuteChange();


        void onVolumeChange(int position, RecordEntity recordEntity);
    }
}
