/*
 * Stand-in for the Chart2D charting library (net.sourceforge.chart2d), which no
 * package registry serves. Only the members used by the sector loading and
 * sector entries windows are present.
 */
package net.sourceforge.chart2d;

/** Graph settings; the stand-in has none to set. */
public class GraphProperties {
}
