/*
 * Shows a shared music production inside a chat message, filling the title, singer and cover image
 * from the message content's info. Tapping the layout builds a SongInfo from the same info, adds
 * it to the app's play list, starts playback and opens the play activity for that production id.
 * The annotations tie the class to ProductionMessageContent and pick the send or receive layout
 * for the row.
 */
package cn.brimetec.chat.kit.conversation.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.kit.annotation.MessageContentType;
import cn.brimetec.chat.kit.annotation.ReceiveLayoutRes;
import cn.brimetec.chat.kit.annotation.SendLayoutRes;
import cn.brimetec.chat.kit.conversation.ConversationFragment;
import cn.brimetec.chat.kit.conversation.message.model.UiMessage;
import cn.wildfirechat.message.ProductionInfo;
import cn.wildfirechat.message.ProductionMessageContent;

import com.bumptech.glide.Glide;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.activity.play.YoboPlayActivity;

@MessageContentType(ProductionMessageContent.class)
@ReceiveLayoutRes(resId = R.layout.conversation_item_production_receive)
@SendLayoutRes(resId = R.layout.conversation_item_production_send)
public class ProductionContentViewHolder extends NormalMessageContentViewHolder {


    @BindView(R.id.message_p_tv_title)
    TextView tvTitle;

    @BindView(R.id.message_p_tv_name)
    TextView tvName;

    @BindView(R.id.message_p_iv_icon)
    ImageView mIvIcon;

    public ProductionContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }


    @Override
    public void onBind(UiMessage message) {
        // The cast is unchecked; the MessageContentType annotation links this holder to production
        // content only.
        ProductionMessageContent content = (ProductionMessageContent) message.message.content;
        ProductionInfo info = content.info;
        tvTitle.setText(info.productionName);
        tvName.setText(info.singer);
        // Glide loads the cover asynchronously into the icon, tied to the fragment's activity.
        Glide.with(fragment.getActivity()).load(info.coverImageUrl).into(mIvIcon);

    }


    @OnClick(R.id.layout_view)
    public void viewClick(View view) {
        // Reads the holder's message field rather than a parameter, so the tap acts on whichever
        // message was last bound.
        ProductionMessageContent content = (ProductionMessageContent) message.message.content;
        ProductionInfo info = content.info;
        SongInfo songInfo = new SongInfo();
        songInfo.setSongUrl(info.contentUrl);
        // The production id serves both as the song id here and as the key the play activity is
        // started with below.
        songInfo.setSongId(info.productionId);
        songInfo.setArtist(info.singer);
        songInfo.setSongCover(info.coverImageUrl);
        songInfo.setSongName(info.productionName);

        MusicListManage.getInstance().addSongToPlayList(songInfo);
        MusicManager.getInstance().playMusicByInfo(songInfo);
        YoboPlayActivity.start(fragment.getActivity(), info.productionId);
    }

    @Override
    public void onViewRecycled() {

    }
}
