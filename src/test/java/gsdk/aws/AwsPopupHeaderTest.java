/*
 * Checks that an AwsPopupHeader built around a centre point, and given a title or font before it
 * joins a layer, is sized from the panel's font metrics once it is added. Its width is the title
 * width plus 4 and its height the font height plus 5, and the header is centred on the point given
 * to the constructor.
 */
package gsdk.aws;

import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.aws.panel.AwsPanelImpl;

import java.awt.Font;
import java.awt.FontMetrics;

import junit.framework.TestCase;

/**
 * Sizing and placing an AwsPopupHeader whose title or font is set before it is on a display.
 */
public class AwsPopupHeaderTest extends TestCase
{
    public void testTitleSetBeforeValidationSizesAndCentresHeader()
    {
        AwsPanelImpl panel = new AwsPanelImpl();
        AwsWidgetLayer layer = panel.addLayer("Menus");
        AwsPopupHeader header = new AwsPopupHeader(200, 100);
        header.setTitle("Title");
        layer.addWidget(header);

        FontMetrics metrics = panel.getFontMetrics(header.getFont());
        assertEquals(metrics.stringWidth("Title") + 4, header.getWidth());
        assertEquals(metrics.getHeight() + 5, header.getHeight());
        // Integer division sets where an odd width is centred: a width of 41 gives x = 200 - 20 =
        // 180, so the header spans 180 to 220 about 200.
        assertEquals(200 - header.getWidth() / 2, header.getX());
        assertEquals(100 - header.getHeight() / 2, header.getY());
    }

    public void testFontSetBeforeValidationIsUsedForTitle()
    {
        AwsPanelImpl panel = new AwsPanelImpl();
        AwsWidgetLayer layer = panel.addLayer("Menus");
        // A 30 point font differs from the default, so the width matches only if the font set
        // before the header is added is the one used to measure the title.
        Font font = new Font("Dialog", Font.PLAIN, 30);
        AwsPopupHeader header = new AwsPopupHeader(200, 100);
        header.setFont(font);
        header.setTitle("Title");
        layer.addWidget(header);

        assertEquals(panel.getFontMetrics(font).stringWidth("Title") + 4, header.getWidth());
    }
}
