/*
 * Follows the same flow as the "my works" entry, but searches the works of the conversation's
 * target instead of the current user. Each selected work is then sent into the conversation as a
 * separate production message.
 */
package cn.brimetec.chat.kit.conversation.ext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.brimetec.chat.kit.annotation.ExtContextMenuItem;
import cn.brimetec.chat.kit.conversation.ext.core.ConversationExt;
import cn.wildfirechat.message.ProductionInfo;
import cn.wildfirechat.message.ProductionMessageContent;
import cn.wildfirechat.model.Conversation;

import com.lorlenia.mile.R;
import com.lorlenia.mile.entity.ProductionSearchResultBean;
import com.lorlenia.mile.ui.activity.ProductionSearchActivity;

import java.util.List;

public class TAMusicExt extends ConversationExt {

	@Override
	public int priority() {
		return 100;
	}

	@Override
	public int iconResId() {
		return R.mipmap.ic_func_ta_music2;
	}

	@Override
	public String title(Context context) {
		return "TA的作品";
	}

	@ExtContextMenuItem(title = "TA的作品")
	public void taProduction(View containerView, Conversation conversation) {
		Intent intent = new Intent(activity, ProductionSearchActivity.class);
		// conversation.target is passed as the user id, so the search lists that party's works.
		intent.putExtra("userId", conversation.target);
		startActivityForResult(intent, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null) {
			// Nothing is sent when the result is cancelled, the intent is null or the "data" list
			// is absent.
			List<ProductionSearchResultBean> list = data.getParcelableArrayListExtra("data");
			if (list != null) {
				for (ProductionSearchResultBean s : list) {
					// Fields map one to one into ProductionInfo, with empty strings in the third
					// and seventh slots; works are sent one at a time in list order.
					ProductionInfo productionInfo = new ProductionInfo(
							s.productionId, s.authorId, "", s.sourceUrl, s.authorName,
							s.productionName, "", s.getContentType(), s.coverUrl,
							s.coverWH, s.wordsUrl, s.spectrogramUrl);
					ProductionMessageContent content = new ProductionMessageContent(productionInfo);
					messageViewModel.sendMessage(conversation, content);
				}
			}
		}
	}
}
