// Stand-in for com.bigkoo.pickerview.view.TimePickerView: wheels for the date fields the type array shows, kept inside the range; submit reports the Date to OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] mPickers = new NumberPicker[6];
    private final Calendar mDate = Calendar.getInstance(), mStart, mEnd;

    public TimePickerView(PickerOptions options) {
        super(options);
        if (options.date != null) mDate.setTimeInMillis(options.date.getTimeInMillis());
        // Without startDate or endDate the range here is a hundred years either side of the shown
        // date, whereas the library defaults to the years 1900 to 2100.
        mStart = options.startDate != null ? options.startDate : yearsFrom(mDate, -100);
        mEnd = options.endDate != null ? options.endDate : yearsFrom(mDate, 100);
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) continue;
            final int field = FIELDS[i];
            mPickers[i] = wheel();
            mPickers[i].setOnValueChangedListener((p, oldVal, newVal) -> {
                if (field == Calendar.YEAR || field == Calendar.MONTH) {
                    int day = mDate.get(Calendar.DAY_OF_MONTH);
                    mDate.set(Calendar.DAY_OF_MONTH, 1);
                    mDate.set(field, newVal - offset(field));
                    mDate.set(Calendar.DAY_OF_MONTH, Math.min(day, mDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
                } else mDate.set(field, newVal);
                refresh();
            });
        }
        refresh();
    }

    private static Calendar yearsFrom(Calendar c, int years) {
        Calendar out = (Calendar) c.clone();
        out.add(Calendar.YEAR, years);
        return out;
    }

    private static int offset(int field) { return field == Calendar.MONTH ? 1 : 0; }

    private void refresh() {
        if (mDate.before(mStart)) mDate.setTimeInMillis(mStart.getTimeInMillis());
        if (mDate.after(mEnd)) mDate.setTimeInMillis(mEnd.getTimeInMillis());
        for (int i = 0; i < 6; i++) {
            NumberPicker p = mPickers[i];
            if (p == null) continue;
            int field = FIELDS[i], min = mDate.getActualMinimum(field), max = mDate.getActualMaximum(field);
            if (field == Calendar.YEAR) {
                min = mStart.get(Calendar.YEAR);
                max = mEnd.get(Calendar.YEAR);
            } else if (sameAbove(mStart, i)) min = Math.max(min, mStart.get(field));
            if (field != Calendar.YEAR && sameAbove(mEnd, i)) max = Math.min(max, mEnd.get(field));
            String[] values = new String[max - min + 1];
            for (int v = min; v <= max; v++) values[v - min] = (v + offset(field)) + mOptions.labels[i];
            p.setDisplayedValues(null);
            p.setMinValue(min + offset(field));
            p.setMaxValue(max + offset(field));
            p.setDisplayedValues(values);
            p.setValue(mDate.get(field) + offset(field));
        }
    }

    private boolean sameAbove(Calendar bound, int index) {
        for (int i = 0; i < index; i++) if (bound.get(FIELDS[i]) != mDate.get(FIELDS[i])) return false;
        return true;
    }

    @Override
    protected void returnData(View submit) {
        if (mOptions.timeSelectListener != null) mOptions.timeSelectListener.onTimeSelect(mDate.getTime(), submit);
    }
}
