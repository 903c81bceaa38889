// Stand-in for com.bigkoo.pickerview.builder.OptionsPickerBuilder: collects the option picker's texts, colours and first selection and builds the view.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final PickerOptions mOptions = new PickerOptions();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mOptions.context = context;
        mOptions.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setSubmitText(String text) { mOptions.textContentConfirm = text; return this; }

    public OptionsPickerBuilder setCancelText(String text) { mOptions.textContentCancel = text; return this; }

    public OptionsPickerBuilder setTitleText(String text) { mOptions.textContentTitle = text; return this; }

    public OptionsPickerBuilder setBgColor(int color) { mOptions.bgColorWheel = color; return this; }

    public OptionsPickerBuilder setTitleBgColor(int color) { mOptions.bgColorTitle = color; return this; }

    public OptionsPickerBuilder setTextColorCenter(int color) { mOptions.textColorCenter = color; return this; }

    public OptionsPickerBuilder setTextColorOut(int color) { mOptions.textColorOut = color; return this; }

    public OptionsPickerBuilder setCancelColor(int color) { mOptions.textColorCancel = color; return this; }

    public OptionsPickerBuilder setSubmitColor(int color) { mOptions.textColorConfirm = color; return this; }

    public OptionsPickerBuilder setDividerColor(int color) { mOptions.dividerColor = color; return this; }

    public OptionsPickerBuilder setTitleColor(int color) { mOptions.textColorTitle = color; return this; }

    public OptionsPickerBuilder isDialog(boolean isDialog) { mOptions.isDialog = isDialog; return this; }

    public OptionsPickerBuilder setSelectOptions(int option1) { mOptions.option1 = option1; return this; }

    public <T> OptionsPickerView<T> build() { return new OptionsPickerView<>(mOptions); }
}
