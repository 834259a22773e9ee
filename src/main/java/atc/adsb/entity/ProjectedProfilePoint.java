/*
 * Holds one point of a projected profile: an integer altitude, a position, several flags and
 * numbers passed straight through from the constructor, plus optional waypoint attributes and a
 * point name. Points are appended to a report with addProjectedProfile and printed by toString
 * inside the report's long dump. Each field has a plain getter and setter with no checks, so
 * values are stored exactly as given.
 */
package atc.adsb.entity;

import gsdk.geometry.LatLongPosition;

import java.io.Serializable;

public class ProjectedProfilePoint implements Serializable {
	
	private int altitude;
	private LatLongPosition llp;
	private boolean tta;
	private double ttg;
	private boolean tca;
	private boolean nc;
	private int tcp;  //TCP Number
	private int waypointAttributes;
        private String pointName;

	public ProjectedProfilePoint(int alt, LatLongPosition llp, boolean tta, double ttg, boolean tca, boolean nc, int tcp) {
		setAltitude(alt);
		setLlp(llp);
		setTta(tta);
		setTtg(ttg);
		setTca(tca);
		setNc(nc);
		setTcp(tcp);
	}
	
        /**
         * Runs the seven-argument constructor first and then fills the waypoint attributes and
         * name. With the shorter constructor these stay 0 and null.
         */
        public ProjectedProfilePoint(int alt, LatLongPosition llp, boolean tta, double ttg, boolean tca, boolean nc, int tcp, int waypointAttributes, String pointName) {
                this(alt,llp,tta,ttg,tca,nc,tcp);
                setWaypointAttributes(waypointAttributes);
                setPointName(pointName);
        }
        
	public int getAltitude() {
		return altitude;
	}

	public void setAltitude(int altitude) {
		this.altitude = altitude;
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

	public boolean isTta() {
		return tta;
	}

	public void setTta(boolean tta) {
		this.tta = tta;
	}

	public double getTtg() {
		return ttg;
	}

	public void setTtg(double ttg) {
		this.ttg = ttg;
	}

	@Override
	public String toString() {
		// A null pointName prints as "none", so points built with the shorter constructor still
		// render without a null name.
		return new String("Altitude:  " + altitude + "\n" +
						  "Position:  " + llp + "\n" +
						  "TTA:       " + tta + "\n" +
						  "TTG:       " + ttg + "\n" +
						  "TCA:       " + tca + "\n" +
						  "NC:        " + nc + "\n" +
						  "TCP:       " + tcp + "\n" +
                                                  "Attributes " + waypointAttributes +
                                                  "Name:      " + (pointName != null ? pointName : "none") + "\n" );
	}

        public int getWaypointAttributes() {
                return waypointAttributes;
        }

        public void setWaypointAttributes(int waypointAttributes) {
                this.waypointAttributes = waypointAttributes;
        }

        public String getPointName() {
                return pointName;
        }

        public void setPointName(String pointName) {
                this.pointName = pointName;
        }
}
