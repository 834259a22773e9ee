/*
 * Holds one flight-plan point until its fix can be looked up. read parses a colon-separated token
 * into a time, a flight level, and either explicit coordinates or a FIX reference. resolve then
 * attaches the fix, and getUnresolveReferences describes a fix that is still missing.
 */
package eec.cfmu.parser.ifpl;

import torretec.airspace.entity.Fix;
import torretec.ifpl.entity.ControlPoint;
import torretec.ifpl.entity.PlanSegment;
import torretec.ifpl.parser.UnresolvedPlanSegment;

import eec.cfmu.parser.CFMUUtilities;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.geometry.Projector;
import gsdk.utilities.TimeManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ControlPointParser implements UnresolvedPlanSegment {
	private String _line;
	private TimeManager _timeManager;
	private ControlPoint _controlPoint;
	private Reference _fixReference;

	public ControlPointParser(String line, TimeManager timeManager) {
		_line = line;
		_timeManager = timeManager;
		_controlPoint = new ControlPoint();
	}

	/**
	 * Returns null while the fix cannot be found; a point given by coordinates needs no lookup and
	 * is returned as it is.
	 */
	public PlanSegment resolve(EntityController controller) {
		if (_fixReference != null) {
			Fix fix = (Fix) _fixReference.resolve(controller);
			if (fix == null) {
				return null;
			}
			_controlPoint.setFix(fix);
		}
		return _controlPoint;
	}

	public void read(Projector transformer) {
		String[] data = _line.split(":");

		// Field 0 is an HHmm time, field 1 the position or fix name, and field 3 the flight level;
		// field 2 is not read.
		_controlPoint.setTime(_timeManager.getTime(data[0], "HHmm"));
		_controlPoint.setFlightLevel(Integer.parseInt(data[3]));

		// The pattern is six digits, N or S, seven digits, then E or W, exactly 15 characters, so
		// substring(0, 15) passes the whole token.
		Pattern p = Pattern.compile("[0-9]{6}[NS][0-9]{7}[EW]");
		Matcher m = p.matcher(data[1]);

		
		if (m.matches()) {
			Point2D pt  =CFMUUtilities.latLongToPoint2D( data[1].substring(0, 15), transformer);
			_controlPoint.setPosition(new Position(pt.x, pt.y));

		} else {
			_fixReference = new Reference(data[1], "FIX");
		}
	}

	/**
	 * Returns an empty string when nothing is missing, so callers can simply concatenate the
	 * results.
	 */
	public String getUnresolveReferences(EntityController controller) {

		if (_fixReference != null && _fixReference.resolve(controller) == null) {
			return "Control point (" + _fixReference.getEntityName() + ") ";
		}

		return "";

	}

}
