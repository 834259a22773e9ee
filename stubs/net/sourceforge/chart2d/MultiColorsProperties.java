/*
 * Stand-in for the Chart2D charting library (net.sourceforge.chart2d), which no
 * package registry serves. Only the members used by the sector loading and
 * sector entries windows are present.
 */
package net.sourceforge.chart2d;

import java.awt.Color;

/** The colours given to the data sets, used in turn. */
public class MultiColorsProperties {

    Color[] colors = { Color.BLUE, Color.RED, Color.GREEN.darker(), Color.ORANGE,
                       Color.MAGENTA, Color.CYAN.darker(), Color.GRAY, Color.PINK.darker() };

    Color getColor(int set) {
        return colors[set % colors.length];
    }
}
