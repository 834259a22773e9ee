/*
 * Draws and removes the PVD lines that join each ASAS subject flight to its target, plus separate
 * warning lines when a pilot's reported target raises a conformance alert. Two entity-change
 * listeners on the flight repository drive everything: clearance changes go through checkLink and
 * createNewLink into asasLinks, and conformance changes go through createWarningLink into
 * asasWarningLinks. The query methods walk asasLinks as a chain of subject-to-target links, so one
 * flight's link leads to the next by the target's callsign.
 */
package mivitor.graphics.asas.link;

import atc.common.asas.clearance.AsasClearance;
import atc.common.asas.ias.AsasReport;
import atc.fm.entity.Flight;

import mivitor.graphics.symbol.AircraftSymbol;
import mivitor.graphics.utilities.AircraftSymbolLocator;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.asas.AsasManager;
import mivitor.screenmanager.displays.PvdManager;

import gsdk.aws.AwsPanel;
import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.geometry.Converter;
import gsdk.scenario.Scenario;

import java.awt.Point;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Displays the ASAS links to be seen on the PVD
 *
*/
public class AsasLinkManager
{
	private Scenario       scenario ;
	private AsasManager    asasManager;
	private EntityManager  flightEntities ;
	/**
	 * Clearance links, at most one per subject callsign, because checkLink removes an existing
	 * link before creating a replacement.
	 */
	private ArrayList asasLinks = new ArrayList() ;
	/**
	 * Warning links keyed by the subject flight's callsign.
	 */
	private HashMap asasWarningLinks = new HashMap() ;
	
	private AircraftSymbolLocator aircraftSymbolLocator = new AircraftSymbolLocator() ;
	/**
	 * Scratch list shared by calls to getSubjects.
	 */
	private ArrayList workBuffer = new ArrayList() ;

	/**
	 * Recomputed on every clearance change event.
	 */
	private boolean hasPreparedClearance = false ;

	/**
	 * Links appear only after the first AssignedAsas or AsasConformance change arrives, since
	 * nothing here scans flights that already exist.
	 */
	public AsasLinkManager(Scenario scenario, AsasManager asasManager)
	{
		this.scenario    = scenario ;
		this.asasManager = asasManager ;
		flightEntities = scenario.getEntityManager( "FLIGHT" ) ;

		// Register for ASAS state changes
		flightEntities.registerForChangeEvent( "AssignedAsas", asasClearanceListener ) ;
		flightEntities.registerForChangeEvent( "AsasConformance", asasConformanceListener ) ;
	}

	public int size()
	{
		return asasLinks.size() ;
	}

	public AsasLink getAsasLink(int i)
	{
		return (AsasLink) asasLinks.get(i) ;
	}

	/**
	 * Matches on the subject flight, not the target, and returns the first match in list order, or
	 * null.
	 */
	public AsasLink getAsasLink(String callsign)
	{
		for(int i = 0 ; i < asasLinks.size() ; i++)
		{
			AsasLink link = (AsasLink) asasLinks.get(i) ;
			
			if(link.getSubjectFlight().getCallsign().equals(callsign))
			{
				return link ;
			}
		}

		return null ;
	}

	/**
	 * Destroys the widget after taking it out of the list, so callers never see a destroyed link.
	 */
	public boolean removeAsasLink(String callsign)
	{
		AsasLink link = getAsasLink(callsign) ;

		if(link != null)
		{
			asasLinks.remove(link) ;
			link.destroy() ;
			return true ;
		}

		return false ;
	}
	
	/**
	 * Collects the subject of every link whose target has the given callsign, optionally narrowed
	 * by the filter. For example, if A and B both follow C, a call with "C" returns [A, B].
	 */
	public Flight[] getSubjects( String targetCallsign, SubjectFilter subjectFilter )
	{
		workBuffer.clear() ;
		
		for(int i = 0 ; i < asasLinks.size() ; i++)
		{
			AsasLink link = (AsasLink) asasLinks.get(i) ;
			
			if(link.getTargetFlight().getCallsign().equals(targetCallsign))
			{
				if((subjectFilter == null)
				  || subjectFilter.isRequired(link.getSubjectFlight()))
				{			
					workBuffer.add(link.getSubjectFlight()) ;
				}
			}
		}

		// Returns null rather than an empty array. The result is copied out before the buffer is
		// cleared, so isBehindSubject can recurse through getSubjects without losing the array it
		// is iterating.
		Flight[] subjects = workBuffer.size() > 0
								  ? (Flight[]) workBuffer.toArray(new Flight[workBuffer.size()])
								  : null ;
		workBuffer.clear() ;

		return subjects ;
	}
	
