/*
 * Hosts the member-permission settings for one group by passing the "groupInfo" intent extra to
 * GroupMemberPermissionFragment inside the single-frame container layout.
 */
package cn.brimetec.chat.kit.group.manage;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.GroupInfo;

import com.lorlenia.mile.R;

public class GroupMemberPermissionActivity extends WfcBaseActivity {
    @Override
    protected int contentLayout() {
        return R.layout.fragment_container_activity;
    }

    @Override
    protected void afterViews() {
        // The extra key must match the one the caller set, or groupInfo is null.
        GroupInfo groupInfo = getIntent().getParcelableExtra("groupInfo");
        getSupportFragmentManager().beginTransaction().replace(R.id.containerFrameLayout, GroupMemberPermissionFragment.newInstance(groupInfo)).commit();
    }
}
