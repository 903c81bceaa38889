/*
 * Uses the device's last known position instead of asking for a fresh fix. locate scans every
 * enabled provider, keeps the newest reading, and enables the confirm button only when one was
 * found. Confirm packs latitude, longitude and a coordinate text into LocationData and finishes
 * with RESULT_OK. The map, POI list and progress bar are only shown or hidden here.
 */
package cn.brimetec.chat.kit.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.kit.entity.LocationData;
import cn.brimetec.chat.kit.ui.base.BaseActivity;

import com.lorlenia.mile.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

import java.util.Locale;

/**
 * Picks the device's current place and hands it back as a LocationData under "location".
 */
public class MyLocationActivity extends BaseActivity {
    @BindView(R.id.confirmButton)
    Button mBtnToolbarSend;
    @BindView(R.id.rlMap)
    RelativeLayout mRlMap;
    @BindView(R.id.map)
    MapView mMap;
    @BindView(R.id.ibShowLocation)
    ImageButton mIbShowLocation;
    @BindView(R.id.rvPOI)
    RecyclerView mRvPOI;
    @BindView(R.id.pb)
    ProgressBar mPb;

    /**
     * Null until locate finds a reading; cleared at the start of each locate so an earlier value
     * never survives a scan that finds nothing.
     */
    private Location location;

    @Override
    protected int contentLayout() {
        return R.layout.chat_location_activity;
    }

    @Override
    protected void afterViews() {
        mRvPOI.setVisibility(View.GONE);
        mIbShowLocation.setOnClickListener(v -> locate());
        mBtnToolbarSend.setOnClickListener(v -> {
            if (location == null) {
                Toast.makeText(this, "无法获取当前位置", Toast.LENGTH_SHORT).show();
                return;
            }
            // Locale.US keeps the decimal separator a dot: 31.2304 and 121.4737 give
            // "31.230400,121.473700".
            String poi = String.format(Locale.US, "%.6f,%.6f", location.getLatitude(), location.getLongitude());
            setResult(RESULT_OK, new Intent().putExtra("location", new LocationData(location.getLatitude(), location.getLongitude(), poi)));
            finish();
        });
        locate();
    }

    /**
     * The lint warning is suppressed because the permissions are tested by hand just below. With
     * neither permission, no provider is read and location stays null.
     */
    @SuppressLint("MissingPermission")
    private void locate() {
        location = null;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                // The newest reading wins by fix time: readings at times 1000 and 5000 keep the
                // one at 5000.
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        }
        // The progress bar is hidden even when nothing was found, and the confirm button is
        // enabled exactly when a location exists.
        mPb.setVisibility(View.GONE);
        mBtnToolbarSend.setEnabled(location != null);
    }
}