	public boolean isInSequenceOfSubjectFlight(Flight subjectFlight, Flight flight)
	{
		if((subjectFlight != null) && isAheadOfSubject(subjectFlight, flight) 
		  ||
		  (isBehindSubject(subjectFlight, flight)))
		{
			return true ;
		}
		return false ;
	}

	/**
	 * Walks forward from the flight's own link, target to target. It returns true as soon as any
	 * link on that chain has subjectFlight at either end, and false when a flight in the chain has
	 * no link.
	 */
	public boolean isAheadOfSubject(Flight subjectFlight, Flight flight)
	{
		AsasLink nextLink = getAsasLink(flight.getCallsign()) ;

		while(nextLink != null)
		{
			if((subjectFlight == nextLink.getSubjectFlight())
			   ||
			   (subjectFlight == nextLink.getTargetFlight()))
			{
				return true ;
			}
			nextLink = getAsasLink(nextLink.getTargetFlight().getCallsign()) ;
		}

		return false ;
	}

	/**
	 * Checks the flight's own link, then recurses into every flight that follows it, so the whole
	 * tree of followers behind the flight is searched.
	 */
	public boolean isBehindSubject(Flight subjectFlight, Flight flight)
	{
		AsasLink link = getAsasLink(flight.getCallsign()) ;

		if(link == null)
		{
			return false ;
		}

		if((subjectFlight == link.getSubjectFlight())
		  ||
		  subjectFlight == link.getTargetFlight())
		{
			return true ;
		}

		// Finds the flights whose link targets this flight, because the subject of this link is
		// the flight itself.
		Flight[] flights = getSubjects(link.getSubjectFlight().getCallsign(),null) ;

		for(int i = 0 ; (flights != null) && i < flights.length ; i++)
		{
			if(isBehindSubject(subjectFlight, flights[i]))
			{
				return true ;
			}
		}
		return false ;
	}

	public boolean hasPreparedAsasLink()
	{
		return hasPreparedClearance ;
	}

	/**
	 * Brings one flight's clearance link into line with its current clearance. With a displayable
	 * ASAS clearance, it creates a missing link or replaces one whose target callsign no longer
	 * matches. With a clearance that is not displayable, it removes the link.
	 */
	private void checkLink(Flight flight)
	{
		PvdManager pvdManager = (PvdManager) ((ScreenManager)scenario.getApplicationContext().panelManager.getScreenManager()).getPlugin(PvdManager.class.getName()) ;
		AwsPanel   pvd        = pvdManager.getDisplay() ;
		AsasLink link        = getAsasLink(flight.getCallsign()) ;

		if(flight.getClearance().hasAsasClearance())
		{
			AsasClearance clr = flight.getClearance().getAsasClearance() ;

			if (asasManager.isAsasInfoDisplayable( flight, clr ))
			{
				if(link == null)
				{
					createNewLink(pvd, flight) ;
				}
				else
					// Check that the ASAS target has not changed for flights in an ASAS sequence
					if(!link.getTargetFlight().getCallsign().equals(clr.getAsasTargetCallsign()))
					{
						// Removal comes first so the new link is the only one for this subject,
						// which getAsasLink by callsign relies on.
						removeAsasLink(flight.getCallsign()) ;
						createNewLink(pvd, flight) ;
					}
			}
			else
				// If the ASAS info is not displayable for any reason, cancel it if set.
				if (link != null)
				{
					removeAsasLink( link.getSubjectFlight().getCallsign() ) ;
				}
		}
		else
		{
			if(link != null) 
			{
				// Keep link while resuming with a pilot ASAS report
				AsasReport report = flight.getMonitoredAsas().getPilotAsasReport() ;
				
				// Without an ASAS clearance, the link stays only while the clearance reports
				// resuming and a pilot ASAS report exists. Otherwise it is removed.
				if(!flight.getClearance().isResuming(512)
					|| (report == null))
				{
					removeAsasLink(link.getSubjectFlight().getCallsign()) ;
				}
			}
		}
	}

	private boolean checkForPreparedClearance()
	{
		for(int i = 0 ; i < asasLinks.size() ; i++)
		{
			if(((AsasLink)asasLinks.get(i)).isPreparedLink())
				return true ;
		}
		return false ;
	}

	// ##########################################################################
	// private
	// ##########################################################################

