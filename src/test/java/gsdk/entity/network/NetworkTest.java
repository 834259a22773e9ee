package gsdk.entity.network;

import junit.framework.TestCase;

/**
 * Nodes created by name and linked through the network.
 */
public class NetworkTest extends TestCase
{
    /**
     * Linking two nodes made by createNode keeps the network at those two nodes, named as given.
     */
    public void testLinkCreatedNodes()
    {
        Network network = new Network();
        network.createNode("a");
        network.createNode("b");
        network.addLink(network.getNode("a"), network.getNode("b"), false);

        assertEquals(2, network.getNodes().size());
        Path path = (Path)network.getPaths().iterator().next();
        assertEquals("a", path.getStartNode().getName());
    }
}
