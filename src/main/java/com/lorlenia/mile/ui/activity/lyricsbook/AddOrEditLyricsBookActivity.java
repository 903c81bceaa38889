/*
 * Creates or edits a lyrics book made of a title and an ordered list of sections, each tagged with
 * a section label such as VERSE or HOOK. init takes the entity from the "info" extra or makes a
 * new one, and parses its JSON content into the section list when that list is empty. The adapter
 * is built on that list. Section buttons append new sections, and the helper button opens the
 * rhyme helper, whose result appends a word to a section. Saving writes the title and the
 * sections' JSON back into the entity, checks the title, and sends it through the presenter.
 * Success opens the details screen and notifies AddLyricsBookFreshObserver. Back always asks for
 * confirmation first.
 */
package com.lorlenia.mile.ui.activity.lyricsbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.LyricsBookEntity;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.observer.AddLyricsBookFreshObserver;
import com.lorlenia.mile.ui.activity.RhymeHelperActivity;
import com.lorlenia.mile.ui.adapter.AddOrEditLyricsBookAdapter;
import com.lorlenia.mile.ui.contract.AddOrEditLyricsBookContract;
import com.lorlenia.mile.ui.dialog.DpTipsDialog;
import com.lorlenia.mile.ui.presenter.AddOrEditLyricsBookPresenter;
import com.lorlenia.mile.ui.wedget.DragFloatActionView;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class AddOrEditLyricsBookActivity extends BaseActivity<AddOrEditLyricsBookContract.IAddOrEditLyricsBookPresenter> implements AddOrEditLyricsBookContract.IAddOrEditLyricsBookView {
    /**
     * Labels stored in each Lyrics to mark its section type. A new book starts with a single empty
     * VERSE.
     */
    public static final String VERSE = "VERSE";
    public static final String HOOK = "HOOK";
    public static final String INTRO = "INTRO";
    public static final String OUTRO = "OUTRO";
    public static final String BRIDGE = "BRIDGE";

    @BindView(R.id.aaoelb_bt_verse)
    TextView mAaoelbBtVerse;//主歌
    @BindView(R.id.aaoelb_bt_hook)
    TextView mAaoelbBtHook;//副歌
    @BindView(R.id.aaoelb_bt_intro)
    TextView mAaoelbBtIntro;//前奏
    @BindView(R.id.aaoelb_bt_outro)
    TextView mAaoelbBtOutro;//尾奏
    @BindView(R.id.aaoelb_bt_bridge)
    TextView mAaoelbBtBridge;//桥段
    @BindView(R.id.aaoelb_et_title)
    EditText mAaoelbEtTitle;//标题
    @BindView(R.id.aaoelb_bt_helper)
    DragFloatActionView mAaoelbBtHelper;//押韵助手
    @BindView(R.id.aaoelb_rlv)
    RecyclerView mAaoelbRlv;
    @BindView(R.id.aaoelb_bt_save)
    TitleBar mAaoelbBtSave;//保存

    /**
     * Either the entity from the "info" extra or a new one. Its lyrics list is the adapter's data
     * source and is what giveData serializes.
     */
    private LyricsBookEntity mLyricsBookEntity;
    private AddOrEditLyricsBookAdapter mAdapter;

    /**
     * 1 when opened through startFromImport, otherwise 0. saveSuccess uses it to pick which
     * details-screen starter to call.
     */
    private int mStartType;

    /**
     * @param context    上下文
     * @param lyricsInfo null 表明是添加，非null 编辑  {@link LyricsBookEntity}
     */
    public static void start(Context context, @Nullable LyricsBookEntity lyricsInfo) {
        Intent starter = new Intent(context, AddOrEditLyricsBookActivity.class);
        if (lyricsInfo != null)
            starter.putExtra("info", lyricsInfo);
        context.startActivity(starter);
    }

    /**
     * Passes no "info" extra, so init creates a fresh entity, as in adding.
     */
    public static void startFromImport(Context context) {
        Intent starter = new Intent(context, AddOrEditLyricsBookActivity.class);
        starter.putExtra("start_type", 1);
        context.startActivity(starter);
    }

    @Override
    protected void init() {
        super.init();
        Serializable info = getIntent().getSerializableExtra("info");
        if (info == null) {
            mLyricsBookEntity = new LyricsBookEntity();
        } else {
            mLyricsBookEntity = (LyricsBookEntity) info;
            try {
                // Parses content only when the section list is empty and content is not. A parse
                // failure is printed and leaves the list empty, so initView falls back to one
                // empty VERSE.
                if (ListUtil.isEmpty(mLyricsBookEntity.lyrics) && !StringUtils.isEmpty(mLyricsBookEntity.content)) {
                    mLyricsBookEntity.lyrics = GsonAdapter.getGson().fromJson(mLyricsBookEntity.content, new TypeToken<ArrayList<LyricsBookEntity.Lyrics>>() {
                    }.getType());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mStartType = getIntent().getIntExtra("start_type", 0);
    }

    @Override
    protected void initView() {
        super.initView();
        mAaoelbRlv.setLayoutManager(new LinearLayoutManager(this));
        // Guarantees at least one section, so onActivityResult has a first entry to fall back on.
        if (ListUtil.isEmpty(mLyricsBookEntity.lyrics)) {
            mLyricsBookEntity.lyrics = initLyricsData();
        }
        mAdapter = new AddOrEditLyricsBookAdapter(R.layout.item_add_or_edit_lyrics_book, mLyricsBookEntity.lyrics);
        mAaoelbRlv.setAdapter(mAdapter);
        //title
        updateBookNameUI();
    }

    private void updateBookNameUI() {
        mAaoelbEtTitle.setText(mLyricsBookEntity.bookName);
    }

    private ArrayList<LyricsBookEntity.Lyrics> initLyricsData() {
        ArrayList<LyricsBookEntity.Lyrics> list = new ArrayList<>();
        LyricsBookEntity.Lyrics lyrics = new LyricsBookEntity.Lyrics(VERSE, "");
        list.add(lyrics);
        return list;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_or_edit_lyrics_book;
    }

    @Override
    protected AddOrEditLyricsBookContract.IAddOrEditLyricsBookPresenter setPresenter() {
        return new AddOrEditLyricsBookPresenter(this);
    }

    @Override
    protected void initData(AddOrEditLyricsBookContract.IAddOrEditLyricsBookPresenter presenter) {

    }

    @Override
    protected void initListener() {
        mAaoelbBtVerse.setOnClickListener(this);
        mAaoelbBtHook.setOnClickListener(this);
        mAaoelbBtIntro.setOnClickListener(this);
        mAaoelbBtOutro.setOnClickListener(this);
        mAaoelbBtBridge.setOnClickListener(this);
        mAaoelbBtHelper.setOnClickListener(this);
        // giveData must run before check(), because check reads the bookName that giveData copies
        // from the title field.
        mAaoelbBtSave.setOnRightButtonClickListener(v -> {
            if (!ClickUtil.hasExecute())
                return;
            //保存
            giveData();
            if (check()) {
                saveToServer();
            }
        });
    }

    private void saveToServer() {
        showLoadingDialog("正在保存");
        getPresenter().saveLyrics(mLyricsBookEntity);
    }

    /**
     * Copies the screen state into the entity just before saving. No sections gives content "",
     * otherwise content is the JSON array of the lyrics list.
     */
    private void giveData() {
        //标题
        mLyricsBookEntity.bookName = getLyricsTitle();
        //歌词
        if (ListUtil.isEmpty(mLyricsBookEntity.lyrics)) {
            mLyricsBookEntity.content = "";
        } else {
            String lyricsJson = GsonAdapter.getGson().toJson(mLyricsBookEntity.lyrics);
            mLyricsBookEntity.content = lyricsJson;
        }
    }

    /**
     * 校验： 若标题为空，则不能保存
     */
    private boolean check() {
        //title
        if (StringUtils.isEmpty(mLyricsBookEntity.bookName)) {
            toast("请输入标题");
            return false;
        }
        return true;
    }

    private String getLyricsTitle() {
        return mAaoelbEtTitle.getText().toString();
    }


    @Override
    protected void processClick(View v) {
        // Same click gate as the save button: rejected clicks are ignored.
        if (!ClickUtil.hasExecute())
            return;
        super.processClick(v);
        switch (v.getId()) {
            case R.id.aaoelb_bt_bridge:
                //桥段
                addLyric2List(BRIDGE);
                break;
            case R.id.aaoelb_bt_hook:
                //副歌
                addLyric2List(HOOK);
                break;
            case R.id.aaoelb_bt_intro:
                //前奏
                addLyric2List(INTRO);
                break;
            case R.id.aaoelb_bt_outro:
                //尾奏
                addLyric2List(OUTRO);
                break;
            case R.id.aaoelb_bt_verse:
                //主歌
                addLyric2List(VERSE);
                break;
            case R.id.aaoelb_bt_helper:
                RhymeHelperActivity.start(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 9999 carries a word in the "data" extra, and the request code is not
        // checked. The word gets a leading space, so "flow" becomes " flow". It is appended to the
        // focused section, or to section 0 when none has focus.
        if (resultCode == 9999) {
            String word = "" + " " + data.getStringExtra("data");
            if (mAdapter.getCurrentFocusLyrics() != null) {
                mAdapter.getCurrentFocusLyrics().appendContent(word);
                mAdapter.notifyItemChanged(mAdapter.getItemPosition());
            } else if (!ListUtil.isEmpty(mAdapter.getData())) {
                mAdapter.getData().get(0).appendContent(word);
                mAdapter.notifyItemChanged(0);
            }
        }
    }

    @Override
    protected void onSaveState(Bundle savedInstanceState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    private void addLyric2List(String strId) {
        LyricsBookEntity.Lyrics lyrics = new LyricsBookEntity.Lyrics(strId);
        mAdapter.addData(lyrics);
        // Scrolls toward the end of the list after the append.
        mAaoelbRlv.smoothScrollToPosition(mAdapter.getItemCount());
    }

    @Override
    public void saveError(ApiHttpException apiHttpException) {
        hideLoadingDialog();
        toast(apiHttpException.getMessage());
    }

    @Override
    public void saveSuccess(LyricsBookEntity lyricsBookEntity) {
        hideLoadingDialog();
        // The import launch mode is carried over to the details screen.
        if (mStartType == 1) {
            LyricsBookDetailsActivity.startFromImport(this, lyricsBookEntity);
        } else {
            LyricsBookDetailsActivity.start(this, lyricsBookEntity);
        }
        // Observers get the entity returned by the server, then this screen closes.
        AddLyricsBookFreshObserver.getInstance().notifyAllSubject(lyricsBookEntity);
        finish();
    }


    @Override
    public void onBackPressedSupport() {
        back();
    }

    @Override
    protected void back() {
        // The dialog is shown even when nothing was edited. The left button only dismisses it. The
        // right button dismisses it and calls the base back() to leave.
        new DpTipsDialog(this, "歌词未保存，确定退出?", new DpTipsDialog.OnButtonClickListener() {
            @Override
            public void onLeftButtonClick(DpTipsDialog dialog, View view) {
                dialog.dismiss();
            }

            @Override
            public void onRightButtonClick(DpTipsDialog dialog, View view) {
                dialog.dismiss();
                AddOrEditLyricsBookActivity.super.back();
            }
        }).show();
    }
}
