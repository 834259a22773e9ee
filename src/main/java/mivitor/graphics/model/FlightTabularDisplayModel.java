package mivitor.graphics.model;

import atc.common.utilities.DataFormatter;
import atc.fm.client.SystemFlightPlanEvent;
import atc.fm.entity.SystemFlightPlan;
import atc.fm.entity.crossing.SectorCrossingList;
import atc.fm.entity.crossing.UnitCrossingList;
import atc.pm.client.TrajectoryEvent;
import atc.pm.entity.PilotedFlight;
import atc.tools.pvt.entity.PVTFlight;
import atc.tools.pvt.event.FlightSelectionEvent;
import atc.tools.pvt.event.SimpleKeypointSelectionEvent;
import atc.tools.pvt.util.SimpleKeypoint;
import atc.tools.pvt.util.SimpleKeypointExtracter;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.trajectory.ConstraintPoint;
import gsdk.utilities.TimeManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Table model displaying the keypoints of the selected flight, either from the
 * aircraft trajectory or from the system flight plan identified by the tag.
 */
public class FlightTabularDisplayModel extends Model implements EventListener {
	/**
	 * Either "AIRCRAFT", which shows the piloted trajectory, or the key passed to
	 * getSystemFlightPlan to pick a system flight plan.
	 */
	private PVTFlight _flight;
	private String _tag;

	// previous data, compared with the new data to detect changes
	private List _dataCache = null;
	
	// Information needed
	private SimpleKeypointExtracter _kpExtracter;
	private TimeManager _timeManager;

	// Event stuff	
	protected int _lastSelection;
	protected SimpleKeypoint _lastKeypointSelected;
	protected EventScheduler _eventManager;	
		
	/**
	 * -1 in _lastSelection means no keypoint is selected. The list stays empty until a flight is
	 * set and adjustKeypointList runs.
	 */
	public FlightTabularDisplayModel (SimpleKeypointExtracter kpExtracter,
	                                  TimeManager timeManager,
                                      EventScheduler eventManager,
                                      String tag) {
		super();
		
		_flight = null;
		_kpExtracter = kpExtracter;
		_timeManager = timeManager;
		_eventManager = eventManager;
		_lastSelection = -1;
		_lastKeypointSelected = null;
		_tag = tag;
	}
	

	/**
	 * @return column names
	 */	
	public String[] getColumnNames() {
		return new String[]{"Beacon", "Time", "FL", "Attributes", "Constraint","Constraint details", "TAS/CAS/Mach/ROCD"};
	}

	/**
	 * @param rowIndex
	 * @param columnIndex
	 * @return value at given row/column indices
	 * @throws IllegalArgumentException if the columnIndex is invalid
	 */
	public Object getValueAt(int rowIndex, int columnIndex) throws IllegalArgumentException {
		// get the keypoint information at the given row index
		// if there is no flight return an empty string
		
		if (_flight != null) {
			// rowIndex must lie within _data, which holds the SimpleKeypoints built by
			// adjustKeypointList.
			SimpleKeypoint waypoint = (SimpleKeypoint) _data.get(rowIndex);
			
			ConstraintPoint constraint = waypoint.getConstraint();
			
			switch (columnIndex) {
				case 0:
					return waypoint.getName();
				case 1:
					return _timeManager.getTimeString(waypoint.getPoint4D().t);
				case 2:
					return DataFormatter.formatFL(waypoint.getPoint4D().z);
				case 3:
					if (waypoint.getAttributes() != null) {
						return waypoint.getAttributes();
					} else {
						return "";
					}
				case 4:
					if (constraint != null) {
						return getConstraintString(constraint);
					} else {
						return "";
					}
				case 5:
					if (constraint != null) {
						return getConstraintDetailsString(constraint);
					} else {
						return "";
					}
				case 6:
					return waypoint.getSpeedString();
				default:
					throw new IllegalArgumentException();
			}
		}
		// With no flight every cell is an empty string, so getColumnClass reports String for every
		// column.
		return "";
	}
	
	/*
	 * Return a string capturing all constraints
	 */
	private String getConstraintString(ConstraintPoint constraint) {
		// Each set flag adds "label value " in a fixed order, and the last space is cut
		// afterwards. No flag set gives "".
		StringBuffer result = new StringBuffer();
		
		if (constraint.isAltitudeConstraint()) {
			result.append("fl = " + DataFormatter.formatFL(constraint.getAltitudeConstraint())).append(' ');
		}
		if (constraint.isForwardAltitudeConstraint()) {
			result.append("f_fl = " + DataFormatter.formatFL(constraint.getForwardAltitudeConstraint())).append(' ');
		}
		if (constraint.isCancelSpeedConstraint()) {
			result.append("cancel spd").append(' ');
		}
		if (constraint.isTimeConstraint()) {
			result.append("t = " + _timeManager.getTimeString(constraint.getTimeConstraint())).append(' ');
		}
		if (constraint.isSpeedConstraint()) {
			result.append("spd = " + constraint.getSpeedConstraint()).append(' ');
		}
		if (result.length() > 0) {
			result.setLength(result.length() - 1);
		}		
		return result.toString();
	}

