// Stand-in for Baidu Map SDK (com.baidu.mapapi, vendor SDK, not served; native libs, map service): something drawn on the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
