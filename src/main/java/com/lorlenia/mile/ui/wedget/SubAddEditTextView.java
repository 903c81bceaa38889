/*
 * A number stepper with minus and plus buttons around an edit text, which itself holds the value.
 * add and sub read it with getNumber, check the bound and write it back with setNumber.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlenia.mile.R;

/**
 * Describe： 加减号，中间文本框
 */
public class SubAddEditTextView extends LinearLayout {


    private ImageView mWsaBtSub;
    private EditText mWsaEtNumber;
    private ImageView mWsaBtAdd;
    /**
     * The bounds apply only to the buttons; setNumber and typing accept any value.
     */
    private int min = 0;
    private int max = Integer.MAX_VALUE;

    public SubAddEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public SubAddEditTextView(Context context) {
        this(context, null);
    }


    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.wedget_sub_add_edit_text, this);
        setGravity(Gravity.CENTER);
        mWsaBtSub = findViewById(R.id.wsa_bt_sub);
        mWsaEtNumber = findViewById(R.id.wsa_et_number);
        mWsaBtAdd = findViewById(R.id.wsa_bt_add);
        initListener();
    }

    /**
     * 添加
     */
    public void add() {
        // The check is >= max, so the increment never passes max, and the default of
        // Integer.MAX_VALUE cannot overflow.
        if (getNumber() >= max) {
            return;
        }
        setNumber(getNumber() + 1);
    }

    /**
     * 减少
     */
    public void sub() {
        if (getNumber() <= min) {
            return;
        }
        setNumber(getNumber() - 1);
    }

    /**
     * 设置数字
     */
    public void setNumber(int number) {
        mWsaEtNumber.setText(String.valueOf(number));
        // Moves the cursor to the end of the new text.
        mWsaEtNumber.setSelection(mWsaEtNumber.getText().toString().length());
    }

    /**
     * 返回数字
     */
    public int getNumber() {
        // Empty or non-numeric text, or a value outside int range, yields 0. So add on an empty
        // field writes 1, and sub with min 0 does nothing.
        String number = mWsaEtNumber.getText().toString();
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        mWsaBtSub.setOnClickListener(view -> sub());
        mWsaBtAdd.setOnClickListener(view -> add());
    }
}
