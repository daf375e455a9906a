/*
 * Describes one program series card: its id, name, vertical image, content type and corner
 * markers.
 */
package com.zalritix.videoplus.client.core.bean.vod;

import java.util.List;

public class ProgramSeriesBean {
    private String psId;
    private String name;
    private String vImg;
    private String contentType;
    private List<CornerBean> corner;

    public String getPsId() { return psId; }
    public String getName() { return name; }
    /**
     * The getter for the vImg field is named getVImg.
     */
    public String getVImg() { return vImg; }
    public String getContentType() { return contentType; }
    public List<CornerBean> getCorner() { return corner; }
}
