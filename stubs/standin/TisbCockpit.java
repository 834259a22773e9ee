/*
 * Stands in for a cockpit traffic display that takes TIS-B from the TISB server. Like the
 * cockpit, it connects through the TISB client service under its callsign (the application
 * name), which makes the TISB server open that cockpit's UDP channels (TISB.<callsign>.CONNECTIONS)
 * on its live connector; it then prints one line per track report the server passes on.
 *
 * Use: add (standin.TisbCockpit <callsign>) to COMPONENTS after TISB.
 */
package standin;

import atc.tisb.client.TISBService;
import atc.tisb.client.TISBServiceImpl;
import atc.tisb.entity.FusedFlight;
import atc.tisb.entity.TrackReport;
import atc.tisb.entity.TrackReportList;
import atc.tisb.event.TISBEvent;
import atc.tisb.server.TISBDatabase;

import torretec.airspace.client.AirspaceService;
import torretec.airspace.client.AirspaceServiceImpl;
import torretec.airspace.entity.TrackSource;

import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentController;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

public class TisbCockpit extends ApplicationAdapter
{
    public Scenario createDatabase(ApplicationContext context)
    {
        // same entity managers as the server side: AVTFLIGHT for the reported tracks, TRACKSOURCE
        return new TISBDatabase(context);
    }

    public ComponentController[] createControllers(ApplicationContext context)
    {
        try
        {
            return new ComponentController[] { new Controller(context) };
        }
        catch (RemoteException re)
        {
            Reporter.Error("Failed to create TIS-B cockpit controller", re);
            return null;
        }
    }

    private static class Controller extends ComponentControllerImpl implements ComponentController
    {
        Controller(ApplicationContext context) throws RemoteException
        {
            super(context);
        }

        protected void initialiseComponent()
        {
            Scenario database = context.database;
            AirspaceService airspace = new AirspaceServiceImpl(context.name + "_ASP", database);
            enableService(airspace);
            airspace.loadAirspace();

            TISBService tisb = new TISBServiceImpl(context.name + "_TISBService",
                    database.getEntityManager(FusedFlight.TYPE_ID), database.getEntityManager(TrackSource.TYPE_ID));
            enableService(tisb);
            tisb.registerForTISBEvent(new EventListener()
            {
                public void notify(EventObject e)
                {
                    TISBEvent te = (TISBEvent)e;
                    TrackReportList reports = te.getReportList();
                    for (int i = 0; i < reports.getSize(); i++)
                    {
                        TrackReport r = reports.getTrackReport(i);
                        System.out.println("TIS-B " + context.name + " [" + te.getUDPChannelName() + "] track "
                                + r.getTrackNumber() + " " + r.getReportedCallsign()
                                + (r.hasReportedPosition() ? " at " + r.getReportedPosition() : "")
                                + (r.hasMeasuredFlightLevel() ? " FL" + r.getReportedMeasuredFlightLevel() : ""));
                    }
                }
            }, context.name);
        }
    }
}
