/*
 * Piloted flight that also records conflict marking for the PVT tool. Setting a conflict target
 * stores the world point and raises the target flag. Every set or unset fires the matching change
 * tag, even when nothing actually changes.
 */
package atc.tools.pvt.entity;

import atc.fm.entity.SystemFlightPlan;
import atc.pm.entity.PilotedFlightImpl;

public class PilotedPVTFlight extends PilotedFlightImpl implements PVTFlight {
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
	notifyChangeEvent(CONFLICT_REF_TIME);
}

public void unsetConflictRefTime() {
	_conflictRefTime = -1;
	notifyChangeEvent(CONFLICT_REF_TIME);
}

public void setConflictTarget(double worldX, double worldY) {
	_worldX = worldX;
	_worldY = worldY;
	_conflictTarget = true;
	notifyChangeEvent(CONFLICT_TARGET);
}

/**
 * Only the flag is cleared; the last world point stays stored and readable.
 */
public void unsetConflictTarget() {
	_conflictTarget = false;
	notifyChangeEvent(CONFLICT_TARGET);
}
/**
 * 
 * @return boolean
 */
public boolean isConflictRef() {
	// The comparison is against exactly -1, so any other time, even another negative value, marks
	// the flight as a reference.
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
/**
 * Returns null for every tag.
 */
public SystemFlightPlan getSystemFlightPlan(String sysflightplanTag) {
	return null;
}
}
