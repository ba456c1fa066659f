// Stand-in for Baidu Map SDK (com.baidu.mapapi, vendor SDK, not served; native libs, map service): a change to the map's status, applied by BaiduMap.
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
