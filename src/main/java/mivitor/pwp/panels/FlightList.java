package mivitor.pwp.panels;

import atc.pm.entity.PilotedFlight;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.TreeSet;

/**
 * Stores a list of flights and has methods for paging through the
 * 'pages' of flights.
 * 
 */

public class FlightList {
	/** Value representing no index */
	private static final int NULL_INDEX = -1;
	/** The actual list of flights */
	private ArrayList flights;
	/** The current 'page' of the list */
	private int page = 0;
	/** The page size; the number of entries per page */
	private int pageSize = Integer.MAX_VALUE;

	/**
	 * Class used to compare PilotedFlights by their Callsigns.
	 * 
	 */
	private static class CallsignComparator implements Comparator {
		/**
		 * Compare two Pilotedflight objects by their alphanumeric Callsign.
		 * 
		 * @param o1 The first pilot flight object.
		 * @param o2 The second pilot flight object.
		 * @return a negative value if o1 goes before o2; 0 if o1 and o2 are
		 * equal; a positive value if o1 goes after o2.
		 */
		public int compare(Object o1, Object o2) {
			PilotedFlight pf1 = (PilotedFlight) o1;
			PilotedFlight pf2 = (PilotedFlight) o2;
			// Equal callsigns compare as 0, so the TreeSet in pack keeps only one of such flights.
			return (pf1.getCallsign().compareTo(pf2.getCallsign()));
		}

	} 
	
	/**
	 * Comparator ordering flights by callsign.
	 */
	private static final CallsignComparator COMPARATOR = new CallsignComparator();
	
	/**
	 * Construct the flight list.
	 */
	public FlightList() {
		flights = new ArrayList();
	}

	/**
	 * Adds a flight to the list.
	 */
	public void addFlight(PilotedFlight flight) {
		flights.add(flight);
	}

	/**
	 * Removes a flight from the list.
	 */
	public void removeFlight(PilotedFlight flight) {
		// Leaves a null hole so that indices and page bounds stay aligned with the displayed
		// buttons until pack. An absent flight gives index -1 and set throws, so callers check
		// containsFlight first.
		flights.set(flights.indexOf(flight),null);
	}

	/**
	 * Returns true if the flight is contained within the list.
	 */
	public boolean containsFlight(PilotedFlight flight) {
		return (flights.contains(flight));
	}

	/**
	 * Returns true if the flight with the given callsign exists.
	 */
	public boolean containsFlight(String callsign) {
		for (int i=0; i<flights.size(); i++) {
			PilotedFlight pf = (PilotedFlight) flights.get(i);
			if (pf != null && pf.getCallsign().equals(callsign))
				return true;
		}
		return false;
	}
	
	/**
	 * Returns the size. This is the number of 'holes' not the number of
	 * piloted flights.
	 */
	public int getSize() {
		return flights.size();
	}
	
	/**
	 * Returns the flight at the given index. This may be null if the flight has
	 * recently been removed and the list not yet packed.
	 */
	public PilotedFlight getFlight(int n) {
		return (PilotedFlight) flights.get(n);
	}
	
	/**
	 * Clears the list.
	 */
	public void clear() {
		flights.clear();
	} // clear
	
	/**
	 * Removes gaps in the list and orders the list alphabetically.
	 */
	public void pack() {
		// lastNull marks the first free slot, and each later flight moves into it. For example,
		// [A,null,B,null,C] becomes [A,B,C,null,null], and the tail from index 3 is then removed.
		int lastNull = NULL_INDEX;
		for (int f=0; f<flights.size(); f++) {
			PilotedFlight flight = (PilotedFlight) flights.get(f);
			if (flight != null) {
				if (lastNull != NULL_INDEX) {
					flights.set(lastNull,flight);
					flights.set(f,null);
					lastNull++;
				}
			} else {
				if (lastNull == NULL_INDEX) lastNull = f;
			}
		}
		if (lastNull != NULL_INDEX) {
			for (int f=flights.size()-1; f>=lastNull; f--) {
				flights.remove(f);
			}
		}
		
		TreeSet treeSet = new TreeSet(COMPARATOR);
		// Runs after compaction because the comparator cannot handle null entries.
		treeSet.addAll(flights);
		flights = new ArrayList(treeSet);
	} // pack
	
	/**
	 * Increments the page cyclically.
	 */
	public void nextPage() {
		// Counts size divided by page size, rounded up, and at least one. For example, 20 flights
		// at 10 per page gives 2 pages. With the default size there is always one page.
		int pages = ((flights.size() - 1) / pageSize) + 1;
		page++;	
		if (page >= pages) page = 0;
	}
	
	/**
	 * Set the page to be viewed.
	 */
	public void setPage(int page) {
		int pages = ((flights.size() - 1) / pageSize) + 1;
		this.page = page;
		if (this.page >= pages) this.page = 0;
	} // setPage
	
	/**
	 * Set the page size (number of entries per page) useful for 
	 * large numbers of aircraft.
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
	/**
	 * Retrieve the proper index into list for the current page
	 */	
	public int getStartIndex() {
		int start = page*pageSize;
		// A start past the end falls back to the last partial page. For example, 25 flights at 10
		// per page on page 3 gives 30, clamped to 20.
		if (start > flights.size()) start = (flights.size()/pageSize)*pageSize;
		return (start);
	} // getStartIndex
	
	/**
	 * Retrieve the proper index into list for the current page
	 */
	public int getEndIndex() {
		// Clamped to the list size. For example, a start of 20 with 25 flights ends at 25.
		int end = getStartIndex()+pageSize;
		if (end > flights.size()) end = flights.size();
		return (end);
	} // getEndIndex
	
} // FlightList
