package gsdk.aws.widget;

import gsdk.aws.AwsButton;
import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.aws.panel.AwsPanelImpl;

import junit.framework.TestCase;

public class AwsManagedObjectTest extends TestCase
{
    /**
     * A group built on its own and then added to a widget already on a layer: every widget of the
     * group is managed by the display, down to the innermost one.
     */
    public void testAddedGroupIsManagedThroughout()
    {
        AwsPanelImpl panel = new AwsPanelImpl();
        AwsWidgetLayer layer = panel.addLayer("Widgets");
        AwsButton top = new AwsButton();
        layer.addWidget(top);

        AwsButton group = new AwsButton();
        AwsButton inner = new AwsButton();
        group.addWidget(inner);
        top.addWidget(group);

        assertNotNull(top.getWidgetManager());
        assertSame(top.getWidgetManager(), group.getWidgetManager());
        assertSame(top.getWidgetManager(), inner.getWidgetManager());
        assertSame(panel, inner.getDisplay());
    }
}
