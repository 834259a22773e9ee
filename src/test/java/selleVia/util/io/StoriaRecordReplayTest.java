/*
 * Records a few events and replays them to STORIA XML without a simulator. HostContext is
 * registered in ReferenceExchanger under ComponentContext and supplies a time service. TimeServant
 * subscribes to its ticks and follows the host's clock as the test calls tick. An Altitude and a
 * HeadingOrder are recorded after a time label. Replay then reads the recording against the sample
 * MAFF exercise and writes each event through its handler, and the test checks the label times,
 * both events and the closing tags.
 */
package selleVia.util.io;

import AceCagdt.HeadingOrder;
import AvBamt.Altitude;
import AvBsut.PathTurnDir;
import OaCcmLocalServices.ComponentContext;
import OaCcmTime.CompositeTime;
import OaCcmTime.InvalidSubscription;
import OaCcmTime.TickEvent;
import OaCcmTime.TickEventConsumer;
import OaCcmTime.TimeAsDate;
import OaCcmTime.TimeDuration;
import OaCcmTime.TimeInSeconds;
import OaCcmTime.TimeService;
import OaCcmTime.TimeType;

import clientKernel.event.StoriaEventHandler;
import clientKernel.event.StoriaEventHolder;


import selleVia.util.AceTypeToStoria;
import selleVia.util.ReferenceExchanger;
import selleVia.util.TimeServant;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

/**
 * Plays the simulator's part: it hands the recording code a component context whose time service
 * ticks, records a few events with their time label, then replays the recording through a replay
 * tool whose event handler writes the events to the STORIA XML output.
 */
public class StoriaRecordReplayTest extends TestCase
{
    /** The simulator's time service: simulation time starts at 10:00:00 of day 2, UTC is 2 h behind. */
    static class HostTimeService implements TimeService
    {
        /**
         * Day 2 at 10:00:00: 86400 s for day 1 plus 36000 s gives 122400.
         */
        int simSec = 86400 + 36000;
        Map<Integer, TickEventConsumer> consumers = new HashMap<Integer, TickEventConsumer>();
        Map<Integer, TimeType> types = new HashMap<Integer, TimeType>();

        public int subscribe_tick(TickEventConsumer consumer, TimeDuration interval, TimeType type)
        {
            // Ids count up from 1 with the number of subscriptions; the consumer and its time type
            // are kept under the same id. The interval is not used: consumers hear only the
            // explicit tick calls.
            int id = consumers.size() + 1;
            consumers.put(id, consumer);
            types.put(id, type);
            return id;
        }

        public void unsubscribe(int id) throws InvalidSubscription
        {
            if (consumers.remove(id) == null)
                throw new InvalidSubscription();
        }

        public CompositeTime get_simulation_start_time()
        {
            return get_current_time(TimeType.SIMULATION_TIME);
        }

        public CompositeTime get_current_time(TimeType type)
        {
            // UTC is simulation time minus 7200 s. At 122405 s the simulation second of day is
            // 36005, or 10:00:05 on day 1 + 122405/86400 = 2, and UTC is 115205 s, second of day
            // 28805, or 08:00:05.
            int sec = type == TimeType.SIMULATION_TIME ? simSec : simSec - 7200;
            int secondOfDay = sec % 86400;
            return new CompositeTime(new TimeInSeconds(sec, 500), new TimeAsDate((short) 2008, (short) 1,
                (short) (1 + sec / 86400), (short) (secondOfDay / 3600), (short) (secondOfDay / 60 % 60),
                (short) (secondOfDay % 60)), type);
        }

        void tick(int seconds)
        {
            simSec += seconds;
            // Each subscriber gets the time in the type it asked for when subscribing.
            for (Integer id : consumers.keySet())
                consumers.get(id).push_TickEvent(new TickEvent(get_current_time(types.get(id))));
        }
    }

    /**
     * A CORBA local object standing in for the component context; get_time hands out the one
     * HostTimeService that the test advances.
     */
    static class HostContext extends org.omg.CORBA.LocalObject implements ComponentContext
    {
        HostTimeService time = new HostTimeService();

        public TimeService get_time()
        {
            return time;
        }
    }

    /** The replay side: forwards each replayed event to the STORIA XML output. */
    static class Replay extends StoriaReplayTool
    {
        File xml;

