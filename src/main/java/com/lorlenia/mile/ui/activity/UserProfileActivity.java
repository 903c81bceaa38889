/*
 * Shows one user's profile page, driven by the userId extra from the launching intent. initData
 * reads that extra and starts the profile request, and a successful response fills the header
 * views. updateUI then builds one tab fragment for each tab module the server lists. mProfileBean
 * is the state the handlers share: it stays null until the first successful response, so the click
 * handlers check it first, and attention() changes its isAttention field after a follow request
 * succeeds. Tab clicks clear every tab indicator, mark one tab and switch the shown fragment.
 * Leaving the page through goBack hands the final follow state and userId back to the caller.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.Conversation;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.FolderItemBean;
import com.lorlenia.mile.entity.ProfileBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.fragment.newhome.UserProfileHomePageFragment;
import com.lorlenia.mile.ui.fragment.newhome.UserProfileMusicListFragment;
import com.lorlenia.mile.ui.fragment.newhome.UserProfileVideoListFragment;
import com.lorlenia.mile.ui.wedget.MyNestedScrollView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * java类描述：个人资料页面
 */

public class UserProfileActivity extends BaseAutoAdapterActivity {
    @BindView(R.id.clayout_root)
    CoordinatorLayout clayout_root;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.img_goto_im)
    ImageView img_goto_im;
    @BindView(R.id.img_share)
    ImageView img_share;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbar_layout;
    @BindView(R.id.img_bg)
    ImageView img_bg;

    @BindView(R.id.img_profile_photo)
    CircleImageView img_profile_photo;

    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;

    @BindView(R.id.tv_location)
    TextView tv_location;

    @BindView(R.id.tv_attention_act)
    TextView tv_attention_act;

    @BindView(R.id.tv_fans)
    TextView tv_fans;

    @BindView(R.id.tv_attention)
    TextView tv_attention;

    @BindView(R.id.tv_like)
    TextView tv_like;

    @BindView(R.id.tv_play)
    TextView tv_play;

    @BindView(R.id.tv_self_introduction)
    TextView tv_self_introduction;

    @BindView(R.id.tag_layout)
    TagFlowLayout tag_layout;

    @BindView(R.id.rlayout_tab_home_page)
    RelativeLayout rlayout_tab_home_page;
    @BindView(R.id.rlayout_tab_beats)
    RelativeLayout rlayout_tab_beats;
    @BindView(R.id.rlayout_tab_song)
    RelativeLayout rlayout_tab_song;
    @BindView(R.id.rlayout_tab_video)
    RelativeLayout rlayout_tab_video;

    @BindView(R.id.tv_tab_home_page)
    TextView tv_tab_home_page;
    @BindView(R.id.img_tab_home_page_under)
    ImageView img_tab_home_page_under;

    @BindView(R.id.tv_tab_beats)
    TextView tv_tab_beats;
    @BindView(R.id.img_tab_beats_under)
    ImageView img_tab_beats_under;

    @BindView(R.id.tv_tab_song)
    TextView tv_tab_song;
    @BindView(R.id.img_tab_song_under)
    ImageView img_tab_song_under;

    @BindView(R.id.tv_tab_video)
    TextView tv_tab_video;
    @BindView(R.id.img_tab_video_under)
    ImageView img_tab_video_under;

    @BindView(R.id.mnsv_content)
    MyNestedScrollView mnsv_content;
    @BindView(R.id.flayout_content)
    FrameLayout flayout_content;

    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.llayout_tab)
    LinearLayout llayout_tab;

    private ArrayList<FolderItemBean> folderList = new ArrayList<>();
    /**
     * Starts at 1, but initFragment overwrites it with the tab of the first fragment it builds.
     * The tab click handlers compare against it so that tapping the current tab again does
     * nothing.
     */
    private int currentFolderListType = 1;//1：主页 2：beats 3：歌曲 4：视频
    private String userId;

    /**
     * These four stay null for any tab whose module type the profile does not list, so the click
     * handlers null-check them before switching.
     */
    private UserProfileHomePageFragment homePageFragment;
    private UserProfileMusicListFragment beatsFragment;
    private UserProfileMusicListFragment songFragment;
    private UserProfileVideoListFragment videoFragment;

    /**
     * Null until getProfileData gets a successful response with data; attention() later rewrites
     * only its isAttention field.
     */
    private ProfileBean mProfileBean;

    /**
     * One span object, sized at 24pt, is set on all four counter texts in updateUI. It shrinks or
     * enlarges the label after each number.
     */
    private AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) DensityUtils.pt2Px(null, 24.0F));

    /**
     * Starts the page without asking for a result, so the extras goBack sets are not delivered to
     * the caller.
     */
    public static void start(Activity activity, String userId) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    /**
     * The caller's onActivityResult receives RESULT_OK with the "isAttention" boolean and "userId"
     * extras if the profile loaded, otherwise RESULT_CANCELED.
     */
    public static void startForResult(Activity activity, String userId, int requestCode) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Nothing is saved here or restored below; userId comes only from the intent extras.
     */
    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_profile;
    }

    @Override
    protected IPresenter setPresenter() {
        // No presenter is used; requests go straight through HttpRequest in getProfileData and
        // attention.
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        // tabRestore leaves all four tabs unselected until initFragment marks the first tab the
        // profile lists.
        initStateBar();
        tabRestore();
    }

    @Override
    protected ViewGroup getTitleView() {
        return toolbar;
    }

    @Override
    public void initData(IPresenter basePresenter) {
        // With no userId the method returns before any dialog or request, so the header stays
        // empty and no tabs are built.
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("userId");
        }
        if (StringUtil.isEmpty(userId)) return;
        // On the logged-in user's own profile, the chat and follow buttons are hidden. INVISIBLE
        // keeps their space, so the header layout does not shift between the two cases.
        if (JApplication.getInstance().getUserInfo().getUserId().equals(userId)) {
            img_goto_im.setVisibility(View.INVISIBLE);
            tv_attention_act.setVisibility(View.INVISIBLE);
        } else {
            img_goto_im.setVisibility(View.VISIBLE);
            tv_attention_act.setVisibility(View.VISIBLE);
        }
        // The dialog is hidden in the subscriber's onError or in its success branch, and failed
        // responses are routed into onError.
        showLoadingDialog();
        getProfileData();
    }

    @Override
    protected void initListener() {
        // The back arrow and the system back press both call goBack, so both paths set the same
        // activity result.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        img_goto_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("userid >>>>>>>>>:" + userId);
                // Opens a single-type conversation keyed by this profile's userId. The title is
                // the nickname, or null if the profile has not loaded yet.
                Intent intent = ConversationActivity.buildConversationIntent(UserProfileActivity.this, Conversation.ConversationType.Single, userId, 0);
                intent.putExtra("conversationTitle", mProfileBean == null ? null : mProfileBean.nickname);
                startActivity(intent);
            }
        });
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever mProfileBean holds at the time of the tap.
                BusinessCardActivity.start(UserProfileActivity.this, mProfileBean);
            }
        });

        tv_attention_act.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the profile has loaded. If isAttention is 1 the request
                // is an unfollow (false); any other value asks to follow (true).
                if (mProfileBean == null) return;
                attention(mProfileBean.isAttention != 1);
            }
        });
        // All four tab handlers follow the same steps: skip if this tab is already current, record
        // its type, clear every indicator, mark this one, then show its fragment if one was built.
        rlayout_tab_home_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentFolderListType != 1) {
                    currentFolderListType = 1;
                    tabRestore();
                    tv_tab_home_page.setSelected(true);
                    img_tab_home_page_under.setVisibility(View.VISIBLE);
                    if (homePageFragment != null) {
                        showHideFragment(homePageFragment);
                    }
                }
            }
        });
        rlayout_tab_beats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentFolderListType != 2) {
                    currentFolderListType = 2;
                    tabRestore();
                    tv_tab_beats.setSelected(true);
                    img_tab_beats_under.setVisibility(View.VISIBLE);
                    if (beatsFragment != null) {
                        showHideFragment(beatsFragment);
                    }
                }
            }
        });
        rlayout_tab_song.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentFolderListType != 3) {
                    currentFolderListType = 3;
                    tabRestore();
                    tv_tab_song.setSelected(true);
                    img_tab_song_under.setVisibility(View.VISIBLE);
                    if (songFragment != null) {
                        showHideFragment(songFragment);
                    }
                }
            }
        });
        rlayout_tab_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentFolderListType != 4) {
                    currentFolderListType = 4;
                    tabRestore();
                    tv_tab_video.setSelected(true);
                    img_tab_video_under.setVisibility(View.VISIBLE);
                    if (videoFragment != null) {
                        showHideFragment(videoFragment);
                    }
                }
            }
        });
        // The fans and following handlers open the same screen with the loaded profile's userId,
        // differing only in the last argument.
        tv_fans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProfileBean == null) return;
                FansAttentionActivity.start(UserProfileActivity.this, mProfileBean.userId, 1, 1);
            }
        });
        tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProfileBean == null) return;
                FansAttentionActivity.start(UserProfileActivity.this, mProfileBean.userId, 1, 2);
            }
        });
    }

    /**
     * Resets every tab to unselected with a hidden underline. Callers then mark exactly one tab,
     * so at most one appears selected.
     */
    private void tabRestore() {
        tv_tab_home_page.setSelected(false);
        tv_tab_beats.setSelected(false);
        tv_tab_song.setSelected(false);
        tv_tab_video.setSelected(false);
        img_tab_home_page_under.setVisibility(View.INVISIBLE);
        img_tab_beats_under.setVisibility(View.INVISIBLE);
        img_tab_song_under.setVisibility(View.INVISIBLE);
        img_tab_video_under.setVisibility(View.INVISIBLE);
    }

    private void initFragment() {
        // Without a profile or with an empty module list, no fragment is added and no tab is
        // selected.
        if (mProfileBean == null || mProfileBean.personalTabModuleList == null || mProfileBean.personalTabModuleList.size() == 0) {
            return;
        }

        ArrayList<Fragment> list = new ArrayList<>();
        // Only module types 4 to 7 produce a tab, and other types are skipped. Fragments are added
        // to the list in server order, and a repeated type builds another fragment that replaces
        // the one held in the field.
        for (ProfileBean.TabModule module : mProfileBean.personalTabModuleList) {
            if (module.type == 4) {
                homePageFragment = UserProfileHomePageFragment.newInstance(userId);
                rlayout_tab_home_page.setVisibility(View.VISIBLE);
                list.add(homePageFragment);
            }
            if (module.type == 5) {
                // Beats and songs share one fragment class and differ by the second argument, 1
                // for beats and 0 for songs.
                beatsFragment = UserProfileMusicListFragment.newInstance(userId, 1);
                rlayout_tab_beats.setVisibility(View.VISIBLE);
                list.add(beatsFragment);
            }
            if (module.type == 6) {
                songFragment = UserProfileMusicListFragment.newInstance(userId, 0);
                rlayout_tab_song.setVisibility(View.VISIBLE);
                list.add(songFragment);
            }
            if (module.type == 7) {
                videoFragment = UserProfileVideoListFragment.newInstance(userId);
                rlayout_tab_video.setVisibility(View.VISIBLE);
                list.add(videoFragment);
            }
        }

        // Every built fragment goes into the same container in one transaction.
        // commitAllowingStateLoss does not throw if the response arrives after the activity state
        // has been saved.
        if (list.size() > 0) {
            FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : list) {
                mTransaction.add(R.id.flayout_content, fragment);
            }
            mTransaction.commitAllowingStateLoss();
            // The first listed module picks the initial tab. For example, modules [6, 7] build
            // [songFragment, videoFragment], so the song tab is selected with type 3. The else
            // branch covers the only kind left, the video fragment.
            Fragment fragment = list.get(0);
            if (fragment == homePageFragment) {
                currentFolderListType = 1;
                tv_tab_home_page.setSelected(true);
                img_tab_home_page_under.setVisibility(View.VISIBLE);
                showHideFragment(homePageFragment);
            } else if (fragment == beatsFragment) {
                currentFolderListType = 2;
                tv_tab_beats.setSelected(true);
                img_tab_beats_under.setVisibility(View.VISIBLE);
                showHideFragment(beatsFragment);
            } else if (fragment == songFragment) {
                currentFolderListType = 3;
                tv_tab_song.setSelected(true);
                img_tab_song_under.setVisibility(View.VISIBLE);
                showHideFragment(songFragment);
            } else {
                currentFolderListType = 4;
                tv_tab_video.setSelected(true);
                img_tab_video_under.setVisibility(View.VISIBLE);
                showHideFragment(videoFragment);
            }
        }
    }

    private void getProfileData() {
        // The request is registered through addToCompositeSubscription, and RxUtil's schedulers
        // are applied before subscribing.
        addToCompositeSubscription(HttpRequest.getInstance().getUserInfoNew(userId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ProfileBean>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        hideLoadingDialog();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ProfileBean> profileBeanResponse) {
                        // Success needs both the success flag and non-null data. Anything else is
                        // turned into an ApiHttpException and passed to onError, which hides the
                        // dialog and toasts the message.
                        if (profileBeanResponse.isSuccess() && profileBeanResponse.data != null) {
                            hideLoadingDialog();
                            // The field is set before updateUI, because updateUI and everything it
                            // calls read mProfileBean directly.
                            mProfileBean = profileBeanResponse.data;
                            updateUI();
                        } else {
                            onError(ApiHttpException.createError(profileBeanResponse));
                        }

                    }
                }));
    }

    /**
     * Requires mProfileBean to be non-null. Only isAttention == 1 counts as following: it selects
     * the button and shows the unfollow label, and any other value shows the follow label.
     */
    private void updateAttentionState() {
        if (mProfileBean.isAttention == 1) {
            tv_attention_act.setSelected(true);
            tv_attention_act.setText("取消关注");
        } else {
            tv_attention_act.setSelected(false);
            tv_attention_act.setText("关注TA");
        }
    }

    private void attention(final boolean isAttention) {
        // The server gets 1 to follow and 2 to unfollow, while the local field below stores 1 or
        // 0. updateAttentionState treats both 0 and 2 as not following.
        addToCompositeSubscription(HttpRequest.getInstance().attentionNew(userId, isAttention ? 1 : 2)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // Local state changes only after the server reports success. The
                            // profile is not fetched again, so the fan counter keeps its old
                            // number.
                            mProfileBean.isAttention = isAttention ? 1 : 0;
                            updateAttentionState();
                            toast(mProfileBean.isAttention == 1 ? "关注成功" : "取消关注");
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    /**
     * Called only from the successful branch of getProfileData, so mProfileBean is non-null here.
     * The fan, following, like and play counter fields must also be non-null, because their
     * lengths are read below.
     */
    private void updateUI() {
        toolbar_layout.setTitle(mProfileBean.nickname);
        LoadImageUtil.loadNetImage(this, mProfileBean.iconImg, img_profile_photo);
        LoadImageUtil.loadNetImage(this, mProfileBean.backgroundImg, img_bg);
        updateAttentionState();

        // INVISIBLE keeps the location row's height when there is no region.
        if (StringUtil.isEmpty(mProfileBean.region)) {
            tv_location.setVisibility(View.INVISIBLE);
        } else {
            tv_location.setText(mProfileBean.region);
            tv_location.setVisibility(View.VISIBLE);
        }
        tv_nick_name.setText(mProfileBean.nickname);
        // The brand line appears only when a brand is present. The introduction line is always
        // written, with nothing after its label when sign is empty.
        StringBuilder sb = new StringBuilder();
        if (!StringUtil.isEmpty(mProfileBean.brand)) {
            sb.append("公司厂牌 : " + mProfileBean.brand + "\n");
        }
        if (!StringUtil.isEmpty(mProfileBean.sign)) {
            sb.append("个人简介 : " + mProfileBean.sign);
        } else {
            sb.append("个人简介 : ");
        }
        tv_self_introduction.setText(sb.toString());

        // Each length marks where the label starts. For example, fansNum "128" gives "128 粉丝" of
        // length 6, so the span covers indices 3 to 6: the space and the label, while the number
        // keeps the view's own size.
        int fansLength = mProfileBean.fansNum.length();
        int attentionLength = mProfileBean.attentionNum.length();
        int callLength = mProfileBean.callNum.length();
        int playLength = mProfileBean.playNum.length();
        SpannableString spannableString1 = new SpannableString(mProfileBean.fansNum + " 粉丝");
        spannableString1.setSpan(sizeSpan, fansLength, spannableString1.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_fans.setText(spannableString1);
        SpannableString spannableString2 = new SpannableString(mProfileBean.attentionNum + " 关注");
        spannableString2.setSpan(sizeSpan, attentionLength, spannableString2.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_attention.setText(spannableString2);
        SpannableString spannableString3 = new SpannableString(mProfileBean.callNum + " 点赞");
        spannableString3.setSpan(sizeSpan, callLength, spannableString3.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_like.setText(spannableString3);
        SpannableString spannableString4 = new SpannableString(mProfileBean.playNum + " 播放");
        spannableString4.setSpan(sizeSpan, playLength, spannableString4.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_play.setText(spannableString4);

        // One TextView is inflated for each entry in roleLabelList and shows its labelName.
        TagAdapter tagAdapter = new TagAdapter<ProfileBean.RoleLabel>(mProfileBean.roleLabelList) {
            @Override
            public View getView(FlowLayout parent, int position, ProfileBean.RoleLabel bean) {
                TextView tv = (TextView) View.inflate(UserProfileActivity.this, R.layout.item_tag_profile, null);
                tv.setText(bean.labelName);
                // labelColor is stored without '#'. Color.parseColor throws for strings it cannot
                // parse, and the catch leaves the tag with the background from item_tag_profile.
                if (!StringUtil.isEmpty(bean.labelColor)) {
                    try {
                        tv.setBackground(drawShape(Color.parseColor("#" + bean.labelColor)));
                    } catch (Exception ignored) {

                    }
                }
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                // An 8pt right margin separates adjacent tags in the flow layout.
                params.setMargins(0, 0, (int) DensityUtils.pt2Px(null, 8.0F), 0);
                tv.setLayoutParams(params);
                return tv;
            }
        };
        tag_layout.setAdapter(tagAdapter);
        // Tabs are built last, after the header is filled from the same profile.
        initFragment();
    }

    /**
     * Builds the tag background as a filled rectangle. setCornerRadius takes pixels, so the
     * rounding is 10px whatever the screen density.
     */
    private GradientDrawable drawShape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(10f);
        return drawable;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressedSupport() {
        goBack();
    }

    /**
     * After a successful follow, going back returns RESULT_OK with isAttention true and the
     * userId. If the profile never loaded, the result is RESULT_CANCELED with no extras. finish()
     * runs in both cases.
     */
    private void goBack() {
        if (mProfileBean != null) {
            Intent intent = new Intent();
            intent.putExtra("isAttention", mProfileBean.isAttention == 1);
            intent.putExtra("userId", userId);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
