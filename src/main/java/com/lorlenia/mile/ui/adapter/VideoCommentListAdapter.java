/*
 * Adapts a list of comments, each with its own list of replies, to an expandable list: comments
 * are group rows and replies are child rows. Both row types inflate their layout once, keep the
 * found views in a holder stored in the view's tag, and rebind text, avatar and listeners on every
 * call. The row text is one SpannableString: the content, a space, then a shortened date, with
 * colour and size spans placed by computed character offsets. Taps and long presses are passed on
 * by position to three optional listeners registered through setters. The adapter itself changes
 * no data when a row is tapped.
 */
package com.lorlenia.mile.ui.adapter;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.entity.CommentInfoBean;
import com.lorlenia.mile.ui.dialog.CommentListDialog;
import com.lorlenia.mile.ui.wedget.flowlayout.TagFlowLayout;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VideoCommentListAdapter extends BaseExpandableListAdapter {
    private Context adapterContext;
    private ArrayList<CommentInfoBean> commentList;
    /**
     * Grey for the date part of the text in both row types.
     */
    private ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#848484"));
    /**
     * Same grey as foregroundColorSpan, but a separate object for the reply target's nickname.
     * Calling setSpan again with a span that is already attached to the same Spannable only moves
     * it, so one object could not colour both ranges.
     */
    private ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#848484"));
    /**
     * Content colour for comments whose isDelete equals 1. All other comments use the white
     * normalContentColorSpan.
     */
    private ForegroundColorSpan deleteContentColorSpan = new ForegroundColorSpan(Color.parseColor("#898989"));
    private ForegroundColorSpan normalContentColorSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));
    private ChildViewClickListener childViewClickListener;
    private CommentListDialog.OnItemLongClickListener itemLongClickListener;
    /**
     * Laid over the reply target's nickname in child rows of commentType 3. onClick reads back the
     * bean that getChildView stores as the TextView's tag. updateDrawState turns off the underline
     * that link-style spans draw by default.
     */
    private ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            CommentInfoBean commentInfoBean = (CommentInfoBean) widget.getTag();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };
    /**
     * The second argument is false, so the size is 28 pixels rather than dips; it makes the date
     * smaller than the content.
     */
    private AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(28, false);

    /**
     * All three listeners are optional; every callback below checks for null before calling them,
     * so none has to be set.
     */
    public void setOnChildClickLinstener(ChildViewClickListener childViewClickLinstener) {
        this.childViewClickListener = childViewClickLinstener;
    }
    public void setOnGroupClickLinstener(GroupViewClickListener groupViewClickLinstener) {
        this.groupViewClickListener = groupViewClickLinstener;
    }
    public void setOnItemLongClickListener(CommentListDialog.OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }
    private GroupViewClickListener groupViewClickListener;

    /**
     * The list is kept by reference, not copied, and must not be null because getGroupCount calls
     * size on it.
     */
    public VideoCommentListAdapter(Context context, ArrayList<CommentInfoBean> list) {
        adapterContext = context;
        this.commentList = list;
    }

    /**
     * Shared by every row. SimpleDateFormat is not thread-safe, so changeDateFormat should only
     * run on one thread, as it does from the get*View methods.
     */
    public SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Parses a value with the full date-and-time pattern and reformats it with the date-only
     * pattern, which drops the time. A null or empty input is returned as it is. Input that does
     * not match the pattern raises ParseException, which is logged, and the original string is
     * returned unchanged.
     */
    public String changeDateFormat(String oldDate){
        if (StringUtil.isEmpty(oldDate)) {
            return oldDate;
        }
        String newDate = "";
        try {
            Date original = originalFormat.parse(oldDate);
            newDate = targetFormat.format(original);
        } catch (ParseException e) {
            e.printStackTrace();
            newDate = oldDate;
        }
        return newDate;
    }

    /**
     * The group variant passes the position and whether the group is expanded. The child variant
     * passes both positions and whether the reply is the last one in its group.
     */
    public interface OnItemLongClickListener {
        boolean onGroupItemLongClick(int position, boolean isExpand);
        boolean onChildItemLongClick(int position, int position2, boolean isLast);
    }

    /**
     * showReply comes from the group's tv_show_reply link, collapseReply from the collapse link on
     * a group's last child, and groupChildClick from a tap on a child row's root.
     */
    public interface ChildViewClickListener {
        void showReply(int position);
        void collapseReply(int position);
        void groupChildClick(int position, int position2);
    }

    public interface GroupViewClickListener {
        void groupClick(int position);
    }

    @Override
    public int getGroupCount() {
        return commentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Requires a non-null replyList on every comment; the count read here decides how many
        // child rows the list asks for.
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

    /**
     * Ids are simply positions, and hasStableIds reports false to match.
     */
    @Override
    public long getGroupId(int groupPosition) {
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
        // Holder pattern: inflate with a null parent only when there is no recycled view, cache
        // the found views in the tag, and otherwise read the holder back from the tag.
        GroupViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(adapterContext).inflate(R.layout.item_dialog_comment, null);
            viewHolder.rlayout_root = convertView.findViewById(R.id.rlayout_root);
            viewHolder.civ_comment_photo = convertView.findViewById(R.id.civ_comment_photo);
            viewHolder.tv_comment_content = convertView.findViewById(R.id.tv_comment_content);
            viewHolder.tv_comment_name = convertView.findViewById(R.id.tv_comment_name);
            viewHolder.llayout_tag = convertView.findViewById(R.id.llayout_tag);
            viewHolder.tv_show_reply = convertView.findViewById(R.id.tv_show_reply);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        CommentInfoBean commentInfoBean = commentList.get(groupPosition);
        LoadImageUtil.loadNetImage(adapterContext, commentInfoBean.iconImg, viewHolder.civ_comment_photo);
        viewHolder.tv_comment_name.setText(commentInfoBean.nickname);
        // The text is content + " " + date. For content of 4 characters and a date of 10, the
        // total length is 15. The content span covers [0,4), the space is index 4, and the date
        // spans cover [5,15).
        int next = 0;
        String newDate = changeDateFormat(commentInfoBean.createDate);
        int contentLength = commentInfoBean.content.length();
        int dateLength = newDate.length();
        SpannableString spannableStringBuilder = new SpannableString(commentInfoBean.content + " " + newDate);
        if (commentInfoBean.isDelete == 1) {
            spannableStringBuilder.setSpan(deleteContentColorSpan, next, next + contentLength, SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableStringBuilder.setSpan(normalContentColorSpan, next, next  + contentLength, SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableStringBuilder.setSpan(foregroundColorSpan, next + contentLength + 1, next + contentLength + 1 + dateLength, SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(sizeSpan, next + contentLength +1, next + contentLength +1+ dateLength, SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tv_comment_content.setText(spannableStringBuilder);
        // Reads "expand N replies", with replyNum filled in; showReplyList() on the bean decides
        // whether the link is shown.
        viewHolder.tv_show_reply.setText(String.format("展开%s条回复", commentInfoBean.replyNum));
        viewHolder.tv_show_reply.setVisibility(commentInfoBean.showReplyList() ? View.VISIBLE : View.GONE);
        // Listeners are set again on every bind so that a recycled view reports its current
        // groupPosition and isExpanded, not the values of the row it last showed.
        viewHolder.rlayout_root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.e("VideoComment", "onLongClick ");
                // With no listener it returns false, which leaves the long press unconsumed, so
                // the row's plain click listener can still fire when the finger lifts.
                return itemLongClickListener != null ? itemLongClickListener.onGroupItemLongClick(groupPosition, isExpanded) : false;
            }
        });
        viewHolder.rlayout_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupViewClickListener != null) {
                    groupViewClickListener.groupClick(groupPosition);
                }
            }
        });
        viewHolder.tv_show_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childViewClickListener != null) {
                    childViewClickListener.showReply(groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        // viewHolder2 only exists while a new view is being inflated; both branches end with
        // viewHolder pointing at the holder for this view.
        ChildViewHolder viewHolder2;
        if (convertView == null) {
            viewHolder2 = new ChildViewHolder();
            convertView = LayoutInflater.from(adapterContext).inflate(R.layout.item_dialog_comment_reply, null);
            viewHolder2.rlayout_root = convertView.findViewById(R.id.rlayout_root);
            viewHolder2.civ_comment_photo = convertView.findViewById(R.id.civ_comment_photo);
            viewHolder2.tv_comment_content = convertView.findViewById(R.id.tv_comment_content);
            viewHolder2.tv_comment_name = convertView.findViewById(R.id.tv_comment_name);
            viewHolder2.llayout_tag = convertView.findViewById(R.id.llayout_tag);
            viewHolder2.tv_collapse_reply = convertView.findViewById(R.id.tv_collapse_reply);
            convertView.setTag(viewHolder2);
            viewHolder = viewHolder2;
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        CommentInfoBean commentInfoBean = commentList.get(groupPosition).replyList.get(childPosition);
        LoadImageUtil.loadNetImage(adapterContext, commentInfoBean.iconImg, viewHolder.civ_comment_photo);
        viewHolder.tv_comment_name.setText(commentInfoBean.nickname);
        viewHolder.rlayout_root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The && returns false when no listener is set, the same result as the group row's
                // ternary.
                return itemLongClickListener != null && itemLongClickListener.onChildItemLongClick(groupPosition, childPosition, isLastChild);
            }
        });
        viewHolder.rlayout_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("VideoComment", "childOnClick " );
                if (childViewClickListener != null) {
                    childViewClickListener.groupChildClick(groupPosition, childPosition);
                }
            }
        });
        SpannableString spannableStringBuilder ;
        String newDate = changeDateFormat(commentInfoBean.createDate);
        int contentLength = commentInfoBean.content.length();
        int dateLength = newDate.length();
        // Type 3 builds "回复 " (reply) + target nickname + " : " + content + " " + date. With the
        // 3-char prefix, a 5-char nickname and the 3-char separator, the content starts at 11. For
        // 4 characters of content it covers [11,15), the space is at 15, and a 10-char date covers
        // [16,26). The nickname span covers [3,8).
        if (commentInfoBean.commentType == 3) {
            int toNickLength = commentInfoBean.toNickname.length();
            spannableStringBuilder = new SpannableString("回复 " + commentInfoBean.toNickname + " : " + commentInfoBean.content + " "+newDate);
            if (commentInfoBean.isDelete == 1) {
                spannableStringBuilder.setSpan(deleteContentColorSpan, "回复 ".length() + toNickLength + " : ".length(), "回复 ".length() + toNickLength + " : ".length() + contentLength, SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableStringBuilder.setSpan(normalContentColorSpan,  "回复 ".length() + toNickLength + " : ".length(),  "回复 ".length() + toNickLength + " : ".length() + contentLength, SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannableStringBuilder.setSpan(foregroundColorSpan, "回复 ".length() + toNickLength + " : ".length() + contentLength +1, "回复 ".length() + toNickLength + " : ".length() + contentLength +1 +dateLength, SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(sizeSpan, "回复 ".length() + toNickLength + " : ".length() + contentLength + 1, "回复 ".length() + toNickLength + " : ".length() + contentLength +1+ dateLength, SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(clickableSpan, "回复 ".length(), "回复 ".length() + toNickLength, SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(foregroundColorSpan2, "回复 ".length(), "回复 ".length() + toNickLength, SPAN_EXCLUSIVE_EXCLUSIVE);
            // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod;
            // without it the span's onClick is never called.
            viewHolder.tv_comment_content.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Replies of any other type use the same content-space-date layout as group rows,
            // starting at offset 0.
            spannableStringBuilder = new SpannableString(commentInfoBean.content + " " + newDate);
            if (commentInfoBean.isDelete == 1) {
                spannableStringBuilder.setSpan(deleteContentColorSpan, 0, contentLength, SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableStringBuilder.setSpan(normalContentColorSpan, 0, contentLength, SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannableStringBuilder.setSpan(foregroundColorSpan, contentLength+1 , contentLength +1+ dateLength, SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(sizeSpan,contentLength +1, contentLength +1+ dateLength, SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Stored so that clickableSpan.onClick can find the reply whose nickname was tapped.
        viewHolder.tv_comment_content.setTag(commentInfoBean);
        viewHolder.tv_comment_content.setText(spannableStringBuilder);
        // The collapse link appears only under the last reply of a group, so each expanded group
        // shows it once.
        viewHolder.tv_collapse_reply.setVisibility(isLastChild ? View.VISIBLE : View.GONE);
        viewHolder.tv_collapse_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childViewClickListener != null) {
                    childViewClickListener.collapseReply(groupPosition);
                }
            }
        });
        return convertView;
    }

    /**
     * Child rows are not selectable, so taps on them reach only the listeners set on their own
     * views in getChildView.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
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

    /**
     * Views of a group row, found once at inflation and reused through the view's tag.
     */
    private class GroupViewHolder {
        public CircleImageView civ_comment_photo;
        public TagFlowLayout llayout_tag;
        public RelativeLayout rlayout_root;
        public TextView tv_comment_content;
        public TextView tv_comment_name;
        public TextView tv_show_reply;

        private GroupViewHolder() {
        }
    }

    /**
     * Views of a reply row, which has a collapse link in place of the group row's show-replies
     * link.
     */
    private class ChildViewHolder {
        public CircleImageView civ_comment_photo;
        public TagFlowLayout llayout_tag;
        public RelativeLayout rlayout_root;
        public TextView tv_collapse_reply;
        public TextView tv_comment_content;
        public TextView tv_comment_name;

        private ChildViewHolder() {
        }
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {}
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {}
}
