// Stand-in for com.bigkoo.pickerview.configure.PickerOptions: the settings the builders collect for the picker views.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public String textContentConfirm = "确定", textContentCancel = "取消", textContentTitle = "";
    public int bgColorWheel = Color.WHITE, bgColorTitle = 0xFFF5F5F5, textColorCenter = 0xFF2A2A2A, textColorOut = 0xFFA8A8A8;
    public int textColorCancel = 0xFF057DFF, textColorConfirm = 0xFF057DFF, textColorTitle = Color.BLACK, dividerColor = 0xFFD5D5D5;
    public boolean isDialog;
    public int option1, option2, option3;
    /**
     * All six fields show by default, where the library's default shows only year, month and day.
     */
    public boolean[] type = {true, true, true, true, true, true};
    public Calendar date, startDate, endDate;
    public String[] labels = {"", "", "", "", "", ""};
}
