/*
 * Opens the group management screen by passing the intent's GroupInfo to a new GroupManageFragment
 * placed in the shared single-container layout.
 */
package cn.brimetec.chat.kit.group.manage;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.GroupInfo;

import com.lorlenia.mile.R;

public class GroupManageActivity extends WfcBaseActivity {
    @Override
    protected int contentLayout() {
        return R.layout.fragment_container_activity;
    }

    @Override
    protected void afterViews() {
        // Without a "groupInfo" extra this is null, and the fragment is created with null.
        GroupInfo groupInfo = getIntent().getParcelableExtra("groupInfo");
        getSupportFragmentManager().beginTransaction().replace(R.id.containerFrameLayout, GroupManageFragment.newInstance(groupInfo)).commit();
    }

}
