package gsdk.aws.layer;

import gsdk.aws.AwsButton;
import gsdk.aws.panel.AwsPanelImpl;

import javax.swing.JFrame;

import junit.framework.TestCase;

/**
 * Image buffers of a widget manager on a panel placed in a frame.
 */
public class AwsWidgetManagerTest extends TestCase
{
    /**
     * Recreating the buffers after a resize gives a graphics to draw on and keeps the widgets.
     */
    public void testCreateImageBuffersKeepsWidgets()
    {
        AwsPanelImpl panel = new AwsPanelImpl();
        JFrame frame = new JFrame();
        frame.getContentPane().add(panel);
        frame.pack();
        panel.setSize(200, 100);
        AwsWidgetLayer layer = panel.addLayer("Widgets");
        AwsButton button = new AwsButton();
        layer.addWidget(button);
        AwsWidgetManager manager = layer.getManager();

        manager.createImageBuffers();

        assertNotNull(manager.getGraphics());
        assertTrue(layer.containsWidget(button));
    }
}
