/*
 * Runs the second step of a match application form, in a producer variant (type 0) or a rapper
 * variant (type 1) picked by the launching intent. It loads the saved application from the intent
 * into mApplyStep2Info, fills it from the global user info when it has no id yet, and pushes it
 * into the views through updateUI. On submit, giveData copies the views back into that object,
 * check validates it in a fixed order, and the presenter commits it. Four identity images are
 * picked or shot, compressed and uploaded one slot at a time; the last tapped slot is kept in
 * shared fields until the upload finishes.
 */
package com.lorlenia.mile.ui.activity.match;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UriUtils;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.ApplyAuthImgInfo;
import com.lorlenia.mile.entity.ApplyStep2Info;
import com.lorlenia.mile.entity.AuthorApplyInfo;
import com.lorlenia.mile.entity.MatchZone;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.helper.CustomImageWatcherHelper;
import com.lorlenia.mile.helper.PickerViewHelper;
import com.lorlenia.mile.ui.activity.WebActivity;
import com.lorlenia.mile.ui.adapter.ApplyAuthImgAdapter;
import com.lorlenia.mile.ui.contract.ApplyStep2Contract;
import com.lorlenia.mile.ui.dialog.UploadSelectDialog;
import com.lorlenia.mile.ui.presenter.ApplyStep2Presenter;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.CompressorUtil;
import com.lorlenia.mile.utils.PhotoUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApplyStep2Activity extends BaseActivity<ApplyStep2Contract.IApplyStep2Presenter> implements ApplyStep2Contract.IApplyStep2View {
    @BindView(R.id.aas2_title)
    TitleBar mAas2Title;
    @BindView(R.id.aas2_layout_producer)
    ConstraintLayout mAas2LayoutProducer;
    @BindView(R.id.aas2_auth_img_rlv)
    RecyclerView mAas2AuthImgRlv;
    @BindView(R.id.aas2_et_aka)
    EditText mAas2EtAka;
    @BindView(R.id.aas2_et_phone)
    EditText mAas2EtPhone;
    @BindView(R.id.aas2_et_email)
    EditText mAas2EtEmail;
    @BindView(R.id.aas2_bt_select_city)
    TextView mAas2BtSelectCity;
    @BindView(R.id.aas2_et_take)
    EditText mAas2EtTake;
    @BindView(R.id.aas2_et_music_style)
    EditText mAas2EtMusicStyle;
    @BindView(R.id.aas2_et_price_range)
    EditText mAas2EtPriceRange;
    @BindView(R.id.aas2_et_brand)
    EditText mAas2EtBrand;
    @BindView(R.id.aas2_layout_rapper)
    ConstraintLayout mAas2LayoutRapper;
    @BindView(R.id.aas2_et_take_rp)
    EditText mAas2EtTakeRp;
    @BindView(R.id.aas2_et_adept_music_style_rp)
    EditText mAas2EtAdeptMusicStyleRp;
    @BindView(R.id.aas2_et_brand_rp)
    EditText mAas2EtBrandRp;
    @BindView(R.id.aas2_et_take_event_rp)
    EditText mAas2EtTakeEventRp;
    @BindView(R.id.aas2_rb_yes_rp)
    RadioButton mAas2RbYesRp;
    @BindView(R.id.aas2_rb_no_rp)
    RadioButton mAas2RbNoRp;
    @BindView(R.id.aas2_rg_processed_mix_rp)
    RadioGroup mAas2RgProcessedMixRp;
    @BindView(R.id.aas2_layout_sex_age)
    LinearLayout mAas2LayoutSexAge;
    @BindView(R.id.aas2_rb_yes)
    RadioButton mAas2RbYes;
    @BindView(R.id.aas2_rb_no)
    RadioButton mAas2RbNo;
    @BindView(R.id.aas2_rg_processed_mix)
    RadioGroup mAas2RgProcessedMix;
    @BindView(R.id.aas2_et_name)
    EditText mAas2EtName;
    @BindView(R.id.aas2_bt_sex)
    TextView mAas2BtSex;
    @BindView(R.id.aas2_bt_age)
    EditText mAas2BtAge;
    @BindView(R.id.aas2_layout_zone)
    LinearLayout mAas2LayoutZone;
    @BindView(R.id.aas2_bt_select_zone)
    TextView mAas2BtSelectZone;
    @BindView(R.id.faa_bt_protocol)
    TextView mBtProtocol;
    @BindView(R.id.faa_cb)
    CheckBox mFaacb;
    @BindView(R.id.faa_back)
    TextView mFaaBack;
    @BindView(R.id.faa_bt_next)
    TextView mFaaBtNext;


    /**
     * Request codes that onActivityResult switches on; the album case falls through into the
     * camera case, so both end in uploadImg.
     */
    private static final int ALBUM_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private ApplyAuthImgAdapter mAdapter;
    /**
     * Image waiting for upload: the camera path sets it before the camera opens, and the album
     * path sets it from the returned Uri.
     */
    private File mResultImgFile;
    /**
     * Slot last tapped in the image list; uploadImg passes it to the presenter, so the upload
     * lands in whichever slot was tapped most recently.
     */
    private ApplyAuthImgInfo mApplyAuthImgInfo;
    private ImageWatcherHelper mImageWatcherHelper;
    private ImageView mImageView;
    private OptionsPickerView<String> mStringOptionsPickerView;
    /**
     * 0 for the producer form (startAuthor puts no extra) and 1 for the rapper form (startRapper);
     * it picks the visible layouts, the fields read, matchRole and the protocol page.
     */
    private int type;
    /**
     * This initial object is replaced by info.userInfo in initAuthData, so all later reads see the
     * object from the intent.
     */
    private ApplyStep2Info mApplyStep2Info = new ApplyStep2Info();


    /**
     * Starts the producer form; without a "type" extra, initView reads the default 0.
     */
    public static void startAuthor(Context context, AuthorApplyInfo info) {
        Intent intent = new Intent(context, ApplyStep2Activity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    public static void startRapper(Context context, AuthorApplyInfo info) {
        Intent intent = new Intent(context, ApplyStep2Activity.class);
        intent.putExtra("type", 1);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_apply_step2;
    }


    @Override
    protected ApplyStep2Contract.IApplyStep2Presenter setPresenter() {
        return new ApplyStep2Presenter(this);
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        super.initView();
        // Read before updateDiffUI below and before any getter that branches on type.
        type = getIntent().getIntExtra("type", 0);
        mAas2AuthImgRlv.setHasFixedSize(true);
        // Nested scrolling is turned off so the list scrolls with its parent instead of on its
        // own.
        mAas2AuthImgRlv.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mAas2AuthImgRlv.setLayoutManager(manager);
        List<ApplyAuthImgInfo> list = initAuthData();
        mAdapter = new ApplyAuthImgAdapter(R.layout.item_apply_auth, list);
        mAas2AuthImgRlv.setAdapter(mAdapter);
        mAas2AuthImgRlv.setFocusableInTouchMode(false);
        mAas2AuthImgRlv.requestFocus();

        updateDiffUI();
    }

    private List<ApplyAuthImgInfo> initAuthData() {
        // The "info" extra is assumed present; both start methods always put it.
        AuthorApplyInfo info = (AuthorApplyInfo) getIntent().getSerializableExtra("info");
        mApplyStep2Info = info.userInfo;
        List<ApplyAuthImgInfo> list = new ArrayList<>();
        // Slot order is fixed: giveData reads indices 0 to 3 back in this order, so adding or
        // reordering slots must change both places.
        list.add(new ApplyAuthImgInfo("身份证正面", mApplyStep2Info.idCardFront));
        list.add(new ApplyAuthImgInfo("身份证背面", mApplyStep2Info.idCardBack));
        list.add(new ApplyAuthImgInfo("清晰五官照", mApplyStep2Info.faceImage));
        list.add(new ApplyAuthImgInfo("全身照　　", mApplyStep2Info.bodyImage));
        return list;
    }

    @Override
    protected void initData(ApplyStep2Contract.IApplyStep2Presenter presenter) {
        // An empty id means the application is new, so contact, region, sex and age are taken from
        // the logged-in user; a saved application keeps its own values.
        if (StringUtils.isEmpty(mApplyStep2Info.id)) {
            UserInfo userInfo = JApplication.getInstance().getUserInfo();
            mApplyStep2Info.userName = userInfo.getRealName();
            mApplyStep2Info.aka = userInfo.getAccount();
            mApplyStep2Info.phone = userInfo.getPhone();
            mApplyStep2Info.email = userInfo.getMail();
            mApplyStep2Info.region = userInfo.getRegion();
            mApplyStep2Info.sex = userInfo.getSex();
            mApplyStep2Info.age = userInfo.getAge();
        }

        // Runs after the prefill so the views show the merged values.
        updateUI();
    }


    @Override
    protected void initListener() {
        // Each listener returns early when ClickUtil.hasExecute() is false, so a rejected tap does
        // nothing.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute()) return;
            // The tapped view and its slot are stored before the dialog opens, because the dialog
            // callbacks, the preview and onActivityResult read them later.
            mImageView = (ImageView) view;
            mApplyAuthImgInfo = mAdapter.getItem(position);
            showSelectImgDialog();
        });

        mAas2BtSelectCity.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) return;
            showSelectCityDialog();
        });

        mFaaBack.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) return;
            back();
        });

        mFaaBtNext.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) return;
            // giveData must run first, since check validates mApplyStep2Info and not the views;
            // commitSuccess or commitError hides the loading dialog.
            giveData();
            if (check()) {
                showLoadingDialog();
                getPresenter().commit(mApplyStep2Info);
            }
        });

        mAas2BtSelectZone.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) return;
            // The zone list is fetched on every tap; loadZoneSuccess or loadZoneError hides this
            // dialog.
            showLoadingDialog();
            getPresenter().loadZone();
        });

        mAas2BtSex.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) return;
            showSelectSexDialog();
        });

        mBtProtocol.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) return;
            WebActivity.startToUrl(this, type == 0 ? "https://apply.example/protocolProducer.html" : "https://apply.example/protocolRapper.html", "参赛须知");
        });
    }

    private void showSelectSexDialog() {
        PickerViewHelper.showSexPickerBuilder(this, (options1, option2, options3, v) -> {
            // The picker index starts at 0, so sex is stored from 1: picking the second entry
            // gives options1 = 1 and sex = 2. The last argument preselects index 1 when sex is 2,
            // otherwise index 0.
            mApplyStep2Info.sex = options1 + 1;
            updateSex();
        }, mApplyStep2Info.sex == 2 ? 1 : 0);
    }

    /**
     * Copies the form into mApplyStep2Info, because check() and commit() read only that object and
     * never the views. matchRole starts at 4 and is changed to 3 only for type 1.
     */
    private void giveData() {
        mApplyStep2Info.userName = getUserName();
        mApplyStep2Info.aka = getEditTextString(mAas2EtAka);
        mApplyStep2Info.phone = getPhone();
        mApplyStep2Info.email = getEmail();
        mApplyStep2Info.matchRole = 4;
        mApplyStep2Info.oldArtistCp = getOldTakeArtist();
        mApplyStep2Info.styleName = getStyleName();
        mApplyStep2Info.productionPriceSection = getPriceRange();
        mApplyStep2Info.isMixing = getIsMix();

        // Image URLs are taken from the adapter's items, which uploads update, not from the values
        // the form started with.
        List<ApplyAuthImgInfo> data = mAdapter.getData();
        mApplyStep2Info.idCardFront = data.get(0).imgUrl;
        mApplyStep2Info.idCardBack = data.get(1).imgUrl;
        mApplyStep2Info.faceImage = data.get(2).imgUrl;
        mApplyStep2Info.bodyImage = data.get(3).imgUrl;

        // The producer form's field mAas2EtBrand is read here; for type 1 the value is replaced
        // below with mAas2EtBrandRp.
        mApplyStep2Info.brand = getBrandRp();

        if (type == 1) {
            mApplyStep2Info.matchRole = 3;
            mApplyStep2Info.oldMatch = getOldMatch();
            mApplyStep2Info.isFreestyle = getIsFreestyle();
            mApplyStep2Info.brand = getBrand();
            // Age is taken from the form only for type 1; for type 0 the prefilled or saved age is
            // sent unchanged.
            mApplyStep2Info.age = getAge();
        }
    }

    private int getAge() {
        try {
            // Text that does not parse, such as "" or "12a", gives 0 through the catch.
            return Integer.parseInt(mAas2BtAge.getText().toString().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private String getBrand() {
        return getEditTextString(mAas2EtBrandRp);
    }

    private String getBrandRp() {
        return getEditTextString(mAas2EtBrand);
    }

    private int getIsFreestyle() {
        // Any state other than the yes button checked, including neither button checked, counts as
        // 0.
        if (mAas2RbYesRp.isChecked()) {
            return 1;
        } else {
            return 0;
        }
    }

    private String getOldMatch() {
        return getEditTextString(mAas2EtTakeEventRp);
    }

    /**
     * Returns on the first failure with one toast, so the order below is the order the user sees
     * errors in. Zone, past matches and price range are required only for the role they belong to,
     * and the agreement checkbox is read directly from its view.
     */
    private boolean check() {
        if (StringUtils.isEmpty(mApplyStep2Info.userName)) {
            toast("请填写姓名!");
            return false;
        }
        if (StringUtils.isEmpty(mApplyStep2Info.aka)) {
            toast("请填写AKA!");
            return false;
        }
        if (StringUtils.isEmpty(mApplyStep2Info.phone)) {
            toast("请填电话号码!");
            return false;
        }
        if (StringUtils.isEmpty(mApplyStep2Info.email)) {
            toast("请填邮箱!");
            return false;
        }
        if (StringUtils.isEmpty(mApplyStep2Info.region)) {
            toast("请选择所在地!");
            return false;
        }

        // Only rapper applications (matchRole 3) need a zone; it fails when getMatchZoneId()
        // returns 0.
        if (mApplyStep2Info.matchRole == 3)
            if (mApplyStep2Info.getMatchZoneId() == 0) {
                toast("请选择赛区!");
                return false;
            }


        if (StringUtils.isEmpty(mApplyStep2Info.oldArtistCp)) {
            // One field with a different prompt per role, matching the field getOldTakeArtist read
            // for that type.
            if (mApplyStep2Info.matchRole == 3) {
                toast("请填写合作过的Rapper!");
            } else {
                toast("请填写曾参与或与合作的艺人!");
            }
            return false;
        }

        if (StringUtils.isEmpty(mApplyStep2Info.styleName)) {
            toast("请填写擅长的音乐风格!");
            return false;
        }
        if (mApplyStep2Info.matchRole == 4)
            if (StringUtils.isEmpty(mApplyStep2Info.productionPriceSection)) {
                toast("请填写作品目前市场价格区间!");
                return false;
            }
        if (StringUtils.isEmpty(mApplyStep2Info.brand)) {
            toast("请填写所属厂牌!");
            return false;
        }

        if (mApplyStep2Info.matchRole == 3)
            if (StringUtils.isEmpty(mApplyStep2Info.oldMatch)) {
                toast("请填写参加过的赛事/取得过的成绩!");
                return false;
            }

        // The four image checks follow the slot order built in initAuthData.
        if (StringUtils.isEmpty(mApplyStep2Info.idCardFront)) {
            toast("请上传身份证正面照!");
            return false;
        }

        if (StringUtils.isEmpty(mApplyStep2Info.idCardBack)) {
            toast("请上传身份证背面照!");
            return false;
        }
        if (StringUtils.isEmpty(mApplyStep2Info.faceImage)) {
            toast("请上传清晰五官照!");
            return false;
        }
        if (StringUtils.isEmpty(mApplyStep2Info.bodyImage)) {
            toast("请上传清晰全身照!");
            return false;
        }

        if (!mFaacb.isChecked()) {
            toast("请先确认8英里参赛须知!");
            return false;
        }
        return true;
    }

    private int getIsMix() {
        if (mAas2RbYes.isChecked())
            return 1;
        else
            return 0;
    }

    private String getPriceRange() {
        return getEditTextString(mAas2EtPriceRange);
    }

    private String getStyleName() {
        // Producer and rapper layouts have separate style and artist fields; only the one for the
        // current type is read.
        if (type == 0) {
            return getEditTextString(mAas2EtMusicStyle);
        } else {
            return getEditTextString(mAas2EtAdeptMusicStyleRp);
        }
    }

    private String getOldTakeArtist() {
        if (type == 0) {
            return getEditTextString(mAas2EtTake);

        } else {
            return getEditTextString(mAas2EtTakeRp);
        }
    }

    private String getEmail() {
        return getEditTextString(mAas2EtEmail);
    }

    private String getPhone() {
        return getEditTextString(mAas2EtPhone);
    }

    private String getUserName() {
        return getEditTextString(mAas2EtName);
    }

    private String getEditTextString(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void showSelectCityDialog() {
        // The city picker is built once and reused, so later opens keep its last selection.
        if (mStringOptionsPickerView != null) {
            mStringOptionsPickerView.show();
            return;
        }
        mStringOptionsPickerView = PickerViewHelper.showCityPickerBuilder(this, (options1, option2, options3, v) -> {
            // Region is stored as "province-city": with options1 = 2 and option2 = 0 it is
            // options1Items[2] + "-" + options2Items[2][0], which needs PickerViewHelper's lists
            // to be filled by the time the callback runs.
            mApplyStep2Info.region = PickerViewHelper.options1Items.get(options1) + "-" + PickerViewHelper.options2Items.get(options1).get(option2);
            updateRegionUI();
        });
    }

    private void showSelectImgDialog() {
        UploadSelectDialog selectDialog = new UploadSelectDialog(ApplyStep2Activity.this);
        // The preview option is offered only when the slot has both an uploaded URL and a local
        // file path, since showBigImg opens the local file.
        boolean showBigImg = !StringUtils.isEmpty(mApplyAuthImgInfo.imgUrl) && !StringUtils.isEmpty(mApplyAuthImgInfo.filePath);
        selectDialog.setShowBigImg(showBigImg);

        selectDialog.setOnSelectListener(i -> {
            switch (i) {
                case 0:
                    // Album access asks only for the storage permissions; the camera branch also
                    // asks for CAMERA, and the callback gets a single combined grant result.
                    new RxPermissions(ApplyStep2Activity.this)
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    PhotoUtils.selectPhoto(ApplyStep2Activity.this);
                                } else {
                                    toast("读取权限被禁止,无法打开相册!");
                                }
                            });
                    break;
                case 1:
                    new RxPermissions(ApplyStep2Activity.this)
                            .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    // The target file is stored now, because the camera result
                                    // carries no file and onActivityResult uploads whatever
                                    // mResultImgFile holds.
                                    mResultImgFile = PhotoUtils.startCamera2File(this);
                                } else {
                                    toast("权限被禁止,无法拍照!");
                                }
                            });

                    break;
                case 2:
                    showBigImg();
                    break;
                default:
                    break;
            }
        });
        selectDialog.show();
    }

    private void showBigImg() {
        // Kept in a field so onBackPressedSupport can let the preview consume the back press.
        mImageWatcherHelper = CustomImageWatcherHelper.showFileImage(this, mImageView, mApplyAuthImgInfo.filePath);
    }

    private void updateRegionUI() {
        String s = mApplyStep2Info.region;
        // A null or empty region shows the prompt text instead.
        if (StringUtils.isEmpty(mApplyStep2Info.region)) {
            s = "点击选择所在地";
        }
        mAas2BtSelectCity.setText(s);
    }

    /**
     * Copies every field of mApplyStep2Info into the views, including the fields of the hidden
     * layout, so switching type needs no other update.
     */
    private void updateUI() {
        updateUserNameUI();
        updateAkaUI();
        updateMailUI();
        updateRegionUI();
        updatePhoneUI();
        updateSex();
        updateAge();
        updateOldArtist();
        updateStyle();
        updatePriceRange();
        updateBrand();
        updateOldMatch();
        updateMixing();
        updateFreestyle();
        updateZoneUI();
    }

    private void updateFreestyle() {
        // Two setChecked calls so a value other than 0 or 1 leaves both buttons unchecked.
        mAas2RbNoRp.setChecked(mApplyStep2Info.isFreestyle == 0);
        mAas2RbYesRp.setChecked(mApplyStep2Info.isFreestyle == 1);
    }

    private void updateMixing() {
        mAas2RbNo.setChecked(mApplyStep2Info.isMixing == 0);
        mAas2RbYes.setChecked(mApplyStep2Info.isMixing == 1);
    }

    private void updateOldMatch() {
        mAas2EtTakeEventRp.setText(mApplyStep2Info.oldMatch);
    }

    private void updateBrand() {
        // The same value goes into both brand fields, so whichever layout is visible shows it.
        mAas2EtBrandRp.setText(mApplyStep2Info.brand);
        mAas2EtBrand.setText(mApplyStep2Info.brand);
    }

    private void updatePriceRange() {
        mAas2EtPriceRange.setText(mApplyStep2Info.productionPriceSection);
    }

    private void updateStyle() {
        mAas2EtMusicStyle.setText(mApplyStep2Info.styleName);
        mAas2EtAdeptMusicStyleRp.setText(mApplyStep2Info.styleName);
    }

    private void updateOldArtist() {
        mAas2EtTake.setText(mApplyStep2Info.oldArtistCp);
        mAas2EtTakeRp.setText(mApplyStep2Info.oldArtistCp);
    }

    private void updateAge() {
        // An age of 0, such as an unset or unparseable age, shows as "0".
        mAas2BtAge.setText(String.valueOf(mApplyStep2Info.age));
    }

    private void updateSex() {
        mAas2BtSex.setText(mApplyStep2Info.getSexDesc());
    }


    private void updatePhoneUI() {
        mAas2EtPhone.setText(mApplyStep2Info.phone);
    }

    private void updateMailUI() {
        mAas2EtEmail.setText(mApplyStep2Info.email);
    }

    private void updateAkaUI() {
        mAas2EtAka.setText(mApplyStep2Info.aka);
    }

    private void updateUserNameUI() {
        mAas2EtName.setText(mApplyStep2Info.userName);
    }

    private void updateZoneUI() {
        mAas2BtSelectZone.setText(mApplyStep2Info.matchZoneName);
    }

    private void updateDiffUI() {
        // Any type other than 0 gets the rapper protocol label and title, while the rapper, zone
        // and sex/age layouts show only for exactly 1.
        mBtProtocol.setText(String.format("《8英里%s参赛须知》", type == 0 ? "BeatMaker" : "Rapper"));

        mAas2LayoutProducer.setVisibility(type == 0 ? View.VISIBLE : View.GONE);

        mAas2Title.setTitle(type == 0 ? "BeatMaker报名" : "Rapper报名");

        mAas2LayoutRapper.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        mAas2LayoutZone.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        mAas2LayoutSexAge.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, leaving the slot unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case ALBUM_REQUEST_CODE:
                if (data != null) {
                    mResultImgFile = UriUtils.uri2File(data.getData());
                }
                // falls through: the picked album file is uploaded like a camera shot
            case CAMERA_REQUEST_CODE:
                uploadImg();
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void uploadImg() {
        showLoadingDialog("正在上传");
        // The compressed file is what gets uploaded; on a compression error the loading dialog is
        // closed here, because no presenter callback will follow.
        CompressorUtil.compress(this, mResultImgFile, new CompressorUtil.CompressListener() {
            @Override
            public void onSuccess(File file) {
                getPresenter().uploadImg(mApplyAuthImgInfo, file);
            }

            @Override
            public void onError(Throwable e) {
                toast(e.getMessage());
                hideLoadingDialog();
            }
        });
    }

    @Override
    public void uploadError(ApiHttpException throwable) {
        hideLoadingDialog();
        toast(throwable.getMessage());
    }

    @Override
    public void uploadSuccess(String s) {
        hideLoadingDialog();
        toast(s);
        // The whole list is redrawn so the slot shows the new image.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void commitError(ApiHttpException throwable) {
        hideLoadingDialog();
        toast(throwable.getMessage());
    }

    @Override
    public void commitSuccess(String s) {
        hideLoadingDialog();
        toast(s);
        // Earlier steps of the flow are closed before the finish screen opens, so back navigation
        // does not return to a submitted form.
        ActivityUtils.finishActivity(AuthorApplyStep1Activity.class);
        ActivityUtils.finishActivity(RapperApplyRecordActivity.class);
        startActivity(ApplyFinishActivity.class, true);
    }

    @Override
    public void loadZoneSuccess(List<MatchZone> matchZones) {
        hideLoadingDialog();
        PickerViewHelper.showPickerBuilder(this, (options1, option2, options3, v) -> {
            // options1 indexes the list the picker was built from; the id is stored as a string.
            MatchZone matchZone = matchZones.get(options1);
            mApplyStep2Info.matchZoneId = String.valueOf(matchZone.id);
            mApplyStep2Info.matchZoneName = matchZone.zoneName;
            updateZoneUI();
        }, matchZones, "选择赛区");
    }

    @Override
    public void loadZoneError(ApiHttpException throwable) {
        hideLoadingDialog();
        toast(throwable.getMessage());
    }

    @Override
    public void onBackPressedSupport() {
        // Without a preview ever opened, back behaves normally; otherwise the preview handles it
        // first and the activity gets it only when the preview did not.
        if (mImageWatcherHelper == null) {
            super.onBackPressedSupport();
            return;
        }
        if (!mImageWatcherHelper.handleBackPressed()) {
            super.onBackPressedSupport();
        }
    }

}
