/*
 * Shows the group's owner from the groupInfo passed to newInstance; nothing is fetched from the
 * chat manager. The line therefore reflects the passed copy as it was when the fragment was
 * created.
 */
package cn.brimetec.chat.kit.group.manage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.wildfirechat.model.GroupInfo;

import com.lorlenia.mile.R;

/**
 * The group's managers: its owner.
 */
public class GroupManagerListFragment extends Fragment {
    public static GroupManagerListFragment newInstance(GroupInfo groupInfo) {
        GroupManagerListFragment fragment = new GroupManagerListFragment();
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", groupInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_group_manager_list_fragment, container, false);
        // Needs the Bundle from newInstance. The owner field is shown as stored after a label,
        // with no lookup of a display name.
        GroupInfo groupInfo = getArguments().getParcelable("groupInfo");
        ((TextView) view.findViewById(R.id.chat_group_owner)).setText("群主：" + groupInfo.owner);
        return view;
    }
}
