/*
 * Lets the user report a production by collecting a report type, a free-text reason and up to
 * three uploaded images, then sending them through the presenter in one commit call. The image
 * grid keeps picked images (type 0) first and a single add tile (type 1) last. Tapping the add
 * tile asks for storage permissions, opens the album, crops the chosen image and uploads the crop.
 * Each upload or removal calls updateAddTile to restore that layout. Every request shows the
 * loading dialog, and the matching success or error callback hides it.
 */
package com.lorlenia.mile.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.ReportImgInfo;
import com.lorlenia.mile.entity.UploadFile;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.adapter.ReportAdapter;
import com.lorlenia.mile.ui.adapter.ReportImgAdapter;
import com.lorlenia.mile.ui.contract.ReportContract;
import com.lorlenia.mile.ui.presenter.ReportPresenter;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.PhotoUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 举报作品：选择举报类型、填写原因、最多上传 3 张图片后提交。
 */
public class ReportActivity extends BaseActivity<ReportContract.IReportPresenter> implements ReportContract.IReportView {

    /**
     * Cap on picked images. Once it is reached, updateAddTile drops the add tile, so no further
     * image can be chosen.
     */
    private static final int MAX_IMG = 3;

    private ReportAdapter mTypeAdapter;
    private ReportImgAdapter mImgAdapter;
    private EditText mEtContent;
    private String productionId;
    /**
     * Crop output returned by PhotoUtils.startPhotoZoom. It is held between the album result and
     * the crop result so the crop branch knows which file to upload.
     */
    private File mCutFile;

    /**
     * Entry point; initData reads the productionId extra back out of the intent.
     */
    public static void startFromProduction(Context context, String productionId) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("productionId", productionId);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.screen_activity_report;
    }

    @Override
    protected ReportContract.IReportPresenter setPresenter() {
        return new ReportPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        ((TitleBar) findViewById(R.id.ar_title_bar)).setTitle("举报");
        mEtContent = findViewById(R.id.ar_et_content);
        RecyclerView typeRlv = findViewById(R.id.ar_type_rlv);
        typeRlv.setLayoutManager(new LinearLayoutManager(this));
        mTypeAdapter = new ReportAdapter(R.layout.screen_item_report_type, null);
        typeRlv.setAdapter(mTypeAdapter);
        RecyclerView imgRlv = findViewById(R.id.ar_img_rlv);
        imgRlv.setLayoutManager(new GridLayoutManager(this, 4));
        List<ReportImgInfo> imgs = new ArrayList<>();
        // The grid starts with only the add tile, so zero images are picked at first.
        imgs.add(new ReportImgInfo(1));
        mImgAdapter = new ReportImgAdapter(imgs);
        imgRlv.setAdapter(mImgAdapter);
    }

    @Override
    protected void initData(ReportContract.IReportPresenter presenter) {
        productionId = getIntent().getStringExtra("productionId");
    }

    @Override
    protected void initListener() {
        mImgAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps on picked images do nothing here. Only a type-1 tile starts the permission
            // request, and only when ClickUtil.hasExecute allows it.
            if (mImgAdapter.getItem(position).type == 1 && ClickUtil.hasExecute()) {
                new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                    if (granted) {
                        PhotoUtils.selectPhoto(this);
                    } else {
                        toast("读取权限被禁止,无法打开相册!");
                    }
                });
            }
        });
        // A child click removes that tile. For example, with 3 picked images and no add tile,
        // removing one leaves 2 picked, so updateAddTile appends the add tile again.
        mImgAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            mImgAdapter.remove(position);
            updateAddTile();
        });
        findViewById(R.id.ar_bt_commit).setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            showLoadingDialog();
            // An empty string goes as the third argument. Only type-0 entries are sent, so the add
            // tile never reaches the presenter.
            getPresenter().commit(pickedImages(), productionId, "", mEtContent.getText().toString().trim(),
                    mTypeAdapter.getCurrentReport());
        });
    }

    /**
     * Drops the add tile and keeps picked images in adapter order; the result is used both for
     * commit and for counting.
     */
    private List<ReportImgInfo> pickedImages() {
        List<ReportImgInfo> list = new ArrayList<>();
        for (ReportImgInfo info : mImgAdapter.getData()) {
            if (info.type == 0) {
                list.add(info);
            }
        }
        return list;
    }

    private void updateAddTile() {
        List<ReportImgInfo> data = mImgAdapter.getData();
        // When present, the add tile is always the last item, so only the tail needs checking.
        boolean hasAdd = !data.isEmpty() && data.get(data.size() - 1).type == 1;
        int picked = pickedImages().size();
        // Removes the add tile at 3 or more picked images and restores it below 3. Any other
        // combination is already consistent and is left alone.
        if (picked >= MAX_IMG && hasAdd) {
            mImgAdapter.remove(data.size() - 1);
        } else if (picked < MAX_IMG && !hasAdd) {
            mImgAdapter.addData(new ReportImgInfo(1));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The album result starts cropping, and the later crop result uploads the file remembered
        // in mCutFile. An album result with no Intent is ignored.
        if (requestCode == PhotoUtils.REQUEST_ALBUM && data != null) {
            mCutFile = PhotoUtils.startPhotoZoom(this, data.getData());
        } else if (requestCode == PhotoUtils.REQUEST_CROP && mCutFile != null) {
            showLoadingDialog();
            getPresenter().uploadFile(mCutFile);
        }
    }

    @Override
    public void uploadSuccess(UploadFile uploadFile, File file) {
        hideLoadingDialog();
        // Inserts at the picked count, just before the add tile. For example, [img, add] with 1
        // picked puts the new image at index 1, giving [img, new, add].
        mImgAdapter.addData(pickedImages().size(), new ReportImgInfo(uploadFile.url, file));
        // After the third upload 3 images are picked, so this call removes the add tile.
        updateAddTile();
    }

    @Override
    public void uploadError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void commitSuccess(String msg) {
        hideLoadingDialog();
        toast(msg);
        // The screen closes only after a successful commit; on error it stays open so the user can
        // retry.
        finish();
    }

    @Override
    public void commitError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    protected void restoreInstanceState(Bundle savedState) {
    }

    @Override
    protected void onSaveState(Bundle outState) {
    }
}
