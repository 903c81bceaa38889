// Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectListener: receives the chosen option indexes on submit.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
