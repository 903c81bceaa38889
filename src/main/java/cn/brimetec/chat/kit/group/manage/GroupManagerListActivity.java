/*
 * Hosts the group manager list by taking the GroupInfo parcel from the "groupInfo" extra and
 * placing a GroupManagerListFragment for it into the container frame.
 */
package cn.brimetec.chat.kit.group.manage;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.GroupInfo;

import com.lorlenia.mile.R;

public class GroupManagerListActivity extends WfcBaseActivity {
    @Override
    protected int contentLayout() {
        return R.layout.fragment_container_activity;
    }

    @Override
    protected void afterViews() {
        GroupInfo groupInfo = getIntent().getParcelableExtra("groupInfo");
        // Using replace swaps out any fragment already held by the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.containerFrameLayout, GroupManagerListFragment.newInstance(groupInfo)).commit();
    }

}
