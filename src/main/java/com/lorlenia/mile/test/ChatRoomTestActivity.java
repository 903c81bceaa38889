/*
 * Placeholder screen that supplies only the chat-room test layout. It returns no presenter, and
 * every other BaseActivity hook is left empty, so it loads no data and sets no listeners.
 */
package com.lorlenia.mile.test;

import android.os.Bundle;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;

public class ChatRoomTestActivity extends BaseActivity {


    @Override
    protected int setLayoutId() {
        return R.layout.activity_chat_room_test;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initData(IPresenter mInstance) {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }
}
