/*
 * Edits one group setting, privateChat, through a switch that is on when privateChat is 0.
 * Toggling writes the new value into the parceled groupInfo and sends it with modifyGroupInfo. On
 * failure, both the switch and the field are put back.
 */
package cn.brimetec.chat.kit.group.manage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.remote.GeneralCallback;

import com.kyleduo.switchbutton.SwitchButton;
import com.lorlenia.mile.R;

/**
 * Whether the group's members may chat with each other in private.
 */
public class GroupMemberPermissionFragment extends Fragment {
    @BindView(R.id.privateChatSwitchButton)
    SwitchButton privateChatSwitchButton;

    public static GroupMemberPermissionFragment newInstance(GroupInfo groupInfo) {
        GroupMemberPermissionFragment fragment = new GroupMemberPermissionFragment();
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", groupInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_group_member_permission_fragment, container, false);
        ButterKnife.bind(this, view);
        GroupInfo groupInfo = getArguments().getParcelable("groupInfo");
        // The NoEvent setter sets the initial state without firing the listener registered below,
        // so opening the screen sends no update.
        privateChatSwitchButton.setCheckedImmediatelyNoEvent(groupInfo.privateChat == 0);
        privateChatSwitchButton.setOnCheckedChangeListener((button, isChecked) -> {
            // Inverted mapping: checked stores 0 and unchecked stores 1.
            groupInfo.privateChat = isChecked ? 0 : 1;
            ChatManagerHolder.gChatManager.modifyGroupInfo(groupInfo, new GeneralCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFail(int errorCode) {
                    if (getContext() != null) {
                        // Reverts without an event, so the rollback does not start another
                        // modifyGroupInfo. For example, switching on writes 0, and on failure the
                        // switch goes off and the field returns to 1; this is only done while a
                        // context exists.
                        privateChatSwitchButton.setCheckedImmediatelyNoEvent(!isChecked);
                        groupInfo.privateChat = isChecked ? 1 : 0;
                        Toast.makeText(getContext(), "修改失败 " + errorCode, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        });
        return view;
    }
}
