/*
 * Lets the user pick any openable file from the system chooser and sends it into the conversation
 * as an image, video or plain file, depending on its extension. pickFile launches the chooser and
 * sends a typing indicator. The picked Uri comes back through onActivityResult, is turned into a
 * path, and is routed by its extension.
 */
package cn.brimetec.chat.kit.conversation.ext;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.brimetec.chat.kit.annotation.ExtContextMenuItem;
import cn.brimetec.chat.kit.conversation.ext.core.ConversationExt;
import cn.brimetec.chat.kit.third.utils.ImageUtils;
import cn.brimetec.chat.kit.utils.FileUtils;
import cn.wildfirechat.message.TypingMessageContent;
import cn.wildfirechat.model.Conversation;

import com.lorlenia.mile.R;

import java.io.File;

public class FileExt extends ConversationExt {

    @Override
    public int priority() {
        return 100;
    }

    @Override
    public int iconResId() {
        return R.mipmap.ic_func_file;
    }

    @Override
    public String title(Context context) {
        return "文件";
    }

    @ExtContextMenuItem(title = "文件")
    public void pickFile(View containerView, Conversation conversation) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 100 is not checked in onActivityResult, which handles any result delivered
        // to this extension.
        startActivityForResult(intent, 100);

        //输入指示
        TypingMessageContent content = new TypingMessageContent(4);
        messageViewModel.sendMessage(conversation, content);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so a cancelled chooser sends nothing.
        if (resultCode == -1) {
            Uri uri = data.getData();
            // A Uri that cannot be resolved to a file path yields an empty path and a toast, and
            // no message is sent.
            String path = FileUtils.getPath(activity, uri);
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(this.activity, "选择文件错误", Toast.LENGTH_SHORT).show();
                return;
            }

            int videoPos = -1;
            // The extension is taken after the last dot of the full path, dot included:
            // "/sdcard/a.b/c.mp4" gives ".mp4".
            int dotIndex = path.lastIndexOf(".");
            // a file without an extension is sent as a plain file
            String end = dotIndex >= 0 ? path.substring(dotIndex) : "";
            File file = new File(path);
            // Matching is case-sensitive, so ".JPG" or ".MP4" falls through with videoPos -1 and
            // is sent as a plain file.
            switch (end) {
                case ".jpg":
                    videoPos = 1;
                    break;
                case ".png":
                    videoPos = 0;
                    break;
                case ".jpeg":
                    videoPos = 2;
                    break;
                case ".gif":
                    videoPos = 3;
                    break;
                case ".3gp":
                    videoPos = 4;
                    break;
                case ".mpg":
                    videoPos = 5;
                    break;
                case ".mpeg":
                    videoPos = 6;
                    break;
                case ".mpe":
                    videoPos = 7;
                    break;
                case ".mp4":
                    videoPos = 8;
                    break;
                case ".avi":
                    videoPos = 9;
                    break;
            }
            // Codes 0 to 3 are still images, 4 to 9 are videos, and -1 means any other extension.
            switch (videoPos) {
                case 0:
                case 1:
                case 2:
                case 3:
                    // Images are sent with a generated thumbnail file alongside the original.
                    File thumbFile = ImageUtils.genThumbImgFile(path);
                    messageViewModel.sendImgMsg(conversation, thumbFile, file);
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    messageViewModel.sendVideoMsg(conversation, file);
                    break;
                default:
                    messageViewModel.sendFileMsg(conversation , file);

            }

        }

    }
}
