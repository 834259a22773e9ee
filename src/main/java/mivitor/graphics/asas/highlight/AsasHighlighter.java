package mivitor.graphics.asas.highlight;

import atc.fm.entity.Flight;

import mivitor.graphics.asas.link.AsasLink;
import mivitor.graphics.asas.link.AsasLinkManager;

import java.util.ArrayList;

/**
 * Class that manages which flights need to be highlighted when a flight is
 * selected on the AMB
 */
public class AsasHighlighter 
{

	private AsasLinkManager asasLinkManager;
	
	private Flight subjectFlight = null;
	/**
	 * Holds the target, then the subject, then the sequence flights. Entries are compared by
	 * reference and may repeat.
	 */
	private ArrayList highlightedFlights = new ArrayList();
	private ArrayList listeners = new ArrayList();
	
	/**
	 * Constructor
	 */
	public AsasHighlighter(AsasLinkManager asasLinkManager)
	{		
		this.asasLinkManager = asasLinkManager;
	}
	
	/**
	 * Raise or lower the flight symbols of all flights that have a link 
	 * involving the specified flight.
	 * 
	 * @param	subjectFlight	The flight that will be the focus of the highlighting
	 */
	public void setSubjectFlight(Flight subjectFlight)
	{
		// Is this selection already present?
		if (subjectFlight == this.subjectFlight)
		{
			// Comparison is by reference. Re-selecting the same flight, or clearing when nothing
			// is selected, does not notify listeners.
			return;
		}
		
		// Remove the old highlights
		for (int i = 0; i < highlightedFlights.size(); i++)
		{
			Flight flight = (Flight)highlightedFlights.get(i);
			
			// The subject flight is in the list, but its own highlight is never changed here,
			// either on entering or on leaving the subject role.
			if (flight != this.subjectFlight)
			{
				// Show the aircraft
				flight.getAssociation().setHighlight(false);
			}
		}
		// Clear the list that keeps the flights that should be highlighted
		highlightedFlights.clear();
		// Set the new subject flight
		this.subjectFlight = subjectFlight;
		
		// Set the new highlights
		if (this.subjectFlight != null)
		{
			// Get the target link flight
			AsasLink link = asasLinkManager.getAsasLink(this.subjectFlight.getCallsign());
			// The subject may have no link or no target; the target is only added when both exist.
			Flight targetFlight = null;
			
			if (link != null)
			{
				targetFlight = link.getTargetFlight();
			}
			
			if (targetFlight != null)
			{
				highlightedFlights.add(targetFlight);
			}
			
			// Get the sequence flights
			Flight[] sequenceFlights = asasLinkManager.getSubjects(this.subjectFlight.getCallsign(),null);
			// Add the subject aircraft ahead of calculating the sequence
			highlightedFlights.add(this.subjectFlight);
			
			// A null result from getSubjects is treated as an empty sequence.
			for (int i = 0; (sequenceFlights != null) && (i < sequenceFlights.length); i++)
			{
				highlightedFlights.add(sequenceFlights[i]);
			}
		}
		
		// A flight appearing more than once is simply set to highlighted again.
		for (int i = 0; i < highlightedFlights.size(); i++)
		{
			Flight flight = (Flight)highlightedFlights.get(i);
			
			if (flight != this.subjectFlight)
			{
				// Show the aircraft
				flight.getAssociation().setHighlight(true);
			}
		}
		
		// If something has changed, notify any listeners
		notifyAsasHighlightListeners();
	}
	
	/**
	 * Return the flight that is selected
	 * 
	 * @return	The flight member variable
	 */
	public Flight getSubjectFlight()
	{
		return this.subjectFlight;
	}
	
	/**
	 * Determine if the flight is currently being highlighted.  This is used to
	 * indicate selection on the AMB.
	 * 
	 * @param	flight	The flight to check
	 * @return	True if the flight is highlighted
	 */
	public boolean isHightlightedFlight(Flight flight)
	{
		// Check if the flight is the subject flight
		if (flight == this.subjectFlight)
		{
			// The subject counts as highlighted here even though its association highlight is
			// never set.
			return true;
		}
		
		// Check if any of the flights need to be highlighted
		for (int i = 0; i < highlightedFlights.size(); i++)
		{
			// Check if the supplied flight is in the list
			if ((Flight)highlightedFlights.get(i) == flight)
			{
				// Matches by reference, not equals.
				return true;
			}
		}
		
		// If we get here the flight is not highlighted
		return false;
	}	
	
	/**
	 * Determine if the flight is in the sequence of the highlighted aircraft
	 * 
	 * @param	flight	The flight to test
	 * @return	True if the flight is in the sequence of subject flight
	 */
	public boolean isInSequenceOfSubjectFlight(Flight flight) 
	{
		// With no subject this returns false without querying the link manager.
		if((subjectFlight != null) &&
		   (asasLinkManager.isAheadOfSubject(subjectFlight, flight) ||
		    asasLinkManager.isBehindSubject(subjectFlight, flight)))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Adds a new listener to the selection
	 * 
	 * @param	listener	The new listener
	 */
	public void addAsasHighlightListener(AsasHighlightListener listener)
	{
		// Duplicates are ignored, so each listener is notified once per change.
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}
	
	/**
	 * Removes a listener from the selection
	 * 
	 * @param	listener	The listener that should be removed
	 */
	public void removeAsasHighlightListener(AsasHighlightListener listener)
	{
		// Removing a listener that was never added does nothing.
		listeners.remove(listener);
	}
	
	/**
	 * Notifies all the listeners of a changed selection
	 */
	private void notifyAsasHighlightListeners()
	{
		// Notify the listeners
		for (int i = 0; i < listeners.size(); i++)
		{
			((AsasHighlightListener)listeners.get(i)).notifyAsasHighlight(subjectFlight);
		}
	}
}
