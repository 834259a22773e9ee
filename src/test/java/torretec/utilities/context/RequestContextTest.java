package torretec.utilities.context;

import atc.pm.server.messages.PilotOrderExecutedMessage;

import torretec.utilities.context.requestorigin.CwpRequestOrigin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import junit.framework.TestCase;

/**
 * The pilot manager publishes an executed order with the request context it came with; the
 * recorder reads the requesting position from the context's origin on the other side.
 */
public class RequestContextTest extends TestCase
{
	public void testOriginCrossesWithExecutedOrder() throws Exception
	{
		CotracContext context = new CotracContext(new CwpRequestOrigin("CWP2", "NORTH", "TACTICAL", 7), true);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(new PilotOrderExecutedMessage(null, context, 12.0));
		out.close();
		PilotOrderExecutedMessage received = (PilotOrderExecutedMessage)new ObjectInputStream(
			new ByteArrayInputStream(bytes.toByteArray())).readObject();

		RequestContext receivedContext = received.getRequestContext();
		assertEquals(CotracContext.class.getName(), receivedContext.getName());
		CwpRequestOrigin origin = (CwpRequestOrigin)receivedContext.getRequestOrigin();
		assertEquals("CWP2", origin.cwpName);
		assertEquals(7, origin.getDatalinkDialaogueNumber());
	}
}
