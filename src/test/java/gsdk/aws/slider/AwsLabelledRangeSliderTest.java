/*
 * Adds a horizontal labelled range slider with trough labels to a layer, sets its bounds, and
 * checks that each child lies horizontally within the slider's width.
 */
package gsdk.aws.slider;

import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.widget.AwsWindow;

import java.util.Iterator;

import junit.framework.TestCase;

/**
 * Layout of a labelled range slider.
 */
public class AwsLabelledRangeSliderTest extends TestCase
{
    /**
     * A horizontal slider with trough labels keeps every label inside the pane.
     */
    public void testTroughLabelsInsideHorizontalPane()
    {
        AwsPanelImpl panel = new AwsPanelImpl();
        AwsWidgetLayer layer = panel.addLayer("Sliders");
        AwsLabelledRangeSlider slider = new AwsLabelledRangeSlider();
        slider.getRangeSlider().setTroughRange(0.0d, 300.0d);
        slider.setLabelTrough(true);
        layer.addWidget(slider);
        slider.setBounds(0, 0, 300, 50);

        // Every child is checked, not only the labels, so each part of the slider must fit between
        // 0 and the slider's width.
        for (Iterator i = slider.getChildren().iterator(); i.hasNext();)
        {
            AwsWindow child = (AwsWindow)i.next();
            assertTrue(child.getX() >= 0);
            assertTrue(child.getX() + child.getWidth() <= slider.getWidth());
        }
    }
}
