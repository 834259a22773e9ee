/*
 * Stand-in for the Chart2D charting library (net.sourceforge.chart2d), which no
 * package registry serves. Only the members used by the sector loading and
 * sector entries windows are present.
 */
package net.sourceforge.chart2d;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Draws the item 0 values of its data sets as bars grouped by category, with the
 * title above, the category labels below and the legend on the right.
 */
public class GraphChart2D extends JComponent {

    private Object2DProperties object2DProps = new Object2DProperties();
    private LegendProperties legendProps = new LegendProperties();
    private GraphChart2DProperties graphChart2DProps = new GraphChart2DProperties();
    private MultiColorsProperties colorsProps = new MultiColorsProperties();
    private List<Dataset> datasets = new ArrayList<Dataset>();

    public GraphChart2D() {
        setPreferredSize(new Dimension(500, 350));
    }

    public void setObject2DProperties(Object2DProperties props) { object2DProps = props; }
    /**
     * Ignores its argument, unlike the Chart2D library, which keeps these chart-wide settings and
     * applies them when drawing.
     */
    public void setChart2DProperties(Chart2DProperties props) { }
    public void setLegendProperties(LegendProperties props) { legendProps = props; }
    public void setGraphChart2DProperties(GraphChart2DProperties props) { graphChart2DProps = props; }
    /**
     * Ignores its argument, unlike Chart2D, where each added graph properties object sets how a
     * graph is drawn.
     */
    public void addGraphProperties(GraphProperties props) { }
    public void addDataset(Dataset dataset) { datasets.add(dataset); }
    public void addMultiColorsProperties(MultiColorsProperties props) { colorsProps = props; }

    protected void paintComponent(Graphics g) {
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(Color.BLACK);
        FontMetrics fm = g.getFontMetrics();
        int line = fm.getHeight();
        g.drawString(object2DProps.objectTitleText, 10, line);
        if (datasets.isEmpty()) return;
        // Draws only the first added dataset, and only its item 0 values, unlike Chart2D, which
        // draws every dataset added.
        Dataset data = datasets.get(0);
        String[] legend = legendProps.legendLabelsTexts;
        int legendWidth = 0;
        for (int s = 0; s < legend.length; s++) legendWidth = Math.max(legendWidth, fm.stringWidth(legend[s]) + 20);
        int left = 40, top = 2 * line, bottom = getHeight() - 3 * line, right = getWidth() - legendWidth - 10;
        float max = 1;
        for (int s = 0; s < data.getNumSets(); s++)
            for (int c = 0; c < data.getNumCats(); c++) max = Math.max(max, data.get(s, c, 0));
        g.drawLine(left, top, left, bottom);
        g.drawLine(left, bottom, right, bottom);
        g.drawString(String.valueOf((int) max), 5, top + fm.getAscent());
        g.drawString("0", 5, bottom);
        g.drawString(graphChart2DProps.numbersAxisTitleText, left, top - 2);
        g.drawString(graphChart2DProps.labelsAxisTitleText, left, bottom + 2 * line);
        int cats = Math.max(1, data.getNumCats()), sets = Math.max(1, data.getNumSets());
        int groupWidth = (right - left) / cats, barWidth = Math.max(1, (groupWidth - 6) / sets);
        for (int c = 0; c < data.getNumCats(); c++) {
            int x = left + c * groupWidth + 3;
            for (int s = 0; s < data.getNumSets(); s++) {
                int h = (int) ((bottom - top) * data.get(s, c, 0) / max);
                g.setColor(colorsProps.getColor(s));
                g.fillRect(x + s * barWidth, bottom - h, barWidth, h);
            }
            g.setColor(Color.BLACK);
            if (c < graphChart2DProps.labelsAxisLabelsTexts.length)
                g.drawString(graphChart2DProps.labelsAxisLabelsTexts[c], x, bottom + line);
        }
        for (int s = 0; s < legend.length; s++) {
            g.setColor(colorsProps.getColor(s));
            g.fillRect(right + 10, top + s * line, 10, 10);
            g.setColor(Color.BLACK);
            g.drawString(legend[s], right + 25, top + s * line + 10);
        }
    }
}
