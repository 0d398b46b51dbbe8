/*
 * Describes one label on an image as coordinate strings, style strings and a LabelStringBean tag;
 * FeedImageTag holds a list of these.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;
import java.util.List;

public class ImageLabelBean implements Serializable {
    /**
     * Coordinates stay as strings, so any numeric use must parse each entry first.
     */
    private List<String> coordinate;
    private List<String> style;
    private LabelStringBean tag;

    public List<String> getCoordinate() {
        return coordinate;
    }

    public List<String> getStyle() {
        return style;
    }

    public LabelStringBean getTag() {
        return tag;
    }

    public void setCoordinate(List<String> coordinate) {
        this.coordinate = coordinate;
    }

    public void setStyle(List<String> style) {
        this.style = style;
    }

    public void setTag(LabelStringBean tag) {
        this.tag = tag;
    }
}
