/*
 * Shows a video's detail header above a two-level list of comments and their replies, and lets the
 * user post, reply to and delete comments. The header holds the author, description, like, follow
 * and share controls, and recommended videos. The video bean arrives in the fragment arguments and
 * passes through getVideoDetailSuccess, which fills the header and requests the first comment page
 * from NewVideoPlayPresenter; the presenter answers through the INewVideoPlayView callbacks below.
 * Paging state (commentListPageNum, loadMore) and the footer tracked in currentFoot are shared by
 * the scroll listener, getCommentListSuccess and updateCommendUI. The reply target travels as the
 * EditText tag, and pending reply-list and delete requests store their group index in fields that
 * the matching success callback reads back.
 */
package com.lorlenia.mile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jgd.myplay.SuperPlayerModel;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterFragment;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.CommentInfoBean;
import com.lorlenia.mile.entity.CommentSuccessBean;
import com.lorlenia.mile.entity.VideoDetailBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.adapter.VideoCommentListAdapter;
import com.lorlenia.mile.ui.contract.NewVideoPlayContract;
import com.lorlenia.mile.ui.dialog.CommentListDialog;
import com.lorlenia.mile.ui.dialog.NewShareDialog;
import com.lorlenia.mile.ui.dialog.ShareDialog;
import com.lorlenia.mile.ui.dialog.TipsDialog;
import com.lorlenia.mile.ui.presenter.NewVideoPlayPresenter;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RecyclerViewSpacesItemDecoration;
import com.lorlenia.mile.utils.SoftKeyBoardListener;
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.mile.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentFragment extends BaseAutoAdapterFragment<NewVideoPlayPresenter> implements NewVideoPlayContract.INewVideoPlayView {
    @BindView(R.id.elv_comment)
    ExpandableListView elv_comment;
    @BindView(R.id.rlayout_commnet)
    RelativeLayout rlayout_commnet;
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.tv_submit_comment)
    TextView tv_submit_comment;

    private VideoDetailBean videoDetailBean;

    /**
     * True when the last comment page came back full, so another page may exist; it gates the
     * scroll-to-bottom fetch and decides which footer updateCommendUI attaches.
     */
    boolean loadMore = false;
    private View headView;
    private View footView;
    private View loadMoreView;
    /**
     * The footer currently attached to the list: null before the first refreshed load, otherwise
     * footView or loadMoreView, so updateCommendUI can swap one for the other without attaching
     * both.
     */
    private View currentFoot;
    ImageView img_share;
    ImageView img_like;
    TextView tv_video_desc;
    TextView tv_attention;
    CircleImageView img_profile_photo;
    TextView tv_video_author_name;
    TextView tv_recommend_title;
    RecyclerView rv_recommend_video;
    // 空视图
    MessageListEmptyView view_empty;

    private TipsDialog mTipsDialog;
    /**
     * The comment, top-level or reply, whose deletion is waiting on the server;
     * deleteCommentSuccess marks it deleted and then clears it.
     */
    private CommentInfoBean deleteCommentBean;
    /**
     * Group index of the comment being deleted, or of the parent group when a reply is deleted;
     * set back to -1 after a successful delete.
     */
    private int deleteGroup;

    private VideoCommentListAdapter commentListAdapter;
    /**
     * Backing list for the comment adapter; the group positions used throughout this class index
     * into it, and each entry's replyList holds that group's child rows.
     */
    private ArrayList<CommentInfoBean> commentList = new ArrayList<>();

    private VideoRecommendAdapter recommendAdapter;

    // 获取子回复的组的下标
    private int getReplyGroupIndex = -1;

    // 点击回复的子组index
    private int currentClickChildParentIndex;
    /**
     * Created on the first share click and reused afterwards; only its share info is replaced each
     * time.
     */
    private NewShareDialog shareDialog;

    /**
     * 列表每页显示条数
     **/
    private int commentListPageSize = 20;
    /**
     * 列表页码
     **/
    private int commentListPageNum = 1;

    /**
     * Packs the video bean under the "data" key, which initData reads back so the page can be
     * filled without a detail request.
     */
    public static VideoCommentFragment newInstance(VideoDetailBean videoDetailBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", videoDetailBean);
        VideoCommentFragment fragment = new VideoCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_video_play_new;
    }

    @Override
    protected void initView(View mRootView) {
        super.initView(mRootView);
        // The header is inflated and attached before the adapter is set; both footers are only
        // inflated here and attached later by updateCommendUI once comments exist.
        initHeadView();
        initFootView();
        elv_comment.addHeaderView(headView);
        commentListAdapter = new VideoCommentListAdapter(mContext, commentList);
        elv_comment.setAdapter(commentListAdapter);
    }

    /**
     * Looks up the header's child views by id; initListener and getVideoDetailSuccess use these
     * fields, so this has to run before either of them.
     */
    private void initHeadView() {
        headView = View.inflate(mContext, R.layout.view_video_comment_head, null);
        img_share = headView.findViewById(R.id.img_share);
        img_like = headView.findViewById(R.id.img_like);
        tv_video_desc = headView.findViewById(R.id.tv_video_desc);
        tv_attention = headView.findViewById(R.id.tv_attention);
        img_profile_photo = headView.findViewById(R.id.img_profile_photo);
        tv_video_author_name = headView.findViewById(R.id.tv_video_author_name);
        tv_recommend_title = headView.findViewById(R.id.tv_recommend_title);
        rv_recommend_video = headView.findViewById(R.id.rv_recommend_video);
        view_empty = headView.findViewById(R.id.view_empty);
    }

    /**
     * footView carries fixed end-of-list text, while loadMoreView is shown instead as long as more
     * pages may exist.
     */
    private void initFootView() {
        footView = View.inflate(mContext, R.layout.view_recycle_view_foot, null);
        TextView tv_foot = footView.findViewById(R.id.tv_foot);
        tv_foot.setText("暂无更多留言");

        loadMoreView = View.inflate(mContext, R.layout.view_recycle_view_load_more, null);
    }

    @Override
    protected NewVideoPlayPresenter setPresenter() {
        return new NewVideoPlayPresenter(this);
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void initData(NewVideoPlayPresenter presenter) {
        // Sends the argument bean through the same callback the presenter uses for detail results,
        // so header setup and the first comment request happen in one place.
        getVideoDetailSuccess((VideoDetailBean) getArguments().getParcelable("data"));
    }

    @Override
    protected void initListener() {
        // The fragment itself is the click listener for these views; processClick tells them apart
        // by view id.
        img_share.setOnClickListener(this);

        img_like.setOnClickListener(this);
        tv_attention.setOnClickListener(this);
        img_profile_photo.setOnClickListener(this);

        tv_submit_comment.setOnClickListener(this);
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit stays disabled while the text is null or StringUtil.isEmpty reports it
                // empty, so the button cannot send an empty comment.
                if (s != null && !StringUtil.isEmpty(s.toString())) {
                    tv_submit_comment.setEnabled(true);
                } else {
                    tv_submit_comment.setEnabled(false);
                }
            }
        });

        commentListAdapter.setOnGroupClickLinstener(new VideoCommentListAdapter.GroupViewClickListener() {
            @Override
            public void groupClick(int groupPosition) {
                // Records the group so commentSuccess knows where to put a reply, clears the box,
                // and stores the clicked comment as the reply target in the EditText tag.
                currentClickChildParentIndex = groupPosition;
                et_comment.setText("");
                CommentInfoBean commentInfoBean = commentList.get(groupPosition);
                setEditTextHint("回复 " + commentInfoBean.nickname, commentInfoBean);
            }
        });

        commentListAdapter.setOnChildClickLinstener(new VideoCommentListAdapter.ChildViewClickListener() {

            @Override
            public void showReply(int groupPosition) {
                // If replyList already holds at least replyNum entries, the group is expanded
                // locally without a request. For example, replyNum 3 with 3 loaded replies expands
                // at once, but with 1 loaded the else branch fetches them. getReplyGroupIndex is
                // set and reset around the expand, so no stale index is left behind.
                CommentInfoBean commentInfoBean = commentList.get(groupPosition);
                if (commentInfoBean.replyList != null && commentInfoBean.replyList.size() >= commentInfoBean.replyNum) {
                    getReplyGroupIndex = groupPosition;
                    commentInfoBean.showOpenReplyView = 1;
                    commentListAdapter.notifyDataSetChanged();
                    elv_comment.expandGroup(getReplyGroupIndex);
                    getReplyGroupIndex = -1;
                } else {
                    // Not all replies are loaded yet, so this fetches page 1 with replyNum as the
                    // page size, asking for all of the comment's replies in one request.
                    getCommentList(true, groupPosition, 1, commentInfoBean.replyNum);
                }
            }

            @Override
            public void collapseReply(int groupPosition) {
                // Resets showOpenReplyView to 0, the value showReply and getReplyListSuccess set
                // to 1 when a group is opened.
                elv_comment.collapseGroup(groupPosition);
                commentList.get(groupPosition).showOpenReplyView = 0;
            }

            @Override
            public void groupChildClick(int groupPosition, int childPosition) {
                // For a clicked reply row the parent group index is recorded, but the tag holds
                // the reply itself, so the submitted comment uses that reply's commentId and
                // commentType.
                currentClickChildParentIndex = groupPosition;
                et_comment.setText("");
                CommentInfoBean commentInfoBean = commentList.get(groupPosition).replyList.get(childPosition);
                setEditTextHint("回复 " + commentInfoBean.nickname, commentInfoBean);
            }
        });

        elv_comment.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Fetches the next page only when scrolling stops with the last row visible and
                // the previous page came back full. getCount includes the header and any footer.
                // commentListPageNum already points at the next page because getCommentListSuccess
                // advanced it.
                if (i == SCROLL_STATE_IDLE
                        && absListView.getLastVisiblePosition() == (absListView.getCount() - 1)
                        && loadMore) {
                    getCommentList(false, 0, commentListPageNum, commentListPageSize);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        SoftKeyBoardListener.setListener(mActivity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Hiding the keyboard clears the hint and the tag, so the next submit posts a
                // top-level comment rather than a reply.
                setEditTextHint("留下你的精彩评论", null);
            }
        });

        commentListAdapter.setOnItemLongClickListener(new CommentListDialog.OnItemLongClickListener() {
            @Override
            public boolean onGroupItemLongClick(int groupPosition, boolean hasChild) {
                final CommentInfoBean infoBean = commentList.get(groupPosition);
                // Only the signed-in user's own comment with isDelete 0 opens the delete dialog
                // and consumes the long click; otherwise false is returned. Any dialog still held
                // is dismissed first, so mTipsDialog refers to a single dialog.
                if (JApplication.getInstance().getUserInfo().getUserId().equals(infoBean.userId) && infoBean.isDelete == 0) {
                    deleteGroup = groupPosition;
                    if (mTipsDialog != null) {
                        mTipsDialog.dismiss();
                        mTipsDialog = null;
                    }
                    mTipsDialog = new TipsDialog(mContext, "提示\n确定删除该评论?", new TipsDialog.OnButtonClickListener() {
                        @Override
                        public void onLeftButtonClick(TipsDialog tipsDialog, View view) {
                            tipsDialog.dismiss();
                            mTipsDialog = null;
                        }

                        @Override
                        public void onRightButtonClick(TipsDialog tipsDialog, View view) {
                            // The dialog is not dismissed here; deleteCommentSuccess dismisses it,
                            // so after a failed delete it stays open.
                            deleteCommentBean = infoBean;
                            getPresenter().deleteComment(deleteCommentBean.commentId);
                        }
                    });
                    mTipsDialog.show();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onChildItemLongClick(int groupPosition, final int childPosition, boolean isLastChild) {
                CommentInfoBean tempComment = commentList.get(groupPosition);
                final CommentInfoBean infoBean = tempComment.replyList.get(childPosition);
                // The same ownership and isDelete check as for groups, applied to the reply, while
                // deleteGroup records the parent group.
                if (JApplication.getInstance().getUserInfo().getUserId().equals(infoBean.userId) && infoBean.isDelete == 0) {
                    deleteGroup = groupPosition;
                    if (mTipsDialog != null) {
                        mTipsDialog.dismiss();
                        mTipsDialog = null;
                    }
                    mTipsDialog = new TipsDialog(mContext, "提示\n确定删除该评论?", new TipsDialog.OnButtonClickListener() {
                        @Override
                        public void onLeftButtonClick(TipsDialog tipsDialog, View view) {
                            tipsDialog.dismiss();
                            mTipsDialog = null;
                        }

                        @Override
                        public void onRightButtonClick(TipsDialog tipsDialog, View view) {
                            // On confirm, the reply is looked up again through deleteGroup and
                            // childPosition rather than taken from the infoBean captured above.
                            deleteCommentBean = commentList.get(deleteGroup).replyList.get(childPosition);
                            getPresenter().deleteComment(deleteCommentBean.commentId);
                        }
                    });
                    mTipsDialog.show();
                    return true;
                }
                return false;
            }
        });


    }

    /**
     * The tag is the reply target read by processClick on submit; null means a top-level comment.
     */
    private void setEditTextHint(String hint, CommentInfoBean tag) {
        et_comment.setHint(hint);
        et_comment.setTag(tag);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            // 关注
            case R.id.tv_attention:
                // Sends the current flag plus one: isAttention 0 sends 1, and isAttention 1 sends
                // 2. attentionSuccess then flips the local flag.
                getPresenter().attention(videoDetailBean.userId, videoDetailBean.isAttention + 1);
                break;
            case R.id.img_like:
                // Likes follow the same scheme: isCall 0 sends 1, isCall 1 sends 2, and
                // likeSuccess toggles isCall.
                getPresenter().like(videoDetailBean.videoId, videoDetailBean.isCall + 1);
                break;
            case R.id.img_profile_photo:
                // The viewer's own avatar opens their profile screen. Another user's profile is
                // started for result with request code 1001, which onActivityResult checks to
                // update the follow state.
                if (JApplication.getInstance().getUserInfo().getUserId().equals(videoDetailBean.userId)) {
                    MyProfileActivity.start(mActivity);
                } else {
                    UserProfileActivity.startForResult(mActivity, videoDetailBean.userId, 1001);
                }
                break;
            case R.id.img_share:
                // shareType 3 plus the video's share URL, cover, title and content form the share
                // payload; the dialog is reused and shown only if it is not already visible.
                ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
                shareInfo.shareType = 3;
                shareInfo.linkUrl = videoDetailBean.shareUrl;
                shareInfo.iconUrl = videoDetailBean.videoCoverUrl;
                shareInfo.title = videoDetailBean.videoTitle;
                shareInfo.desc = videoDetailBean.videoContent;
                if (shareDialog == null) {
                    shareDialog = new NewShareDialog(mContext);
                }
                shareDialog.setShareInfo(shareInfo);
                if (!shareDialog.isShowing()) {
                    shareDialog.show();
                }
                break;
            case R.id.tv_submit_comment:
                String content = et_comment.getText().toString();
                Object tag = et_comment.getTag();
                // A null tag posts a top-level comment with an empty parent id and type 1.
                // Otherwise the tagged comment is the parent and the type is its commentType plus
                // one, so replying to a type-1 comment sends type 2.
                if (tag == null) {
                    getPresenter().comment(videoDetailBean.videoId, "", content, 1);
                } else {
                    CommentInfoBean toInfoBean = (CommentInfoBean) tag;
                    getPresenter().comment(videoDetailBean.videoId, toInfoBean.commentId, content, toInfoBean.commentType + 1);
                }
                break;
        }
    }

    private void play() {
        if (videoDetailBean == null) {
            return;
        }
        SuperPlayerModel superPlayerModel = new SuperPlayerModel();
        superPlayerModel.videoURL = videoDetailBean.videoUrlFirst; // 视频URL
        superPlayerModel.title = videoDetailBean.videoContent;
    }

    /**
     * Shows the empty view when there are no comments. Otherwise, on refresh calls only, it
     * ensures one footer is attached: loadMoreView while loadMore is true, footView after a short
     * page. Calls with isRefresh false leave the footer as it is.
     */
    void updateCommendUI(boolean isRefresh) {
        if (commentList.size() > 0) {
            view_empty.setVisibility(View.GONE);
            if (isRefresh) {
                if (loadMore) {
                    // currentFoot null means no footer yet, so one is only added; if the other
                    // footer is attached, it is removed first.
                    if (currentFoot == null) {
                        elv_comment.addFooterView(loadMoreView);
                    } else if (currentFoot == footView) {
                        elv_comment.removeFooterView(footView);
                        elv_comment.addFooterView(loadMoreView);
                    }
                    currentFoot = loadMoreView;
                } else {
                    if (currentFoot == null) {
                        elv_comment.addFooterView(footView);
                    } else if (currentFoot == loadMoreView) {
                        elv_comment.removeFooterView(loadMoreView);
                        elv_comment.addFooterView(footView);
                    }
                    currentFoot = footView;
                }
            }
        } else {
            view_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For replies, size is a group index: it is stored in getReplyGroupIndex for
     * getReplyListSuccess, and the group's commentId is sent with type 2. Top-level pages send an
     * empty parent id and type 1.
     */
    private void getCommentList(boolean isReply, int size, int pageno, int pagesize) {
        if (isReply) {
            getReplyGroupIndex = size;
            CommentInfoBean commentInfoBean = commentList.get(size);
            getPresenter().getCommentList(videoDetailBean.videoId, commentInfoBean.commentId, 2, pageno, pagesize);
        } else {
            getPresenter().getCommentList(videoDetailBean.videoId, "", 1, pageno, pagesize);
        }
    }

    @Override
    public void getVideoDetailSuccess(VideoDetailBean bean) {
        videoDetailBean = bean;
        play();

        LoadImageUtil.loadNetImage(mContext, videoDetailBean.iconImg, img_profile_photo);
        // On the viewer's own video the like and follow controls become INVISIBLE, which keeps
        // their layout space. Otherwise their selected state and follow text reflect whether
        // isAttention and isCall equal 1.
        if (JApplication.getInstance().getUserInfo().getUserId().equals(videoDetailBean.userId)) {
            img_like.setVisibility(View.INVISIBLE);
            tv_attention.setVisibility(View.INVISIBLE);
        } else {
            img_like.setVisibility(View.VISIBLE);
            tv_attention.setVisibility(View.VISIBLE);
            if (videoDetailBean.isAttention == 1) {
                tv_attention.setSelected(true);
                tv_attention.setText("已关注");
            } else {
                tv_attention.setSelected(false);
                tv_attention.setText("去关注");
            }
            img_like.setSelected(videoDetailBean.isCall == 1);
        }

        tv_video_desc.setText(videoDetailBean.videoContent);
        tv_video_author_name.setText(videoDetailBean.nickname);
        // The recommendation section is hidden when the bean has none. The adapter, spacing
        // decoration and layout manager are set up once, and later beans only replace the data, so
        // the decoration is never added twice.
        if (bean.recommendVideoList != null && bean.recommendVideoList.size() > 0) {
            tv_recommend_title.setVisibility(View.VISIBLE);
            rv_recommend_video.setVisibility(View.VISIBLE);
            if (recommendAdapter == null) {
                recommendAdapter = new VideoRecommendAdapter(bean.recommendVideoList);
                RecyclerViewSpacesItemDecoration itemDecoration = new RecyclerViewSpacesItemDecoration();
                int bottomSpace = (int) DensityUtils.pt2Px(null, 16.0F);
                itemDecoration.setBottomSpaces(bottomSpace);
                rv_recommend_video.addItemDecoration(itemDecoration);
                rv_recommend_video.setLayoutManager(new LinearLayoutManager(mContext));
                rv_recommend_video.setAdapter(recommendAdapter);
                rv_recommend_video.setHasFixedSize(true);
                // This RecyclerView lives inside the comment list's header, so it scrolls with
                // that list instead of scrolling on its own.
                rv_recommend_video.setNestedScrollingEnabled(false);
                recommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Tapping a recommendation's play view, the child registered in convert,
                        // asks the hosting NewVideoPlayActivity to load that video; under any
                        // other host activity nothing happens.
                        if (mActivity instanceof NewVideoPlayActivity) {
                            ((NewVideoPlayActivity) mActivity).loadNewVideo(recommendAdapter.getData().get(position).videoId);
                        }
                    }
                });
            } else {
                recommendAdapter.setNewData(bean.recommendVideoList);
                recommendAdapter.notifyDataSetChanged();
            }
        } else {
            tv_recommend_title.setVisibility(View.GONE);
            rv_recommend_video.setVisibility(View.GONE);
        }

        // 获取评论列表
        getCommentList(false, 0, commentListPageNum, commentListPageSize);
    }

    @Override
    public void getVideoDetailFail(ApiHttpException error) {
        // Failed requests are only reported as a toast of the error message, and the local state
        // stays as it was.
        ToastUtil.toastS(error.getMessage());
    }

    @Override
    public void getCommentListSuccess(ArrayList<CommentInfoBean> comment) {
        // A full page means more may follow. With page size 20, a result of 20 sets loadMore and
        // moves commentListPageNum from 1 to 2, while a result of 7 clears loadMore and keeps the
        // page number. Results are appended to the earlier pages.
        loadMore = comment.size() >= commentListPageSize;
        if (comment.size() != 0) {
            commentList.addAll(comment);
        }
        updateCommendUI(true);
        commentListAdapter.notifyDataSetChanged();
        if (loadMore) {
            commentListPageNum++;
        }
    }

    @Override
    public void getCommentListFail(ApiHttpException error) {
        ToastUtil.toastS(error.getMessage());
    }

    @Override
    public void getReplyListSuccess(ArrayList<CommentInfoBean> replyList) {
        // Depends on getReplyGroupIndex having been set by getCommentList before the request. The
        // group's replies are replaced by the fetched list, marked open and expanded, and the
        // index is set back to -1.
        CommentInfoBean info = commentList.get(getReplyGroupIndex);
        info.replyList.clear();
        info.replyList.addAll(replyList);
        info.showOpenReplyView = 1;
        commentListAdapter.notifyDataSetChanged();
        elv_comment.expandGroup(getReplyGroupIndex);
        getReplyGroupIndex = -1;
    }

    @Override
    public void getReplyListFail(ApiHttpException error) {
        ToastUtil.toastS(error.getMessage());
    }

    @Override
    public void commentSuccess(CommentSuccessBean bean) {
        toast("评论成功");
        et_comment.setText("");
        setEditTextHint("留下你的精彩评论", null);
        // The new entry is built locally from the response plus the signed-in user's id and icon,
        // so the list is not reloaded.
        CommentInfoBean item = new CommentInfoBean();
        item.userId = JApplication.getInstance().getUserInfo().getUserId();
        item.nickname = bean.nickname;
        item.commentId = bean.commentId;
        item.iconImg = JApplication.getInstance().getUserInfo().getIconImg();
        item.roleLabelList = bean.roleLabelList;
        item.content = bean.content;
        item.createDate = bean.time;
        item.commentType = bean.commentType;
        // Type 1 is a top-level comment and goes to the head of the list; expanding and then
        // collapsing group 0 leaves that new group closed.
        if (bean.commentType == 1) {
            commentList.add(0, item);
            commentListAdapter.notifyDataSetChanged();
            elv_comment.expandGroup(0);
            elv_comment.collapseGroup(0);
        } else {
            item.toNickname = bean.toNickname;
            // The parent group is the one recorded by the last group or reply-row click.
            CommentInfoBean parentInfo = commentList.get(currentClickChildParentIndex);
            // The reply goes first in the parent's replies, and replyNum grows by one so it keeps
            // pace with replyList for showReply's check. Collapsing and then expanding leaves the
            // parent open with the new reply listed.
            parentInfo.replyList.add(0, item);
            parentInfo.showOpenReplyView = 1;
            parentInfo.replyNum = parentInfo.replyNum + 1;
            elv_comment.collapseGroup(currentClickChildParentIndex);
            elv_comment.expandGroup(currentClickChildParentIndex);
        }
        // Passing false keeps the current footer; only the empty view is updated.
        updateCommendUI(false);
        hideSoftInput();
    }

    @Override
    public void commentFail(ApiHttpException error) {
        ToastUtil.toastS(error.getMessage());
    }

    @Override
    public void collectFail(ApiHttpException e) {
        ToastUtil.toastS(e.getMessage());
    }

    @Override
    public void collectSuccess() {

    }

    @Override
    public void likeSuccess() {
        // Flips isCall between 0 and 1 ((0+1)%2 = 1, (1+1)%2 = 0) and sets the icon state and
        // toast to match.
        videoDetailBean.isCall = (videoDetailBean.isCall + 1) % 2;
        if (videoDetailBean.isCall == 1) {
            toast("已点赞");
            img_like.setSelected(true);
        } else {
            toast("取消点赞");
            img_like.setSelected(false);
        }
    }

    @Override
    public void likeFail(ApiHttpException e) {
        ToastUtil.toastS(e.getMessage());
    }

    @Override
    public void attentionSuccess() {
        // Flips isAttention the same way and sets the follow text and selected state to match.
        videoDetailBean.isAttention = (videoDetailBean.isAttention + 1) % 2;
        if (videoDetailBean.isAttention == 1) {
            toast("已关注");
            tv_attention.setSelected(true);
            tv_attention.setText("已关注");
        } else {
            toast("取消关注");
            tv_attention.setSelected(false);
            tv_attention.setText("去关注");
        }
    }

    @Override
    public void attentionFail(ApiHttpException e) {
        toast(e.getMessage());
    }

    @Override
    public void deleteCommentSuccess() {
        toast("评论删除成功");
        // The comment stays in the list but is marked deleted with replaced text, so the
        // long-click check no longer offers deleting it. Collapsing and then expanding leaves
        // deleteGroup open, and the dialog and pending delete state are cleared afterwards.
        deleteCommentBean.isDelete = 1;
        deleteCommentBean.content = "该评论已删除";
        elv_comment.collapseGroup(deleteGroup);
        elv_comment.expandGroup(deleteGroup);
        if (mTipsDialog != null) {
            mTipsDialog.dismiss();
            mTipsDialog = null;
        }
        deleteCommentBean = null;
        deleteGroup = -1;
    }

    @Override
    public void deleteCommentFail(ApiHttpException e) {
        // After a failed delete, the dialog stays open and deleteCommentBean keeps its value,
        // because only deleteCommentSuccess clears them.
        toast(e.getMessage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1001, the other user's profile, is handled; when the
        // isAttention extra is missing, the current follow state is kept.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                if (videoDetailBean != null && data != null) {
                    boolean isAttention = data.getBooleanExtra("isAttention", videoDetailBean.isAttention == 1);
                    videoDetailBean.isAttention = isAttention ? 1 : 0;
                    tv_attention.setSelected(isAttention);
                    tv_attention.setText(isAttention ? "已关注" : "去关注");
                }
            }
        }
    }

    /**
     * Binds each recommended video's cover, description and duration into a row, and registers
     * img_play as a clickable child so the listener set in getVideoDetailSuccess receives its
     * taps.
     */
    private static class VideoRecommendAdapter extends BaseQuickAdapter<VideoDetailBean, BaseViewHolder> {

        public VideoRecommendAdapter(@Nullable List<VideoDetailBean> data) {
            super(R.layout.item_video_play_recommend_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoDetailBean item) {
            LoadImageUtil.loadNetImage(mContext, item.videoCoverUrl, (ImageView) helper.getView(R.id.img_cover));
            helper.setText(R.id.tv_video_desc, item.videoContent);
            helper.setText(R.id.tv_video_duration, item.videoLength);
            helper.addOnClickListener(R.id.img_play);
        }
    }
}
