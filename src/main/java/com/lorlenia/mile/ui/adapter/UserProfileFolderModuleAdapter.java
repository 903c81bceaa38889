/*
 * Shows the user's folders, each with a fixed cover icon and a count chosen by folder type, plus
 * up to two preview images loaded from the item's URLs. Type n in 1..12 uses folderCovers[n - 1]
 * and a count suffix of "首", "个" or "篇". Previews and the shadow overlay are handled apart from
 * the switch, by a range check on the type.
 */
package com.lorlenia.mile.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlenia.mile.R;
import com.lorlenia.mile.entity.FolderItemBean;
import com.lorlenia.mile.utils.LoadImageUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 个人首页 文件夹
 */
public class UserProfileFolderModuleAdapter extends BaseQuickAdapter<FolderItemBean, BaseViewHolder> {

    /**
     * Fifteen cover resources indexed by type minus one; convert only reaches indices 0 to 11, so
     * the last three are not used by it.
     */
    private int[] folderCovers = {
            R.mipmap.icon_listen_history,
            R.mipmap.icon_my_song,
            R.mipmap.icon_my_beats,
            R.mipmap.icon_my_song_list,
            R.mipmap.icon_my_article,
            R.mipmap.icon_my_video,
            R.mipmap.icon_collect_song,
            R.mipmap.icon_collect_beats,
            R.mipmap.icon_collect_song_list,
            R.mipmap.icon_collect_article,
            R.mipmap.icon_collect_video,
            R.mipmap.icon_collect_goods,
            R.mipmap.icon_local_song,
            R.mipmap.icon_local_beats,
            R.mipmap.icon_local_video,
    };

    /**
     * Held weakly so the adapter does not keep the context alive; it is only used for the preview
     * image loads.
     */
    private WeakReference<Context> weakContext;


    public UserProfileFolderModuleAdapter(Context context, List<FolderItemBean> data) {
        super(R.layout.view_item_folder, data);
        weakContext = new WeakReference<>(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, FolderItemBean item) {
        helper.setText(R.id.tv_folder_name, item.name);
        ImageView imgCover1 = helper.getView(R.id.img_cover_1);
        ImageView imgCover2 = helper.getView(R.id.img_cover_2);
        ImageView imgCover3 = helper.getView(R.id.img_cover_3);
        ImageView shadowView = helper.getView(R.id.img_shadow);
        // Example: type 4 sets folderCovers[3] and shows a count of 5 as "5个".
        switch (item.type) {
            case 1: {
                imgCover1.setBackgroundResource(folderCovers[0]);
                helper.setText(R.id.tv_folder_size, String.format("%s首", item.num));
            }
            break;
            case 2: {
                imgCover1.setBackgroundResource(folderCovers[1]);
                helper.setText(R.id.tv_folder_size, String.format("%s首", item.num));
            }
            break;
            case 3: {
                imgCover1.setBackgroundResource(folderCovers[2]);
                helper.setText(R.id.tv_folder_size, String.format("%s首", item.num));
            }
            break;
            case 4: {
                imgCover1.setBackgroundResource(folderCovers[3]);
                helper.setText(R.id.tv_folder_size, String.format("%s个", item.num));
            }
            break;
            case 5: {
                imgCover1.setBackgroundResource(folderCovers[4]);
                helper.setText(R.id.tv_folder_size, String.format("%s篇", item.num));
            }
            break;
            case 6: {
                imgCover1.setBackgroundResource(folderCovers[5]);
                helper.setText(R.id.tv_folder_size, String.format("%s个", item.num));
            }
            break;
            case 7: {
                imgCover1.setBackgroundResource(folderCovers[6]);
                helper.setText(R.id.tv_folder_size, String.format("%s首", item.num));
            }
            break;
            case 8: {
                imgCover1.setBackgroundResource(folderCovers[7]);
                helper.setText(R.id.tv_folder_size, String.format("%s首", item.num));
            }
            break;
            case 9: {
                imgCover1.setBackgroundResource(folderCovers[8]);
                helper.setText(R.id.tv_folder_size, String.format("%s个", item.num));
            }
            break;
            case 10: {
                imgCover1.setBackgroundResource(folderCovers[9]);
                helper.setText(R.id.tv_folder_size, String.format("%s篇", item.num));
            }
            break;
            case 11: {
                imgCover1.setBackgroundResource(folderCovers[10]);
                helper.setText(R.id.tv_folder_size, String.format("%s个", item.num));
            }
            break;
            case 12: {
                imgCover1.setBackgroundResource(folderCovers[11]);
                helper.setText(R.id.tv_folder_size, String.format("%s个", item.num));
            }
            break;
            // Other types set neither the cover nor the count text, so those views keep whatever
            // they showed before.
            default:
        }

        // Types 0 to 11 may show previews; type 12 sets its cover above but always falls to the
        // else branch, showing the shadow with no previews.
        if (item.type >= 0 && item.type < 12
        ) {
            // With no URLs the shadow is shown and both preview views are cleared by setting
            // resource 0.
            if (item.imgUrl == null  || item.imgUrl.size() <= 0) {
                shadowView.setVisibility(View.VISIBLE);
                imgCover2.setImageResource(0);
                imgCover3.setImageResource(0);
            } else {
                shadowView.setVisibility(View.INVISIBLE);
                // With a single URL only the first preview is loaded, so the second is cleared to
                // drop an image left from a recycled row.
                if (item.imgUrl.size() < 2) {
                    imgCover3.setImageResource(0);
                }
                // Only the first two URLs are used; any further entries are skipped by the loop.
                for (int i=0; i<item.imgUrl.size(); i++) {
                    if (i == 0) {
                        LoadImageUtil.loadNetImage(weakContext.get(), item.imgUrl.get(0), imgCover2);
                    } else if (i == 1) {
                        LoadImageUtil.loadNetImage(weakContext.get(), item.imgUrl.get(1), imgCover3);
                    }
                }

            }
        } else {
            shadowView.setVisibility(View.VISIBLE);
            imgCover2.setImageResource(0);
            imgCover3.setImageResource(0);
        }

    }
}
