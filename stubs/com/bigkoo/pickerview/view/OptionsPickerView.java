// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView: one or two linked option wheels; submit reports the indexes to OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker mWheel1, mWheel2;
    private List<T> mOptions1;
    private List<List<T>> mOptions2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mWheel1 = wheel();
        mWheel2 = wheel();
        mWheel2.setVisibility(View.GONE);
        mWheel1.setOnValueChangedListener((p, oldVal, newVal) -> fillSecond(0));
    }

    public void setPicker(List<T> options1Items) { setPicker(options1Items, null); }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        setValues(mWheel1, texts(options1Items), mOptions.option1);
        mWheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        fillSecond(mOptions.option2);
    }

    private void fillSecond(int selected) {
        if (mOptions2 == null) return;
        int i = mWheel1.getValue();
        setValues(mWheel2, texts(i < mOptions2.size() ? mOptions2.get(i) : null), selected);
    }

    private static String[] texts(List<?> items) {
        String[] out = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < out.length; i++) out[i] = String.valueOf(items.get(i));
        return out;
    }

    @Override
    protected void returnData(View submit) {
        // Nothing is reported while the first list is null or empty, whereas the library's picker
        // calls a set listener on every submit.
        if (mOptions.optionsSelectListener == null || mOptions1 == null || mOptions1.isEmpty()) return;
        mOptions.optionsSelectListener.onOptionsSelect(mWheel1.getValue(), mOptions2 == null ? 0 : mWheel2.getValue(), 0, submit);
    }
}
