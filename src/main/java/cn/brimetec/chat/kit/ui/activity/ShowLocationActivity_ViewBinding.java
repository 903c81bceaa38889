/*
 * Looks up four views in the activity's window and stores them in fields of ShowLocationActivity:
 * the confirm button, the map container, the map and the show-location button. unbind nulls the
 * same four fields, then lets the base class clear its own bindings, and it may run only once.
 */
package cn.brimetec.chat.kit.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.brimetec.chat.kit.ui.base.BaseActivity_ViewBinding;

import com.lorlenia.mile.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class ShowLocationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShowLocationActivity target;

  @UiThread
  public ShowLocationActivity_ViewBinding(ShowLocationActivity target) {
    // The decor view is the search root, so the layout has to be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowLocationActivity_ViewBinding(ShowLocationActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws if confirmButton is missing or is not a Button.
    target.mBtnToolbarSend = Utils.findRequiredViewAsType(source, R.id.confirmButton, "field 'mBtnToolbarSend'", Button.class);
    target.mRlMap = Utils.findRequiredViewAsType(source, R.id.rlMap, "field 'mRlMap'", RelativeLayout.class);
    target.mMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMap'", MapView.class);
    target.mIbShowLocation = Utils.findRequiredViewAsType(source, R.id.ibShowLocation, "field 'mIbShowLocation'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ShowLocationActivity target = this.target;
    // A repeated unbind throws here, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnToolbarSend = null;
    target.mRlMap = null;
    target.mMap = null;
    target.mIbShowLocation = null;

    super.unbind();
  }
}
