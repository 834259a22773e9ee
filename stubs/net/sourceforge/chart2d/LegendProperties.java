/*
 * Stand-in for the Chart2D charting library (net.sourceforge.chart2d), which no
 * package registry serves. Only the members used by the sector loading and
 * sector entries windows are present.
 */
package net.sourceforge.chart2d;

/** The legend labels, one per data set. */
public class LegendProperties {

    String[] legendLabelsTexts = new String[0];

    public void setLegendLabelsTexts(String[] texts) {
        legendLabelsTexts = texts;
    }
}
