/*
 * Wraps a buffer of received MACA packet bytes, which the UDP listener hands to the event
 * scheduler.
 */
package atcx.acsg.events;

import gsdk.events.EventObject;

import java.nio.ByteBuffer;

public class MACAEvent extends EventObject {

	private ByteBuffer maca;

	public MACAEvent(ByteBuffer maca) {
		super();
		this.maca=maca;
	}

	public ByteBuffer getMaca() {
		return maca;
	}

	@Override
	public void process() {
		
	}

	
	
	
}
