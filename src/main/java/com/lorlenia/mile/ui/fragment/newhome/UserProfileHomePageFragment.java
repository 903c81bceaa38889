/*
 * Shows one user's profile home page as a vertical list of module rows (beats, songs, videos,
 * folders), loaded by user id from the profile home page request. initView reads the id from the
 * arguments and builds the outer adapter over the shared dataList. initData then appends the
 * response rows to that list and refreshes. HomePageAdapter binds each row by its item type and
 * builds an inner list from the row's data; it keeps the latest song and beats adapters so
 * MusicManager player events can refresh their play state. The player listener is added in
 * initListener and removed in onDestroyView, where the song adapter is also released.
 */
package com.lorlenia.mile.ui.fragment.newhome;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.joooonho.SelectableRoundedImageView;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.BaseAutoAdapterFragment;
import com.lorlenia.mile.base.CustomBaseMuAdapter;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.FolderItemBean;
import com.lorlenia.mile.entity.FolderSongBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserProfileHomePageBean;
import com.lorlenia.mile.entity.VideoBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.activity.ArticleListActivity;
import com.lorlenia.mile.ui.activity.FolderBeatsActivity;
import com.lorlenia.mile.ui.activity.FolderListenRecordActivity;
import com.lorlenia.mile.ui.activity.FolderSongActivity;
import com.lorlenia.mile.ui.activity.FolderSongListActivity;
import com.lorlenia.mile.ui.activity.NewVideoPlayActivity;
import com.lorlenia.mile.ui.activity.VideoListActivity;
import com.lorlenia.mile.ui.adapter.UserProfileBeatsModuleAdapter;
import com.lorlenia.mile.ui.adapter.UserProfileFolderModuleAdapter;
import com.lorlenia.mile.ui.adapter.UserProfileSongModuleAdapter;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.MulitRecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class UserProfileHomePageFragment extends BaseAutoAdapterFragment {

    /**
     * Filled in by UserProfileHomePageFragment_ViewBinding from the layout view with id
     * rv_content.
     */
    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    private String userId;
    private HomePageAdapter adapter;
    /**
     * The adapter is built over this same list instance, so rows must be added to it, not assigned
     * to a new list, for the adapter to see them.
     */
    private ArrayList<UserProfileHomePageBean> dataList = new ArrayList<>();

    /**
     * Stores the id under the "userId" key, which initView reads back; without it userId stays
     * null and initData sends no request.
     */
    public static UserProfileHomePageFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        UserProfileHomePageFragment fragment = new UserProfileHomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_user_profile_home_page;
    }

    @Override
    protected IPresenter setPresenter() {
        // There is no presenter; initData calls HttpRequest directly.
        return null;
    }

    @Override
    protected void onSaveState(Bundle outState) {}

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {}

    @Override
    protected void initView(View view) {
        super.initView(view);
        // This must run before the adapter is built, because the adapter keeps its own copy of
        // userId for the "more" and folder clicks.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("userId");
        }

        adapter = new HomePageAdapter(mActivity, dataList, userId);
        rv_content.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // Puts 32pt above the first row and 32pt below the rows, converted to pixels.
        RecyclerViewSpacesItemDecoration itemDecoration = new RecyclerViewSpacesItemDecoration()
                .setFirstOneTopSpaces((int) DensityUtils.pt2Px(null, 32))
                .setBottomSpaces((int) DensityUtils.pt2Px(null, 32));
        rv_content.setAdapter(adapter);
        rv_content.addItemDecoration(itemDecoration);
        rv_content.setHasFixedSize(true);
        // Turns off nested scrolling on the outer list.
        rv_content.setNestedScrollingEnabled(false);
    }

    @Override
    public void initData(IPresenter presenter) {
        // With no user id the list stays empty.
        if (StringUtil.isEmpty(userId)) {
            return;
        }
        // The subscription is handed to the host activity's composite subscription and is not kept
        // in this fragment.
        Subscription subscription = HttpRequest.getInstance().getUserProfileHomePage(userId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<UserProfileHomePageBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        ToastUtil.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<UserProfileHomePageBean>> response) {
                        // Rows are appended to what the list already holds. A response that is not
                        // successful, or has null data, goes through the same onError path, which
                        // shows the error message as a toast.
                        if (response.isSuccess() && response.data != null) {
                            dataList.addAll(response.data);
                            adapter.notifyDataSetChanged();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        mActivity.addToCompositeSubscription(subscription);
    }

    @Override
    protected void initListener() {
        // Paired with removePlayerEventListener in onDestroyView.
        MusicManager.getInstance().addPlayerEventListener(playerEventListener);
    }

    /**
     * A track switch rebinds every row, so the song and beats modules build new inner adapters.
     * Start, pause and stop only ask the current inner adapters to refresh their play state.
     */
    private OnPlayerEventListener playerEventListener = new OnPlayerEventListener() {

        @Override
        public void onMusicSwitch(SongInfo songInfo) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPlayerStart() {
            adapter.updatePlayInfo();
        }

        @Override
        public void onPlayerPause() {
            adapter.updatePlayInfo();
        }

        @Override
        public void onPlayerStop() {
            adapter.updatePlayInfo();
        }

        // Completion, buffering and player errors do not change the list.
        @Override
        public void onPlayCompletion(SongInfo songInfo) {}

        @Override
        public void onBuffering() {}

        @Override
        public void onError(int errorCode, String errorMsg) {}
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MusicManager.getInstance().removePlayerEventListener(playerEventListener);
        // adapter is only set in initView, hence the null check.
        if (adapter != null) adapter.release();
    }

    /**
     * Multi-type adapter that binds each profile row by its item type. It holds the activity only
     * through a WeakReference for starting screens, so weakActivity.get() can be null once the
     * activity is gone. songAdapter and beatsAdapter are replaced on every bind of their module,
     * so only the most recently bound ones get play updates.
     */
    private static class HomePageAdapter extends CustomBaseMuAdapter<UserProfileHomePageBean, BaseViewHolder> {

        private UserProfileSongModuleAdapter songAdapter;
        private UserProfileBeatsModuleAdapter beatsAdapter;
        private WeakReference<BaseAutoAdapterActivity> weakActivity;
        private String userId;

        /**
         * Each field stays null until a song or beats module row has been bound, so either call
         * may be skipped.
         */
        public void updatePlayInfo() {
            if (songAdapter != null) {
                songAdapter.updatePlayInfo();
            }

            if (beatsAdapter != null) {
                beatsAdapter.updatePlayInfo();
            }
        }

        /**
         * Item types 1 to 4 map to the beats, song, video and folder layouts; getItemType values
         * on the beans must match these keys.
         */
        public HomePageAdapter(BaseAutoAdapterActivity activity, @Nullable List<UserProfileHomePageBean> data, String userId) {
            super(data);
            weakActivity = new WeakReference<>(activity);
            this.userId = userId;
            addItemType(1, R.layout.view_user_profile_beats_module);
            addItemType(2, R.layout.view_user_profile_song_module);
            addItemType(3, R.layout.view_user_profile_video_module);
            addItemType(4, R.layout.view_user_profile_folder_module);
        }

        @Override
        protected void convert(BaseViewHolder holder, UserProfileHomePageBean homePageBean) {
            // A row whose type is not 1 to 4 gets no binding, so its views keep their previous
            // contents.
            switch (homePageBean.getItemType()) {
                case 1:
                    covertToBeatsModule(holder, homePageBean);
                    break;
                case 2:
                    covertToSongModule(holder, homePageBean);
                    break;
                case 3:
                    covertToVideoModule(holder, homePageBean);
                    break;
                case 4:
                    covertToFolderModule(holder, homePageBean);
                    break;
            }
        }

        // 歌曲模块
        private void covertToSongModule(BaseViewHolder helper, UserProfileHomePageBean homePageBean) {
            // 标题
            helper.setText(R.id.tv_module_name, homePageBean.name);

            // 查看更多
            TextView tv_more = helper.getView(R.id.tv_more);
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the song list for this user; the fixed third argument is passed on
                    // unchanged.
                    FolderSongActivity.start(weakActivity.get(), userId, 1);
                }
            });

            // 歌曲列表
            RecyclerView rv_song = helper.getView(R.id.rv_song);
            Type songType = new TypeToken<List<FolderSongBean>>() {
            }.getType();
            // Parses the row's data into song beans with the shared Gson instance on each bind,
            // and a new adapter replaces songAdapter.
            ArrayList<FolderSongBean> songData = GsonAdapter.getGson().fromJson(homePageBean.data, songType);
            songAdapter = new UserProfileSongModuleAdapter(songData);
            RecyclerViewSpacesItemDecoration itemDecoration = new RecyclerViewSpacesItemDecoration()
                    .setTopSpaces((int) DensityUtils.pt2Px(null, 16))
                    .setBottomSpaces((int) DensityUtils.pt2Px(null, 16));
            rv_song.setLayoutManager(new LinearLayoutManager(weakActivity.get(), RecyclerView.VERTICAL, false));
            // Holders are recycled, so this check stops a rebind from stacking another 16pt
            // decoration on the same inner list.
            if (rv_song.getItemDecorationCount() == 0) rv_song.addItemDecoration(itemDecoration);
            rv_song.setAdapter(songAdapter);
            rv_song.setHasFixedSize(true);
            rv_song.setNestedScrollingEnabled(false);
        }

        // 节拍模块
        private void covertToBeatsModule(BaseViewHolder helper, UserProfileHomePageBean homePageBean) {
            // 标题
            helper.setText(R.id.tv_module_name, homePageBean.name);

            // 查看更多
            TextView tv_more = helper.getView(R.id.tv_more);
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FolderBeatsActivity.start(weakActivity.get(), userId, 3);
                }
            });

            // 节拍列表
            RecyclerView rv_beats = helper.getView(R.id.rv_beats);
            Type songType = new TypeToken<List<FolderSongBean>>() {
            }.getType();
            ArrayList<FolderSongBean> songData = GsonAdapter.getGson().fromJson(homePageBean.data, songType);
            // Same parsing as the song module, but this adapter also gets the activity, which can
            // be null if it has been collected.
            beatsAdapter = new UserProfileBeatsModuleAdapter(weakActivity.get(), songData);
            rv_beats.setLayoutManager(new LinearLayoutManager(weakActivity.get(), RecyclerView.VERTICAL, false));
            // Added only once per inner list, for the same recycling reason as in the song module.
            if (rv_beats.getItemDecorationCount() == 0) rv_beats.addItemDecoration(new RecyclerViewSpacesItemDecoration()
                    .setTopSpaces((int) DensityUtils.pt2Px(null, 16))
                    .setBottomSpaces((int) DensityUtils.pt2Px(null, 16)));
            rv_beats.setAdapter(beatsAdapter);
            rv_beats.setHasFixedSize(true);
            rv_beats.setNestedScrollingEnabled(false);
        }

        // 视频模块
        private void covertToVideoModule(BaseViewHolder helper, UserProfileHomePageBean homePageBean) {
            // 标题
            helper.setText(R.id.tv_module_name, homePageBean.name);

            // 查看更多
            TextView tv_more = helper.getView(R.id.tv_more);
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the user's video list; the fixed third argument is passed on
                    // unchanged.
                    VideoListActivity.start(weakActivity.get(), userId, 4);
                }
            });

            // 视频数据
            Type songType = new TypeToken<List<VideoBean>>() {
            }.getType();
            ArrayList<VideoBean> data = GsonAdapter.getGson().fromJson(homePageBean.data, songType);
            // With no videos the method returns before touching the cards, so a recycled holder
            // keeps whatever an earlier bind put there.
            if (data == null || data.size() == 0) {
                return;
            }

            // 第一个视频
            VideoBean videoBean1 = data.get(0);
            SelectableRoundedImageView cover1 = helper.getView(R.id.img_video_1_cover);
            LoadImageUtil.loadNetImage(mContext, videoBean1.videoCoverUrl, cover1);
            helper.setText(R.id.tv_video_1_name, videoBean1.videoTitle);
            helper.setText(R.id.tv_video_1_length, videoBean1.videoLength);

            // The click handler captures videoBean1 from this bind and opens the player with its
            // videoId.
            cover1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewVideoPlayActivity.start(mContext, videoBean1.videoId);
                }
            });

            // 第二个视频
            TextView tv_2_name = helper.getView(R.id.tv_video_2_name);
            SelectableRoundedImageView cover2 = helper.getView(R.id.img_video_2_cover);

            RelativeLayout rlayout_2 = helper.getView(R.id.rlayout_video_2);

            // The second card is filled only when there are at least two videos. Otherwise it is
            // made INVISIBLE, not GONE, so it still takes up its space in the row.
            if (data.size() > 1) {
                rlayout_2.setVisibility(View.VISIBLE);
                tv_2_name.setVisibility(View.VISIBLE);

                VideoBean videoBean2 = data.get(1);
                LoadImageUtil.loadNetImage(mContext, videoBean2.videoCoverUrl, cover2);
                helper.setText(R.id.tv_video_2_length, videoBean2.videoLength);
                tv_2_name.setText(videoBean2.videoTitle);
                cover2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewVideoPlayActivity.start(mContext, videoBean2.videoId);
                    }
                });
            } else {
                rlayout_2.setVisibility(View.INVISIBLE);
                tv_2_name.setVisibility(View.INVISIBLE);
            }

        }

        // 文件夹模块
        private void covertToFolderModule(BaseViewHolder helper, UserProfileHomePageBean homePageBean) {
            // 标题
            helper.setText(R.id.tv_module_name, homePageBean.name);
            // 文件夹列表
            RecyclerView rv_folder = helper.getView(R.id.rv_folder);
            Type folderType = new TypeToken<List<FolderItemBean>>() {
            }.getType();

            // Final so the click listener below can index into this bind's list by adapter
            // position.
            final ArrayList<FolderItemBean> listBeans = GsonAdapter.getGson().fromJson(homePageBean.data, folderType);

            // Unlike the song and beats adapters this one is not kept in a field, so player events
            // never reach it.
            UserProfileFolderModuleAdapter folderAdapter = new UserProfileFolderModuleAdapter(weakActivity.get(), listBeans);
            // The decoration is built for 2 columns, matching the span count of the
            // GridLayoutManager below. Both are 32pt spacings.
            MulitRecyclerViewSpacesItemDecoration decoration = new MulitRecyclerViewSpacesItemDecoration(2)
                    .setBottomSpaces((int) DensityUtils.pt2Px(null, 32))
                    .setFirstOneTopSpaces((int) DensityUtils.pt2Px(null, 32))
                    .setLastOneTopSpaces((int) DensityUtils.pt2Px(null, 32));
            rv_folder.setLayoutManager(new GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false));
            if (rv_folder.getItemDecorationCount() == 0) rv_folder.addItemDecoration(decoration);
            rv_folder.setAdapter(folderAdapter);
            rv_folder.setHasFixedSize(true);
            rv_folder.setNestedScrollingEnabled(false);

            // 按文件夹类型打开对应列表
            folderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Chooses the target screen from the folder's type code and passes the user id
                    // on. Types not listed here, such as 2, 3 and 5, do nothing on click.
                    switch (listBeans.get(position).type) {
                        case 1:
                            FolderListenRecordActivity.start(weakActivity.get(), userId, 1);
                            break;
                        case 4:
                            FolderSongListActivity.start(weakActivity.get(), userId, 5);
                            break;
                        case 6:
                            VideoListActivity.start(weakActivity.get(), userId, 3);
                            break;
                        case 7:
                            FolderSongActivity.start(weakActivity.get(), userId, 4);
                            break;
                        case 8:
                            FolderBeatsActivity.start(weakActivity.get(), userId, 4);
                            break;
                        case 9:
                            FolderSongListActivity.start(weakActivity.get(), userId, 4);
                            break;
                        case 10:
                            ArticleListActivity.start(weakActivity.get(), userId, 4);
                            break;
                        case 11:
                            VideoListActivity.start(weakActivity.get(), userId, 4);
                            break;
                    }
                }
            });
        }

        /**
         * Releases the song module adapter if one has been bound; called from the fragment's
         * onDestroyView.
         */
        public void release() {
            if (songAdapter != null) songAdapter.release();
        }
    }
}
