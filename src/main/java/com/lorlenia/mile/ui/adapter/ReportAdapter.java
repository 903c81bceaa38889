/*
 * Shows a fixed list of four report reasons, each with a check image, and keeps exactly one of
 * them selected. The constructor replaces whatever data is passed in with these reasons,
 * preselects the first, and registers the adapter as its own item click handler. getCurrentReport
 * returns the current selection.
 */
package com.lorlenia.mile.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.CustomBaseQuickAdapter;
import com.lorlenia.mile.entity.Report;

import java.util.Arrays;
import java.util.List;

/**
 * 举报类型
 */
public class ReportAdapter extends CustomBaseQuickAdapter<Report, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Built for each adapter instance, so selection flags are not shared between adapters.
     */
    private Report[] mReports = {
            new Report("违法违规", 1),
            new Report("色情低俗", 2),
            new Report("广告骚扰", 3),
            new Report("其他", 0)};
    private Report preReport;

    public ReportAdapter(int layoutResId, @Nullable List<Report> data) {
        super(layoutResId, data);
        setOnItemClickListener(this);

        // Arrays.asList wraps the array itself, so the list has a fixed size, and adding or
        // removing reasons through it throws UnsupportedOperationException.
        List<Report> reports = Arrays.asList(mReports);
        preReport = reports.get(0);
        preReport.isSelect = true;
        setNewData(reports);

    }

    public Report getCurrentReport() {
        return preReport;
    }

    @Override
    protected void convert(BaseViewHolder helper, Report item) {
        helper.setText(R.id.irs_tv_type, item.reportType);
        helper.<ImageView>getView(R.id.irs_iv_select).setImageResource(item.isSelect ? R.drawable.report_checked : R.drawable.report_un_checked);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Report report = getItem(position);

        // A tap on the reason already selected does nothing, so one reason stays selected.
        if (report.equals(preReport)) {
            return;
        }

        report.isSelect = true;
        preReport.isSelect = false;
        preReport = report;
        // A full refresh so that both the old and the new row redraw their check image.
        notifyDataSetChanged();

    }
}
