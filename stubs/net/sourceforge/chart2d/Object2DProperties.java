/*
 * Stand-in for the Chart2D charting library (net.sourceforge.chart2d), which no
 * package registry serves. Only the members used by the sector loading and
 * sector entries windows are present.
 */
package net.sourceforge.chart2d;

/** The title of a chart. */
public class Object2DProperties {

    String objectTitleText = "";

    public void setObjectTitleText(String text) {
        objectTitleText = text;
    }
}
