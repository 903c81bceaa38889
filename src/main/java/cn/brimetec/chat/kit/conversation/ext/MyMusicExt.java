/*
 * Adds a "我的作品" (my works) entry that opens ProductionSearchActivity for the signed-in user's own
 * works. Each selected work is sent as a production message. The selection returns to
 * onActivityResult as a list of ProductionSearchResultBean.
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
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.ProductionSearchResultBean;
import com.lorlenia.mile.ui.activity.ProductionSearchActivity;

import java.util.List;

public class MyMusicExt extends ConversationExt {

	@Override
	public int priority() {
		return 100;
	}

	@Override
	public int iconResId() {
		return R.mipmap.ic_func_my_music2;
	}

	@Override
	public String title(Context context) {
		return "我的作品";
	}

	@ExtContextMenuItem(title = "我的作品")
	public void myProduction(View containerView, Conversation conversation) {
		Intent intent = new Intent(activity, ProductionSearchActivity.class);
		// The user id comes from the application's stored user info, so that info must be loaded
		// before this entry is used.
		intent.putExtra("userId", JApplication.getInstance().getUserInfo().userId);
		startActivityForResult(intent, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null) {
			// A cancelled picker, a null intent or a missing list sends nothing, and an empty list
			// also sends nothing.
			List<ProductionSearchResultBean> list = data.getParcelableArrayListExtra("data");
			if (list != null) {
				for (ProductionSearchResultBean s : list) {
					// Each bean is copied field by field into a ProductionInfo, with empty strings
					// in the third and seventh slots; one message is sent per work, in list order.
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
