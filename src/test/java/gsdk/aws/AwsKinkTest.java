/*
 * Drives an AwsKink with a single mouse move and checks the range at the end of the label text it
 * produces, on a panel whose converter scales x and y differently. The kink is anchored to a
 * button on the same layer and is given a configurer that accepts everything. Its label is a
 * subclass that records each text it is set, so the test can read the readout without drawing
 * anything.
 */
package gsdk.aws;

import gsdk.aws.event.AwsEvent;
import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.widget.AwsWidget;
import gsdk.geometry.converter.BasicConverter;
import gsdk.utilities.Constants;

import java.awt.Point;
import java.awt.event.MouseEvent;

import junit.framework.TestCase;

/**
 * The range and bearing readout of an AwsKink.
 */
public class AwsKinkTest extends TestCase
{
    /**
     * Accepts every start window, intermediate point and end window, and returns the moved point
     * unchanged, so no configurer check can block or alter the move.
     */
    private static class AcceptAll implements AwsKinkConfigurer
    {
        public void startAction(AwsKink kink) {}
        public Point intermediateAction(AwsKink kink, Point point) { return point; }
        public void endAction(AwsKink kink) {}
        public boolean isValidStartWindow(AwsWidget awsWindow, Point winPoint) { return true; }
        public boolean isValidIntermediatePoint(AwsWidget awsWindow, Point winPoint) { return true; }
        public String isSpecialIntermediatePoint(AwsWidget awsWidget, Point p) { return null; }
        public boolean isValidEndWindow(AwsWidget awsWindow, Point winPoint) { return true; }
    }

    /**
     * One pixel is one nautical mile across and half a nautical mile down, so a move 30 pixels
     * across and 80 down from the start spans 30 by 40 nautical miles.
     */
    public void testReadoutRangeUsesVerticalScaleForVerticalDelta()
    {
        AwsPanelImpl panel = new AwsPanelImpl();
        BasicConverter converter = new BasicConverter();
        // The number of metres in one nautical mile, taken from the library's own conversion so
        // the scales agree with the code under test.
        double metresPerNm = 1 / Constants.convertMetresToNauticalMiles(1.0);
        converter.setScaleFactorX(1 / metresPerNm);
        // The Y factor is twice the X factor, which is what makes a vertical pixel worth half the
        // distance of a horizontal one.
        converter.setScaleFactorY(2 / metresPerNm);
        panel.setConverter(converter);
        AwsWidgetLayer layer = panel.addLayer("Kinks");

        AwsButton start = new AwsButton(null, "start");
        layer.addWidget(start);
        start.setLocation(100, 100);
        // A one-element array lets the anonymous label hand its last text back to the test, since
        // a local captured by an inner class must be final.
        final String[] readout = new String[1];
        AwsKink kink = new AwsKink(start, 1)
        {
            protected AwsKinkLabel createLabel()
            {
                return new AwsKinkLabel(this, "KinkLabel")
                {
                    public void setText(String text)
                    {
                        super.setText(text);
                        readout[0] = text;
                    }
                };
            }
        };
        layer.addWidget(kink);
        // The configurer is set after the kink joins the layer, and before the event that the
        // kink's handleEvent processes.
        kink.setConfigurer(new AcceptAll());

        // A move to (130,180) from the start at (100,100) is 30 by 80 pixels, so 30 by 40 nautical
        // miles, and the range is sqrt(900 + 1600) = 50.
        kink.handleEvent(new AwsEvent(kink, panel, MouseEvent.MOUSE_MOVED, 0, 0, 130, 180, 0, false));

        // The readout is passed as the failure message so a failing run shows the whole label
        // text.
        assertTrue(readout[0], readout[0].endsWith(":50"));
    }
}
