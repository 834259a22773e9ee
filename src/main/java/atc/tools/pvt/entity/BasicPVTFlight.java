package atc.tools.pvt.entity;

import atc.fm.entity.BasicFlightImpl;

/**
 * A flight with conflict state: a reference time, where -1 means none, and a target point.
 */
public class BasicPVTFlight extends BasicFlightImpl implements PVTFlight {
	protected double _conflictRefTime = -1;	// -1 flags not a conflict ref
	protected double _worldX;	// conflict point coordinates
	protected double _worldY;	// conflict point coordinates
	protected boolean _conflictTarget = false;	// conflict target flag	
/**
 *
 * @return double
 */
public double getConflictRefTime() {
	return _conflictRefTime;
}
/**
 *
 * @return double
 */
public double getWorldX() {
	return _worldX;
}
/**
 *
 * @return double
 */
public double getWorldY() {
	return _worldY;
}
/**
 *
 * @param conflictRefTime double
 */
public void setConflictRefTime(double conflictRefTime) {
	_conflictRefTime = conflictRefTime;
	// This notifies on every call, even when the time is unchanged.
	notifyChangeEvent(CONFLICT_REF_TIME);
}

public void unsetConflictRefTime() {
	// Because -1 is the sentinel, a real reference time of -1 reads as no conflict reference.
	_conflictRefTime = -1;
	notifyChangeEvent(CONFLICT_REF_TIME);
}

public void setConflictTarget(double worldX, double worldY) {
	_worldX = worldX;
	_worldY = worldY;
	_conflictTarget = true;
	notifyChangeEvent(CONFLICT_TARGET);
}

public void unsetConflictTarget() {
	// The old coordinates are kept, so getWorldX and getWorldY still return them after the unset.
	_conflictTarget = false;
	notifyChangeEvent(CONFLICT_TARGET);
}
/**
 * 
 * @return boolean
 */
public boolean isConflictRef() {
	// This is true for any time other than exactly -1.
	if (_conflictRefTime != -1)
		return true;
	return false;
}
/**
 *
 * @return boolean
 */
public boolean isConflictTarget() {
	return _conflictTarget;
}
}
