/*
 * Shows a themed dialog with an image, a title and a description, loading the image through the
 * globally configured loader when one exists. The constructor inflates the layout, looks up the
 * views, attaches the caller's close and content click listeners, fills in the content and then
 * sets the window layout. This order matters because the lookups need the inflated layout and the
 * content needs the lookups.
 */
package zalverio.library.ui.dialog;

import zalverio.library.R;
import zalverio.library.ad.IAdmobileImageLoader;
import zalverio.library.core.GlobalContext;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class RewardVodDialog extends Dialog {

    private ImageView imageView;
    private TextView titleView;
    private TextView descView;

    public RewardVodDialog(@NonNull Context context, String imageUrl, String title, String desc,
                           View.OnClickListener onCloseListener, View.OnClickListener onClickListener) {
        super(context, R.style.admobile_reward_common_dialog);
        setContentView(R.layout.layout_admobile_reward_vod_dialog);
        bindViews();
        bindClickListeners(onCloseListener, onClickListener);
        setContent(imageUrl, title, desc);
        applyWindowLayout();
    }

    private void bindViews() {
        imageView = findViewById(R.id.ivImage);
        titleView = findViewById(R.id.tvTitle);
        descView = findViewById(R.id.tvDesc);
    }

    private void bindClickListeners(View.OnClickListener onCloseListener, View.OnClickListener onClickListener) {
        // The caller's listeners are attached as given. Nothing here dismisses the dialog, so
        // closing it is left to onCloseListener.
        findViewById(R.id.ivClose).setOnClickListener(onCloseListener);
        findViewById(R.id.llAdContent).setOnClickListener(onClickListener);
    }

    private void setContent(String imageUrl, String title, String desc) {
        titleView.setText(title);
        descView.setText(desc);
        IAdmobileImageLoader imageLoader = GlobalContext.getInstance().getImageLoader();
        // With no loader or no URL, the image view keeps whatever the layout gives it. The title
        // and description are set either way, and null text shows as empty.
        if (imageLoader != null && imageUrl != null && imageView != null) {
            imageLoader.loadImage(imageView.getContext(), imageUrl, imageView);
        }
    }

    private void applyWindowLayout() {
        try {
            Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                // Match-parent width and height let the layout cover the screen, centred, with the
                // area behind dimmed to half strength.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.dimAmount = 0.5F;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
