/*
 * Fills the checkout activity's view fields by looking up each layout id in a root view and
 * assigning the found view to the matching field, and clears them again later. The one-argument
 * constructor uses the window's decor view as the root and delegates to the two-argument one.
 * unbind nulls every field and may run only once per binding.
 */
package com.lorlenia.mile.ui.activity.buybeat;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.lorlenia.mile.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BuyBeatOrderActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, and a null value is how a second unbind is
     * detected.
     */
    private BuyBeatOrderActivity target;

    @UiThread
    public BuyBeatOrderActivity_ViewBinding(BuyBeatOrderActivity target) {
        // The decor view is the top of the window's view tree, so every id in the content layout
        // is reachable from it. The layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuyBeatOrderActivity_ViewBinding(BuyBeatOrderActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, naming
        // the field from the given description. A layout change that drops or retypes a view
        // therefore fails here, at bind time.
        target.mAbboUserIcon = Utils.findRequiredViewAsType(source, R.id.abbo_user_icon, "field 'mAbboUserIcon'", CircleImageView.class);
        target.mAbboTvUserName = Utils.findRequiredViewAsType(source, R.id.abbo_tv_user_name, "field 'mAbboTvUserName'", TextView.class);
        target.mAbboIvCover = Utils.findRequiredViewAsType(source, R.id.abbo_iv_cover, "field 'mAbboIvCover'", SelectableRoundedImageView.class);
        target.mAbboTvWeightType = Utils.findRequiredViewAsType(source, R.id.abbo_tv_weight_type, "field 'mAbboTvWeightType'", TextView.class);
        target.mAbboTvFormat = Utils.findRequiredViewAsType(source, R.id.abbo_tv_format, "field 'mAbboTvFormat'", TextView.class);
        target.mAbboTvProductionName = Utils.findRequiredViewAsType(source, R.id.abbo_tv_production_name, "field 'mAbboTvProductionName'", TextView.class);
        target.mAbboTvAuthorName = Utils.findRequiredViewAsType(source, R.id.abbo_tv_author_name, "field 'mAbboTvAuthorName'", TextView.class);
        target.mAbboIvMoneyType = Utils.findRequiredViewAsType(source, R.id.abbo_iv_money_type, "field 'mAbboIvMoneyType'", ImageView.class);
        target.mAbboTvOrderMoney = Utils.findRequiredViewAsType(source, R.id.abbo_tv_order_money, "field 'mAbboTvOrderMoney'", TextView.class);
        target.mAbboEtEmailAddress = Utils.findRequiredViewAsType(source, R.id.abbo_et_email_address, "field 'mAbboEtEmailAddress'", EditText.class);
        target.mAbboCb = Utils.findRequiredViewAsType(source, R.id.abbo_cb, "field 'mAbboCb'", CheckBox.class);
        target.mAbboIvPayMoneyType = Utils.findRequiredViewAsType(source, R.id.abbo_iv_pay_money_type, "field 'mAbboIvPayMoneyType'", ImageView.class);
        target.mAbboTvPayMoneyNumber = Utils.findRequiredViewAsType(source, R.id.abbo_tv_pay_money_number, "field 'mAbboTvPayMoneyNumber'", TextView.class);
        target.mAbboBtCommit = Utils.findRequiredViewAsType(source, R.id.abbo_bt_commit, "field 'mAbboBtCommit'", TextView.class);
        // Plain findRequiredView is used because the field is declared as View and needs no cast.
        target.mAbboLineEmail = Utils.findRequiredView(source, R.id.abbo_line_email, "field 'mAbboLineEmail'");
        target.mAbboLayoutEmail = Utils.findRequiredViewAsType(source, R.id.abbo_layout_email, "field 'mAbboLayoutEmail'", ConstraintLayout.class);
        target.mAbboLayoutProtocol = Utils.findRequiredViewAsType(source, R.id.abbo_layout_protocol, "field 'mAbboLayoutProtocol'", LinearLayout.class);
        // The id is spelled abbo_tv_eamil_receive_desc while the field is mAbboTvEmailReceiveDesc.
        // Renaming either one needs the layout and this line changed together.
        target.mAbboTvEmailReceiveDesc = Utils.findRequiredViewAsType(source, R.id.abbo_tv_eamil_receive_desc, "field 'mAbboTvEmailReceiveDesc'", TextView.class);
        target.mAbboBtGotoProtocal = Utils.findRequiredViewAsType(source, R.id.abbo_bt_goto_protocol, "field 'mAbboBtGotoProtocal'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyBeatOrderActivity target = this.target;
        // target is checked through a local copy and set to null before any field is cleared, so a
        // repeated call throws at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference lets the view tree be released while the activity object
        // still exists. After this, dereferencing any of these fields throws NullPointerException.
        target.mAbboUserIcon = null;
        target.mAbboTvUserName = null;
        target.mAbboIvCover = null;
        target.mAbboTvWeightType = null;
        target.mAbboTvFormat = null;
        target.mAbboTvProductionName = null;
        target.mAbboTvAuthorName = null;
        target.mAbboIvMoneyType = null;
        target.mAbboTvOrderMoney = null;
        target.mAbboEtEmailAddress = null;
        target.mAbboCb = null;
        target.mAbboIvPayMoneyType = null;
        target.mAbboTvPayMoneyNumber = null;
        target.mAbboBtCommit = null;
        target.mAbboLineEmail = null;
        target.mAbboLayoutEmail = null;
        target.mAbboLayoutProtocol = null;
        target.mAbboTvEmailReceiveDesc = null;
        target.mAbboBtGotoProtocal = null;
    }
}
