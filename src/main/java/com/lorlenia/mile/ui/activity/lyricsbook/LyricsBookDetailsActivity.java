/*
 * Shows the lyrics of one lyrics book passed in the launching intent. The entity's JSON content is
 * decoded into its lyrics list, which feeds a RecyclerView, and the book name becomes the title.
 * When opened through startFromImport, an import button appears; pressing it sends the entity to
 * every ImportLyricsBookObserver subscriber and closes this screen, so the list screen can pass
 * the entity back to its own caller. The title bar's right button opens the edit screen for the
 * same entity, and onNewIntent reloads the entity and refreshes the title and list in place.
 */
package com.lorlenia.mile.ui.activity.lyricsbook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.LyricsBookEntity;
import com.lorlenia.mile.observer.ImportLyricsBookObserver;
import com.lorlenia.mile.ui.adapter.LyricsBookDetailsAdapter;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class LyricsBookDetailsActivity extends BaseActivity {
    @BindView(R.id.albd_title_view)
    TitleBar mAlbdTitleView;
    @BindView(R.id.albd_rlv)
    RecyclerView mAlbdRlv;
    @BindView(R.id.albd_bt_import)
    TextView mAlbdBtImport;

    /**
     * Created in initView over the decoded lyrics; onNewIntent replaces its data.
     */
    private LyricsBookDetailsAdapter mAdapter;

    /**
     * Current book, read from the "info" extra and shared by the title, the list, and the edit and
     * import actions.
     */
    private LyricsBookEntity mLyricsBookEntity;

    /**
     * 跳转入口
     *
     * @param context 入口 Context
     * @param info    歌词本实体类
     */
    public static void start(Context context, LyricsBookEntity info) {
        Intent intent = new Intent(context, LyricsBookDetailsActivity.class);
        // The entity travels as a Serializable extra under "info", the key initInfo reads back.
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    /**
     * 导入歌词本类型 开始 Activity
     *
     * @param activity    入口 Activity
     * @param info        歌词本实体类
     */
    public static void startFromImport(Activity activity, LyricsBookEntity info) {
        Intent intent = new Intent(activity, LyricsBookDetailsActivity.class);
        intent.putExtra("info", info);
        // A start_type of 1 marks import mode; start() omits it, so getIntExtra falls back to 0
        // and the import button stays hidden.
        intent.putExtra("start_type", 1);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 1 in import mode, 0 otherwise; it is read once in init() and onNewIntent does not read it
     * again.
     */
    private int mStartType;

    @Override
    protected void init() {
        super.init();
        mStartType = getIntent().getIntExtra("start_type", 0);
        initInfo(getIntent());
    }

    /**
     * 初始化数据
     *
     * @param intent Intent
     */
    private void initInfo(Intent intent) {
        Serializable serializableExtra = intent.getSerializableExtra("info");
        // Without an "info" extra, the entity already held, if any, is kept unchanged.
        if (serializableExtra != null) {
            mLyricsBookEntity = (LyricsBookEntity) serializableExtra;
            // The anonymous TypeToken subclass keeps the generic element type, which
            // ArrayList.class alone would lose, so Gson builds Lyrics objects instead of generic
            // maps.
            Type type = new TypeToken<ArrayList<LyricsBookEntity.Lyrics>>() {
            }.getType();
            try {
                mLyricsBookEntity.lyrics = GsonAdapter.getGson().fromJson(mLyricsBookEntity.content, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initInfo(intent);
        updateTitleUI();
        // The new lyrics replace the adapter's list; the import button's visibility is not
        // recalculated here.
        mAdapter.setNewData(mLyricsBookEntity.lyrics);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_lyrics_book_details;
    }

    @Override
    protected void initView() {
        super.initView();
        mAlbdRlv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LyricsBookDetailsAdapter(R.layout.item_lyrics_book_details, mLyricsBookEntity.lyrics);
        mAlbdRlv.setAdapter(mAdapter);
        updateTitleUI();
        updateImportButtonUI();
    }

    @Override
    protected void initListener() {
        mAlbdTitleView.setOnRightButtonClickListener(v -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            AddOrEditLyricsBookActivity.start(this, mLyricsBookEntity);
        });
        mAlbdBtImport.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            // Every subject registered with ImportLyricsBookObserver receives this entity before
            // this screen finishes.
            ImportLyricsBookObserver.getInstance().notifyAllSubject(mLyricsBookEntity);
            finish();
        });
    }

    @Override
    protected void initData(IPresenter presenter) {
    }

    private void updateTitleUI() {
        String s = mLyricsBookEntity.bookName;
        mAlbdTitleView.setTitle(s);
    }

    private void updateImportButtonUI() {
        // Example: start_type 1 gives VISIBLE, and a missing extra (0) gives GONE.
        mAlbdBtImport.setVisibility(mStartType == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

}
