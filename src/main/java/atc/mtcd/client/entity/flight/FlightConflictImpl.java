/*
 * Keeps, for one flight, the conflicts it takes part in, indexed by conflict type and then by tag,
 * plus airspace conflicts indexed by tag, and answers queries over them. Every query takes an
 * optional type id and tag, where null means all, and an optional filter, where null accepts
 * everything. The "WithRisk" queries route through one shared filter object whose risk set each
 * call overwrites. Listeners are kept per conflict type and reached through the conflict manager's
 * name. updateConflictWarning recomputes a cached warning flag from all stored conflicts and tells
 * the flight when it flips, and destroy empties every structure and drops the flight.
 */
package atc.mtcd.client.entity.flight;

import atc.fm.entity.Flight;
import atc.fm.entity.MinimumSeparation;
import atc.mtcd.client.conflictvisibility.ConflictRiskSet;
import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.AirspaceConflict;
import atc.mtcd.entity.AirspaceConflictList;
import atc.mtcd.entity.Conflict;
import atc.mtcd.entity.ConflictFilter;
import atc.mtcd.entity.ConflictList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FlightConflictImpl implements FlightConflict {
	// this contains another hashmap, where conflict list is mapped to the flight tag1 or tag2, flight the conflict involves.
	// [conflictTypeId -> [flightTag -> conflictList]]
	protected Map conflictMaps = new HashMap();
	
	// maps airspace conflicts to the affected flight tag.
	// [flightTag -> airspaceConflictList]
	protected Map airspaceConflictMap = new HashMap();

	/**
	 * Conflict type id to an ArrayList of FlightConflictEventListener; filled by
	 * listener.getConflictTypeId() but read by the conflict manager's name, so both strings must
	 * match for events to arrive.
	 */
	protected Map conflictEntityChangeListenerMap = new HashMap();
	
	/**
	 * Compared by identity (==) in addConflict and removeConflict to decide which side of a
	 * conflict is this flight.
	 */
	private Flight flight;
	
	private ConflictRiskSetter conflictRiskSetter;
	
	/**
	 * One instance reused by every WithRisk call; its riskSet stays set to the last value passed
	 * until the next such call.
	 */
	private DefaultConflictFilter defaultConflictFilter = new DefaultConflictFilter();
	
	private MinimumSeparation minimumSeparation;
	
	/**
	 * Returned for every empty result, so the same object reaches all callers that got nothing.
	 */
	private static final ConflictList EMPTY_CONFLICT_LIST  = new ConflictList();
	private static final AirspaceConflictList EMPTY_AIRSPACE_CONFLICT_LIST  = new AirspaceConflictList();
	
	// true if any flight conflicts or airspace conflicts have warnings.
	private boolean hasConflictWarning;
	
	public FlightConflictImpl(Flight flight, ConflictRiskSetter conflictRiskSetter) {
		this.flight = flight;
		this.conflictRiskSetter = conflictRiskSetter;
	}
	
	/**
	 * Null listeners and listeners without a type id are ignored; a listener already present (by
	 * contains) is not added a second time.
	 */
	public void registerConflictEventListener(FlightConflictEventListener listener) {
		if (listener == null || 
				listener.getConflictTypeId() == null) {
			return;
		}
		
		ArrayList listeners = (ArrayList) this.conflictEntityChangeListenerMap.get(listener.getConflictTypeId());
		if (listeners == null) {
			// The per-type list is created on the first registration for that type.
			this.conflictEntityChangeListenerMap.put(listener.getConflictTypeId(), listeners = new ArrayList());
		}
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	public void unregisterConflictEventListener(FlightConflictEventListener listener) {
		ArrayList listeners = (ArrayList) this.conflictEntityChangeListenerMap.get(listener.getConflictTypeId());
		if (listeners != null) {
			listeners.remove(listener);
		}
	}
	
	/**
	 * Calls the listeners registered under the conflict's manager name, in registration order;
	 * does nothing if that type has none.
	 */
	public void notifyEntityChangeEvent(AbstractConflict absConflict, String topic) {
		String typeId = absConflict.getManager().getName();
		
		ArrayList listeners = (ArrayList) this.conflictEntityChangeListenerMap.get(typeId);
		if (listeners == null) {
			return;
		}
		
		for (int i = 0; i < listeners.size(); i++) {
			((FlightConflictEventListener) listeners.get(i)).notifyConflictEvent(absConflict, topic);
		}
	}
	
	/**
	 * Filed under the manager name and then under this flight's own tag of the conflict, creating
	 * both levels on first use.
	 */
	public void addConflict(Conflict conflict) {
		HashMap conflictMap = (HashMap) this.conflictMaps.get(conflict.getManager().getName());
		if (conflictMap == null) {
			this.conflictMaps.put(conflict.getManager().getName(), conflictMap = new HashMap());
		}
		
		// If flight1 is this very object, tag1 is used, otherwise tag2; so a conflict is always
		// filed under the tag belonging to this flight's side.
		String tag = (conflict.getFlight1() == this.flight) ? conflict.getTag1() : conflict.getTag2();
		
		ConflictList clist = (ConflictList) conflictMap.get(tag);
		if (clist == null) {
			clist = new ConflictList();
			conflictMap.put(tag, clist);
		}
		clist.add(conflict);
	}
	
	public void removeConflict(Conflict conflict) {
		HashMap conflictMap = (HashMap) this.conflictMaps.get(conflict.getManager().getName());
		// Removal is skipped entirely while the flight has no manager.
		if (conflictMap == null || this.flight.getManager() == null) {
			return;
		}
		
		String tag = (conflict.getFlight1() == this.flight) ? conflict.getTag1() : conflict.getTag2();
		
		ConflictList conflictList = (ConflictList) conflictMap.get(tag);
		if (conflictList != null && conflictList.contains(conflict)) {
			conflictList.remove(conflict);
			// An emptied tag list is dropped so stored tag keys always map to non-empty lists; the
			// per-type map itself is kept.
			if (conflictList.isEmpty()) {
				conflictMap.remove(tag);
			}
		}
	}
	
	public boolean isInConflictWithRisk(String conflictTypeId, String tag, ConflictRiskSet riskSet) {
		// A null riskSet makes the shared filter accept every conflict.
		defaultConflictFilter.riskSet = riskSet;
		return isInConflict(conflictTypeId, tag, defaultConflictFilter);
	}
	
	public Conflict getFirstConflictWithRisk(String conflictTypeId, String tag, ConflictRiskSet riskSet) {
		defaultConflictFilter.riskSet = riskSet;
		return getFirstConflict(conflictTypeId, tag, defaultConflictFilter);
	}

	public ConflictList getConflictListWithRisk(String conflictTypeId, String tag, ConflictRiskSet riskSet) {
		defaultConflictFilter.riskSet = riskSet;
		return getConflictList(conflictTypeId, tag, defaultConflictFilter);
	}
	
	public boolean isInConflict(String conflictTypeId, String tag, ConflictFilter filter) {
		// With a null type id every type is searched and the first type holding an accepted
		// conflict ends the search.
		if (conflictTypeId != null) {
			return isInConflict((HashMap) this.conflictMaps.get(conflictTypeId), tag, filter);
		} else {
			Iterator mapIter = this.conflictMaps.values().iterator();
			while (mapIter.hasNext()) {
				if (isInConflict((HashMap) mapIter.next(), tag, filter)) {
					return true;
				}
			}
			return false;
		}
	}

	private boolean isInConflict(HashMap conflictMap, String tag, ConflictFilter filter) {
		ConflictList cList = getConflictList(conflictMap, tag);
		// A missing type map or tag yields a null list, treated as size 0 so the answer is false.
		int size = (cList == null) ? 0 : cList.size();
		for (int i = 0; i < size; i++) {
			if (filter == null || filter.accept(cList.get(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Never returns null: either a new list or EMPTY_CONFLICT_LIST, never the stored list itself.
	 */
	public ConflictList getConflictList(String conflictTypeId, String tag, ConflictFilter filter) {
		if (conflictTypeId != null) {
			return getConflictList((HashMap) this.conflictMaps.get(conflictTypeId), tag, filter);
		} else {
			ConflictList resultList = null;
			ConflictList cList = null;
			Iterator mapIter = this.conflictMaps.values().iterator();
			while (mapIter.hasNext()) {
				// Per-type results are appended in HashMap iteration order, which has no defined
				// sequence across types.
				cList = getConflictList((HashMap) mapIter.next(), tag, filter);
				// combine together all the conflict lists of different types into one list.
				if (cList.size() > 0) {
					if (resultList == null) {
						resultList = new ConflictList();
					}
					for (int i = 0; i < cList.size(); i++) {
						resultList.add(cList.get(i));
					}
				}
			}
			
			return (resultList != null) ? resultList : EMPTY_CONFLICT_LIST;
		}
	}

	/**
	 * Copies accepted entries into a new list, so callers never hold the list this object stores.
	 */
	private ConflictList getConflictList(HashMap conflictMap, String tag, ConflictFilter filter) {
		ConflictList cList = getConflictList(conflictMap, tag);
		Conflict c = null;
		ConflictList cResultList = null;
		
		int size = (cList != null) ? cList.size() : 0;
		for (int i = 0; i < size; i++) {
			c = (Conflict) cList.get(i);
			if (filter == null || filter.accept(c)) {
				if (cResultList == null) {
					cResultList = new ConflictList();
				}
				cResultList.add(cList.get(i));
			}
		}
		return (cResultList != null) ? cResultList : EMPTY_CONFLICT_LIST;
	}

	/**
	 * For a tag, returns the stored list itself or null if absent; for a null tag, a new list
	 * merging every tag of that type; a null type map yields null.
	 */
	private ConflictList getConflictList(HashMap conflictMap, String tag) {
		if (conflictMap == null) {
			return null;
		}
		
		if (tag != null) {
			return (ConflictList) conflictMap.get(tag);
		} else {
			ConflictList cList = new ConflictList();
			Iterator listIter = conflictMap.values().iterator();
			while (listIter.hasNext()) {
				ConflictList subList = (ConflictList) listIter.next();
				for (int i = 0; i < subList.size(); i++) {
					cList.add(subList.get(i));
				}
			}
			
			return cList;
		} 
	}

	/**
	 * With a null type id, picks the earliest accepted conflict across types; e.g. type A's
	 * earliest at 120 and type B's at 90 gives B's. Strict < keeps whichever tied conflict was
	 * seen first.
	 */
	public Conflict getFirstConflict(String conflictTypeId, String tag, ConflictFilter filter) {
		if (conflictTypeId != null) {
			return getFirstConflict((HashMap) this.conflictMaps.get(conflictTypeId), tag, filter);
		} else {
			Conflict firstConflict = null;
			Conflict bestFirstConflict = null;
			double timeAtWhichBestFirstConflictOccurs = Double.MAX_VALUE;
			
			Iterator mapIter = this.conflictMaps.values().iterator();
			while (mapIter.hasNext()) {
				firstConflict = getFirstConflict((HashMap) mapIter.next(), tag, filter);
				if (firstConflict == null) {
					continue;
				}
				
				if (firstConflict.getStartTime() < timeAtWhichBestFirstConflictOccurs) {
					bestFirstConflict = firstConflict;
					timeAtWhichBestFirstConflictOccurs = firstConflict.getStartTime();
				}
			}
			return bestFirstConflict;
		}
	}

	/**
	 * Linear scan for the smallest start time among accepted conflicts; returns null when none is
	 * accepted or the list is missing.
	 */
	private Conflict getFirstConflict(HashMap conflictMap, String tag, ConflictFilter filter) {
		ConflictList conflictingFlights = getConflictList(conflictMap, tag);
		Conflict firstConflict = null;
		Conflict c = null;
		double timeAtWhichFirstConflictOccurs = Double.MAX_VALUE;
		
		int size = (conflictingFlights == null) ? 0 : conflictingFlights.size();
		for (int i = 0; i < size; i++) {
			c = (Conflict) conflictingFlights.get(i);
			if (filter == null || filter.accept(c)) {
				if (c.getStartTime() < timeAtWhichFirstConflictOccurs) {
					firstConflict = c;
					timeAtWhichFirstConflictOccurs = c.getStartTime();
				}
			}
		}
		return firstConflict;
	}

	/**
	 * Airspace conflicts are filed by the conflict's own tag, with no flight-side choice as for
	 * flight conflicts.
	 */
	public void addAirspaceConflict(AirspaceConflict conflict) {
		String tag = conflict.getTag();
		
		AirspaceConflictList clist = (AirspaceConflictList) this.airspaceConflictMap.get(tag);
		if (clist == null) {
			clist = new AirspaceConflictList();
			this.airspaceConflictMap.put(tag, clist);
		}
		clist.add(conflict);
	}
	
	public void removeAirspaceConflict(AirspaceConflict conflict) {
		String tag = conflict.getTag();
		
		AirspaceConflictList conflictList = (AirspaceConflictList) this.airspaceConflictMap.get(tag);
		if (conflictList != null && conflictList.contains(conflict)) {
			conflictList.remove(conflict);
			if (conflictList.isEmpty()) {
				this.airspaceConflictMap.remove(tag);
			}
		}
	}

	/**
	 * A missing or empty entry gives the shared empty list; otherwise a new list is built from the
	 * stored one.
	 */
	public AirspaceConflictList getAirspaceConflicts(String tag) {
		AirspaceConflictList clist = (AirspaceConflictList) this.airspaceConflictMap.get(tag);
		if (clist == null || clist.size() == 0) {
			return EMPTY_AIRSPACE_CONFLICT_LIST;
		} else {
			return new AirspaceConflictList(clist);
		}
	}

	/**
	 * Fires "SEPARATION" on the first set and afterwards only when the new value is not equal to
	 * the current one; setting an equal value again is silent.
	 */
	public void setMinimumSeparation(MinimumSeparation minimumSeparation) {
		if (this.minimumSeparation != null) {
			if (!this.minimumSeparation.equals(minimumSeparation)) {
				updateMinimumSeparation(minimumSeparation);
			}
		} else {
			updateMinimumSeparation(minimumSeparation);
		}
	}
	
	private void updateMinimumSeparation(MinimumSeparation minimumSeparation) {
		this.minimumSeparation = minimumSeparation;
		this.flight.notifyChangeEvent("SEPARATION");
	}

	public MinimumSeparation getMinimumSeparation() {
		return this.minimumSeparation;
	}

	public ConflictRiskSetter getConflictRiskSetter() {
		return this.conflictRiskSetter;
	}

	/**
	 * Moves matching conflicts out of storage and returns them in one list; null type id means
	 * every type, null tag means every tag of each type.
	 */
	public ConflictList removeConflicts(String conflictTypeId, String tag, ConflictFilter filter) {
		Map map = null;
		ConflictList cList = null;
		
		ConflictList removedConflictList = new ConflictList();
		ArrayList maps = new ArrayList();
		
		if (conflictTypeId != null) {
			map = (Map) this.conflictMaps.get(conflictTypeId);
			if (map != null) {
				maps.add(this.conflictMaps.get(conflictTypeId));
			}
		} else {
			maps.addAll(this.conflictMaps.values());
		}
		
		for (int i = 0; i < maps.size(); i++) {
			map = (Map) maps.get(i);
			
			// A tag absent from a type map removes nothing from that type.
			if (tag != null && map.containsKey(tag)) {
				cList = (ConflictList) map.get(tag);
			
				transferAndRemoveConflicts(cList, removedConflictList, filter);
				if (cList.size() == 0) {
					map.remove(tag);
				}
				
			} else if (tag == null) {
				// Keys are copied first because map.remove inside the loop would otherwise break
				// iteration of the live key set.
				ArrayList tagKeys = (map.size() > 0) ? new ArrayList(map.keySet()) : null;
				if (tagKeys != null) {
					String tagKey = null;
					for (int j = 0; j < tagKeys.size(); j++) {
						tagKey = (String) tagKeys.get(j);
						cList = (ConflictList) map.get(tagKey);
						transferAndRemoveConflicts(cList, removedConflictList, filter);
						if (cList.size() == 0) {
							map.remove(tagKey);
						}
					}
				}
			}
			
			// Only the local working list shrinks, with i stepped back so the next map is not
			// skipped; empty type maps stay in conflictMaps.
			if (map.size() == 0) {
				maps.remove(i);
				i--;
			}
		}
		
		return removedConflictList;
	}

	// if the filter is null all conflicts are transferred and removed.
	private void transferAndRemoveConflicts(ConflictList cList, ConflictList receiverList, ConflictFilter filter) {
		if (filter == null) {
			for (int i = 0; i < cList.size(); i++) {
				receiverList.add(cList.get(i));
			}
			cList.clear();
			return ;
		}
		Conflict c = null;
		// else consult filter
		for (int i = 0; i < cList.size(); i++) {
			c = (Conflict) cList.get(i);
			if (filter.accept(c)) {
				receiverList.add(c);
				// Removal shifts later entries left, hence the index step back below.
				cList.remove(c);
				i--;
			}
		}
	}
	
	// if the filter is null all conflicts are transferred and removed.
	private void transferAndRemoveConflicts(AirspaceConflictList cList, AirspaceConflictList receiverList, ConflictFilter filter) {
		if (filter == null) {
			for (int i = 0; i < cList.size(); i++) {
				receiverList.add(cList.get(i));
			}
			cList.clear();
			return ;
		}
		AirspaceConflict c = null;
		// else consult filter
		for (int i = 0; i < cList.size(); i++) {
			c = (AirspaceConflict) cList.get(i);
			if (filter.accept(c)) {
				receiverList.add(c);
				cList.remove(c);
				i--;
			}
		}
	}
	
	/**
	 * Same tag rules as removeConflicts, over the single airspace map with no type level.
	 */
	public AirspaceConflictList removeAirspaceConflicts(String tag, ConflictFilter filter) {
		AirspaceConflictList cList = null;
		
		AirspaceConflictList removedConflictList = new AirspaceConflictList();
		
		if (tag != null && this.airspaceConflictMap.containsKey(tag)) {
			cList = (AirspaceConflictList) this.airspaceConflictMap.get(tag);
		
			transferAndRemoveConflicts(cList, removedConflictList, filter);
			if (cList.size() == 0) {
				this.airspaceConflictMap.remove(tag);
			}
			
		} else if (tag == null) {
			// Keys copied first since emptied tags are removed from the map inside the loop.
			ArrayList tagKeys = new ArrayList(this.airspaceConflictMap.keySet());
			String tagKey = null;
			for (int j = 0; j < tagKeys.size(); j++) {
				tagKey = (String) tagKeys.get(j);
				cList = (AirspaceConflictList) this.airspaceConflictMap.get(tagKey);
				transferAndRemoveConflicts(cList, removedConflictList, filter);
				if (cList.size() == 0) {
					this.airspaceConflictMap.remove(tagKey);
				}
			}
			return removedConflictList;
		}
		
		return removedConflictList;
	}
	
	/**
	 * The flag is reset and rebuilt from every flight and airspace conflict, so a cleared warning
	 * is noticed; "WARNING" fires only on a change, e.g. true before and no warning now.
	 */
	public void updateConflictWarning() {
		// ensures if warning property changes, a notification to external flight listeners are made automatically.
		boolean hadConflictWarning = this.hasConflictWarning;
		
		this.hasConflictWarning = false;
		
		Map map = null;
		ConflictList cList = null;
		
		ArrayList maps = new ArrayList();
		maps.addAll(this.conflictMaps.values());
		
		for (int i = 0; i < maps.size(); i++) {
			map = (Map) maps.get(i);
			
			ArrayList tagKeys = new ArrayList(map.keySet());
			String tagKey = null;
			for (int j = 0; j < tagKeys.size(); j++) {
				tagKey = (String) tagKeys.get(j);
				cList = (ConflictList) map.get(tagKey);
				for (int k = 0; k < cList.size(); k++) {
					if (((Conflict)cList.get(k)).hasWarning()) {
						this.hasConflictWarning = true;
					}
				}
			}
		}
		
		AirspaceConflictList acList = null;
		
		// check airspace conflicts warning status as well.
		ArrayList airspaceConflictTagKeys = new ArrayList(this.airspaceConflictMap.keySet());
		for (int i = 0; i < airspaceConflictTagKeys.size(); i++) {
			String tagKey = (String) airspaceConflictTagKeys.get(i);
			acList = (AirspaceConflictList) this.airspaceConflictMap.get(tagKey);
			for (int j = 0; j < acList.size(); j++) {
				if (((AirspaceConflict)acList.get(j)).hasWarning()) {
					this.hasConflictWarning = true;
				}
			}
		}
		
		// Comparing with the saved old value keeps repeated calls with no change from firing
		// events.
		if (this.hasConflictWarning != hadConflictWarning) {
			flight.notifyChangeEvent("WARNING");
		}
	}
	
	public boolean hasConflictWarning() {
		return this.hasConflictWarning;
	}
	
	/**
	 * Meant as the final call: the flight becomes null, so anything reading it afterwards, such as
	 * removeConflict or the risk filter, sees null.
	 */
	public void destroy() {
		this.flight = null;
		this.conflictRiskSetter = null;
		if (this.conflictMaps != null) {
			this.conflictMaps.clear();
		}
		if (this.airspaceConflictMap != null) {
			this.airspaceConflictMap.clear();
		}
		this.conflictEntityChangeListenerMap.clear();
	}
	
	/**
	 * Accepts any conflict while riskSet is null; otherwise only conflicts whose risk for this
	 * flight is matched by the set. It casts to Conflict, so it is used with flight conflicts.
	 */
	private class DefaultConflictFilter implements ConflictFilter {
		
		private ConflictRiskSet riskSet = null;
		boolean likeTrajectories;

		public boolean accept(AbstractConflict conflict) {
			Conflict c = (Conflict) conflict;
			
			if (this.riskSet != null && !riskSet.isRiskMatched(c.getRisk(flight))) {
				return false;
			}
			
			return true;
		}
	}

	/**
	 * Returns null after destroy.
	 */
	public Flight getFlight() {
		return this.flight;
	}
}
