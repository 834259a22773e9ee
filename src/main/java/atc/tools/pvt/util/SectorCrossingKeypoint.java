/*
 * Represents a keypoint where a trajectory crosses into a sector, tagged with the sector-crossing
 * type and holding the sector entered so its altitude span and name can be queried.
 */
package atc.tools.pvt.util;

import torretec.airspace.entity.Sector;

import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point4D;
import gsdk.geometry.Volume;
import gsdk.trajectory.Waypoint;

public class SectorCrossingKeypoint extends SimpleKeypoint {
	/**
	 * Type code passed to SimpleKeypoint by every instance of this class.
	 */
	public static final int SECTORCROSSING_TYPE = 2;

	private Sector _toSector;

	public SectorCrossingKeypoint(String name, Point4D location, LatLongPosition latLong, String attributes, Sector toSector, Waypoint wpt) {
		super(name, SECTORCROSSING_TYPE, location, latLong, attributes, null, wpt);
		_toSector = toSector;
	}

	/**
	 * Lowest lower altitude over the sector's volumes, so lower bounds of 0 and 24500 give 0; with
	 * no sector or no volumes it returns Double.MAX_VALUE.
	 */
	public double getMinAltitude() {
		double minAlt = Double.MAX_VALUE;
		if (_toSector != null) {
			for (int v = 0; v < _toSector.getVolumeCount(); v++) {
				Volume volume = _toSector.getVolume(v);
				if (volume.getLowerAltitude() < minAlt) {
					minAlt = volume.getLowerAltitude();
				}
			}
			return minAlt;
		} else {
			return minAlt;
		}
	}

	/**
	 * Highest upper altitude over the volumes; with no sector or no volumes it returns
	 * Double.MIN_VALUE, the smallest positive double.
	 */
	public double getMaxAltitude() {
		double maxAlt = Double.MIN_VALUE;
		if (_toSector != null) {
			for (int v = 0; v < _toSector.getVolumeCount(); v++) {
				Volume volume = _toSector.getVolume(v);
				if (volume.getUpperAltitude() > maxAlt) {
					maxAlt = volume.getUpperAltitude();
				}
			}
			return maxAlt;
		} else {
			return maxAlt;
		}
	}

	public String getSectorName() {
		if (_toSector == null) {
			return "UNKNOWN SECTOR";
		} else {
			return _toSector.getName();
		}
	}

	@Override
	public String toString() {
		return super.toString() + " to sector = " + _toSector;
	}
}
