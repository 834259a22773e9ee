/*
 * Extends the live TIS-B connector so that, after the inherited initialisation, it injects the
 * same fixed ASTERIX payload into the event scheduler on every TIS-B update tick. The payload is
 * wrapped as a BinaryDatagramNotificationEvent on channel "TEST", so the inherited receiver
 * handles it exactly like received traffic. The injection timer is the inherited one, which is why
 * initialise calls super first.
 */
package vallelio.connectors;

import atc.tisb.server.LiveTISBConnector;
import atc.tisb.server.TISBDefaults;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.AsterixMessage;

import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.middleware.socket.BinaryDatagramNotificationEvent;
import gsdk.utilities.Reporter;

/**
 * The TISBConnectionSimulator feeds a fixed Cat62 message into the event scheduler as if it
 * had been received over UDP, on a configurable periodic basis.
 */
public class TISBConnectionSimulator extends LiveTISBConnectorImpl implements LiveTISBConnector {
    
    /**
     * These bytes are handed unchanged to each simulated message. The same array object is passed
     * on every tick, so editing it changes every later injection.
     */
    private byte[] data =  { 0x3e, 0x00, (byte) 0xc1, (byte) 0xbf, (byte) 0xdf, (byte) 0xfd, 0x0f, 0x02, 0x01, 0x01,
            (byte) 0xfe, 0x71, (byte) 0xe0, 0x6d, 0x00, (byte) 0x8d, (byte) 0xdf, (byte) 0xcd, 0x00, 0x0d,
            0x1c, (byte) 0x93, 0x04, (byte) 0xa0, (byte) 0xd4, 0x06, 0x6f, (byte) 0xf0, (byte) 0xfd, (byte) 0x91,
            0x00, 0x41, 0x00, 0x00, 0x02, 0x4c, (byte) 0xf1, (byte) 0xf7, 0x7b, (byte) 0xe0,
            (byte) 0x80, 0x01, 0x07, 0x34, 0x34, (byte) 0xf0, (byte) 0xc3, 0x18, 0x20, (byte) 0xbe,
            (byte) 0xda, 0x03, (byte) 0x8e, 0x00, 0x01, 0x3f, 0x0c, (byte) 0x80, 0x23, (byte) 0x80,
            (byte) 0xdf, 0x02, (byte) 0xa4, (byte) 0x99, 0x00, 0x00, (byte) 0xe5, 0x64, 0x00, 0x00,
            0x60, (byte) 0xe0, 0x00, 0x07, 0x00, (byte) 0x81, 0x00, (byte) 0x89, (byte) 0xc0, 0x00,
            (byte) 0xc1, (byte) 0x80, 0x05, 0x59, 0x03, 0x03, 0x23, 0x77, (byte) 0xd1, 0x03,
            0x47, 0x55, 0x10, (byte) 0xa6, 0x07, 0x10, 0x02, 0x25, 0x03, 0x01,
            0x50, 0x67, (byte) 0x80, (byte) 0xff, 0x01, 0x01, (byte) 0xff, (byte) 0xff, 0x04, (byte) 0x93,
            (byte) 0x8f, 0x6f, (byte) 0xbd, 0x00, 0x01, 0x03, 0x01, 0x01, 0x01, 0x12,
            0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01,
            0x01, 0x04, 0x25, 0x10, (byte) 0xa4, 0x04, 0x25, 0x00, 0x0f, 0x01,
            0x00, 0x04, (byte) 0xbf, (byte) 0x80, 0x00, 0x67, 0x00, 0x7d, 0x00, 0x69,
            0x00, (byte) 0x85, 0x0c, 0x01, 0x05, 0x0a, 0x00, 0x01, 0x23, (byte) 0xdc,
            0x58, 0x07, 0x74, (byte) 0xa4, 0x25, 0x37, 0x04, 0x25, 0x02, 0x4c,
            0x40, 0x16, 0x05, (byte) 0xd2, 0x1b, 0x22, (byte) 0xf2, (byte) 0xbc, (byte) 0xd6, (byte) 0x97,
            (byte) 0x9d, 0x0f, 0x3a, (byte) 0xe0, 0x1b, 0x03, 0x21, (byte) 0xe1, (byte) 0x8f, 0x52,
            0x0f, (byte) 0x84, (byte) 0xa4 };   
        
    private EventScheduler scheduler;

    private ApplicationContext context;

    /**
     * Each wake-up builds a fresh message and attaches the context before the bytes are set.
     */
    private class TISBSim implements EventListener {
        public void notify(EventObject e) {                               

            AsterixMessage message = new AsterixMessage();
            message.setContext(context);
            try {
                message.setRawData(data);
                // The channel name "TEST" contains no dot, so the receiver's indexOf returns -1
                // and substring(0) keeps "TEST" as the cockpit name for service-volume filtering.
                // Reports are buffered under that same name.
                BinaryDatagramNotificationEvent be = new BinaryDatagramNotificationEvent(message, "TEST");
                scheduler.scheduleNow(be);
            } catch (AsterixException ae) {
                // A failed message build only skips this tick, and the next wake-up tries again
                // with the same bytes.
                Reporter.Error("Asterix Exception creating message.");
            }
        }
    }
    
    public void initialise(ApplicationContext context) {
        // super.initialise assigns the timer used below. It registers the inherited receiver only
        // when trackReportUpdate is false, so otherwise the injected events reach no TISBReceiver.
        super.initialise(context);
        this.scheduler = context.database.getEventManager();
        this.context = context;
        int tisbInterval = TISBDefaults.tisbUpdateInterval;
        // Injection uses the same tisbUpdateInterval as the inherited distributor. The receiver
        // drops injected events while the timer is not started.
        timer.registerForWakeupEvent(new TISBSim(), tisbInterval, tisbInterval);
    }
    
}
