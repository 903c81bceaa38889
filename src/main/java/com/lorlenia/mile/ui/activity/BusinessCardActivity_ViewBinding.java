/*
 * Connects BusinessCardActivity's view fields to the views with matching ids under a root view,
 * and later clears them. The one-argument constructor uses the activity window's decor view as
 * that root. The two-argument constructor does the lookups and keeps the activity in target, so
 * unbind can null every field again. A binding can be cleared only once: unbind clears target
 * first, so a second call throws.
 */
package com.lorlenia.mile.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorlenia.mile.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class BusinessCardActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in; unbind sets it to null, which marks the binding as
     * cleared.
     */
    private BusinessCardActivity target;

    @UiThread
    public BusinessCardActivity_ViewBinding(BusinessCardActivity target) {
        // Searches the whole window, so every bound id must be somewhere in the activity's
        // content, including the title bar.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Accepts any root view; lookups only find views under source.
     */
    @UiThread
    public BusinessCardActivity_ViewBinding(BusinessCardActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class, and the
        // quoted field name identifies the field in that error. All 24 fields are required, so
        // binding fails for a layout that lacks any of them.
        target.rlayout_title_bar = Utils.findRequiredViewAsType(source, R.id.rlayout_title_bar, "field 'rlayout_title_bar'", RelativeLayout.class);
        target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
        target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
        target.clayout_business_card = Utils.findRequiredViewAsType(source, R.id.clayout_business_card, "field 'clayout_business_card'", ConstraintLayout.class);
        target.img_qrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'img_qrcode'", ImageView.class);
        target.img_profile_photo = Utils.findRequiredViewAsType(source, R.id.img_profile_photo, "field 'img_profile_photo'", CircleImageView.class);
        target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
        target.tflayout_tag = Utils.findRequiredViewAsType(source, R.id.tflayout_tag, "field 'tflayout_tag'", TagFlowLayout.class);
        target.rlayout_palette_green = Utils.findRequiredViewAsType(source, R.id.rlayout_palette_green, "field 'rlayout_palette_green'", RelativeLayout.class);
        target.img_green = Utils.findRequiredViewAsType(source, R.id.img_green, "field 'img_green'", ImageView.class);
        target.img_green_select = Utils.findRequiredViewAsType(source, R.id.img_green_select, "field 'img_green_select'", ImageView.class);
        target.rlayout_palette_pink = Utils.findRequiredViewAsType(source, R.id.rlayout_palette_pink, "field 'rlayout_palette_pink'", RelativeLayout.class);
        target.img_pink = Utils.findRequiredViewAsType(source, R.id.img_pink, "field 'img_pink'", ImageView.class);
        target.img_pink_select = Utils.findRequiredViewAsType(source, R.id.img_pink_select, "field 'img_pink_select'", ImageView.class);
        target.rlayout_palette_green_yellow = Utils.findRequiredViewAsType(source, R.id.rlayout_palette_green_yellow, "field 'rlayout_palette_green_yellow'", RelativeLayout.class);
        target.img_green_yellow = Utils.findRequiredViewAsType(source, R.id.img_green_yellow, "field 'img_green_yellow'", ImageView.class);
        target.img_green_yellow_select = Utils.findRequiredViewAsType(source, R.id.img_green_yellow_select, "field 'img_green_yellow_select'", ImageView.class);
        target.rlayout_palette_blue = Utils.findRequiredViewAsType(source, R.id.rlayout_palette_blue, "field 'rlayout_palette_blue'", RelativeLayout.class);
        target.img_blue = Utils.findRequiredViewAsType(source, R.id.img_blue, "field 'img_blue'", ImageView.class);
        target.img_blue_select = Utils.findRequiredViewAsType(source, R.id.img_blue_select, "field 'img_blue_select'", ImageView.class);
        target.rlayout_palette_yellow = Utils.findRequiredViewAsType(source, R.id.rlayout_palette_yellow, "field 'rlayout_palette_yellow'", RelativeLayout.class);
        target.img_yellow = Utils.findRequiredViewAsType(source, R.id.img_yellow, "field 'img_yellow'", ImageView.class);
        target.img_yellow_select = Utils.findRequiredViewAsType(source, R.id.img_yellow_select, "field 'img_yellow_select'", ImageView.class);
        target.img_slogan = Utils.findRequiredViewAsType(source, R.id.img_slogan, "field 'img_slogan'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local and nulls the field before clearing the views, so a repeated
        // call hits the check and throws IllegalStateException instead of clearing twice.
        BusinessCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view field drops the activity's references to the view hierarchy; the
        // activity must not use these fields after unbind.
        target.rlayout_title_bar = null;
        target.img_back = null;
        target.tv_share = null;
        target.clayout_business_card = null;
        target.img_qrcode = null;
        target.img_profile_photo = null;
        target.tv_id = null;
        target.tflayout_tag = null;
        target.rlayout_palette_green = null;
        target.img_green = null;
        target.img_green_select = null;
        target.rlayout_palette_pink = null;
        target.img_pink = null;
        target.img_pink_select = null;
        target.rlayout_palette_green_yellow = null;
        target.img_green_yellow = null;
        target.img_green_yellow_select = null;
        target.rlayout_palette_blue = null;
        target.img_blue = null;
        target.img_blue_select = null;
        target.rlayout_palette_yellow = null;
        target.img_yellow = null;
        target.img_yellow_select = null;
        target.img_slogan = null;
    }
}
