package com.lorlenia.mile.ui.activity.buybeat;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.daimajia.androidanimations.library.YoYo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.animation.BounceAnimator;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.BeatFilterInfo;
import com.lorlenia.mile.entity.BeatOrderInfo;
import com.lorlenia.mile.entity.BuyBeatDescInfo;
import com.lorlenia.mile.entity.PayBeatListInfo;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.StyleClass;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.observer.BuyBeatsSuccessObserver;
import com.lorlenia.mile.observer.FocusOrUnFocusObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.ui.activity.PlayActivity;
import com.lorlenia.mile.ui.activity.UserDetailsActivity;
import com.lorlenia.mile.ui.activity.WebActivity;
import com.lorlenia.mile.ui.adapter.BeatShopAdapter;
import com.lorlenia.mile.ui.adapter.BeatShopAuthorAdapter;
import com.lorlenia.mile.ui.contract.BeatShopListContract;
import com.lorlenia.mile.ui.dialog.BuyListBeatDialog;
import com.lorlenia.mile.ui.pop.SelectListPopupWindow;
import com.lorlenia.mile.ui.presenter.BeatShopListPresenter;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Beat商店列表界面
 */
public class BeatShopListActivity extends BaseActivity<BeatShopListContract.IBeatShopListPresenter> implements BeatShopListContract.IBeatShopListView, ISubject<BeatOrderInfo> {

    @BindView(R.id.abbl_title)
    TitleBar mAbblTitle;
    @BindView(R.id.abbl_author_rlv)
    RecyclerView mAbblAuthorRlv;
    @BindView(R.id.abbl_beat_rlv)
    RecyclerView mAbblBeatRlv;
    @BindView(R.id.abbl_bt_copyright)
    TextView mAbblBtCopyright;
    @BindView(R.id.abbl_bt_money_type)
    TextView mAbblBtMoneyType;
    @BindView(R.id.abbl_bt_price)
    TextView mAbblBtPrice;
    @BindView(R.id.abbl_layout_filter)
    LinearLayout mAbblLayoutFilter;
    @BindView(R.id.abbl_bt_style)
    TextView mAbblBtStyle;
    @BindView(R.id.abbl_tv_car_count)
    TextView mAbblTvCarCount;
    /**
     * Adapter for the horizontal author row; its items are the AuthorInfo objects the follow
     * observer updates in place.
     */
    private BeatShopAuthorAdapter mAuthorAdapter;
    /**
     * Adapter for the paged beat list; its data is replaced on a fresh load and appended to on
     * load-more.
     */
    private BeatShopAdapter mBeatAdapter;
    /**
     * Options for each dropdown, where the entity's type is the value copied into the filter and
     * the title is the label shown on the button.
     */
    private List<SelectListPopupWindow.SelectEntity> copyrights = new ArrayList<>();
    /**
     * Stays empty until loadStyleSuccess fills it, and that emptiness is what makes the style
     * button fetch from the server first.
     */
    private List<SelectListPopupWindow.SelectEntity> styles = new ArrayList<>();
    private List<SelectListPopupWindow.SelectEntity> moneyTypes = new ArrayList<>();
    private List<SelectListPopupWindow.SelectEntity> priceTypes = new ArrayList<>();
    /**
     * Single filter state shared by loadBeats, loadMoreBeats and updateFilterUI, so a change here
     * affects both new and further pages.
     */
    private BeatFilterInfo mBeatFilterInfo= new BeatFilterInfo();
    /**
     * Stays null until the first loadBeatsSuccess, and is passed to every buy dialog opened
     * afterwards.
     */
    private BuyBeatDescInfo buyBeatDescInfo;

    @Override
    protected View setSuccessView() {
        return mAbblBeatRlv;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_beat_shop_list;
    }

    @Override
    protected BeatShopListContract.IBeatShopListPresenter setPresenter() {
        return new BeatShopListPresenter(this);
    }

    @Override
    protected void init() {
        super.init();
        // In each fixed list the first entry is marked selected, so it is the default choice when
        // a popup first opens.
        copyrights.add(new SelectListPopupWindow.SelectEntity(1,"APP内使用权",true));
        copyrights.add(new SelectListPopupWindow.SelectEntity(2,"租赁权",false));
        copyrights.add(new SelectListPopupWindow.SelectEntity(3,"独家版权",false));

        moneyTypes.add(new SelectListPopupWindow.SelectEntity(-1,"支付类型",true));
        moneyTypes.add(new SelectListPopupWindow.SelectEntity(0,"免费",false));
        moneyTypes.add(new SelectListPopupWindow.SelectEntity(1,"8币",false));
        moneyTypes.add(new SelectListPopupWindow.SelectEntity(2,"金币",false));

        priceTypes.add(new SelectListPopupWindow.SelectEntity(0,"价格",true));
        priceTypes.add(new SelectListPopupWindow.SelectEntity(1,"从低到高",false));
        priceTypes.add(new SelectListPopupWindow.SelectEntity(2,"从高到低",false));
        // Shown by the base class when the beat list (the success view) has no data.
        setEmptyText("暂无数据,\n请选择其他分类查看更多Beats");
        StatManage.beatsShopPageStart();
    }

