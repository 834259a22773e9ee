/*
 * Pairs a display identifier string with one of the TYPE_ codes; toString yields the bare
 * identifier.
 */
package atc.ias.entity;

import java.io.Serializable;

public class TrackDisplayID implements Serializable {
	public static final int TYPE_UNKNOWN = 0;
	public static final int TYPE_CALLSIGN = 1;
	public static final int TYPE_SSR = 2;
	public static final int TYPE_ICAO = 3;
	public static final int TYPE_TRACKNUM = 4;

	private String id;
	private int type;

	public TrackDisplayID(String id, int type) {
		this.id = id;
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public boolean isCallsign() {
		if (type == TYPE_CALLSIGN)
			return true;

		return false;
	}

	public String toString() {
		return id;
	}

	/**
	 * Matches only when both type codes agree and the other identifier is non-null and equal to
	 * this one, so two IDs whose identifiers are both null never match.
	 */
	public boolean equals(TrackDisplayID other) {
		if (other.getType() != getType())
			return false;
		else if (other.toString() == null || !other.toString().equals(toString()))
			return false;

		return true;
	}
}
