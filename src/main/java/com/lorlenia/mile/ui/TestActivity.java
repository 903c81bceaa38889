/*
 * Test screen whose single button opens the main screen when JApplication reports a logged-in
 * user, and the login screen otherwise. It also holds a helper that copies the content view's
 * drawing cache into a new bitmap, and a sample call to the marketing-special endpoint with empty
 * handlers. The last part is a two-level comment adapter in which each CommentInfoBean is a group
 * and its replyList entries are the children. The adapter reuses rows through view holders stored
 * as each row's tag.
 */
package com.lorlenia.mile.ui;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.CommentInfoBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.activity.NewLoginActivity;
import com.lorlenia.mile.ui.activity.NewMainActivity;
import com.lorlenia.mile.utils.RxUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class TestActivity extends BaseAutoAdapterActivity {

    /**
     * Set in initData and captured by the click listener to build the Intents.
     */
    private Context mContext;
    @Override
    protected int setLayoutId() {
        return R.layout.test_layout;
    }

    @Override
    protected IPresenter setPresenter() {
        return null;
    }

    @Override
    protected void initData(IPresenter mInstance) {
        mContext = this;
        ((TextView) findViewById(R.id.btn_goto)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is checked on every click rather than once at setup, so a login made
                // elsewhere is picked up.
                if (JApplication.getInstance().isLogined()) {
                    startActivity(new Intent(mContext,NewMainActivity.class));
                } else {
                    startActivity(new Intent(mContext,NewLoginActivity.class));
                }
            }
        });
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

    /**
     * Builds the drawing cache of the root content view, copies it, then disables and destroys the
     * cache, returning the immutable copy.
     */
    private Bitmap screenShot() {
        View view = findViewById(android.R.id.content);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap drawingCache = view.getDrawingCache();

        // The copy keeps the cached pixels with the same config, so the returned bitmap stays
        // usable after destroyDrawingCache releases the cache.
        Bitmap bitmap = drawingCache.copy(drawingCache.getConfig(), false);
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;

    }

    /**
     * Applies RxUtil's scheduler helper before subscribing; both callbacks ignore the outcome.
     */
    private void testApi() {
        HttpRequest.getInstance().getMarketingSpecialNew()
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {

                    }

                    @Override
                    public void onNext(Response entity) {

                    }
                });
    }


    /**
     * Group i is commentList[i], and child j of that group is its replyList[j]. Only the
     * visibility of the show-reply and collapse-reply labels is bound here; names, photos and text
     * stay as inflated.
     */
    private class CommentListAdapter implements ExpandableListAdapter {

        /**
         * Held by reference and read directly by every count and lookup, so the list and each
         * comment's replyList must be non-null.
         */
        private ArrayList<CommentInfoBean> commentList;
        private Context adapterContext;

        /**
         * 构造函数
         *
         * @param context
         * @param comments
         */
        public CommentListAdapter(Context context, ArrayList<CommentInfoBean> comments) {
            adapterContext = context;
            commentList = comments;
        }

        @Override
        public int getGroupCount() {
            return commentList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Child count is the reply list size: a comment with 3 replies expands to 3 child
            // rows.
            return commentList.get(groupPosition).replyList.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return commentList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return commentList.get(groupPosition).replyList.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // The position itself is the id; hasStableIds returning false tells the list these ids
            // may change when the data shifts.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return getChildId(groupPosition, childPosition);
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder groupViewHolder = null;

            // A new row is inflated and its views are cached in a holder set as the tag. A
            // recycled row gets its holder back from the tag, which avoids repeating the
            // findViewById lookups.
            if (convertView == null) {
                groupViewHolder = new GroupViewHolder();
                convertView = LayoutInflater.from(adapterContext).inflate(R.layout.item_dialog_comment, null);
                groupViewHolder.civ_comment_photo = convertView.findViewById(R.id.civ_comment_photo);
                groupViewHolder.tv_comment_content = convertView.findViewById(R.id.tv_comment_content);
                groupViewHolder.tv_comment_name = convertView.findViewById(R.id.tv_comment_name);
                groupViewHolder.llayout_tag = convertView.findViewById(R.id.llayout_tag);
                groupViewHolder.tv_show_reply = convertView.findViewById(R.id.tv_show_reply);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }
            CommentInfoBean comment = commentList.get(groupPosition);
            // The show-reply label is visible only when the comment's showReplyList() returns
            // true; otherwise it takes no space.
            groupViewHolder.tv_show_reply.setVisibility(comment.showReplyList() ? View.VISIBLE : View.GONE);
            groupViewHolder.tv_show_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder childViewHolder = null;
            if (convertView == null) {
                childViewHolder = new ChildViewHolder();
                // Reply rows use their own layout, which has a collapse label instead of the
                // show-reply label.
                convertView = LayoutInflater.from(adapterContext).inflate(R.layout.item_dialog_comment_reply, null);
                childViewHolder.civ_comment_photo = convertView.findViewById(R.id.civ_comment_photo);
                childViewHolder.tv_comment_content = convertView.findViewById(R.id.tv_comment_content);
                childViewHolder.tv_comment_name = convertView.findViewById(R.id.tv_comment_name);
                childViewHolder.llayout_tag = convertView.findViewById(R.id.llayout_tag);
                childViewHolder.tv_collapse_reply = convertView.findViewById(R.id.tv_collapse_reply);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
            // The collapse label shows only under the last reply: with 3 replies, only child 2
            // shows it.
            childViewHolder.tv_collapse_reply.setVisibility(isLastChild ? View.VISIBLE : View.GONE);
            childViewHolder.tv_collapse_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Reply rows cannot be selected.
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
            return getCombinedChildId(groupId, childId);
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return getCombinedGroupId(groupId);
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        /**
         * Holds a reply row's views, filled once per inflated row.
         */
        private class ChildViewHolder {
            public CircleImageView civ_comment_photo;
            public TextView tv_comment_name;
            public TextView tv_comment_content;
            public TextView tv_collapse_reply;
            public LinearLayout llayout_tag;
        }

        /**
         * Holds a comment row's views; it differs from the reply holder only in having the
         * show-reply label instead of the collapse label.
         */
        private class GroupViewHolder {
            public CircleImageView civ_comment_photo;
            public TextView tv_comment_name;
            public TextView tv_comment_content;
            public TextView tv_show_reply;
            public LinearLayout llayout_tag;
        }
    }
}
