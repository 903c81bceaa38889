/*
 * Looks up six views in the activity's window and stores them in fields of MyLocationActivity,
 * after the base binding has done its own binding. unbind reverses this by nulling the same six
 * fields and then handing off to the base class, and it may run only once per binding.
 */
package cn.brimetec.chat.kit.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.brimetec.chat.kit.ui.base.BaseActivity_ViewBinding;

import com.lorlenia.mile.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class MyLocationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyLocationActivity target;

  @UiThread
  public MyLocationActivity_ViewBinding(MyLocationActivity target) {
    // The one-argument form searches the whole window from its decor view, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLocationActivity_ViewBinding(MyLocationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.mBtnToolbarSend = Utils.findRequiredViewAsType(source, R.id.confirmButton, "field 'mBtnToolbarSend'", Button.class);
    target.mRlMap = Utils.findRequiredViewAsType(source, R.id.rlMap, "field 'mRlMap'", RelativeLayout.class);
    target.mMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMap'", MapView.class);
    target.mIbShowLocation = Utils.findRequiredViewAsType(source, R.id.ibShowLocation, "field 'mIbShowLocation'", ImageButton.class);
    target.mRvPOI = Utils.findRequiredViewAsType(source, R.id.rvPOI, "field 'mRvPOI'", RecyclerView.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MyLocationActivity target = this.target;
    // A second unbind fails here, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnToolbarSend = null;
    target.mRlMap = null;
    target.mMap = null;
    target.mIbShowLocation = null;
    target.mRvPOI = null;
    target.mPb = null;

    // The base class clears its own bindings only after this class has nulled its fields.
    super.unbind();
  }
}
