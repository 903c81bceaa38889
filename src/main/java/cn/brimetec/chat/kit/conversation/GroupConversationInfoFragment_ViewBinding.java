/*
 * Connects a GroupConversationInfoFragment to its inflated layout. The constructor looks up each
 * required view by resource id and stores it in a fragment field. Some views also get a debounced
 * click listener that calls a fragment handler method. Every view given a listener is also kept in
 * a field of this object, so that unbind can detach the listener later. The constructor must run
 * after the layout exists, and unbind may run only once after it; a second call throws.
 */
package cn.brimetec.chat.kit.conversation;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.widget.OptionItemView;

import com.kyleduo.switchbutton.SwitchButton;
import com.lorlenia.mile.R;

public class GroupConversationInfoFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and unbind checks it to tell whether the bindings were already
     * cleared.
     */
    private GroupConversationInfoFragment target;

    /**
     * Holds the group-name row so unbind can remove its click listener; the other View fields
     * below do the same for their own rows.
     */
    private View groupNameView;

    private View groupQRCodeView;

    private View groupNoticeView;

    private View groupManageView;

    private View showAllMemberView;

    private View myGroupNickNameView;

    private View quitView;

    private View clearMessagesView;

    private View searchMessageView;

    /**
     * Each findRequiredView call throws if the id is not found under source, and castView throws
     * if the view found is not of the expected class. The string argument only names the field or
     * method in that error message. Binding therefore stops at the first missing view instead of
     * leaving a field null.
     */
    @UiThread
    public GroupConversationInfoFragment_ViewBinding(final GroupConversationInfoFragment target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.contentNestedScrollView = Utils.findRequiredViewAsType(source, R.id.contentNestedScrollView, "field 'contentNestedScrollView'", NestedScrollView.class);
        target.groupLinearLayout_0 = Utils.findRequiredViewAsType(source, R.id.groupLinearLayout_0, "field 'groupLinearLayout_0'", LinearLayout.class);
        // This view both fills a field and receives a click handler, so it is fetched once as a
        // plain View and then cast. The plain reference is the one kept for unbind.
        View view = Utils.findRequiredView(source, R.id.groupNameOptionItemView, "field 'groupNameOptionItemView' and method 'updateGroupName'");
        target.groupNameOptionItemView = Utils.castView(view, R.id.groupNameOptionItemView, "field 'groupNameOptionItemView'", OptionItemView.class);
        groupNameView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the current one has been
        // handled, so a quick double tap calls updateGroupName once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.updateGroupName();
            }
        });
        view = Utils.findRequiredView(source, R.id.groupQRCodeOptionItemView, "field 'groupQRCodeOptionItemView' and method 'showGroupQRCode'");
        target.groupQRCodeOptionItemView = Utils.castView(view, R.id.groupQRCodeOptionItemView, "field 'groupQRCodeOptionItemView'", OptionItemView.class);
        groupQRCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showGroupQRCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.groupNoticeLinearLayout, "field 'noticeLinearLayout' and method 'updateGroupNotice'");
        target.noticeLinearLayout = Utils.castView(view, R.id.groupNoticeLinearLayout, "field 'noticeLinearLayout'", LinearLayout.class);
        groupNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.updateGroupNotice();
            }
        });
        // noticeTextView gets no handler, so it is looked up directly as its type and needs no
        // field of its own here.
        target.noticeTextView = Utils.findRequiredViewAsType(source, R.id.groupNoticeTextView, "field 'noticeTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.groupManageOptionItemView, "field 'groupManageOptionItemView' and method 'manageGroup'");
        target.groupManageOptionItemView = Utils.castView(view, R.id.groupManageOptionItemView, "field 'groupManageOptionItemView'", OptionItemView.class);
        groupManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.manageGroup();
            }
        });
        target.groupManageDividerLine = Utils.findRequiredView(source, R.id.groupManageDividerLine, "field 'groupManageDividerLine'");
        // The lookup uses the layout id showAllMemberButton, which differs from the field name
        // showAllGroupMemberButton.
        view = Utils.findRequiredView(source, R.id.showAllMemberButton, "field 'showAllGroupMemberButton' and method 'showAllGroupMember'");
        target.showAllGroupMemberButton = Utils.castView(view, R.id.showAllMemberButton, "field 'showAllGroupMemberButton'", Button.class);
        showAllMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showAllGroupMember();
            }
        });
        target.groupLinearLayout_1 = Utils.findRequiredViewAsType(source, R.id.groupLinearLayout_1, "field 'groupLinearLayout_1'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.myGroupNickNameOptionItemView, "field 'myGroupNickNameOptionItemView' and method 'updateMyGroupAlias'");
        target.myGroupNickNameOptionItemView = Utils.castView(view, R.id.myGroupNickNameOptionItemView, "field 'myGroupNickNameOptionItemView'", OptionItemView.class);
        myGroupNickNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.updateMyGroupAlias();
            }
        });
        target.showGroupMemberNickNameSwitchButton = Utils.findRequiredViewAsType(source, R.id.showGroupMemberAliasSwitchButton, "field 'showGroupMemberNickNameSwitchButton'", SwitchButton.class);
        // The quit view is cast to TextView, so any TextView subclass in the layout satisfies the
        // check.
        view = Utils.findRequiredView(source, R.id.quitButton, "field 'quitGroupButton' and method 'quitGroup'");
        target.quitGroupButton = Utils.castView(view, R.id.quitButton, "field 'quitGroupButton'", TextView.class);
        quitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.quitGroup();
            }
        });
        target.markGroupLinearLayout = Utils.findRequiredViewAsType(source, R.id.markGroupLinearLayout, "field 'markGroupLinearLayout'", LinearLayout.class);
        target.markGroupSwitchButton = Utils.findRequiredViewAsType(source, R.id.markGroupSwitchButton, "field 'markGroupSwitchButton'", SwitchButton.class);
        target.memberReclerView = Utils.findRequiredViewAsType(source, R.id.memberRecyclerView, "field 'memberReclerView'", RecyclerView.class);
        target.stickTopSwitchButton = Utils.findRequiredViewAsType(source, R.id.stickTopSwitchButton, "field 'stickTopSwitchButton'", SwitchButton.class);
        target.silentSwitchButton = Utils.findRequiredViewAsType(source, R.id.silentSwitchButton, "field 'silentSwitchButton'", SwitchButton.class);
        // This row is only clicked and never stored on the fragment, so the lookup skips the cast
        // and keeps only the View for unbind.
        view = Utils.findRequiredView(source, R.id.clearMessagesOptionItemView, "method 'clearMessage'");
        clearMessagesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearMessage();
            }
        });
        view = Utils.findRequiredView(source, R.id.searchMessageOptionItemView, "method 'searchGroupMessage'");
        searchMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.searchGroupMessage();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        GroupConversationInfoFragment target = this.target;
        // A second unbind throws instead of doing nothing, because target has already been set to
        // null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fragment's view fields to null means the fragment no longer refers to the
        // old view tree once unbind has run.
        target.progressBar = null;
        target.contentNestedScrollView = null;
        target.groupLinearLayout_0 = null;
        target.groupNameOptionItemView = null;
        target.groupQRCodeOptionItemView = null;
        target.noticeLinearLayout = null;
        target.noticeTextView = null;
        target.groupManageOptionItemView = null;
        target.groupManageDividerLine = null;
        target.showAllGroupMemberButton = null;
        target.groupLinearLayout_1 = null;
        target.myGroupNickNameOptionItemView = null;
        target.showGroupMemberNickNameSwitchButton = null;
        target.quitGroupButton = null;
        target.markGroupLinearLayout = null;
        target.markGroupSwitchButton = null;
        target.memberReclerView = null;
        target.stickTopSwitchButton = null;
        target.silentSwitchButton = null;

        // Each anonymous listener refers to the fragment through target. Removing the listener
        // before dropping the reference means the view no longer leads back to the fragment.
        groupNameView.setOnClickListener(null);
        groupNameView = null;
        groupQRCodeView.setOnClickListener(null);
        groupQRCodeView = null;
        groupNoticeView.setOnClickListener(null);
        groupNoticeView = null;
        groupManageView.setOnClickListener(null);
        groupManageView = null;
        showAllMemberView.setOnClickListener(null);
        showAllMemberView = null;
        myGroupNickNameView.setOnClickListener(null);
        myGroupNickNameView = null;
        quitView.setOnClickListener(null);
        quitView = null;
        clearMessagesView.setOnClickListener(null);
        clearMessagesView = null;
        // All nine views that received a listener in the constructor are cleared here. Any new
        // clickable binding needs a matching pair of lines in this method.
        searchMessageView.setOnClickListener(null);
        searchMessageView = null;
    }
}
