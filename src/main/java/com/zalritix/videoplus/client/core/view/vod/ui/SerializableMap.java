package com.zalritix.videoplus.client.core.view.vod.ui;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries the chosen filters from FilterSortActivity to FilterSortResultActivity in a Bundle.
 */
public class SerializableMap implements Serializable {
    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