	private void createNewLink(AwsPanel pvd, Flight flight)
	{
		// Locate the symbols to be linked
		Converter        converter = pvd.getConverter() ;
		AircraftSymbol  acSymbol1 ;
		AircraftSymbol  acSymbol2 ;
		Point                point = new Point() ;

		// Screen symbols are found by converting the flight position to window pixels and
		// hit-testing that point. The same Point is reused for the target.
		converter.windowXY(flight.getPosition().x,flight.getPosition().y,point) ;
		acSymbol1 = (AircraftSymbol) aircraftSymbolLocator.findWindow(pvd,point) ;

		Flight tgtFlight = (Flight) flightEntities.getEntity(flight.getClearance().getAsasClearance().getAsasTargetCallsign()) ;

		converter.windowXY(tgtFlight.getPosition().x,tgtFlight.getPosition().y,point) ;
		acSymbol2 = (AircraftSymbol) aircraftSymbolLocator.findWindow(pvd,point) ;

		// No link is created if either aircraft has no symbol at its projected position. A later
		// clearance event will try again.
		if( acSymbol1 == null || acSymbol2 == null )
		{
			return ;
		}

		AsasLink link = new AsasLink(acSymbol1,acSymbol2) ;

		pvd.addWidget(link,"HighlightedFlights") ;

		// Add the entry in our collection
		asasLinks.add(link) ;
	}

	private void createWarningLink(AwsPanel pvd, Flight flight)
	{
		// Check that a valid AsasReport exists
		if(flight.getMonitoredAsas().getPilotAsasReport() == null)
			return ;
		
		//Locate the symbols to be linked
		Converter        converter = pvd.getConverter() ;
		AircraftSymbol  acSymbol1 ;
		AircraftSymbol  acSymbol2 ;
		Point			 point     = new Point() ;
		
		converter.windowXY(flight.getPosition().x,flight.getPosition().y, point) ;
		acSymbol1 = (AircraftSymbol) aircraftSymbolLocator.findWindow(pvd,point) ;

		Flight warningTgtFlight = (Flight) flightEntities.getEntity(flight.getMonitoredAsas().getPilotAsasReport().asasTargetCallsign) ;

		converter.windowXY(warningTgtFlight.getPosition().x,warningTgtFlight.getPosition().y,point) ;
		acSymbol2 = (AircraftSymbol) aircraftSymbolLocator.findWindow(pvd,point) ;

		if( acSymbol1 == null || acSymbol2 == null )
		{
			return ;
		}
		
		AsasWarningLink warningLink = new AsasWarningLink(acSymbol1,acSymbol2) ;
		
		pvd.addWidget(warningLink, "HighlightedFlights") ;
		
		// Add the entry in the collection
		asasWarningLinks.put(flight.getCallsign(), warningLink) ;
		
	}
	
	// ##########################################################################
	// Event listeners
	// ##########################################################################

	private EventListener asasClearanceListener = new EventListener()
	{
		public void notify(EventObject e) throws RemoteException
		{
			Flight flight = (Flight) ((EntityChangeEvent) e).getSubject() ;

			checkLink(flight) ;

			// By Java precedence, this reads as (this flight has an ASAS clearance and the ground
			// plan's clearance has no target given) or any existing link is a prepared link.
			hasPreparedClearance =     flight.getClearance().hasAsasClearance()
									&& !flight.getSystemFlightPlan("GROUND")
											.getClearance()
											.getAsasClearance()
											.isAsasTargetGiven()
								   ||  checkForPreparedClearance() ;
		}
	} ;
	
	private EventListener asasConformanceListener = new EventListener()
	{
		public void notify(EventObject e) throws RemoteException
		{
			Flight flight = (Flight) ((EntityChangeEvent)e).getSubject() ;
			
			// Both an alert and a pilot report are required, because the warning line is drawn to
			// the report's target.
			boolean hasAlert = flight.getMonitoredAsas().hasConformanceAlert() 
								&& flight.getMonitoredAsas().getPilotAsasReport() != null ;
			
			if (hasAlert)
			{
				AsasWarningLink warningLink = (AsasWarningLink) asasWarningLinks.get(flight.getCallsign()) ;
							
				//The reported target has changed
				if (warningLink != null && !warningLink.getTargetFlight().
						getCallsign().equals(flight.getMonitoredAsas().getPilotAsasReport().asasTargetCallsign))	
				{
					// The old link is destroyed and set to null, so the block below draws a new
					// one to the newly reported target.
					warningLink = (AsasWarningLink) asasWarningLinks.remove(flight.getCallsign()) ;
					warningLink.destroy() ;
					warningLink = null ;				
				}
				
				//Brand new alert generated
				if (warningLink == null)
				{
					PvdManager pvdManager = (PvdManager) ((ScreenManager)scenario.getApplicationContext().panelManager.getScreenManager()).getPlugin(PvdManager.class.getName()) ;
					AwsPanel   pvd        = pvdManager.getDisplay() ;
					createWarningLink(pvd, flight) ;
				}
			}
			else
			{
				// Once the alert clears or the report disappears, the warning line is removed and
				// destroyed.
				if (asasWarningLinks.containsKey(flight.getCallsign()))
				{
					AsasWarningLink warningLink = (AsasWarningLink) asasWarningLinks.remove(flight.getCallsign()) ;
					warningLink.destroy() ;
				}
			}
		}
		
	} ;
}
