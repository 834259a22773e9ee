/*
 * Stand-in for the Chart2D charting library (net.sourceforge.chart2d), which no
 * package registry serves. Only the members used by the sector loading and
 * sector entries windows are present.
 */
package net.sourceforge.chart2d;

/** The axis titles and the labels of the categories. */
public class GraphChart2DProperties {

    String[] labelsAxisLabelsTexts = new String[0];
    String labelsAxisTitleText = "";
    String numbersAxisTitleText = "";

    public void setLabelsAxisLabelsTexts(String[] texts) {
        labelsAxisLabelsTexts = texts;
    }

    public void setLabelsAxisTitleText(String text) {
        labelsAxisTitleText = text;
    }

    public void setNumbersAxisTitleText(String text) {
        numbersAxisTitleText = text;
    }
}
