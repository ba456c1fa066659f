/*
 * Shows one place on a Baidu map, with coordinates, a title and an address passed in the launch
 * intent. onCreate reads the extras, centers and zooms the map on the point, adds a marker and
 * opens an info window with the title and address. The MapView and the marker bitmap are tied to
 * the activity lifecycle: the map view's resume, pause and destroy calls are forwarded, and the
 * bitmap is released on destroy. The mMapView field is filled by AddressMapActivity_ViewBinding,
 * and its back-button click comes to onClick.
 */
package com.solvovio.client.module.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.StatusBarUtils;
import com.fewa.xhea.R;

/**
 * @describe：地址地图详情页
 */
public class AddressMapActivity extends BaseActivity {
    MapView mMapView;

    BitmapDescriptor markerIcon;
    private BaiduMap baiduMap;

    /**
     * All four values travel as strings. lat and lng must be numeric text, because onCreate parses
     * them with Double.parseDouble.
     */
    public static Intent createIntent(Context context, String title, String address, String lat, String lng) {
        Intent intent = new Intent(context, AddressMapActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("address", address);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_map);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setLightStatusBar(mContext, true);
        }
        String title = getIntent().getStringExtra("title");
        String address = getIntent().getStringExtra("address");
        String lat = getIntent().getStringExtra("lat");
        String lng = getIntent().getStringExtra("lng");
        // A missing or empty coordinate ends the page before any map object is created, so
        // markerIcon stays null for onDestroy.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            finish();
            return;
        }
        markerIcon = BitmapDescriptorFactory
                .fromResource(R.drawable.zuobiaodian);
        baiduMap = mMapView.getMap();
        // The parsed point is used three times: as the camera target, as the marker position and
        // as the anchor of the info window.
        LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        MapStatus.Builder builder = new MapStatus.Builder();
        // The camera is animated to the point rather than set at once, at zoom level 18.
        builder.target(latLng).zoom(18.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        MarkerOptions ooA = new MarkerOptions().position(latLng).icon(markerIcon);
        baiduMap.addOverlay(ooA);
        // A plain Button serves as the info-window content. Its text puts the title and the
        // address on two lines, and its width is capped at 200dp, so long addresses wrap.
        Button button = new Button(this);
        button.setTextColor(Color.WHITE);
        button.setText(title + "\n" + address);
        button.setBackgroundResource(R.drawable.popmap);
        button.setMaxWidth(AppUiUtils.dpToPx(this, 200));
        // The third argument is the window's vertical offset from latLng, passed to Baidu's
        // InfoWindow.
        InfoWindow mInfoWindow = new InfoWindow(button, latLng, -47);
        baiduMap.showInfoWindow(mInfoWindow);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map view is paused before the activity's own onPause, which mirrors onResume, where
        // it resumes after super.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        // The null check covers the early finish in onCreate, where the bitmap was never created.
        // Setting the field to null keeps a second release from happening.
        if (markerIcon != null) {
            markerIcon.recycle();
            markerIcon = null;
        }
        super.onDestroy();
    }

    /**
     * Returns at once when doubleClick() reports true. Only the back button is handled.
     */
    public void onClick(View view) {
        if (doubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ibtn_back:
                onBackPressed();
                break;
        }
    }

}
