// Stand-in for com.bigkoo.pickerview.builder.TimePickerBuilder: collects the time picker's fields, date, range and texts and builds the view.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final PickerOptions mOptions = new PickerOptions();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mOptions.context = context;
        mOptions.timeSelectListener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) { mOptions.type = type; return this; }

    public TimePickerBuilder setDate(Calendar date) { mOptions.date = date; return this; }

    public TimePickerBuilder setSubmitText(String text) { mOptions.textContentConfirm = text; return this; }

    public TimePickerBuilder setCancelText(String text) { mOptions.textContentCancel = text; return this; }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        mOptions.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        mOptions.startDate = startDate;
        mOptions.endDate = endDate;
        return this;
    }

    public TimePickerView build() { return new TimePickerView(mOptions); }
}
