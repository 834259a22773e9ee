package gsdk.middleware.events;

import gsdk.events.EventObject;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.rmi.MarshalledObject;

/**
 * MarshalledEvent is an event object that carries a serialized copy of another
 * event, together with a local reference to the original event.
 */
public class MarshalledEvent extends ExternalEvent {
	/**
	 * The marshalled version of the event that have been broadcasted.
	 */
	private MarshalledObject mObject;
        /**
         * A reference to the original event that have been serialized
         */
        private transient EventObject originalEvent;
	
	/**
	 * Creates a MarshalledEvent
	 * @param theEvent EventObject to be included in the MarshalledEvent
	 */
	public MarshalledEvent(EventObject theEvent){
		super(theEvent.getTime());
		encodeEvent(theEvent);
	}
	/**
	 * Serializes the theEvent to encode it
	 * @param theEvent the EventObject to serialize.
	 */
	public final void encodeEvent(EventObject theEvent) {
                originalEvent = theEvent;
		try {
			mObject = new MarshalledObject(theEvent);
		}
		catch(Exception ex) {
			Reporter.Error("MarshalledEvent failed to serialize the EventObject "+theEvent.getClass().getName());
			ex.printStackTrace();
		}
	}
	/**
	 * An event whose payload could not be serialized is not sent without it: the remote call
	 * fails instead, while collocated listeners still get the original event.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		if (mObject == null)
			throw new NotSerializableException(originalEvent == null ? null : originalEvent.getClass().getName());
		out.defaultWriteObject();
	}
	/**
	 * Returns the deserialized event.
	 */
	public final EventObject decodeEvent() {
		EventObject res = null;
		if (mObject != null) {
			try {
				res = (EventObject) mObject.get();
			}
			catch(Exception ex) {
				Reporter.Error("MarshalledEvent. Failed to deserialize the EventObject");
				ex.printStackTrace();
			}
		}
		return res;
	}
        /**
         * Returns the original event - the one that has been marshalled.
         */
        public EventObject getOriginalEvent() {
            return originalEvent;
        }
}
