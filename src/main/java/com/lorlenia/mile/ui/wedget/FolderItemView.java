/*
 * Builds a folder tile from an inflated layout holding up to three cover images, a name and a size
 * line. Attributes from the FolderView styleable set the first cover, the name and a suffix for
 * the size text; setters replace them later, and a click on the whole tile is forwarded to
 * clickCallBack when one is set.
 */
package com.lorlenia.mile.ui.wedget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlenia.mile.R;
import com.lorlenia.mile.utils.LoadImageUtil;

public class FolderItemView extends FrameLayout {
    private ImageView img_cover_1;
    private ImageView img_cover_2;
    private ImageView img_cover_3;
    private TextView tv_folder_size;
    private TextView tv_folder_name;
    private Context mContext;
    private FolderClickCallBack clickCallBack;
    private String formatStr;

    public interface FolderClickCallBack {
        void folderClick(View view);
    }

    public FolderItemView(Context context) {
        this(context, null);
    }

    public FolderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        mContext = context;
        View view = View.inflate(context, R.layout.view_item_folder, this);
        img_cover_1 = view.findViewById(R.id.img_cover_1);
        img_cover_2 = view.findViewById(R.id.img_cover_2);
        img_cover_3 = view.findViewById(R.id.img_cover_3);
        tv_folder_name = view.findViewById(R.id.tv_folder_name);
        tv_folder_size = view.findViewById(R.id.tv_folder_size);
        TypedArray attribute = getContext().obtainStyledAttributes(attrs, R.styleable.FolderView);
        // Index 0 is the cover resource, 1 the name and 2 the size suffix; without a cover
        // attribute the default icon is used.
        int imageId = attribute.getResourceId(0, R.mipmap.icon_my_article);
        img_cover_1.setImageResource(imageId);
        formatStr = "%s" + attribute.getString(2);
        // Shows the pattern with its literal %s until setFolderSize replaces it.
        tv_folder_size.setText(formatStr);
        String name = attribute.getString(1);
        tv_folder_name.setText(name);
        attribute.recycle();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.folderClick(v);
                }
            }
        });
    }

    public void setFolderSize(int size,String folder) {
        // Builds the pattern from the given suffix; e.g. size 12 and " songs" give "12 songs".
        String formatStr = "%d" + folder;
        String sizeStr = String.format(formatStr, size);
        tv_folder_size.setText(sizeStr);
    }

    /**
     * 设置文件夹封面
     *
     * @param res 图片资源
     */
    public void setFolderCover(int res) {
        img_cover_1.setImageResource(res);
    }

    public void setFolderCover(String url) {
        LoadImageUtil.loadNetImage(mContext, url, img_cover_1);
    }

    /**
     * The second and third covers are only set from URLs.
     */
    public void setFolderSecondCover(String url) {
        LoadImageUtil.loadNetImage(mContext, url, img_cover_2);
    }

    public void setFolderThirdCover(String url) {
        LoadImageUtil.loadNetImage(mContext, url, img_cover_3);
    }


    public void setFolderName(String name) {
        tv_folder_name.setText(name);
    }

}
