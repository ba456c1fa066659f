// Stand-in for Baidu Map SDK (com.baidu.mapapi, vendor SDK, not served; native libs, map service): the map's camera: centre and zoom level.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static class Builder {

        private LatLng target;
        private float zoom = 12.0f;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        /** Zoom levels run from 4 to 21; other values are brought into that range. */
        public Builder zoom(float zoom) {
            this.zoom = Math.max(4.0f, Math.min(21.0f, zoom));
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
