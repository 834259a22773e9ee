/*
 * Stand-in for the Chart2D charting library (net.sourceforge.chart2d), which no
 * package registry serves. Only the members used by the sector loading and
 * sector entries windows are present.
 */
package net.sourceforge.chart2d;

/** A chart of vertical bars, with the category labels along the bottom. */
public class LBChart2D extends GraphChart2D {
}
