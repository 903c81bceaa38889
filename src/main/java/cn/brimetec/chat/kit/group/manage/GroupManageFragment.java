/*
 * Shows and edits one group's settings. The group from the arguments is swapped for the manager's
 * stored copy when one exists, and showSettings renders its join type and search flag. Each edit
 * changes that same groupInfo object in place, then save sends it through modifyGroupInfo and
 * re-renders on success. The manager and member-permission rows open other screens, handing over
 * the current object.
 */
package cn.brimetec.chat.kit.group.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.widget.OptionItemView;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.remote.GeneralCallback;

import com.lorlenia.mile.R;

/**
 * A group's management: who may join, whether it can be searched, its managers, mute and
 * member permissions.
 */
public class GroupManageFragment extends Fragment {
    /**
     * Indexed by groupInfo.joinType, and the dialog writes the chosen row index straight back.
     * This means joinType must stay within 0..2 and the order must match the stored values.
     */
    private static final String[] JOIN_TYPES = {"不限制加入", "群成员可以拉人", "只有管理员可以拉人"};

    @BindView(R.id.joinOptionItemView)
    OptionItemView joinOptionItemView;
    @BindView(R.id.searchOptionItemView)
    OptionItemView searchOptionItemView;

    /**
     * Shared by every handler; edits change it before the server answers.
     */
    private GroupInfo groupInfo;

    public static GroupManageFragment newInstance(GroupInfo groupInfo) {
        GroupManageFragment fragment = new GroupManageFragment();
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", groupInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_group_manage_fragment, container, false);
        ButterKnife.bind(this, view);
        // Relies on newInstance having set the arguments; without them getArguments() is null.
        groupInfo = getArguments().getParcelable("groupInfo");
        // Prefers the manager's stored info for the same target and keeps the passed copy when the
        // manager returns null.
        GroupInfo saved = ChatManagerHolder.gChatManager.getGroupInfo(groupInfo.target);
        if (saved != null) {
            groupInfo = saved;
        }
        showSettings();
        return view;
    }

    private void showSettings() {
        joinOptionItemView.setDesc(JOIN_TYPES[groupInfo.joinType]);
        searchOptionItemView.setDesc(groupInfo.searchable == 1 ? "允许" : "不允许");
    }

    /**
     * done is the success toast text. The callback can arrive after the view is gone, so success
     * checks getView() and failure checks getContext() before touching UI.
     */
    private void save(String done) {
        ChatManagerHolder.gChatManager.modifyGroupInfo(groupInfo, new GeneralCallback() {
            @Override
            public void onSuccess() {
                if (getView() != null) {
                    showSettings();
                    Toast.makeText(getContext(), done, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(int errorCode) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), "修改失败 " + errorCode, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @OnClick(R.id.joinOptionItemView)
    void showJoinTypeSetting() {
        new AlertDialog.Builder(getContext()).setItems(JOIN_TYPES, (dialog, which) -> {
            groupInfo.joinType = which;
            save(JOIN_TYPES[which]);
        }).show();
    }

    @OnClick(R.id.searchOptionItemView)
    void showSearchSetting() {
        // searchable is 0 or 1, so subtracting from 1 flips it: 1 becomes 0 and 0 becomes 1.
        groupInfo.searchable = 1 - groupInfo.searchable;
        save(groupInfo.searchable == 1 ? "允许搜索" : "禁止搜索");
    }

    @OnClick(R.id.managerOptionItemView)
    void showGroupManagerSetting() {
        startActivity(new Intent(getActivity(), GroupManagerListActivity.class).putExtra("groupInfo", groupInfo));
    }

    @OnClick(R.id.muteOptionItemView)
    void showGroupMuteSetting() {
        // Same flip as searchable: mute 0 becomes 1 and 1 becomes 0, and the toast text follows
        // the new value.
        groupInfo.mute = 1 - groupInfo.mute;
        save(groupInfo.mute == 1 ? "已全员禁言" : "已取消全员禁言");
    }

    @OnClick(R.id.permissionOptionItemView)
    void showMemberPermissionSetting() {
        startActivity(new Intent(getActivity(), GroupMemberPermissionActivity.class).putExtra("groupInfo", groupInfo));
    }
}
