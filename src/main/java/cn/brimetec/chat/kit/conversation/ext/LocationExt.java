/*
 * Adds a "位置" (location) menu entry that opens MyLocationActivity to choose a place and sends the
 * chosen LocationData as a location message. On API 23 and later it first checks location
 * permissions; if any are missing, it only requests them.
 */
package cn.brimetec.chat.kit.conversation.ext;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.annotation.ExtContextMenuItem;
import cn.brimetec.chat.kit.conversation.ext.core.ConversationExt;
import cn.brimetec.chat.kit.entity.LocationData;
import cn.brimetec.chat.kit.ui.activity.MyLocationActivity;
import cn.wildfirechat.message.TypingMessageContent;
import cn.wildfirechat.model.Conversation;

import com.lorlenia.mile.R;

public class LocationExt extends ConversationExt {
    @Override
    public int priority() {
        return 100;
    }

    @Override
    public int iconResId() {
        return R.mipmap.ic_func_location;
    }

    @Override
    public String title(Context context) {
        return "位置";
    }

    @ExtContextMenuItem(title="位置")
    public void pickLocation(View containerView, Conversation conversation) {
        String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // activity must be a WfcBaseActivity for the permission check; below API 23 the check is
        // skipped because permissions are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !((WfcBaseActivity) activity).checkPermission(perms)) {
            // This branch opens nothing; the picker opens only on a later invocation where the
            // check passes.
            activity.requestPermissions(perms, 100);
        } else {
            Intent intent = new Intent(activity, MyLocationActivity.class);
            startActivityForResult(intent, 100);

            TypingMessageContent content = new TypingMessageContent(3);
            messageViewModel.sendMessage(conversation, content);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The result intent must carry a Serializable LocationData under "location". It is
            // sent to the inherited conversation field, not a method parameter.
            LocationData locationData = (LocationData) data.getSerializableExtra("location");
            messageViewModel.sendLocationMessage(conversation, locationData);
        }
    }
}
