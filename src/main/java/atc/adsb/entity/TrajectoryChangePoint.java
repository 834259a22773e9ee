/*
 * Stores one trajectory change point as eleven values that the single constructor takes: several
 * flags and integers, an altitude, a position and a double. Each value has an unchecked getter and
 * setter, so values are stored exactly as given. toString lists every value on its own labelled
 * line, in constructor order.
 */
package atc.adsb.entity;

import gsdk.geometry.LatLongPosition;

import java.io.Serializable;

public class TrajectoryChangePoint implements Serializable{

	private boolean tca;
	private boolean nc;
	private int tcp;
	private int alt;
	private LatLongPosition llp;
	private int pointType;
	private int td;
	private boolean tra;
	private boolean toa;
	private int tov;
	private double ttr;
	
	/**
	 * Arguments must follow declaration order. Several neighbours share a type (tca and nc; tcp
	 * and alt; pointType and td; tra and toa), so a misordered call still compiles but stores
	 * values in the wrong fields.
	 */
	public TrajectoryChangePoint(boolean tca, boolean nc, int tcp, int alt, LatLongPosition llp, int pointType, int td, boolean tra, boolean toa, int tov, double ttr) {
		this.tca = tca;
		this.nc = nc;
		this.tcp = tcp;
		this.alt = alt;
		this.llp = llp;
		this.pointType = pointType;
		this.td = td;
		this.tra = tra;
		this.toa = toa;
		this.tov = tov;
		this.ttr = ttr;
	}
	
	public int getAlt() {
		return alt;
	}

	public void setAlt(int alt) {
		this.alt = alt;
	}

	public LatLongPosition getLlp() {
		return llp;
	}

	public void setLlp(LatLongPosition llp) {
		this.llp = llp;
	}

	public boolean isNc() {
		return nc;
	}

	public void setNc(boolean nc) {
		this.nc = nc;
	}

	public int getPointType() {
		return pointType;
	}

	public void setPointType(int pointType) {
		this.pointType = pointType;
	}

	public boolean isTca() {
		return tca;
	}

	public void setTca(boolean tca) {
		this.tca = tca;
	}

	public int getTcp() {
		return tcp;
	}

	public void setTcp(int tcp) {
		this.tcp = tcp;
	}

	public int getTd() {
		return td;
	}

	public void setTd(int td) {
		this.td = td;
	}

	public boolean isToa() {
		return toa;
	}

	public void setToa(boolean toa) {
		this.toa = toa;
	}

	public int getTov() {
		return tov;
	}

	public void setTov(int tov) {
		this.tov = tov;
	}

	public boolean isTra() {
		return tra;
	}

	public void setTra(boolean tra) {
		this.tra = tra;
	}

	public double getTtr() {
		return ttr;
	}

	public void setTtr(double ttr) {
		this.ttr = ttr;
	}

	@Override
	public String toString() {
		// Appends one labelled, newline-terminated line per field in constructor order. The
		// position is printed through LatLongPosition's toString, and a null position prints as
		// null.
		StringBuffer sb = new StringBuffer();
		sb.append("TCP available: " + tca + "\n");
		sb.append("NC:            " + nc + "\n");
		sb.append("TCP:           " + tcp + "\n");
		sb.append("Altitude:      " + alt + "\n");
		sb.append("Position:      " + llp + "\n");
		sb.append("Point Type:    " + pointType + "\n");
		sb.append("TD:            " + td + "\n");
		sb.append("TRA:           " + tra + "\n");
		sb.append("TOA:           " + toa + "\n");
		sb.append("TOV:           " + tov + "\n");
		sb.append("TTR:           " + ttr + "\n");
		return sb.toString();
	}
	
}