	/*
	 * Return a string capturing all details (agreement id, SID, STAR, BCN...)
	 */
	private String getConstraintDetailsString(ConstraintPoint constraint) {
		StringBuffer result = new StringBuffer();
		
		if (constraint.isAgreement()) {
			result.append("AGR").append(' ');
			// The agreement flag can be set without an id, which shows as "AGR ???".
			if (constraint.getAgreement() == null) {
				result.append("???").append(' ');
			} else {
				result.append(constraint.getAgreement()).append(' ');
			}
		}
		if (constraint.isBeacon()) {
			result.append("BCN").append(' ');
		}
		if (constraint.isCOP()) {
			result.append("COP").append(' ');
		}
		if (constraint.isInitial()) {
			result.append("INI").append(' ');
		}
		if (constraint.isProjectedCOP()) {
			result.append("PCOP").append(' ');
		}
		if (constraint.isSID()) {
			result.append("SID").append(' ');
		}
		if (constraint.isSTAR()) {
			result.append("STAR").append(' ');
		}
		
		if (result.length() > 0) {
			result.setLength(result.length() - 1);
		}		
		return result.toString();
	}

	/**
	 * Set the current flight 
	 * 
	 * @param pvtFlight
	 */	
	public void setFlight(PVTFlight pvtFlight) {

		// Only a null flight rebuilds the list here. A caller setting a non-null flight must call
		// adjustKeypointList itself, as notify does.
		_flight = pvtFlight;
		if (_flight == null) {
			adjustKeypointList();
		}
	}
	
	/**
	 * Rebuilds _data for the current flight and keeps the old list in _dataCache. Listeners are
	 * told only if the list changed, then the previous selection is restored by keypoint name.
	 */
	public void adjustKeypointList() {
		
		if (_flight == null) {
			_dataCache = _data;
			_data =  new ArrayList(0);
		}
	
		// With the "AIRCRAFT" tag the flight must be a PilotedFlight, or the cast throws
		// ClassCastException.
		if ( _tag.equals("AIRCRAFT") && _flight != null) {
			_dataCache = _data;
			PilotedFlight _pflight = (PilotedFlight) _flight;
			 
			_data = _kpExtracter.getAllKeypoints(_flight.getCallsign(), _pflight.getTrajectory(), null,null);
				
		}
		else if (_flight != null) {

			SystemFlightPlan sfpl = _flight.getSystemFlightPlan(_tag);
			UnitCrossingList ucl = null;
			SectorCrossingList scl = null;
			// The crossing lists are read only when a plan exists for the tag; otherwise the
			// list is emptied.
			if (sfpl != null) {
				scl = sfpl.getSectorCrossingList();
				ucl = sfpl.getUnitCrossingList();
			}
			

			
			_dataCache = _data;
			if (sfpl != null) {
				_data = _kpExtracter.getAllKeypoints(_flight.getCallsign(), sfpl.getTrajectory(), scl, ucl );
			} else {
				_data = new ArrayList(0);
			}
		}
		
		
		// List.equals compares element by element. A null flight always counts as a change, so
		// listeners are told even when the list was already empty.
		boolean dataChanged = !_dataCache.equals(_data) || _flight == null;
		
		if (dataChanged) {
		
			Iterator iterator = _listeners.iterator();
            while(iterator.hasNext()){
                TableModelListener tml = (TableModelListener)iterator.next();
                tml.tableChanged(new TableModelEvent(this));
			}
		}
		
		
		// The previous selection is looked up by name in the new list. A name that is not found
		// gives -1, which only deselects.
		if (_lastSelection >= 0 && _data.size() > 0 && _flight != null) {	
			int newIndex = getKeypointIndexFromName(_lastKeypointSelected.getName());
			selectSimpleKeypoint(newIndex);
		}
		else {
			selectSimpleKeypoint(-1);
		}
		
		// After a change the index is cleared even though a keypoint may just have been
		// reselected. The next selectSimpleKeypoint then sends no deselection for it.
		if (dataChanged) {
			_lastSelection = -1;
		}
		
	}

