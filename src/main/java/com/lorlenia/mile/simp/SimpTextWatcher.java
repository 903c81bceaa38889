/*
 * Stubs beforeTextChanged and afterTextChanged, so subclasses only need to implement
 * onTextChanged.
 */
package com.lorlenia.mile.simp;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class SimpTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