        Replay(String config, File xml)
        {
            super(config, false);
            this.xml = xml;
            // Maps each replayed event to one XML element: an Altitude as its flight-level value,
            // anything else cast to HeadingOrder, the only two kinds this test records.
            eventHandler = new StoriaEventHandler() {
                public void forwardEvent(Object aceEvent, int eventType)
                {
                    if (aceEvent instanceof Altitude)
                        xmlWriter.output("<Altitude type=\"" + eventType + "\" value=\""
                            + AceTypeToStoria.getAvBamtAltitude((Altitude) aceEvent) + "\"/>\n");
                    else
                        xmlWriter.output("<Heading type=\"" + eventType + "\" value=\""
                            + AceTypeToStoria.getHeading((HeadingOrder) aceEvent) + "\"/>\n");
                }

                public void stop()
                {
                }
            };
        }

        /**
         * Runs the base configuration first, so simulModel and runExerciseModel are loaded; only
         * then can the writer be opened and the Simulation and RunExercise tags be written from
         * them, before any event reaches the handler.
         */
        protected void configuration_complete()
        {
            super.configuration_complete();
            xmlWriter = new DefaultStoriaWriter(xml.getPath());
            xmlWriter.init();
            xmlWriter.start();
            xmlWriter.output("<Simulation name=\"" + simulModel.getSimulation_name() + "\">\n");
            xmlWriter.output("<RunExercise start_time=\"" + runExerciseModel.getStart_time()
                + "\" recording_time=\"" + runExerciseModel.getRecording_time() + "\">\n");
        }
    }

    public void testRecordingIsReplayedToStoriaXml() throws Exception
    {
        File dir = Files.createTempDirectory("storia").toFile();
        File rec = new File(dir, "run.rec");

        // recording, as loaded by the simulator
        HostContext host = new HostContext();
        // Registered first, under the key ComponentContext, so the time servant and recorder
        // obtained afterwards can find this host.
        ReferenceExchanger.giveInstance().put("ComponentContext", host);
        final TimeServant time = TimeServant.giveInstance();
        // Each tick the host pushes goes straight to the servant's processTickEvent, so the
        // servant's time follows the host's.
        time.subscribeTickEvent(new TickEventConsumer() {
            public void push_TickEvent(TickEvent event)
            {
                time.processTickEvent(event);
            }
        });
        // Advances to 10:00:05 before the label is written, which gives the expected start_time
        // 36005 and recording_time 28805.
        host.time.tick(5);
        StoriaEventRecorder recorder = new StoriaEventRecorder(rec.getPath());
        recorder.start();
        recorder.labelRecording();
        Altitude altitude = new Altitude();
        altitude.fls_value(350);
        // The second argument is the event type, which the handler later writes as type="7".
        recorder.record(new StoriaEventHolder(altitude, 7));
        // The heading is recorded one second later, at 10:00:06.
        host.time.tick(1);
        recorder.record(new StoriaEventHolder(new HeadingOrder(PathTurnDir.LEFT_TURN, 270), 8));
        recorder.terminate();
        time.unsubscribeTickEvent();

        // replay of the recording against the sample MAFF exercise
        File maff = new File(getClass().getClassLoader().getResource("maff").toURI());
        File config = new File(dir, "storia.config");
        FileWriter w = new FileWriter(config);
        // MAFF_DIRECTORY is the folder holding the maff resource, and SIMULATION_NAME and
        // EXERCISE_NAME select the sample exercise within it.
        w.write("MAFF_DIRECTORY = " + maff.getParent() + "\nSIMULATION_NAME = maff\nEXERCISE_NAME = ace2008b\n");
        w.close();
        File xml = new File(dir, "run.xml");
        // Replays every recorded event through the handler above; the test writes no closing tags
        // itself, so those must come from the replay tool and its writer.
        new Replay(config.getPath(), xml).replay(rec.getPath());

        String out = new String(Files.readAllBytes(xml.toPath()));
        // seconds within the day of the label: 10:00:05 simulation, 08:00:05 UTC
        assertTrue(out, out.contains("<Simulation name=\"maff\">\n<RunExercise start_time=\"36005\" recording_time=\"28805\">\n"));
        // Both events must appear in recording order, each with its type and converted value.
        assertTrue(out, out.contains("<Altitude type=\"7\" value=\"350\"/>\n<Heading type=\"8\" value=\"LEFT_TURN 270\"/>\n"));
        assertTrue(out, out.endsWith("</RunExercise>\n</Simulation>\n</StoriaXml>\n"));
    }
}