    @Override
    protected void initView() {
        super.initView();
        mAbblAuthorRlv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mAuthorAdapter = new BeatShopAuthorAdapter(R.layout.item_beat_shop_author, null);
        mAbblAuthorRlv.setAdapter(mAuthorAdapter);

        mAbblBeatRlv.setLayoutManager(new LinearLayoutManager(this));
        mBeatAdapter = new BeatShopAdapter(R.layout.item_beat_shop, null);
        mAbblBeatRlv.setAdapter(mBeatAdapter);

        // Runs before any styles exist, so the style button gets its default label here.
        updateFilterUI();
    }

    @Override
    protected void initData(BeatShopListContract.IBeatShopListPresenter presenter) {
        // Both requests go out at start-up with the default filter; their results arrive through
        // the view callbacks below.
        presenter.loadData();
        presenter.loadBeats(mBeatFilterInfo);
    }

    @Override
    protected void initListener() {
        mAbblTitle.setOnRightIconButtonClickListener(v->{
            // Each handler returns early when ClickUtil.hasExecute() is false, so the action and
            // the statistics event are both skipped.
            if (!ClickUtil.hasExecute())return;
            StatManage.shopCarAllTouch(this);
            WebActivity.start(this,"购物车", 2);
            StatManage.beatsStoreVcAllTouchEvent(this);
        });
        // A tap on a child view of a beat row opens the buy dialog, while a tap on the row itself
        // plays it.
        mBeatAdapter.setOnItemChildClickListener((adapter, view, position)-> {
            if (!ClickUtil.hasExecute())return;
            showBuyDialog(mBeatAdapter.getItem(position));
            StatManage.beatsStoreVcAllTouchEvent(this);
        });
        mBeatAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute())return;
            play(mBeatAdapter.getItem(position));
            StatManage.beatsStoreVcAllTouchEvent(this);
        });
        mAuthorAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute())return;
            UserDetailsActivity.start(this,mAuthorAdapter.getItem(position));
            StatManage.beatsStoreVcAllTouchEvent(this);
        });
        // Follow/unfollow from an author row shows a loading dialog that attentionSuccess or
        // attentionError hides.
        mAuthorAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!ClickUtil.hasExecute())return;
            AuthorInfo item = mAuthorAdapter.getItem(position);
            showLoadingDialog();
            getPresenter().attention(item);
            StatManage.beatsStoreVcAllTouchEvent(this);
        });
        // Load-more reuses the current filter, so changing the filter in between pages mixes
        // criteria unless a fresh loadBeats is made first.
        mBeatAdapter.setOnLoadMoreListener(()-> getPresenter().loadMoreBeats(mBeatFilterInfo),mAbblBeatRlv);
        mAbblBtCopyright.setOnClickListener(this);
        mAbblBtStyle.setOnClickListener(this);
        mAbblBtMoneyType.setOnClickListener(this);
        mAbblBtPrice.setOnClickListener(this);
        // These registrations are undone in destroy; registering here without that would keep this
        // activity reachable from the observers.
        BuyBeatsSuccessObserver.getInstance().register(this);
        FocusOrUnFocusObserver.getInstance().register(subject);
    }

    @Override
    protected void processClick(View v) {
        if (!ClickUtil.hasExecute())return;
        super.processClick(v);
        switch (v.getId()){
            case R.id.abbl_bt_copyright:
                showSelectPop(1);
                break;
            case R.id.abbl_bt_style:
                // The first press on the style button only starts the style request and returns
                // without the statistics event, and loadStyleSuccess then opens the popup.
                if (ListUtil.isEmpty(styles)){
                    showLoadingDialog();
                    getPresenter().loadStyleList();
                    return;
                }
                showSelectPop(2);
                break;
            case R.id.abbl_bt_money_type:
                showSelectPop(3);
                break;
            case R.id.abbl_bt_price:
                showSelectPop(4);
                break;
        }
        StatManage.beatsStoreVcAllTouchEvent(this);
    }

    /**
     * Builds a new popup on every call, where type 1-4 picks both the option list and the button
     * it drops from.
     */
    private void showSelectPop(int type){
        SelectListPopupWindow popupWindow = new SelectListPopupWindow(this);
        switch (type){
            case 1://copyrights
                popupWindow.setData(copyrights);
                popupWindow.showAsDropDown(mAbblBtCopyright);
                break;
            case 2://styles
                popupWindow.setData(styles);
                popupWindow.showAsDropDown(mAbblBtStyle);
                break;
            case 3://moneyTypes
                popupWindow.setData(moneyTypes);
                popupWindow.showAsDropDown(mAbblBtMoneyType);
                break;
            case 4://priceTypes
                popupWindow.setData(priceTypes);
                popupWindow.showAsDropDown(mAbblBtPrice);
                break;
        }
        // The listener runs after the popup is shown, so a selection writes the entity's type into
        // the matching filter field, reloads page one and refreshes labels.
        popupWindow.setOnSelectListener(entity -> {
            switch (type){
                case 1:
                    mBeatFilterInfo.copyrightType = entity.type;
                    break;
                case 2:
                    mBeatFilterInfo.styleId = entity.type;
                    break;
                case 3:
                    mBeatFilterInfo.costType = entity.type;
                    // Choosing the option with type 0 also resets the price sort, for example:
                    // costType 0 sets priceSrot 0, selects only priceTypes[0] and the price button
                    // shows that entry's title.
                    if (mBeatFilterInfo.costType==0){
                        mBeatFilterInfo.priceSrot =0;
                        for (SelectListPopupWindow.SelectEntity priceType : priceTypes) {
                            priceType.isSelect=false;
                        }
                        priceTypes.get(0).isSelect=true;
                    }
                    break;
                case 4:
                    mBeatFilterInfo.priceSrot = entity.type;
                    break;
            }
            getPresenter().loadBeats(mBeatFilterInfo);
            updateFilterUI();
        });
    }

    private void updateFilterUI(){
        // Each lookup matches an option against a probe built from the current filter value, and
        // when nothing matches (null) a fixed default label is used instead.
        SelectListPopupWindow.SelectEntity copyright = ListUtil.getObj(copyrights, new SelectListPopupWindow.SelectEntity(mBeatFilterInfo.copyrightType));
        if (copyright==null){
            mAbblBtCopyright.setText("APP内使用权");
        }else {
            mAbblBtCopyright.setText(copyright.title);
        }
        SelectListPopupWindow.SelectEntity style = ListUtil.getObj(styles, new SelectListPopupWindow.SelectEntity(mBeatFilterInfo.styleId));
        if (style==null){
            mAbblBtStyle.setText("选择风格");
        }else {
            mAbblBtStyle.setText(style.title);
        }
        SelectListPopupWindow.SelectEntity moneyType = ListUtil.getObj(moneyTypes, new SelectListPopupWindow.SelectEntity(mBeatFilterInfo.costType));
        if (moneyType==null){
            mAbblBtMoneyType.setText("支付类型");
        }else {
            mAbblBtMoneyType.setText(moneyType.title);
        }
        SelectListPopupWindow.SelectEntity priceType = ListUtil.getObj(priceTypes, new SelectListPopupWindow.SelectEntity(mBeatFilterInfo.priceSrot));
        if (priceType==null){
            mAbblBtPrice.setText("价格");
        }else {
            mAbblBtPrice.setText(priceType.title);
        }
        mBeatAdapter.setType(mBeatFilterInfo.copyrightType);
    }

    /**
     * Copies the beat's id, name, author, source URL, cover, length and author id into a PlayInfo,
     * with an empty string in the fourth slot.
     */
    private void play(PayBeatListInfo item){
        PlayActivity.start(this,new PlayInfo(item.productionId,item.productionName,item.authorName,"",item.sourceUrl,item.coverUrl,item.mins,item.authorId));
    }

    private void showBuyDialog(PayBeatListInfo item){
        // buyBeatDescInfo is whatever the last loadBeatsSuccess supplied, or null if none has
        // arrived.
        BuyListBeatDialog buyBeatDialog = new BuyListBeatDialog(this,item,buyBeatDescInfo);
        // When the dialog fires its event the cart badge bounces for 400 ms and its count goes up
        // by one.
        buyBeatDialog.setOnEventListener(()->{
            YoYo.with(new BounceAnimator()).duration(400).playOn(mAbblTvCarCount);
            addCarNum();
        });
        buyBeatDialog.show();
    }
    /**
     * Increments the badge text locally, for example "5" becomes "6", an empty label counts as 0
     * and becomes "1", and "99" becomes 100, which is shown as "99+".
     */
    private void addCarNum(){
        try {
            String countStr = mAbblTvCarCount.getText().toString();
            int count = StringUtils.isEmpty(countStr)?0:Integer.parseInt(countStr);
            count++;
            mAbblTvCarCount.setText(count>99?"99+":String.valueOf(count));
            mAbblTvCarCount.setVisibility(count>0?View.VISIBLE:View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void destroy() {
        super.destroy();
        BuyBeatsSuccessObserver.getInstance().unRegister(this);
        FocusOrUnFocusObserver.getInstance().unRegister(subject);
        StatManage.beatsShopPageEnd();
    }

    /**
     * Marks a bought beat in the loaded list when a purchase is broadcast, with weight 1, 2 and 3
     * setting the matching flag and weight 3 also setting uniqueBuy.
     */
    @Override
    public void notifyFromObserver(BeatOrderInfo type) {
        if (type==null||ListUtil.isEmpty(mBeatAdapter.getData()))return;
        // The lookup goes by productionId through a probe object, so a beat not on the loaded
        // pages is ignored.
        PayBeatListInfo obj = ListUtil.getObj(mBeatAdapter.getData(), new PayBeatListInfo(type.productionId));
        if (obj==null)return;
        switch (type.weight){
            case 1://基础款
                obj.hasBuyUsus = 1;
                break;
            case 2://租赁
                obj.hasBuyRent = 1;
                break;
            case 3://独家
                obj.hasBuyUnique = 1;
                obj.uniqueBuy=1;
                break;
        }
        // The list is redrawn even when the weight matched none of the cases.
        mBeatAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadAuthorError(ApiHttpException exception) {
        toast(exception.getMessage());
    }

    @Override
    public void loadAuthorSuccess(List<AuthorInfo> data) {
        mAuthorAdapter.setNewData(data);
    }

    @Override
    public void loadBeatsSuccess(List<PayBeatListInfo> data, BuyBeatDescInfo info) {
        // Stored before the list so that any buy dialog opened from these rows gets the matching
        // description.
        this.buyBeatDescInfo = info;
        mBeatAdapter.setNewData(data);
        // The adapter gets the size threshold 15 together with the page just received to update
        // its load-more state, and this is also done on load-more.
        mBeatAdapter.loadMoreChangeUIBySize(15,data);
    }

    @Override
    public void loadMoreError(ApiHttpException exception) {
        toast(exception.getMessage());
        mBeatAdapter.loadMoreFail();
    }

    @Override
    public void loadMoreSuccess(List<PayBeatListInfo> data) {
        // An empty page is not appended, but it is still passed on so the adapter can update its
        // load-more state.
        if (!ListUtil.isEmpty(data)){
            mBeatAdapter.addData(data);
        }
        mBeatAdapter.loadMoreChangeUIBySize(15,data);
    }

    @Override
    public void getStyleError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void loadStyleSuccess(List<StyleClass> styleClasses) {
        hideLoadingDialog();
        if (ListUtil.isEmpty(styleClasses)){
            toast("没有风格可以选择");
            return;
        }
        // The list is rebuilt with a leading "select style" entry of type -1 before the server
        // styles, and the popup opens straight away for the press that started the request.
        styles.clear();
        styles.add(new SelectListPopupWindow.SelectEntity(-1,"选择风格",true));
        for (StyleClass styleClass : styleClasses) {
            styles.add(new SelectListPopupWindow.SelectEntity(styleClass.codeId,styleClass.codeName,false));
        }
        showSelectPop(2);
    }

    @Override
    public void attentionError(ApiHttpException exception) {
        toast(exception.getMessage());
        hideLoadingDialog();
    }

    @Override
    public void attentionSuccess(String msg) {
        toast(msg);
        hideLoadingDialog();
        // Only the author row is redrawn here, and the beat rows' follow flags change through the
        // observer below.
        mAuthorAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCarCountSuccess(String count) {
        // A null or empty count hides the badge, and any other value is shown as sent.
        mAbblTvCarCount.setVisibility(StringUtils.isEmpty(count)?View.GONE:View.VISIBLE);
        mAbblTvCarCount.setText(count);
    }

    /**
     * Follow-state observer: copies isAttention onto the matching author and onto every loaded
     * beat whose authorId equals the author's userId.
     */
    ISubject subject = new ISubject<AuthorInfo>() {
        @Override
        public void notifyFromObserver(AuthorInfo info) {
            if (info==null)return;
            AuthorInfo myInfo = ListUtil.getObj(mAuthorAdapter.getData(), info);
            if (myInfo!=null){
                myInfo.isAttention = info.isAttention;
                mAuthorAdapter.notifyDataSetChanged();
            }
            for (PayBeatListInfo datum : mBeatAdapter.getData()) {
                if (info.userId.equals(datum.authorId)){
                    datum.isAttention=info.isAttention;
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge catches up after returning from the cart page or
        // another screen.
        getPresenter().getCarCount();
    }
}