	/**
	 * Helper method for finding and returning the index of the keypoint by looking for a keypoint with the given
	 * name. This helper method first checks the last selected keypoint, then checks every keypoint of the
	 * list starting at index zero.
	 * If a keypoint with the given name is not found, -1 is returned.
	 *  
	 * @param searchName
	 * @return index of the keypoint with the given name, or -1
	 */
	private int getKeypointIndexFromName(String searchName) {
		// The last selected index is checked first, then every index from 0. A name that is not
		// found gives -1.
		SimpleKeypoint keypointToCheck = null;
		// start by checking the previous keypoint
		if (_lastSelection >= 0 && _data.size() > _lastSelection) {
			keypointToCheck  = (SimpleKeypoint)_data.get(_lastSelection);					
		}
		// if there was a good index check to see if the name matches the search name
		if (keypointToCheck != null && keypointToCheck.getName().equals(searchName)) {
			// return the orginal index
			return _lastSelection;
		}
		// name was not found so search through the keypoint list starting at index 0 with a step of 1
		int index = 0;
		while (index < _data.size()) {
			// get the keypoint at the current index location
			keypointToCheck = (SimpleKeypoint)_data.get(index);
			// if the keypoint name matches the search name return this index location
			if (keypointToCheck.getName().equals(searchName)) {
				return index;
			}
			// increase the current index by the step size
			index += 1;
		}
		// a keypoint with the given name could not be found in the keypoint list, so return -1
		return -1;
	}
		
	/**
	 * Reacts to flight selection, system flight plan and trajectory events by
	 * rebuilding the keypoint list of the current flight.
	 */
	public void notify(EventObject event) {

		// if this is a flight selection event set this flight as the current flight
		if (event instanceof FlightSelectionEvent) {
			// Empty array: nothing happens. Null: the flight is cleared only if nothing is
			// selected, otherwise the current flight's list is rebuilt. Two or more flights: only
			// the first is shown.
			FlightSelectionEvent fse = (FlightSelectionEvent)event;
			PVTFlight[] flights = fse.getSelectedFlights();
			
			if (flights == null){
				if (_lastSelection == -1){
					setFlight(null);
				}
				adjustKeypointList();
				return;
			}
			
			if (flights != null && flights.length == 1){
				setFlight(flights[0]);
				adjustKeypointList();
			}
			else if (flights != null && flights.length >= 2){
				setFlight(flights[0]);
				adjustKeypointList();
				
			}
			
		}
		
		if (event instanceof SystemFlightPlanEvent) {
			
			SystemFlightPlanEvent sfplEvent = (SystemFlightPlanEvent)event;

			// Identity comparison: events about any other flight object are ignored. Re-setting
			// the same flight is followed by a rebuild.
			if ((_flight!= null)&&(sfplEvent.getFlight() == _flight)&&(_flight !=null)){
				setFlight(_flight);
				adjustKeypointList();
			}

		}

		if (event instanceof TrajectoryEvent) {
			TrajectoryEvent trajEvent = (TrajectoryEvent)event;
		 	
			if ((_flight!= null)&&(trajEvent.getPilotedFlight() == _flight)&&(_flight !=null)) {
				setFlight(_flight);
				adjustKeypointList();
			}
				
		}
		
	}
	
	/**
	 * Any index outside _data, including -1, gives null.
	 */
	private SimpleKeypoint getKeypoint(int index) {
		
		if ((index >= 0) && (index < _data.size()))
		  return (SimpleKeypoint)_data.get(index);

		else
		  return null;
		
	}
	
	/* 
	 * Need to select the keypoint on specific index
	 */ 	
	public void selectSimpleKeypoint(int index) {
		// Get current keypoint
		SimpleKeypoint previous = getKeypoint(_lastSelection);
		// The old keypoint is deselected before the new one is selected, and both events are
		// scheduled at once.
		if (previous != null) {
            _eventManager.scheduleNow(new SimpleKeypointSelectionEvent(previous, false));
        }
		// Get new keypoint
		SimpleKeypoint point = getKeypoint(index);
		
		if (point != null) {
            _eventManager.scheduleNow(new SimpleKeypointSelectionEvent(point, true));
		}
		// The index is stored even when it is out of range and nothing was selected.
		_lastSelection = index;
		_lastKeypointSelected = getKeypoint(index);
	}	
	
	/**
	 * Matches by equals and returns the first equal row, or -1.
	 */
	public int indexOf(SimpleKeypoint keypoint){
		for(int i = 0; i < _data.size(); i++)
			if(keypoint.equals(_data.get(i))) return i;
		return -1;
	}
}
