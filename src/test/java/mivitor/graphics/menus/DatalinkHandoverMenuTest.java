/*
 * Checks that the datalink handover menu disables TRANSFER when the flight's ground datalink
 * answers false, even though the handover answers true. Reflective stubs answer every boolean
 * query with a fixed value, and a flight proxy hands out only the handover and the datalink stubs.
 */
package mivitor.graphics.menus;

import atc.coordination.client.flight.handover.FlightHandover;
import atc.datalink.entity.DatalinkedGroundFlight;
import atc.fm.entity.Flight;

import mivitor.graphics.dl.menus.DatalinkHandoverMenu;

import java.awt.Point;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import junit.framework.TestCase;

/**
 * The datalink handover menu disables TRANSFER while the transfer cannot be uplinked.
 */
public class DatalinkHandoverMenuTest extends TestCase
{
	/**
	 * Boolean methods get true only when answer is Boolean.TRUE; every other method returns answer
	 * itself.
	 */
	private static Object stub(Class type, final Object answer) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				return method.getReturnType() == boolean.class ? Boolean.TRUE.equals(answer) : answer;
			}
		});
	}

	public void testTransferNeedsDatalinkUplink()
	{
		// The handover says yes to every boolean query, so it gives no reason on its own to
		// disable TRANSFER.
		final FlightHandover handover = (FlightHandover) stub(FlightHandover.class, Boolean.TRUE);
		// The ground datalink says no to every boolean query.
		final DatalinkedGroundFlight datalink = (DatalinkedGroundFlight) stub(DatalinkedGroundFlight.class, Boolean.FALSE);
		Flight flight = (Flight) Proxy.newProxyInstance(Flight.class.getClassLoader(), new Class[] {Flight.class},
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						// Only these two getters answer; every other flight method returns null.
						return method.getName().equals("getHandover") ? handover
								: method.getName().equals("getGroundDatalink") ? datalink : null;
					}
				});
		HandoverMenu menu = new DatalinkHandoverMenu(flight, new Point(0, 0));

		// TRANSFER is off because the datalink answers false, although the handover answers true.
		assertFalse(menu.isButtonEnabled(HandoverMenu.TRANSFER, flight));
	}
}
