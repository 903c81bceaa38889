/*
 * Shows a bottom dialog with a two-level comment thread for either a production or a song list,
 * where main comments are groups and replies are their children in an ExpandableListView. The
 * inner adapter reads the shared dataList directly, and network responses edit that list in place
 * before the rows are redrawn. More main comments are paged in when scrolling stops at the footer,
 * and a comment's full reply thread is fetched when its expand label is tapped. The EditText's tag
 * carries the reply target from a tapped row to the submit handler. Which constructor runs sets
 * commentListType, and that field picks the song-list or production endpoint for every request.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.CommentInfoBean;
import com.lorlenia.mile.entity.CommentSuccessBean;
import com.lorlenia.mile.entity.ProductionInfoBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListDetailBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.wedget.flowlayout.FlowLayout;
import com.lorlenia.mile.ui.wedget.flowlayout.TagAdapter;
import com.lorlenia.mile.ui.wedget.flowlayout.TagFlowLayout;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.SoftKeyBoardListener;
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.mile.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CommentListDialog extends BaseBottomDialog {
    private ImageView img_dialog_close;
    private RelativeLayout rlayout_empty;
    private ExpandableListView elv_comment;
    private TextView tv_commnet_count;
    private EditText et_comment;
    private TextView tv_submit_comment;
    /**
     * Copy of commentListId made in initAdapter; fetch requests use this field while posting uses
     * commentListId, so both hold the same id.
     */
    private String productionId;
    private BaseAutoAdapterActivity activity;
    /**
     * Format string loaded in initData and filled with a comment's replyNum for the expand-replies
     * label.
     */
    private String showMoreReplyStr;
    private CommentListAdapter adapter;
    /**
     * Main comments in display order, each holding its replies in replyList; every add or insert
     * here must be followed by a list refresh, because the adapter reads this list directly.
     */
    private ArrayList<CommentInfoBean> dataList = new ArrayList<>();
    /**
     * Page size for main-comment requests; a page shorter than this turns loadMore off.
     */
    private int queryCommentListPageSize = 50;
    /**
     * This starts at 2 because the list passed to the constructor counts as the first page.
     * It advances by one each time a non-empty page of main comments arrives.
     */
    private int queryCommentListPageNumber = 2;
    private View footView;
    /**
     * Footer currently attached to elv_comment: footView, loadMoreView, or null before updateUi
     * adds the first one. updateUi compares against it so only one footer is ever attached.
     */
    private View currentFoot;
    private View loadMoreView;
    /**
     * True while another page of main comments may exist; it picks the footer and gates the
     * scroll-triggered load.
     */
    boolean loadMore = false;
    /**
     * Set when a page request starts and cleared in both onNext and onError of that request, so
     * scrolling cannot start a second request while one is pending.
     */
    private boolean isLoadingComments = false;
    /**
     * Group index of the row last tapped for a reply; comment() inserts a successful reply into
     * this group's replyList.
     */
    private int currentClickChildParentIndex = 0;
    private CommentSuccessCallBack commentSuccessCallBack;
    private int commentListType;//1-歌单评论 0-作品评论
    private String commentListId;
    private int commentNum;
    /**
     * Delete confirmation dialog; an older one is dismissed before a new one is shown, so at most
     * one is open.
     */
    private TipsDialog mTipsDialog;

    // 时间格式
    public SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Opens the dialog for a production's comments with type 0, taking the id and count from the
     * bean and treating the list as the first page. initAdapter uses elv_comment and
     * rlayout_empty, so those views must already be bound when it runs.
     */
    public CommentListDialog(BaseAutoAdapterActivity activity, ProductionInfoBean bean, ArrayList<CommentInfoBean> list, CommentSuccessCallBack commentSuccessCallBack) {
        super(activity);
        getWindow().setWindowAnimations(R.style.base_in_from_bottom_dialog_animations);//添加动画
        this.activity = activity;
        this.commentListId = bean.productionId;
        this.commentNum = bean.productionCommentNum;
        this.commentListType = 0;
        this.commentSuccessCallBack = commentSuccessCallBack;
        initAdapter(list);
    }

    /**
     * Song-list variant: type 1 routes every fetch, post and delete to the song-list endpoints.
     */
    public CommentListDialog(BaseAutoAdapterActivity activity, SongListDetailBean bean, ArrayList<CommentInfoBean> list, CommentSuccessCallBack commentSuccessCallBack) {
        super(activity);
        getWindow().setWindowAnimations(R.style.base_in_from_bottom_dialog_animations);//添加动画
        this.activity = activity;
        this.commentListId = bean.listId;
        this.commentNum = bean.commentNum;
        this.commentListType = 1;
        this.commentSuccessCallBack = commentSuccessCallBack;
        initAdapter(list);
    }

    /**
     * Seeds dataList with the first page, attaches the adapter, draws the header and footer, and
     * installs the keyboard and delete handlers. loadMore is inferred from the size alone: 10 or
     * 20 comments enable loading, 7 do not, and a null or empty list leaves it false.
     */
    private void initAdapter(ArrayList<CommentInfoBean> list) {
        productionId = commentListId;
        if (null != list && list.size() > 0) {
            dataList.addAll(list);
            if (dataList.size() % 10 == 0) {
                loadMore = true;
            } else {
                loadMore = false;
            }
        }
        adapter = new CommentListAdapter(mContext);
        elv_comment.setAdapter(adapter);
        rlayout_empty.setVisibility(View.GONE);
        updateUi();

        //设置软键盘监听事件
        SoftKeyBoardListener.setListener(activity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                if (StringUtil.isEmpty(et_comment.getText().toString())) {
                    setEditTextHint("留下你的精彩评论", null);
                }
            }
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onGroupItemLongClick(int groupPosition, boolean isExpanded) {
                // Only the current user's own comment that is not yet deleted opens the delete
                // prompt. Returning true consumes the long press, and false lets it pass on.
                CommentInfoBean bean = dataList.get(groupPosition);
                if (JApplication.getInstance().getUserInfo().getUserId().equals(bean.userId) && bean.isDelete == 0) {
                    // Dismisses any prompt still open, so only one confirmation exists at a time.
                    if (mTipsDialog != null) {
                        mTipsDialog.dismiss();
                        mTipsDialog = null;
                    }
                    mTipsDialog = new TipsDialog(mContext, "提示\n确定删除该评论?", new TipsDialog.OnButtonClickListener() {
                        @Override
                        public void onLeftButtonClick(TipsDialog dialog, View view) {
                            dialog.dismiss();
                            mTipsDialog = null;
                        }

                        @Override
                        public void onRightButtonClick(TipsDialog dialog, View view) {
                            // The -1 child index is ignored because isMainComment is true. The
                            // prompt stays open until the delete succeeds, when deleteComment
                            // dismisses it; after a failure it remains for another try.
                            deleteComment(true, groupPosition, -1);
                        }
                    });
                    mTipsDialog.show();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onChildItemLongClick(int groupPosition, int childPosition, boolean isLastChild) {
                // Same owner and deletion check for a reply, looked up by its group and child
                // index.
                CommentInfoBean bean = dataList.get(groupPosition).replyList.get(childPosition);
                if (JApplication.getInstance().getUserInfo().getUserId().equals(bean.userId) && bean.isDelete == 0) {
                    if (mTipsDialog != null) {
                        mTipsDialog.dismiss();
                        mTipsDialog = null;
                    }
                    mTipsDialog = new TipsDialog(mContext, "提示\n确定删除该评论?", new TipsDialog.OnButtonClickListener() {
                        @Override
                        public void onLeftButtonClick(TipsDialog dialog, View view) {
                            dialog.dismiss();
                            mTipsDialog = null;
                        }

                        @Override
                        public void onRightButtonClick(TipsDialog dialog, View view) {
                            deleteComment(false, groupPosition, childPosition);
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
     * Refreshes the count header and switches between the list and the empty layout. With items,
     * it keeps exactly one footer: loadMoreView while loadMore is true, footView otherwise,
     * swapping only when the wanted footer differs from currentFoot. For example, when a short
     * last page turns loadMore off, loadMoreView is removed and footView is added, and a second
     * call in the same state changes nothing. With no items the footer is left as it is and the
     * whole list is hidden.
     */
    private void updateUi() {
        tv_commnet_count.setText(String.format("全部评论(%1$d)", commentNum));
        if (dataList.size() > 0) {
            elv_comment.setVisibility(View.VISIBLE);
            rlayout_empty.setVisibility(View.GONE);

            if (loadMore) {
                if (null == currentFoot) {
                    elv_comment.addFooterView(loadMoreView);
                    currentFoot = loadMoreView;
                } else if (currentFoot == footView) {
                    elv_comment.removeFooterView(footView);
                    elv_comment.addFooterView(loadMoreView);
                    currentFoot = loadMoreView;
                }
            } else {
                if (null == currentFoot) {
                    elv_comment.addFooterView(footView);
                    currentFoot = footView;
                } else if (currentFoot == loadMoreView) {
                    elv_comment.removeFooterView(loadMoreView);
                    elv_comment.addFooterView(footView);
                    currentFoot = footView;
                }
            }
        } else {
            elv_comment.setVisibility(View.GONE);
            rlayout_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces all main comments with the given list. A null list is ignored and an empty list
     * shows the empty layout. loadMore and the page number are not recomputed here.
     */
    public void setDataList(ArrayList<CommentInfoBean> list) {
        if (null != list) {
            dataList.clear();
            if (list.size() > 0) {
                dataList.addAll(list);
            }
            updateUi();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {

        // Binds the views and builds both footers once; updateUi attaches one of them later.
        tv_submit_comment = (TextView) findViewById(R.id.tv_submit_comment);
        et_comment = (EditText) findViewById(R.id.et_comment);
        tv_commnet_count = (TextView) findViewById(R.id.tv_commnet_count);
        img_dialog_close = (ImageView) findViewById(R.id.img_dialog_close);
        rlayout_empty = (RelativeLayout) findViewById(R.id.rlayout_empty);
        elv_comment = (ExpandableListView) findViewById(R.id.elv_comment);

        // Footer shown when no further pages exist.
        footView = View.inflate(mContext, R.layout.view_recycle_view_foot, null);
        TextView tv_foot = footView.findViewById(R.id.tv_foot);
        tv_foot.setText("暂无更多评论");

        // Footer shown while more pages may be loaded.
        loadMoreView = View.inflate(mContext, R.layout.view_recycle_view_load_more, null);
    }

    @Override
    protected void initData() {
        showMoreReplyStr = mContext.getResources().getString(R.string.show_comment_reply);
    }

    @Override
    protected void initListener() {
        img_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_submit_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_comment.getText().toString();
                // A null tag means a main comment, sent with an empty target id and type 1.
                // Otherwise the tag holds the comment being replied to, and the type is its
                // commentType plus one: replying to a type-1 comment sends 2, and replying to a
                // type-2 comment sends 3.
                Object objectTag = et_comment.getTag();
                if (objectTag == null) {
                    comment(commentListId, "", content, 1);
                } else {
                    CommentInfoBean bean = (CommentInfoBean) objectTag;
                    comment(commentListId, bean.commentId, content, bean.commentType + 1);
                }
            }
        });

        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The submit button is enabled only while the box holds text that StringUtil
                // treats as non-empty.
                if (null == s || StringUtil.isEmpty(s.toString())) {
                    tv_submit_comment.setEnabled(false);
                } else {
                    tv_submit_comment.setEnabled(true);
                }
            }
        });

        elv_comment.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so the footer row must be the last visible one
                // when scrolling stops. loadMore stops requests past the last page, and
                // isLoadingComments stops duplicate requests.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && loadMore && !isLoadingComments) {//只有在空闲状态才加载
                    isLoadingComments = true;
                    getCommentList(false, 0, queryCommentListPageNumber, queryCommentListPageSize);//加载更多数据
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Runs one of two queries. With isQueryReplayList true it fetches a main comment's whole reply
     * thread in one request, using page 1 and a page size equal to its replyNum, then expands that
     * group. Otherwise it fetches page pageNum of main comments and appends them. Reply queries
     * pass "2" and main queries pass "1", and commentListType picks the endpoint.
     */
    private void getCommentList(boolean isQueryReplayList, final int groupPosition, int pageNum, int pageSize) {

        //isQueryReplayList:true-查询指定评论的全部回复并拼接  false-查询主评论
        //groupPosition:当前点击的主评论位置
        HttpSubscriber<Response<ArrayList<CommentInfoBean>>> subscriber;
        if (isQueryReplayList) {//拼接回复列表
            final int finalGroupPosition = groupPosition;
            // The bean and index are captured at call time, and the response is written into that
            // same bean.
            final CommentInfoBean bean = dataList.get(groupPosition);
            final String commentId = bean.commentId;
            subscriber = new HttpSubscriber<Response<ArrayList<CommentInfoBean>>>() {
                @Override
                protected void onError(ApiHttpException ex) {
                    ToastUtil.toastS(ex.getMessage());
                }

                @Override
                public void onNext(Response<ArrayList<CommentInfoBean>> response) {
                    if (response.isSuccess() && response.data != null) {//成功回调查询结果
                        // The whole thread replaces whatever replyList held, such as a reply
                        // just sent from this dialog.
                        bean.replyList.clear();
                        bean.replyList.addAll(response.data);
                        // Marks the thread as opened before the group is expanded.
                        bean.showOpenReplyView = 1;
                        adapter.notifyDataSetChanged();
                        elv_comment.expandGroup(finalGroupPosition);
                    } else {
                        onError(ApiHttpException.createError(response));
                    }
                }
            };
            // commentListType 1 selects the song-list endpoint and any other value the production
            // endpoint.
            if (commentListType == 1) {
                HttpRequest.getInstance().getSongListCommentNew(productionId, commentId, "2", 1, pageSize)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(subscriber);
            } else {
                HttpRequest.getInstance().getCommentListNew(productionId, commentId, "2", 1, pageSize)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(subscriber);
            }
        } else {//拼接评论列表
            subscriber = new HttpSubscriber<Response<ArrayList<CommentInfoBean>>>() {
                @Override
                protected void onError(ApiHttpException ex) {
                    // Cleared on failure too, or no later scroll could ever load again.
                    isLoadingComments = false;
                    ToastUtil.toastS(ex.getMessage());
                }

                @Override
                public void onNext(Response<ArrayList<CommentInfoBean>> response) {
                    isLoadingComments = false;
                    if (response.isSuccess() && response.data != null) {//成功回调查询结果
                        // A page shorter than pageSize is taken as the last one. With pageSize 50,
                        // a page of 30 turns loadMore off, while a page of 50 keeps it on so the
                        // next idle scroll asks for the following page.
                        if (response.data.size() < pageSize) {
                            loadMore = false;
                        } else {
                            loadMore = true;
                        }
                        // The page number advances only when items arrive, so an empty page does
                        // not skip ahead. updateUi then swaps the footer to match loadMore.
                        if (response.data.size() != 0) {
                            dataList.addAll(response.data);
                            queryCommentListPageNumber++;
                            adapter.notifyDataSetChanged();
                        }
                        updateUi();
                    } else {
                        onError(ApiHttpException.createError(response));
                    }
                }
            };
            if (commentListType == 1) {
                HttpRequest.getInstance().getSongListCommentNew(productionId, "", "1", pageNum, pageSize)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(subscriber);
            } else {
                HttpRequest.getInstance().getCommentListNew(productionId, "", "1", pageNum, pageSize)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(subscriber);
            }
        }
    }

    /**
     * Adapter over dataList, where each main comment is a group and its replyList the children.
     * Row views are reused through holders kept in each view's tag, and each row's label layout
     * caches its own TagAdapter.
     */
    private class CommentListAdapter extends BaseExpandableListAdapter {

        /**
         * One instance of each span is shared by all rows: foregroundColorSpan colours the date
         * and foregroundColorSpan2 the replied-to name.
         */
        private ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#848484"));
        private ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#848484"));
        private ForegroundColorSpan deleteContentColorSpan = new ForegroundColorSpan(Color.parseColor("#898989"));//被删除的评论内容  深灰色
        private ForegroundColorSpan normalContentColorSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));//正常的评论内容  白色
        /**
         * Marks the replied-to nickname in type-3 replies; the content view carries the reply bean
         * as its tag for this span's onClick.
         */
        private ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommentInfoBean bean = (CommentInfoBean) widget.getTag();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the underline so the linked name shows only its gray colour.
                ds.setUnderlineText(false);
            }
        };
        /**
         * Date text is drawn at 28 pixels, because false means the size is not in dip.
         */
        private AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(28, false);
        private OnItemLongClickListener itemLongClickListener;
        private Context adapterContext;

        public CommentListAdapter(Context context) {
            adapterContext = context;
        }

        public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
            itemLongClickListener = longClickListener;
        }

        @Override
        public int getGroupCount() {
            return dataList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return dataList.get(groupPosition).replyList.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return dataList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return dataList.get(groupPosition).replyList.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions and hasStableIds is false, so an id shifts when a comment is
            // inserted at the top.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            //复用convertView，其ViewHolder保存在tag中
            GroupViewHolder groupViewHolder;
            View view;
            if (null == convertView) {
                groupViewHolder = new GroupViewHolder();
                view = LayoutInflater.from(adapterContext).inflate(R.layout.item_dialog_comment, null);
                groupViewHolder.rlayout_root = (RelativeLayout) view.findViewById(R.id.rlayout_root);
                groupViewHolder.civ_comment_photo = (CircleImageView) view.findViewById(R.id.civ_comment_photo);
                groupViewHolder.tv_comment_content = (TextView) view.findViewById(R.id.tv_comment_content);
                groupViewHolder.tv_comment_name = (TextView) view.findViewById(R.id.tv_comment_name);
                groupViewHolder.llayout_tag = (TagFlowLayout) view.findViewById(R.id.llayout_tag);
                groupViewHolder.tv_show_reply = (TextView) view.findViewById(R.id.tv_show_reply);

                view.setTag(groupViewHolder);
            } else {
                view = convertView;
                groupViewHolder = (GroupViewHolder) view.getTag();
            }
            final CommentInfoBean bean = dataList.get(groupPosition);

            LoadImageUtil.loadNetImage(mContext, bean.iconImg, groupViewHolder.civ_comment_photo);

            groupViewHolder.tv_comment_name.setText(bean.nickname);
            String originalTimeStr = bean.createDate;
            String timeStamp = changeDateFormat(originalTimeStr);

            int currentContentLength = bean.content.length();
            int currentTimeStampLength = timeStamp.length();

            // The text is laid out as content, one space, then the date. With 5 content characters
            // and a 10-character date, the content span covers 0–5, the space sits at 5, and the
            // date spans cover 6–16.
            SpannableString spannableString = new SpannableString(bean.content + " " + timeStamp);

            // Deleted comments show their placeholder text in dark gray; others are white.
            if (bean.isDelete == 1) {
                spannableString.setSpan(deleteContentColorSpan, 0, currentContentLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(normalContentColorSpan, 0, currentContentLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            spannableString.setSpan(foregroundColorSpan, currentContentLength + 1, currentContentLength + currentTimeStampLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(sizeSpan, currentContentLength + 1, currentContentLength + currentTimeStampLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            groupViewHolder.tv_comment_content.setText(spannableString);

            groupViewHolder.tv_show_reply.setText(String.format(showMoreReplyStr, bean.replyNum));
            groupViewHolder.tv_show_reply.setVisibility(bean.showReplyList() ? View.VISIBLE : View.GONE);

            //展开
            groupViewHolder.tv_show_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果当前评论对象已经联网获取过了该条评论的回复，则直接展开；否则联网获取该条评论的回复
                    if (null != bean.replyList && bean.replyList.size() >= bean.replyNum) {
                        bean.showOpenReplyView = 1;
                        adapter.notifyDataSetChanged();
                        elv_comment.expandGroup(groupPosition);//设置默认展开
                    } else {
                        // Requests every reply at once by passing replyNum as the page size.
                        getCommentList(true, groupPosition, 1, bean.replyNum);
                    }
                }
            });

            groupViewHolder.rlayout_root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemLongClickListener != null) {
                        return itemLongClickListener.onGroupItemLongClick(groupPosition, isExpanded);
                    }
                    return false;
                }
            });

            groupViewHolder.rlayout_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a comment clears the box, remembers its group for comment() and
                    // stores the comment as the reply target in the EditText tag.
                    et_comment.setText("");
                    currentClickChildParentIndex = groupPosition;
                    CommentInfoBean bean = dataList.get(groupPosition);
                    setEditTextHint("回复 " + bean.nickname, bean);
                }
            });

            //处理标签
            TagAdapter tagAdapter = (TagAdapter) groupViewHolder.llayout_tag.getTag(R.id.tag_adapter_key);
            // The TagAdapter is cached on the flow layout under R.id.tag_adapter_key, so a reused
            // row only swaps in this comment's labels.
            if (null == tagAdapter) {
                tagAdapter = new TagAdapter<CommentSuccessBean.RoleLabel>(bean.roleLabelList) {
                    @Override
                    public View getView(FlowLayout parent, int position, CommentSuccessBean.RoleLabel roleLabel) {
                        TextView tv = (TextView) View.inflate(mContext, R.layout.item_tag_profile, null);
                        try {
                            // A label missing its name or colour stays an empty view with no
                            // background. labelColor is read as hex digits without the '#'. If
                            // Color.parseColor rejects it, the exception is swallowed and the
                            // name, already set, shows with no background.
                            if (!StringUtil.isEmpty(roleLabel.labelName) && !StringUtil.isEmpty(roleLabel.labelColor)) {
                                tv.setText(roleLabel.labelName);
                                int originalLabelColor = Color.parseColor("#" + roleLabel.labelColor);
                                tv.setBackground(drawShape(originalLabelColor));
                            }
                        } catch (Exception e) {
                        }

                        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Each tag gets an 8pt left margin and 6pt top and bottom margins,
                        // converted to pixels by DensityUtils.
                        int left_right_margin = (int) (DensityUtils.pt2Px(mContext, 8f));
                        int top_bottom_margin = (int) (DensityUtils.pt2Px(mContext, 6f));
                        params.setMargins(left_right_margin, top_bottom_margin, 0, top_bottom_margin);
                        tv.setLayoutParams(params);

                        return tv;
                    }
                };

                groupViewHolder.llayout_tag.setTag(R.id.tag_adapter_key, tagAdapter);
                groupViewHolder.llayout_tag.setAdapter(tagAdapter);
            } else {
                tagAdapter.setNewData(bean.roleLabelList);
            }

            return view;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
            //复用convertView，其ViewHolder保存在tag中
            ChildViewHolder childViewHolder;
            View view;
            if (null == convertView) {
                childViewHolder = new ChildViewHolder();
                view = LayoutInflater.from(adapterContext).inflate(R.layout.item_dialog_comment_reply, null);
                childViewHolder.rlayout_root = (RelativeLayout) view.findViewById(R.id.rlayout_root);
                childViewHolder.civ_comment_photo = (CircleImageView) view.findViewById(R.id.civ_comment_photo);
                childViewHolder.tv_comment_content = (TextView) view.findViewById(R.id.tv_comment_content);
                childViewHolder.tv_comment_name = (TextView) view.findViewById(R.id.tv_comment_name);
                childViewHolder.llayout_tag = (TagFlowLayout) view.findViewById(R.id.llayout_tag);
                childViewHolder.tv_collapse_reply = (TextView) view.findViewById(R.id.tv_collapse_reply);

                view.setTag(childViewHolder);
            } else {
                view = convertView;
                childViewHolder = (ChildViewHolder) view.getTag();
            }

            final CommentInfoBean bean = dataList.get(groupPosition).replyList.get(childPosition);

            LoadImageUtil.loadNetImage(mContext, bean.iconImg, childViewHolder.civ_comment_photo);

            childViewHolder.tv_comment_name.setText(bean.nickname);

            childViewHolder.rlayout_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentClickChildParentIndex = groupPosition;
                    et_comment.setText("");
                    CommentInfoBean bean = dataList.get(groupPosition).replyList.get(childPosition);
                    setEditTextHint("回复 " + bean.nickname, bean);
                }
            });

            childViewHolder.rlayout_root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemLongClickListener != null) {
                        return itemLongClickListener.onChildItemLongClick(groupPosition, childPosition, isLastChild);
                    }
                    return false;
                }
            });

            String originalTimeStr = bean.createDate;
            String timeStamp = changeDateFormat(originalTimeStr);

            int currentContentLength = bean.content.length();
            int currentTimeStampLength = timeStamp.length();

            SpannableString spannableString;
            // The text is "回复 " (3 characters), the target name, " : " (3 characters), the
            // content, a space and the date. So the name starts at 3, the content at 6 plus the
            // name length, and the date at 7 plus the name and content lengths. With a 4-character
            // name, 5-character content and a 10-character date: name 3–7, content 10–15, date
            // 16–26. Changing either literal shifts every offset.
            if (bean.commentType == 3) {
                int currentToNickNameLength = bean.toNickname.length();

                spannableString = new SpannableString("回复 " + bean.toNickname + " : " + bean.content + " " + timeStamp);

                if (bean.isDelete == 1) {
                    spannableString.setSpan(deleteContentColorSpan, 6 + currentToNickNameLength, 6 + currentToNickNameLength + currentContentLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(normalContentColorSpan, 6 + currentToNickNameLength, 6 + currentToNickNameLength + currentContentLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                spannableString.setSpan(foregroundColorSpan, 7 + currentToNickNameLength + currentContentLength, 7 + currentToNickNameLength + currentContentLength + currentTimeStampLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(sizeSpan, 7 + currentToNickNameLength + currentContentLength, 7 + currentToNickNameLength + currentContentLength + currentTimeStampLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(clickableSpan, 3, 3 + currentToNickNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(foregroundColorSpan2, 3, 3 + currentToNickNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // LinkMovementMethod lets the text view pass touches to the ClickableSpan.
                childViewHolder.tv_comment_content.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                spannableString = new SpannableString(bean.content + " " + timeStamp);

                if (bean.isDelete == 1) {
                    spannableString.setSpan(deleteContentColorSpan, 0, currentContentLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(normalContentColorSpan, 0, currentContentLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                spannableString.setSpan(foregroundColorSpan, currentContentLength + 1, currentContentLength + currentTimeStampLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(sizeSpan, currentContentLength + 1, currentContentLength + currentTimeStampLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The bean is stored on the content view so the ClickableSpan's onClick can read it
            // from the widget.
            childViewHolder.tv_comment_content.setTag(bean);
            childViewHolder.tv_comment_content.setText(spannableString);

            // Only the last reply shows the collapse link; tapping it closes the group and resets
            // showOpenReplyView to 0.
            childViewHolder.tv_collapse_reply.setVisibility(isLastChild ? View.VISIBLE : View.GONE);
            childViewHolder.tv_collapse_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    elv_comment.collapseGroup(groupPosition);
                    dataList.get(groupPosition).showOpenReplyView = 0;
                }
            });

            //处理标签
            TagAdapter tagAdapter = (TagAdapter) childViewHolder.llayout_tag.getTag(R.id.tag_adapter_key);
            if (null == tagAdapter) {
                tagAdapter = new TagAdapter<CommentSuccessBean.RoleLabel>(bean.roleLabelList) {
                    @Override
                    public View getView(FlowLayout parent, int position, CommentSuccessBean.RoleLabel roleLabel) {
                        TextView tv = (TextView) View.inflate(mContext, R.layout.item_tag_profile, null);
                        try {
                            if (!StringUtil.isEmpty(roleLabel.labelName) && !StringUtil.isEmpty(roleLabel.labelColor)) {
                                tv.setText(roleLabel.labelName);

                                int originalLabelColor = Color.parseColor("#" + roleLabel.labelColor);
                                tv.setBackground(drawShape(originalLabelColor));
                            }
                        } catch (Exception e) {

                        }

                        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        int left_right_margin = (int) (DensityUtils.pt2Px(mContext, 8f));
                        int top_bottom_margin = (int) (DensityUtils.pt2Px(mContext, 6f));
                        params.setMargins(left_right_margin, top_bottom_margin, 0, top_bottom_margin);
                        tv.setLayoutParams(params);

                        return tv;
                    }
                };

                childViewHolder.llayout_tag.setTag(R.id.tag_adapter_key, tagAdapter);
                childViewHolder.llayout_tag.setAdapter(tagAdapter);
            } else {
                tagAdapter.setNewData(bean.roleLabelList);
            }

            return view;
        }

        /**
         * 画标签背景
         */
        private GradientDrawable drawShape(int color) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(color);
            gradientDrawable.setCornerRadius(10.0f);
            return gradientDrawable;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children are not selectable; each row's own click listeners handle taps.
            return false;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void onGroupExpanded(int groupPosition) {
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {

        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return childId;
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return groupId;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEmpty() {
            // Reports non-empty at all times, so the empty state is shown only through
            // rlayout_empty in updateUi.
            return false;
        }

        private class GroupViewHolder {
            public CircleImageView civ_comment_photo;
            public TextView tv_comment_content;
            public TextView tv_comment_name;
            public TagFlowLayout llayout_tag;
            public TextView tv_show_reply;
            public RelativeLayout rlayout_root;
        }

        private class ChildViewHolder {
            public CircleImageView civ_comment_photo;
            public TextView tv_comment_content;
            public TextView tv_comment_name;
            public TagFlowLayout llayout_tag;
            public TextView tv_collapse_reply;
            public RelativeLayout rlayout_root;
        }
    }

    /**
     * The tag is the only record of the reply target: a bean makes the next submit a reply to that
     * comment, and null makes it a main comment.
     */
    private void setEditTextHint(String hint, CommentInfoBean bean) {
        et_comment.setHint(hint);
        et_comment.setTag(bean);
    }

    /**
     * Called after each successful post, so the caller can update its own comment count.
     */
    public interface CommentSuccessCallBack {
        void success();
    }

    /**
     * Long-press hooks, where returning true consumes the press.
     */
    public interface OnItemLongClickListener {
        boolean onGroupItemLongClick(int groupPosition, boolean isExpanded);

        boolean onChildItemLongClick(int groupPosition, int childposition, boolean isLastChild);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_comment_list;
    }

    @Override
    protected void showData() {

    }

    /**
     * 将时间转换为年月日格式
     */
    public String changeDateFormat(String original) {
        if (StringUtil.isEmpty(original) || "刚刚".equals(original)) {
            return original;
        } else {
            try {
                Date date = originalFormat.parse(original);
                return targetFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return original;
            }
        }

    }

    /**
     * Posts a comment or reply and, on success, inserts a local copy instead of reloading.
     * targetTypeId 1 puts the new main comment at the top. Any other value puts the reply first in
     * the group at currentClickChildParentIndex and raises that group's replyNum. Either way the
     * header count grows by one, the caller is told, and the input and reply target are reset.
     */
    private void comment(final String productionId, final String targetCommentId, String commentContent, final int targetTypeId) {
        (commentListType == 1
                ? HttpRequest.getInstance().submitSongListComment(productionId, targetCommentId, targetTypeId, commentContent)
                : HttpRequest.getInstance().submitComment(productionId, targetCommentId, targetTypeId, commentContent))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<CommentSuccessBean>>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        ToastUtil.toastS(ex.getMessage());
                    }

                    @Override
                    public void onNext(Response<CommentSuccessBean> response) {
                        if (response.isSuccess() && null != response.data) {
                            et_comment.setText("");
                            setEditTextHint("留下你的精彩评论", null);
                            CommentSuccessBean data = response.data;
                            // The local bean takes its id, text, time, type and labels from the
                            // response, and its user id and avatar from the signed-in user, so the
                            // long-press owner check matches it.
                            CommentInfoBean bean = new CommentInfoBean();
                            bean.userId = JApplication.getInstance().getUserInfo().getUserId();
                            bean.nickname = data.nickname;
                            bean.commentId = data.commentId;
                            bean.iconImg = JApplication.getInstance().getUserInfo().getIconImg();
                            bean.roleLabelList = data.roleLabelList;
                            bean.content = data.content;
                            bean.createDate = data.time;
                            bean.commentType = data.commentType;
                            if (targetTypeId == 1) {//主评论
                                //将当前评论内容添加到第一个主评论位置
                                dataList.add(0, bean);
                                // Collapsing and then expanding group 0 makes the list rebuild
                                // that group's rows, so the new comment appears.
                                elv_comment.collapseGroup(0);
                                elv_comment.expandGroup(0);
                            } else {//回复主评论
                                bean.toNickname = data.toNickname;
                                CommentInfoBean parentComment = dataList.get(currentClickChildParentIndex);
                                parentComment.replyNum += 1;//回复条数加一
                                parentComment.showOpenReplyView = 1;
                                parentComment.replyList.add(0, bean);
                                // Rebuilds the group so the new reply shows as its first child.
                                elv_comment.collapseGroup(currentClickChildParentIndex);//先折叠再展开
                                elv_comment.expandGroup(currentClickChildParentIndex);
                            }
                            // commentNum is a local count only; updateUi writes it into the
                            // header.
                            commentNum += 1;
                            if (null != commentSuccessCallBack) {
                                commentSuccessCallBack.success();
                            }
                            updateUi();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    /**
     * Deletes a main comment or a reply on the server and, on success, keeps the row but marks it
     * deleted. isDelete becomes 1 and the text becomes a placeholder, which the adapter draws in
     * dark gray. The bean is captured before the request, and the result is written into that
     * object.
     */
    private void deleteComment(boolean isMainComment, final int groupPosition, final int childPosition) {
        CommentInfoBean bean;
        if (isMainComment) {
            bean = dataList.get(groupPosition);
        } else {
            bean = dataList.get(groupPosition).replyList.get(childPosition);
        }
        final CommentInfoBean infoBean = bean;
        HttpSubscriber<Response> subscriber = new HttpSubscriber<Response>() {
            @Override
            protected void onError(ApiHttpException ex) {
                ToastUtil.toastS(ex.getMessage());
            }

            @Override
            public void onNext(Response response) {
                if (response.isSuccess()) {//删除成功
                    ToastUtil.toastS("评论删除成功");
                    infoBean.isDelete = 1;
                    infoBean.content = "该评论已删除";
                    // Collapsing and expanding makes the list redraw the group, so the placeholder
                    // text appears.
                    elv_comment.collapseGroup(groupPosition);
                    elv_comment.expandGroup(groupPosition);
                    if (mTipsDialog != null) {
                        mTipsDialog.dismiss();
                        mTipsDialog = null;
                    }
                } else {
                    onError(ApiHttpException.createError(response));
                }
            }
        };
        // The delete request gets type 3 for song-list comments and 1 for production comments.
        int type = (commentListType == 1) ? 3 : 1;
        HttpRequest.getInstance().deleteCommentNew(bean.commentId, type)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(subscriber);
    }
}
