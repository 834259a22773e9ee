package gsdk.aws;

import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.geometry.converter.BasicConverter;
import gsdk.utilities.Constants;

import java.awt.Point;

import junit.framework.TestCase;

/**
 * Setting and clearing the end of an AwsLink, and the range shown in its readout.
 */
public class AwsLinkTest extends TestCase
{
    public void testClearingEndWindowKeepsItsPosition()
    {
        AwsButton start = new AwsButton(null, "start");
        start.setLocation(10, 20);
        AwsButton end = new AwsButton(null, "end");
        end.setLocation(70, 80);

        AwsLink link = new AwsLink(start);
        link.setEndWindow(end);
        link.setEndWindow(null);

        assertNull(link.getEndWindow());
        assertEquals(new Point(70, 80), link.getUnlinkedEndPoint());
    }

    /**
     * One pixel is one nautical mile across and half a nautical mile down, so a link 30 pixels
     * across and 80 down spans 30 by 40 nautical miles.
     */
    public void testReadoutRangeUsesVerticalScaleForVerticalDelta()
    {
        AwsPanelImpl panel = new AwsPanelImpl();
        BasicConverter converter = new BasicConverter();
        double metresPerNm = 1 / Constants.convertMetresToNauticalMiles(1.0);
        converter.setScaleFactorX(1 / metresPerNm);
        converter.setScaleFactorY(2 / metresPerNm);
        panel.setConverter(converter);
        AwsWidgetLayer layer = panel.addLayer("Links");

        AwsButton start = new AwsButton(null, "start");
        layer.addWidget(start);
        start.setLocation(100, 100);
        AwsLink link = new AwsLink(start);
        layer.addWidget(link);

        AwsLinkReadoutConfigurerImpl readout =
            (AwsLinkReadoutConfigurerImpl)link.getReadoutConfigurer();
        readout.updateReadout(100, 100, 130, 180);

        assertEquals(50.0, readout.range, 1e-6);
    }
}
