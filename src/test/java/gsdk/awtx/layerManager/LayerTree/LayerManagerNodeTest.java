package gsdk.awtx.layerManager.LayerTree;

import gsdk.aws.layer.AwsLayerManager;
import gsdk.aws.panel.AwsPanelImpl;

import junit.framework.TestCase;

public class LayerManagerNodeTest extends TestCase
{
    /**
     * The tree the layer manager editor shows for a display: its widget managers, each with its
     * layers in drawing order.
     */
    public void testTreeListsManagersAndTheirLayers()
    {
        AwsPanelImpl panel = new AwsPanelImpl();
        panel.setName("PVD");
        panel.addWidgetManager("OVERLAY");
        panel.addLayer("GRID", 0, "OVERLAY");
        panel.addLayer("LABELS", 1, "OVERLAY");
        AwsLayerManager layerManager = panel.getLayerManager();

        LayerManagerNode root = new LayerManagerNode(layerManager);
        assertSame(layerManager, root.getUserObject());
        assertEquals("PVD", root.toString());
        assertEquals(layerManager.getWidgetManagerCount(), root.getChildCount());

        WidgetManagerNode overlay = (WidgetManagerNode)root.getChildAt(1);
        assertEquals("OVERLAY", overlay.toString());
        assertSame(layerManager.getWidgetManager("OVERLAY"), overlay.getUserObject());
        int layers = layerManager.getWidgetManager("OVERLAY").getLayerCount();
        assertEquals(layers, overlay.getChildCount());
        for (int i = 0; i < layers; i++)
            assertSame(layerManager.getWidgetManager("OVERLAY").getLayer(i),
                ((LayerNode)overlay.getChildAt(i)).getUserObject());
        assertEquals("GRID", overlay.getChildAt(0).toString());
        assertEquals("LABELS", overlay.getChildAt(1).toString());
    }
}
