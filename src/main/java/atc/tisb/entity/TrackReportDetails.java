/*
 * Holds one track report as a set of optional sections, most of them nested inner classes with
 * plain getters and setters, and renders the report as text. The outer object keeps one reference
 * and one presence flag per section. Each section setter stores the reference and raises the flag,
 * and toString prints only the flagged sections, in a fixed order. The aircraft-derived section
 * also keeps a presence flag per item and prints only the flagged items. The two-argument
 * constructor fills the projected position and the aircraft-derived data from a TrackImpl; the
 * caller must build and attach every other section through the setters.
 */
package atc.tisb.entity;

import atc.adsb.entity.ProjectedProfilePoint;
import atc.adsb.entity.TrajectoryChangePoint;
import atc.ias.entity.Track;
import atc.ias.entity.TrackImpl;
import atc.ias.entity.dap.DAP;
import atc.ias.entity.dap.DAPExtra;

import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.PolarVector2D;
import gsdk.geometry.Position;
import gsdk.geometry.Projector;
import gsdk.utilities.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * All nested section types are non-static inner classes. Each instance must therefore be created
 * through an enclosing object, for example report.new DetailsTrackStatus(), and it carries a
 * hidden reference to that object. Serializing a section therefore also serializes its enclosing
 * TrackReportDetails.
 */
public class TrackReportDetails implements Serializable{
	
	/**
	 * Section references. Each stays null until its setter is called, and the no-argument
	 * constructor sets none of them.
	 */
	private DetailsTrackStatus trackStatus;
	private Point2D cartesianPosition;
	private String mode2Code;
	private DetailsMovementMode modeOfMovement;
	private DetailsUpdateAges trackUpdateAges;
	private DetailsDataAges trackDataAges;
	private DetailsMeasuredInformation measuredInfo; 
	private DetailsAircraftDerivedData aircraftDerivedData;
	private DetailsFlightPlanData flightPlanData;
	private DetailsEstimatedAccuracy estimatedAccuracy;
	private DetailsComposedTrackNumber composedTrackNum; 
	
	/**
	 * Presence flags read by toString and the has methods. Only the matching setters raise them,
	 * and nothing in the class lowers them again. A flag therefore reports whether the setter was
	 * ever called, not whether the stored reference is non-null.
	 */
	private boolean hasTrackStatus = false;
	private boolean hasCartesianPosition = false;
	private boolean hasMode2Code = false;
	private boolean hasModeOfMovement = false;
	private boolean hasTrackUpdateAges = false;
	private boolean hasTrackDataAges = false;
	private boolean hasMeasuredInfo = false;
	private boolean hasAircraftDerivedData = false;
	private boolean hasFlightPlanData = false;
	private boolean hasEstimatedAccuracy = false;
	private boolean hasComposedTrackNum = false;
	
	/**
	 * Status flags and coded values for the track, held as plain fields with no presence flags. An
	 * unset field simply holds false or 0, and toString cannot tell that default apart from a
	 * received value.
	 */
	public class DetailsTrackStatus implements Serializable{
		/**
		 * Codes for src, turned into text by getSrcStringValue. setSrc accepts any int, and values
		 * outside 0 to 7 print as Unknown.
		 */
		public static final int SRC_NOSOURCE = 0;
		public static final int SRC_GNSS = 1;
		public static final int SRC_3D_RADAR = 2;
		public static final int SRC_TRIANGULATION = 3;
		public static final int SRC_HEIGHT_FROM_COVERAGE = 4;
		public static final int SRC_SPEED_LOOKUP_TABLE = 5;
		public static final int SRC_DEFAULT_HEIGHT = 6;
		public static final int SRC_MULTILATERATION = 7;
		
		/**
		 * Codes for md4 and md5, turned into text by getInterrogationModeStringValue. Code 2 and
		 * any value outside 0 to 3 both print as Unknown, so the text alone does not tell them
		 * apart.
		 */
		public static final int INTERROGATION_NONE = 0;
		public static final int INTERROGATION_FRIENDLY = 1;
		public static final int INTERROGATION_UNKNOWN = 2;
		public static final int INTERROGATION_NOREPLY = 3;
		
		private boolean mon; // Monosensor/Multisensor Track
		private boolean spi; // SPI present in last report received
		private boolean mrh; // Most Reliable Height
		private int src; // Source
		private boolean cnf; // Confirmed/Tentative Track
		private boolean sim; // Simulated Track
		private boolean tse; // Last message transmitted to user for the track
		private boolean tsb; // First message transmitted to user for the track
		private boolean fpc; // Flight plan correlated
		private boolean aff; // ADSB data inconsistent with other surveillance information
		private boolean stp; // Slave Track Promotion
		private boolean kos;
		private boolean ama; // Track resulting from amalgamation process
		private int md4; // Mode 4 Interrogation
		private boolean me; // Military Emergency
		private boolean mi; // Military Identification
		private int md5; // Mode 5 Interrogation
		private boolean cst; // Age of lst received lst update >ths
		private boolean psr; // Age of lst received PSR update >ths
		private boolean ssr; // Age of lst received SSR update >ths
		private boolean mds; // Age of lst received Mode S track update >ths
		private boolean ads; // Age of lst received ADSB track update >ths
		private boolean suc; // Special Used Code
		private boolean aac; // Assigned Mode A Code conflict
		
// SETTERS - START		
		public void setAac(boolean aac)
		{
			// The setters and getters in this section store and return values without any checks,
			// so any int is accepted for src, md4 and md5.
			this.aac = aac;
		}

		public void setAds(boolean ads)
		{
			this.ads = ads;
		}

		public void setAff(boolean aff)
		{
			this.aff = aff;
		}

		public void setAma(boolean ama)
		{
			this.ama = ama;
		}

		public void setCnf(boolean cnf)
		{
			this.cnf = cnf;
		}

		public void setCst(boolean cst)
		{
			this.cst = cst;
		}

		public void setFpc(boolean fpc)
		{
			this.fpc = fpc;
		}

		public void setKos(boolean kos)
		{
			this.kos = kos;
		}

		public void setMd4(int md4)
		{
			this.md4 = md4;
		}

		public void setMd5(int md5)
		{
			this.md5 = md5;
		}

		public void setMds(boolean mds)
		{
			this.mds = mds;
		}

		public void setMe(boolean me)
		{
			this.me = me;
		}

		public void setMi(boolean mi)
		{
			this.mi = mi;
		}

		public void setMon(boolean mon)
		{
			this.mon = mon;
		}

		public void setMrh(boolean mrh)
		{
			this.mrh = mrh;
		}

		public void setPsr(boolean psr)
		{
			this.psr = psr;
		}

		public void setSim(boolean sim)
		{
			this.sim = sim;
		}

		public void setSpi(boolean spi)
		{
			this.spi = spi;
		}

		public void setSrc(int src)
		{
			this.src = src;
		}

		public void setSsr(boolean ssr)
		{
			this.ssr = ssr;
		}

		public void setStp(boolean stp)
		{
			this.stp = stp;
		}

		public void setSuc(boolean suc)
		{
			this.suc = suc;
		}

		public void setTsb(boolean tsb)
		{
			this.tsb = tsb;
		}

		public void setTse(boolean tse)
		{
			this.tse = tse;
		}
// SETTERS - END
		
// GETTERS - START
		public boolean isAac()
		{
			return aac;
		}

		public boolean isAds()
		{
			return ads;
		}

		public boolean isAff()
		{
			return aff;
		}

		public boolean isAma()
		{
			return ama;
		}

		public boolean isCnf()
		{
			return cnf;
		}

		public boolean isCst()
		{
			return cst;
		}

		public boolean isFpc()
		{
			return fpc;
		}

		public boolean isKos()
		{
			return kos;
		}

		public int getMd4()
		{
			return md4;
		}

		public int getMd5()
		{
			return md5;
		}

		public boolean isMds()
		{
			return mds;
		}

		public boolean isMe()
		{
			return me;
		}

		public boolean isMi()
		{
			return mi;
		}

		public boolean isMon()
		{
			return mon;
		}

		public boolean isMrh()
		{
			return mrh;
		}

		public boolean isPsr()
		{
			return psr;
		}

		public boolean isSim()
		{
			return sim;
		}

		public boolean isSpi()
		{
			return spi;
		}

		public int getSrc()
		{
			return src;
		}

		public boolean isSsr()
		{
			return ssr;
		}

		public boolean isStp()
		{
			return stp;
		}

		public boolean isSuc()
		{
			return suc;
		}

		public boolean isTsb()
		{
			return tsb;
		}

		public boolean isTse()
		{
			return tse;
		}

// GETTERS - END
		public String toString(){
			// Builds a multi-line block with one indented, newline-terminated line per item. mon,
			// spi, mrh, src, cnf, sim, fpc, ama, md4 and md5 always print, with a wording for each
			// value. tse, tsb, aff, stp, me, mi, cst, psr, ssr, mds, ads, suc and aac add a line
			// only when true. kos is not printed at all.
			StringBuffer sb = new StringBuffer();

			sb.append("   TrackReportDetails:\n");
				sb.append(isMon()?"      Monosensor Track\n":"      Multisensor Track\n");
				sb.append("      SPI " + (isSpi()?"":"not ") + "present in last report received." + "\n"); 
				// A true mrh renders as Geometric and false as Barometric.
				sb.append("      Most reliable height: " + (isMrh()?"Geometric":"Barometric") + "\n");
				sb.append("      Source: " + getSrcStringValue(getSrc()) + "\n");
				// A true cnf renders as Tentative and false as Confirmed, so callers must set the
				// flag in that sense for the text to match.
				sb.append("      " + (isCnf()?"Tentative":"Confirmed") + " track." + "\n");
				sb.append("      " + (isSim()?"Simulated":"Actual (not simulated)") + " track." + "\n");
				sb.append(isTse()?"      Last message transmitted to the user for the track.\n":"");
				sb.append(isTsb()?"      First message transmitted to the user for the track.\n":"");
				sb.append("      " + (isFpc()?"":"No ") + "flightplan correlated\n");
				sb.append(isAff()?"      ADSB data inconsistent with other surveillance information.\n":"");
				sb.append(isStp()?"      Slave Track Promotion.\n":"");
				sb.append("      Track " +(isAma()?"":"not ") + "resulting from amalgamation process\n");
				// Uses the same mapping as md5 below. An md4 of 2 and an md4 of 9 both read Mode 4
				// Interrogation: Unknown.
				sb.append("      Mode 4 Interrogation: " + getInterrogationModeStringValue(getMd4()) + ".\n");
				sb.append(isMe()?"      Military Emergency present in last report.\n":"");
				sb.append(isMi()?"      Military Identification present in last report.\n":"");
				sb.append("      Mode 5 Interrogation: " + getInterrogationModeStringValue(getMd5()) + ".\n");
				sb.append(isCst()?"      Age of last received track update higher than system dependent threshold.\n":"");
				sb.append(isPsr()?"      Age of last received PSR update higher than system dependent threshold.\n":"");
				sb.append(isSsr()?"      Age of last received SSR update higher than system dependent threshold.\n":"");
				sb.append(isMds()?"      Age of last received Mode S track update higher than system dependent threshold.\n":"");
				sb.append(isAds()?"      Age of last received ADSB track update higher than system dependent threshold.\n":"");
				sb.append(isSuc()?"      Special Used Code.\n":"");
				sb.append(isAac()?"      Assigned Mode A Code conflict.\n":"");
			return sb.toString();
		}

		/**
		 * Maps a source code to its label by exact match against the SRC constants. For example, 7
		 * gives Multilateration, while 8 or -1 fall to the default, Unknown. It reads only its
		 * argument, not the src field.
		 */
		public String getSrcStringValue(int src) {
			switch (src){
				case SRC_NOSOURCE:
					return "No Source";
				case SRC_GNSS:
					return "GNSS";
				case SRC_3D_RADAR:
					return "3D RADAR";
				case SRC_TRIANGULATION:
					return "Triangulation";
				case SRC_HEIGHT_FROM_COVERAGE:
					return "Height from Coverage";
				case SRC_SPEED_LOOKUP_TABLE:
					return "Speed lookup table";
				case SRC_DEFAULT_HEIGHT:
					return "Default height";
				case SRC_MULTILATERATION:
					return "Multilateration";
				default:
					return "Unknown";
			}
		}

		/**
		 * Follows the same pattern for interrogation codes: 1 gives Friendly, 3 gives No Reply,
		 * and both 2 and unmatched values give Unknown.
		 */
		public String getInterrogationModeStringValue(int mode) {
			switch (mode){
				case INTERROGATION_NONE:
					return "None";
				case INTERROGATION_FRIENDLY:
					return "Friendly";
				case INTERROGATION_UNKNOWN:
					return "Unknown";
				case INTERROGATION_NOREPLY:
					return "No Reply";
				default:
					return "Unknown";
			}
		}

	}
	
	/**
	 * Three integer movement codes, stored and printed as raw numbers with no decoding.
	 */
	public class DetailsMovementMode implements Serializable{
		private int transMovement;
		private int longMovement;
		private int vertMovement;

// SETTERS - START
		public void setLongMovement(int longMovement)
		{
			this.longMovement = longMovement;
		}

		public void setTransMovement(int transMovement)
		{
			this.transMovement = transMovement;
		}

		public void setVertMovement(int vertMovement)
		{
			this.vertMovement = vertMovement;
		}
// SETTERS - END

// GETTERS - START
		public int getLongMovement()
		{
			return longMovement;
		}

		public int getTransMovement()
		{
			return transMovement;
		}

		public int getVertMovement()
		{
			return vertMovement;
		}
// GETTERS - END				
		
		public String toString(){
			// Prints one newline-terminated line per axis in the order longitudinal, transversal,
			// vertical, which differs from the field declaration order.
			StringBuffer sb = new StringBuffer();

				sb.append("   Longitudinal movement: " + getLongMovement() + ".\n");
				sb.append("   Transversal movement: " + getTransMovement() + ".\n");
				sb.append("   Vertical movement: " + getVertMovement() + ".\n");
			return sb.toString();
		}

	}	
	
	/**
	 * Ten update ages held as doubles. Nothing here fixes the unit, and an unset age reads 0.0,
	 * which is indistinguishable from a real age of zero.
	 */
	public class DetailsUpdateAges implements Serializable {
		private double trk; // TRK update age
		private double psr; // PSR update age
		private double ssr; // SSR update age
		private double mds; // MDS update age
		private double ads; // ADS update age
		private double es;  // ES  update age
		private double vdl; // VDL update age
		private double uat; // UAT update age
		private double lop; // LOP update age
		private double mlt; // MLT update age

// SETTERS - START		
		public void setAds(double ads)
		{
			this.ads = ads;
		}

		public void setEs(double es)
		{
			this.es = es;
		}

		public void setLop(double lop)
		{
			this.lop = lop;
		}

		public void setMds(double mds)
		{
			this.mds = mds;
		}

		public void setMlt(double mlt)
		{
			this.mlt = mlt;
		}

		public void setPsr(double psr)
		{
			this.psr = psr;
		}

		public void setSsr(double ssr)
		{
			this.ssr = ssr;
		}

		public void setTrk(double trk)
		{
			this.trk = trk;
		}

		public void setUat(double uat)
		{
			this.uat = uat;
		}

		public void setVdl(double vdl)
		{
			this.vdl = vdl;
		}
// SETTERS - END

// GETTERS - START		
		public double getAds()
		{
			return ads;
		}

		public double getEs()
		{
			return es;
		}

		public double getLop()
		{
			return lop;
		}

		public double getMds()
		{
			return mds;
		}

		public double getMlt()
		{
			return mlt;
		}

		public double getPsr()
		{
			return psr;
		}

		public double getSsr()
		{
			return ssr;
		}

		public double getTrk()
		{
			return trk;
		}

		public double getUat()
		{
			return uat;
		}

		public double getVdl()
		{
			return vdl;
		}
//GETTERS - END		
		
		public String toString(){
			// Appends all ten values, each with three leading spaces and no newline, so the whole
			// block comes out as one line. A fresh object gives '   Update Ages TRK: 0.0   Update
			// Ages PSR: 0.0' and so on.
			StringBuffer sb = new StringBuffer();

			sb.append("   Update Ages TRK: " + getTrk());
			sb.append("   Update Ages PSR: " + getPsr());
			sb.append("   Update Ages SSR: " + getSsr());
			sb.append("   Update Ages MDS: " + getMds());
			sb.append("   Update Ages ADS: " + getAds());
			sb.append("   Update Ages ES : " + getEs());
			sb.append("   Update Ages VDL: " + getVdl());
			sb.append("   Update Ages UAT: " + getUat());
			sb.append("   Update Ages LOP: " + getLop());
			sb.append("   Update Ages MLT: " + getMlt());
			
			return sb.toString();
		}
	}	
	
	/**
	 * Per-item data ages, one double per item, with no presence flags; unset ages read 0.0.
	 */
	public class DetailsDataAges implements Serializable {
		private double mfl;    // Measured Flight Level Age
		private double md1;    // Mode 1 Age
		private double md2;    // Mode 2 Age
		private double mda;    // Mode A Age
		private double md4;    // Mode 4 Age
		private double md5;    // Mode 5 Age
		private double mhg;    // Magnetic Heading Age
		private double ias;    // Indicated Airspeed Age
		private double tas;    // True Airspeed Age
		private double sal;    // Selected Altitude Age
		private double fss;    // Final State Selected Altitude Age
		private double tid;    // Trajectory Intent Data Age
		private double com;    // Comms/ACAS Capability and Flight Status Age
		private double sab;    // Status Reported by ADS-B Age
		private double acs;    // ACAS Resolution Advisory Age
		private double bvr;    // Barometric Vertical Rate Age
		private double gvr;    // Geometric Vertical Rate Age
		private double ran;    // Roll Angle Age
		private double tar;    // Track Angle Rate Age
		private double tan;    // Track Angle Age
		private double gsp;    // Ground Speed Age
		private double vun;    // Velocity Uncertainty Age
		private double met;    // Meteorological Data Age
		private double emc;    // Emitter Category Age
		private double pos;    // Position in WGS-84 co-ordinates Age 
		private double gal;    // Geometric Altitude Age 
		private double pun;    // Position Uncertainty Age
		private double mb;     // Mode S MB Data Age
		private double iar;    // Indicated Airspeed Age 
		private double mac;    // Mach Number Age 
		private double bps;    // Barometric Pressure Setting Age
		private double lat;    // Logged-on Datalink Aircraft Age
		private double mcp;    // MCP/FCU Selected Altitude Age 
		private double fms;    // FMS Selected Altitude Age 
		private double tal;    // Target Altitude Age 
		private double mfm;    // Mode MFM Age
		
// SETTERS - START		
		public void setAcs(double acs)
		{
			this.acs = acs;
		}

		public void setBps(double bps)
		{
			this.bps = bps;
		}

		public void setBvr(double bvr)
		{
			this.bvr = bvr;
		}

		public void setCom(double com)
		{
			this.com = com;
		}

		public void setEmc(double emc)
		{
			this.emc = emc;
		}

		public void setFms(double fms)
		{
			this.fms = fms;
		}

		public void setFss(double fss)
		{
			this.fss = fss;
		}

		public void setGal(double gal)
		{
			this.gal = gal;
		}

		public void setGsp(double gsp)
		{
			this.gsp = gsp;
		}

		public void setGvr(double gvr)
		{
			this.gvr = gvr;
		}

		public void setIar(double iar)
		{
			this.iar = iar;
		}

		public void setIas(double ias)
		{
			this.ias = ias;
		}

		public void setLat(double lat)
		{
			this.lat = lat;
		}

		public void setMac(double mac)
		{
			this.mac = mac;
		}

		public void setMb(double mb)
		{
			this.mb = mb;
		}

		public void setMcp(double mcp)
		{
			this.mcp = mcp;
		}

		public void setMd1(double md1)
		{
			this.md1 = md1;
		}

		public void setMd2(double md2)
		{
			this.md2 = md2;
		}

		public void setMd4(double md4)
		{
			this.md4 = md4;
		}

		public void setMd5(double md5)
		{
			this.md5 = md5;
		}

		public void setMda(double mda)
		{
			this.mda = mda;
		}

		public void setMet(double met)
		{
			this.met = met;
		}

		public void setMfl(double mfl)
		{
			this.mfl = mfl;
		}

		public void setMfm(double mfm)
		{
			this.mfm = mfm;
		}

		public void setMhg(double mhg)
		{
			this.mhg = mhg;
		}

		public void setPos(double pos)
		{
			this.pos = pos;
		}

		public void setPun(double pun)
		{
			this.pun = pun;
		}

		public void setRan(double ran)
		{
			this.ran = ran;
		}

		public void setSab(double sab)
		{
			this.sab = sab;
		}

		public void setSal(double sal)
		{
			this.sal = sal;
		}

		public void setTal(double tal)
		{
			this.tal = tal;
		}

		public void setTan(double tan)
		{
			this.tan = tan;
		}

		public void setTar(double tar)
		{
			this.tar = tar;
		}

		public void setTas(double tas)
		{
			this.tas = tas;
		}

		public void setTid(double tid)
		{
			this.tid = tid;
		}

		public void setVun(double vun)
		{
			this.vun = vun;
		}
// SETTERS - END

// GETTERS - START		
		public double getAcs()
		{
			return acs;
		}

		public double getBps()
		{
			return bps;
		}

		public double getBvr()
		{
			return bvr;
		}

		public double getCom()
		{
			return com;
		}

		public double getEmc()
		{
			return emc;
		}

		public double getFss()
		{
			return fss;
		}

		public double getGal()
		{
			return gal;
		}

		public double getGsp()
		{
			return gsp;
		}

		public double getGvr()
		{
			return gvr;
		}

		public double getIar()
		{
			return iar;
		}

		public double getIas()
		{
			return ias;
		}

		public double getMac()
		{
			return mac;
		}

		public double getMb()
		{
			return mb;
		}

		public double getMd1()
		{
			return md1;
		}

		public double getMd2()
		{
			return md2;
		}

		public double getMd4()
		{
			return md4;
		}

		public double getMd5()
		{
			return md5;
		}

		public double getMda()
		{
			return mda;
		}

		public double getMet()
		{
			return met;
		}

		public double getMfl()
		{
			return mfl;
		}

		public double getMhg()
		{
			return mhg;
		}

		public double getPos()
		{
			return pos;
		}

		public double getPun()
		{
			return pun;
		}

		public double getRan()
		{
			return ran;
		}

		public double getSab()
		{
			return sab;
		}

		public double getSal()
		{
			return sal;
		}

		public double getTan()
		{
			return tan;
		}

		public double getTar()
		{
			return tar;
		}

		public double getTas()
		{
			return tas;
		}

		public double getTid()
		{
			return tid;
		}

		public double getVun()
		{
			return vun;
		}
		
		public double getFms()
		{
			return fms;
		}

		public double getLat()
		{
			return lat;
		}

		public double getMcp()
		{
			return mcp;
		}
		
		public double getMfm()
		{
			return mfm;
		}

		public double getTal()
		{
			return tal;
		}
// GETTERS - END		
		
		public String toString(){
			// Uses the same single-line layout as the update ages: each entry starts with three
			// spaces and none ends with a newline. The output follows the field declaration order,
			// which ends with LAT, MCP, FMS, TAL and MFM, rather than the getter order.
			StringBuffer sb = new StringBuffer();

			sb.append("   Data Ages MFL: " + getMfl());
			sb.append("   Data Ages MD1: " + getMd1());
			sb.append("   Data Ages MD2: " + getMd2());
			sb.append("   Data Ages MDA: " + getMda());
			sb.append("   Data Ages MD4: " + getMd4());
			sb.append("   Data Ages MD5: " + getMd5());
			sb.append("   Data Ages MHG: " + getMhg());
			sb.append("   Data Ages IAS: " + getIas());
			sb.append("   Data Ages TAS: " + getTas());
			sb.append("   Data Ages SAL: " + getSal());
			sb.append("   Data Ages FSS: " + getFss());
			sb.append("   Data Ages TID: " + getTid());
			sb.append("   Data Ages COM: " + getCom());
			sb.append("   Data Ages SAB: " + getSab());
			sb.append("   Data Ages ACS: " + getAcs());
			sb.append("   Data Ages BVR: " + getBvr());
			sb.append("   Data Ages GVR: " + getGvr());
			sb.append("   Data Ages RAN: " + getRan());
			sb.append("   Data Ages TAR: " + getTar());
			sb.append("   Data Ages TAN: " + getTan());
			sb.append("   Data Ages GSP: " + getGsp());
			sb.append("   Data Ages VUN: " + getVun());
			sb.append("   Data Ages MET: " + getMet());
			sb.append("   Data Ages EMC: " + getEmc());
			sb.append("   Data Ages POS: " + getPos());
			sb.append("   Data Ages GAL: " + getGal());
			sb.append("   Data Ages PUN: " + getPun());
			sb.append("   Data Ages MB : " + getMb());
			sb.append("   Data Ages IAR: " + getIar());
			sb.append("   Data Ages MAC: " + getMac());
			sb.append("   Data Ages BPS: " + getBps());
			sb.append("   Data Ages LAT: " + getLat());
			sb.append("   Data Ages MCP: " + getMcp());
			sb.append("   Data Ages FMS: " + getFms());
			sb.append("   Data Ages TAL: " + getTal());
			sb.append("   Data Ages MFM: " + getMfm());
			
			return sb.toString();
		}
	}	
	
	/**
	 * Measured plot data for the track: sensor identifiers, a polar position, height, the two
	 * codes, and report-type flags. It has no presence flags.
	 */
	public class DetailsMeasuredInformation implements Serializable{
		private int sic;							// System Identification Code
		private int sac;							// System Area Code
		/**
		 * Measured position as a polar vector. It may be null, and toString handles that case
		 * explicitly.
		 */
		private PolarVector2D pos;	
		private int height;						// Measured height
		private String modeCCode;			// Last measured mode C Code received for this track normally;
		private String mode3ACode;			// Last measured mode 3/A Code received for this track;
		private int reportType;					// Report Type characterizes the latest plot update received;
		private boolean reportSIM;			// Simulated report
		private boolean reportRAB;			// Report from RAB
		private boolean reportTST;			// Test Target reports
		
// SETTERS - START
		public void setHeight(int height)
		{
			this.height = height;
		}

		public void setMode3ACode(String mode3ACode)
		{
			this.mode3ACode = mode3ACode;
		}

		public void setModeCCode(String modeCCode)
		{
			this.modeCCode = modeCCode;
		}

		public void setPos(PolarVector2D pos)
		{
			this.pos = pos;
		}

		public void setReportRAB(boolean reportRAB)
		{
			this.reportRAB = reportRAB;
		}

		public void setReportSIM(boolean reportSIM)
		{
			this.reportSIM = reportSIM;
		}

		public void setReportTST(boolean reportTST)
		{
			this.reportTST = reportTST;
		}

		public void setReportType(int reportType)
		{
			this.reportType = reportType;
		}

		public void setSac(int sac)
		{
			this.sac = sac;
		}

		public void setSic(int sic)
		{
			this.sic = sic;
		}
// SETTERS - END	
		
// GETTERS - START		
		public int getHeight()
		{
			return height;
		}

		public String getMode3ACode()
		{
			return mode3ACode;
		}

		public String getModeCCode()
		{
			return modeCCode;
		}

		public PolarVector2D getPos()
		{
			return pos;
		}

		public boolean isReportRAB()
		{
			return reportRAB;
		}

		public boolean isReportSIM()
		{
			return reportSIM;
		}

		public boolean isReportTST()
		{
			return reportTST;
		}

		public int getReportType()
		{
			return reportType;
		}

		public int getSac()
		{
			return sac;
		}

		public int getSic()
		{
			return sic;
		}
// GETTERS - END
		
		public String toString(){
			// Prints all ten entries on a single line with no newlines, like the other flagless
			// sections.
			StringBuffer sb = new StringBuffer();

			sb.append("   Measured Information SIC          : " + getSic());
			sb.append("   Measured Information SAC          : " + getSac());
			// Only the position is null-checked, because it is the only value whose own toString
			// is called here. The String codes print as null through concatenation.
			sb.append("   Measured Information Position     : " + (getPos()!=null?getPos().toString():"null"));
			sb.append("   Measured Information Height       : " + getHeight());
			sb.append("   Measured Information Mode C Code  : " + getModeCCode());
			sb.append("   Measured Information Mode 3A Code : " + getMode3ACode());
			sb.append("   Measured Information Report Type  : " + getReportType());
			sb.append("   Measured Information ReportSIM    : " + isReportSIM());
			sb.append("   Measured Information ReportRAB    : " + isReportRAB());
			sb.append("   Measured Information ReportTST    : " + isReportTST());
			
			return sb.toString();
		}
	}	
	
	/**
	 * Aircraft-derived data with one presence flag per item. Unlike most other sections, its
	 * setters raise the matching flag, and toString prints only the flagged items, one
	 * newline-terminated line each.
	 */
	public class DetailsAircraftDerivedData implements Serializable{
		private String adr;    // Target Address
		private String id;     // Target Identification
		private double mhg;    // Magnetic Heading in degrees
		private int ias_type; // Type: 1, 2 --> Mach; 3, 4 --> Indicated Airspeed in knots
		private double ias;    // Airspeed value either in Mach (Type = 1, 2) or Indicated Airspeed (Type = 3, 4) in knots
		private int tas;      // True Airspeed in knots
		private int sal;      // Selected Altitude in Feets
		private int fss;      // Final State Selected Altitude in Feets
		private boolean tis_nav;
		private boolean tis_nvb;
		/**
		 * Trajectory intent held as a raw List; toString prints only its TrajectoryChangePoint
		 * elements.
		 */
		private List tid;
		private int comCom;  // Transponder Capability
		private int comStat; // Flight Status
		private boolean comSsc;	
		private boolean comArc;
		private boolean comAic;
		private boolean comB1a;	
		private int comB1b;
		private int sab_ac;  // ACAS operational
		private int sab_mn;  // Multiple Navigational Aids Operating
		private int sab_dc;  // Differential Correction
		private boolean sab_gbs;
		private int sab_stat; // Flight Status
		/**
		 * Raw ACAS bytes, printed with Arrays.toString as a bracketed list of signed decimal
		 * values.
		 */
		private byte[] acs;
		private double bvr;
		private double gvr;
		private double ran;
		private int tar;
		private double tan;
		private double gsp;
		private int vun;
		private int met_ws;  // Meteorological Wind Speed
		private int met_wd;  // Meteorological Wind Direction
		private double met_tmp; // Meteorological Temperature
		private int met_trb;    // Meteorological Turbulence
		private int emc;     // Description of the type of aircraft
		private LatLongPosition pos; // Position in WGS-84 in dec degrees
		private double gal;  // Geometric Altitude in Feets, Geometric altitude is the vertical distance between the aircraft position and the intersection of the WGS-84 ellipsoid with a line passing through the aircraft position directed along the local vertical.
		private int pun;     // Position Uncertainty
		/**
		 * Mode S MB records held as a raw List; toString prints only its ModeSMBDataStore
		 * elements.
		 */
		private List mb;
		private double iar;
		private double mac;
		private double bps;
		
		/**
		 * Presence flags, all false at first. Each setter below raises its own flag; only setAdr
		 * can lower one, when it is given null.
		 */
		private boolean hasAdr = false;    
		private boolean hasId  = false;    
		private boolean hasMhg = false;    
		private boolean hasIas_type = false; 
		private boolean hasIas = false;    
		private boolean hasTas = false;    
		private boolean hasSal = false;    
		private boolean hasFss = false;    
		private boolean hasTis_nav = false;
		private boolean hasTis_nvb = false;
		private boolean hasTid = false;    
		private boolean hasComCom = false; 
		private boolean hasComStat = false;
		private boolean hasComSsc = false; 
		private boolean hasComArc = false; 
		private boolean hasComAic = false; 
		private boolean hasComB1a = false; 
		private boolean hasComB1b = false; 
		private boolean hasSab_ac = false; 
		private boolean hasSab_mn = false; 
		private boolean hasSab_dc = false; 
		private boolean hasSab_gbs = false;
		private boolean hasSab_stat = false;
		private boolean hasAcs = false;    
		private boolean hasBvr = false;    
		private boolean hasGvr = false;    
		private boolean hasRan = false;    
		private boolean hasTar = false;    
		private boolean hasTan = false;    
		private boolean hasGsp = false;    
		private boolean hasVun = false;    
		private boolean hasMet_ws = false; 
		private boolean hasMet_wd = false; 
		private boolean hasMet_tmp = false;
		private boolean hasMet_trb = false;
		private boolean hasEmc = false;    
		private boolean hasPos = false;    
		private boolean hasGal = false;    
		private boolean hasPun = false;    
		private boolean hasMb = false;    
		private boolean hasIar = false;    
		private boolean hasMac = false;    
		private boolean hasBps = false;    
		
		/**
		 * One Mode S MB record: raw data bytes plus two BDS numbers. The byte array is stored and
		 * returned by reference, so later changes the caller makes to it show through here.
		 */
		public class ModeSMBDataStore implements Serializable{
			private byte[] mbData;
			private int bds1;
			private int bds2;
			
// SETTERS - START			
			public void setBds1(int bds1)
			{
				this.bds1 = bds1;
			}
			public void setBds2(int bds2)
			{
				this.bds2 = bds2;
			}
			public void setMbData(byte[] mbData)
			{
				this.mbData = mbData;
			}
// SETTERS - END			
			
// GETTERS - START
			public int getBds1()
			{
				return bds1;
			}
			public int getBds2()
			{
				return bds2;
			}
			public byte[] getMbData()
			{
				return mbData;
			}
// GETTERS - END
			
			public String toString(){
				// Prints only the two BDS numbers, each on its own line; the mbData bytes never
				// appear in the text.
				StringBuffer sb = new StringBuffer();

					sb.append("   Mode SMB Data:\n");
					sb.append("      BDS 1: " + getBds1() + "\n");
					sb.append("      BDS 2: " + getBds2() + "\n");
				return sb.toString();
			}			
		}
		
		/**
		 * Leaves every item unset, so every has method returns false until setters are called.
		 */
		public DetailsAircraftDerivedData() {}
		
		/**
		 * Copies items from the track's DAP when one is present. With no DAP the object stays
		 * empty, exactly as with the no-argument constructor.
		 */
		public DetailsAircraftDerivedData(Track track) {
			if (track.hasDAP()) {
				// The extra data is fetched up front but is read only for the emitter category
				// near the end.
				DAP dap = track.getDAP();
				DAPExtra extra = dap.getExtra();
				
				// setId raises hasId even when the callsign is null, and toString would then print
				// Target Identification : null.
				setId(dap.getCallsign());
				setMhg(dap.getHeading());
				// The DAP speed is passed through Constants.convertNauticalMilesPerSecondToKnots
				// and stored as ias. ias_type is not set here, so hasIas_type stays false and
				// toString omits the airspeed line until setIas_type is called.
				setIas(Constants.convertNauticalMilesPerSecondToKnots(dap.getSpeed().getSpeed()));
				setTas(dap.getTrueAirspeed());
				// Uses the selected flight level when it is present. Otherwise it divides the
				// altitude by 100 and truncates toward zero: 35050 gives 350.5 and then 350, and
				// -150 gives -1.
				setFss(dap.getSelectedFlightLevel()!=null?dap.getSelectedFlightLevel().intValue():(int)(dap.getAltitude()/100.0));
				// Only a non-null profile marks tis_nav and fills tid. Without a profile, both
				// stay unset and are absent from the text.
				if (dap.getProjectedProfile() != null) {
					setTis_nav(true);
					ProjectedProfilePoint[] pps = dap.getProjectedProfile();
					if (pps != null) {
						// Each profile point becomes one TrajectoryChangePoint, in array order. An
						// empty array still yields an empty list and raises hasTid.
						List temp_tid = new ArrayList();
						for (int i = 0; i < pps.length; i++) {
							ProjectedProfilePoint pp = pps[i];
							// point type derived from the TCP code of the profile point
							int pointType = pp.getTcp() == 62 ? 7 : pp.getTcp() == 63 ? 8 : 1;
							// td and ttr are 0 and tra and toa are false for every point; only tov
							// and the point type vary with the profile point.
							int td = 0;
							boolean tra = false;
							boolean toa = false;
							// Time to go is cast to int, which drops the fraction, so 12.9 gives
							// 12.
							int tov = (int)pp.getTtg();
							double ttr = 0;
							// Passes the profile point's own flags, TCP code, altitude and
							// position straight through, followed by the derived point type and
							// the fixed values.
							TrajectoryChangePoint point =  new TrajectoryChangePoint(pp.isTca(),
									pp.isNc(),
									pp.getTcp(),
									pp.getAltitude(),
									pp.getLlp(),
									pointType,
									td,
									tra,
									toa,
									tov,
									ttr);
							temp_tid.add(point);
						}
						// Stored through setTid so that hasTid is raised and the list is printed.
						setTid(temp_tid);
					}
				}
				// The DAP vertical rate is stored as the barometric rate; gvr is left unset.
				setBvr(dap.getRocd());
				// The emitter category is read from a public field of the DAP extra data.
				setEmc(extra.emitterCategory);
				// pos and gal take the DAP position and altitude as they are, unlike fss, which
				// rescales the altitude.
				setPos(dap.getPosition());
				setGal(dap.getAltitude());
			}
		}
		
// GETTERS - START
		public byte[] getAcs()
		{
			return acs;
		}
		public String getAdr()
		{
			return adr;
		}
		public double getBps()
		{
			return bps;
		}
		public double getBvr()
		{
			return bvr;
		}
		public boolean isComAic()
		{
			return comAic;
		}
		public boolean isComArc()
		{
			return comArc;
		}
		public boolean isComB1a()
		{
			return comB1a;
		}
		public int getComB1b()
		{
			return comB1b;
		}
		public int getComCom()
		{
			return comCom;
		}
		public boolean isComSsc()
		{
			return comSsc;
		}
		public int getComStat()
		{
			return comStat;
		}
		public int getEmc()
		{
			return emc;
		}
		public int getFss()
		{
			return fss;
		}
		public double getGal()
		{
			return gal;
		}
		public double getGsp()
		{
			return gsp;
		}
		public double getGvr()
		{
			return gvr;
		}
		public double getIar()
		{
			return iar;
		}
		public double getIas()
		{
			return ias;
		}
		public int getIas_type()
		{
			return ias_type;
		}
		public String getId()
		{
			return id;
		}
		public double getMac()
		{
			return mac;
		}
		public List getMb()
		{
			return mb;
		}
		public double getMet_tmp()
		{
			return met_tmp;
		}
		public int getMet_trb()
		{
			return met_trb;
		}
		public int getMet_wd()
		{
			return met_wd;
		}
		public int getMet_ws()
		{
			return met_ws;
		}
		public double getMhg()
		{
			return mhg;
		}
		public LatLongPosition getPos()
		{
			return pos;
		}
		public int getPun()
		{
			return pun;
		}
		public double getRan()
		{
			return ran;
		}
		public int getSab_ac()
		{
			return sab_ac;
		}
		public int getSab_dc()
		{
			return sab_dc;
		}
		public boolean isSab_gbs()
		{
			return sab_gbs;
		}
		public int getSab_mn()
		{
			return sab_mn;
		}
		public int getSab_stat()
		{
			return sab_stat;
		}
		public int getSal()
		{
			return sal;
		}
		public double getTan()
		{
			return tan;
		}
		public int getTar()
		{
			return tar;
		}
		public int getTas()
		{
			return tas;
		}
		public List getTid()
		{
			// Returns the stored list itself, so a caller that modifies it changes this object's
			// contents.
			return tid;
		}
		public boolean isTis_nav()
		{
			return tis_nav;
		}
		public boolean isTis_nvb()
		{
			return tis_nvb;
		}
		public int getVun()
		{
			return vun;
		}
// GETTERS - END
		
// SETTERS - START		
		public void setAdr(String adr) {
			this.adr = adr;
			// The only setter whose flag depends on the value. A null address leaves hasAdr false,
			// so no address line is printed, and setting null after a real address lowers the flag
			// again.
			this.hasAdr = (adr!=null);
		}
		public void setId(String id) {
			this.id = id;
			// All setters from here on raise their flag unconditionally, for null arguments too.
			this.hasId = true;
		}
		public void setMhg(double mhg) {
			this.mhg = mhg;
			this.hasMhg = true;
		}
		public void setIas_type(int type) {
			this.ias_type = type;
			this.hasIas_type = true;
		}
		public void setIas(double ias) {
			this.ias = ias;
			this.hasIas = true;
		}
		public void setTas(int tas) {
			this.tas = tas;
			this.hasTas = true;
		}
		public void setSal(int sal) {
			this.sal = sal;
			this.hasSal = true;
		}
		public void setFss(int fss) {
			this.fss = fss;
			this.hasFss = true;
		}
		public void setTis_nav(boolean tis_nav) {
			this.tis_nav = tis_nav;
			this.hasTis_nav = true;
		}
		public void setTis_nvb(boolean tis_nvb) {
			this.tis_nvb = tis_nvb;
			this.hasTis_nvb = true;
		}
		public void setTid(List tid) {
			this.tid = tid;
			this.hasTid = true;
		}
		public void setComCom(int comCom) {
			this.comCom = comCom;
			this.hasComCom = true;
		}
		public void setComStat(int comStat) {
			this.comStat = comStat;
			this.hasComStat = true;
		}
		public void setComSsc(boolean comSsc) {
			this.comSsc = comSsc;
			this.hasComSsc = true;
		}
		public void setComArc(boolean comArc) {
			this.comArc = comArc;
			this.hasComArc = true;
		}
		public void setComAic(boolean comAic) {
			this.comAic = comAic;
			this.hasComAic = true;
		}
		public void setComB1a(boolean comB1a) {
			this.comB1a = comB1a;
			this.hasComB1a = true;
		}
		public void setComB1b(int comB1b) {
			this.comB1b = comB1b;
			this.hasComB1b = true;
		}
		public void setSab_ac(int sab_ac) {
			this.sab_ac = sab_ac;
			this.hasSab_ac = true;
		}
		public void setSab_mn(int sab_mn) {
			this.sab_mn = sab_mn;
			this.hasSab_mn = true;
		}
		public void setSab_dc(int sab_dc) {
			this.sab_dc = sab_dc;
			this.hasSab_dc = true;
		}
		public void setSab_gbs(boolean sab_gbs) {
			this.sab_gbs = sab_gbs;
			this.hasSab_gbs = true;
		}
		public void setSab_stat(int sab_stat) {
			this.sab_stat = sab_stat;
			this.hasSab_stat = true;
		}
		public void setAcs(byte[] acs) {
			this.acs = acs;
			this.hasAcs = true;
		}
		public void setBvr(double bvr) {
			this.bvr = bvr;
			this.hasBvr = true;
		}
		public void setGvr(double gvr) {
			this.gvr = gvr;
			this.hasGvr = true;
		}
		public void setRan(double ran) {
			this.ran = ran;
			this.hasRan = true;
		}
		public void setTar(int tar) {
			this.tar = tar;
			this.hasTar = true;
		}
		public void setTan(double tan) {
			this.tan = tan;
			this.hasTan = true;
		}
		public void setGsp(double gsp) {
			this.gsp = gsp;
			this.hasGsp = true;
		}
		public void setVun(int vun) {
			this.vun = vun;
			this.hasVun = true;
		}
		public void setMet_ws(int met_ws) {
			this.met_ws = met_ws;
			this.hasMet_ws = true;
		}
		public void setMet_wd(int met_wd) {
			this.met_wd = met_wd;
			this.hasMet_wd = true;
		}
		public void setMet_tmp(double met_tmp) {
			this.met_tmp = met_tmp;
			this.hasMet_tmp = true;
		}
		public void setMet_trb(int met_trb) {
			this.met_trb = met_trb;
			this.hasMet_trb = true;
		}
		public void setEmc(int emc) {
			this.emc = emc;
			this.hasEmc = true;
		}
		public void setPos(LatLongPosition pos) {
			this.pos = pos;
			this.hasPos = true;
		}
		public void setGal(double gal) {
			this.gal = gal;
			this.hasGal = true;
		}
		public void setPun(int pun) {
			this.pun = pun;
			this.hasPun = true;
		}
		public void setMb(List mb) {
			this.mb = mb;
			this.hasMb = true;
		}
		public void setIar(double iar) {
			this.iar = iar;
			this.hasIar = true;
		}
		public void setMac(double mac) {
			this.mac = mac;
			this.hasMac = true;
		}
		public void setBps(double bps) {
			this.bps = bps;
			this.hasBps = true;
		}
// SETTERS - END		
		
// HASES - START		
		public boolean hasAdr() {
			return hasAdr;
		}
		public boolean hasId() {
			return hasId;
		}
		public boolean hasMhg() {
			return hasMhg;
		}
		public boolean hasIas_type() {
			return hasIas_type;
		}
		public boolean hasIas() {
			return hasIas;
		}
		public boolean hasTas() {
			return hasTas;
		}
		public boolean hasSal() {
			return hasSal;
		}
		public boolean hasFss() {
			return hasFss;
		}
		public boolean hasTis_nav() {
			return hasTis_nav;
		}
		public boolean hasTis_nvb() {
			return hasTis_nvb;
		}
		public boolean hasTid() {
			return hasTid;
		}
		public boolean hasComCom() {
			return hasComCom;
		}
		public boolean hasComStat() {
			return hasComStat;
		}
		public boolean hasComSsc() {
			return hasComSsc;
		}
		public boolean hasComArc() {
			return hasComArc;
		}
		public boolean hasComAic() {
			return hasComAic;
		}
		public boolean hasComB1a() {
			return hasComB1a;
		}
		public boolean hasComB1b() {
			return hasComB1b;
		}
		public boolean hasSab_ac() {
			return hasSab_ac;
		}
		public boolean hasSab_mn() {
			return hasSab_mn;
		}
		public boolean hasSab_dc() {
			return hasSab_dc;
		}
		public boolean hasSab_gbs() {
			return hasSab_gbs;
		}
		public boolean hasSab_stat() {
			return hasSab_stat;
		}
		public boolean hasAcs() {
			return hasAcs;
		}
		public boolean hasBvr() {
			return hasBvr;
		}
		public boolean hasGvr() {
			return hasGvr;
		}
		public boolean hasRan() {
			return hasRan;
		}
		public boolean hasTar() {
			return hasTar;
		}
		public boolean hasTan() {
			return hasTan;
		}
		public boolean hasGsp() {
			return hasGsp;
		}
		public boolean hasVun() {
			return hasVun;
		}
		public boolean hasMet_ws() {
			return hasMet_ws;
		}
		public boolean hasMet_wd() {
			return hasMet_wd;
		}
		public boolean hasMet_tmp() {
			return hasMet_tmp;
		}
		public boolean hasMet_trb() {
			return hasMet_trb;
		}
		public boolean hasEmc() {
			return hasEmc;
		}
		public boolean hasPos() {
			return hasPos;
		}
		public boolean hasGal() {
			return hasGal;
		}
		public boolean hasPun() {
			return hasPun;
		}
		public boolean hasMb() {
			return hasMb;
		}
		public boolean hasIar() {
			return hasIar;
		}
		public boolean hasMac() {
			return hasMac;
		}
		public boolean hasBps() {
			return hasBps;
		}
// HASES - END		
		
// TOSTRING - START
		public String toString(){
			// Starts with a header line and then prints one line per flagged item in a fixed
			// order. Unflagged items produce nothing, so an empty object renders as the header
			// alone.
			StringBuffer sb = new StringBuffer();

			sb.append("Aircraft Derived Data: \n");

			if (hasAdr()) sb.append("   Target Address : " + getAdr() + "\n");
			if (hasId()) sb.append("   Target Identification : " + getId() + "\n");
			if (hasMhg()) sb.append("   Magnetic Heading : " + getMhg() + "\n");
			// The airspeed line needs both the value and the type flag. Types 3 and 4 are labelled
			// IAS; every other type value is labelled Mach.
			if (hasIas() && hasIas_type) sb.append("   Indicated Airspeed + type : " + getIas() + ((getIas_type() == 3 || getIas_type() == 4)?" IAS":" Mach") + "\n");
			if (hasTas()) sb.append("   True Airspeed : " + getTas() + "\n");
			if (hasSal()) sb.append("   Selected Altitude : " + getSal() + "\n");
			if (hasFss()) sb.append("   Final State Selected Altitude : " + getFss() + "\n");
			// Prints a heading, then each TrajectoryChangePoint's own toString on its own line;
			// elements of other types are skipped without any marker.
			if (hasTid()) {
				sb.append("   Trajectory Intent data :\n");
				List tids = getTid();
				Iterator iTid = tids.iterator();
				while (iTid.hasNext()){
					Object o = iTid.next();
					if (o instanceof TrajectoryChangePoint){
						TrajectoryChangePoint tcp = (TrajectoryChangePoint) o; 
						sb.append(tcp.toString()+"\n");
					}
				}
			}
			if (hasComCom()) sb.append("   Comms / ACAS Capability: Transponder Capability : " + getComCom() + "\n");
			if (hasComStat()) sb.append("   Comms / ACAS Capability: Flight Status : " + getComStat() + "\n");
			if (hasComSsc()) sb.append("   Comms / ACAS Capability: Specific Service Capability : " + isComSsc() + "\n");
			if (hasComArc()) sb.append("   Comms / ACAS Capability: Altitude Reporting Capability : " + isComArc() + "\n");
			if (hasComAic()) sb.append("   Comms / ACAS Capability: Aircraft Identification Capability : " + isComAic() + "\n");
			if (hasComB1a()) sb.append("   BDS1 A : " + isComB1a() + "\n");
			if (hasComB1b()) sb.append("   BDS1 B : " + getComB1b() + "\n");
			if (hasSab_ac()) sb.append("   Status Reported by ADSB: ACAS operational : " + getSab_ac() + "\n");
			if (hasSab_mn()) sb.append("   Status Reported by ADSB: Multiple Navigational Aids Operating : " + getSab_mn() + "\n");
			if (hasSab_dc()) sb.append("   Status Reported by ADSB: Differential Correction : " + getSab_dc() + "\n");
			if (hasSab_gbs()) sb.append("   Status Reported by ADSB: Transponder Ground Bit Set : " + isSab_gbs() + "\n");
			if (hasSab_stat()) sb.append("   Status Reported by ADSB: Flight Status : " + getSab_stat() + "\n");
			// The byte array is shown as its decimal values, for example [1, -2, 3].
			if (hasAcs()) sb.append("   ACAS resolution advisort report : " + Arrays.toString(getAcs()) + "\n");
			if (hasBvr()) sb.append("   Barometric Vertical Rate : " + getBvr() + "\n");
			if (hasGvr()) sb.append("   Geometric Vertical Rate : " + getGvr() + "\n");
			if (hasRan()) sb.append("   Roll Angle : " + getRan() + "\n");
			if (hasTar()) sb.append("   Track Angle Rate : " + getTar() + "\n");
			if (hasTan()) sb.append("   Track Angle : " + getTan() + "\n");
			if (hasGsp()) sb.append("   Ground Speed : " + getGsp() + "\n");
			if (hasVun()) sb.append("   Velocity Uncertainty : " + getVun() + "\n");
			if (hasMet_ws()) sb.append("   Wind Speed : " + getMet_ws() + "\n");
			if (hasMet_wd()) sb.append("   Wind Direction : " + getMet_wd() + "\n");
			if (hasMet_tmp()) sb.append("   Temperature : " + getMet_tmp() + "\n");
			if (hasMet_trb()) sb.append("   Turbulence : " + getMet_trb() + "\n");
			if (hasEmc()) sb.append("   Emitter Category : " + getEmc() + "\n");
			// Relies on LatLongPosition's own toString for the position text.
			if (hasPos()) sb.append("   Position : " + getPos() + "\n");
			if (hasGal()) sb.append("   Geometric Altitude data : " + getGal() + "\n");
			if (hasPun()) sb.append("   Position Uncertainty data : " + getPun() + "\n");
			// Filters like the trajectory list but keeps only ModeSMBDataStore entries. Each
			// entry's text already ends in a newline and another is appended, so entries are
			// separated by a blank line.
			if (hasMb()) {
				sb.append("   Mode S MB data : \n");
				List msmb = getMb();
				Iterator iMsmb = msmb.iterator();
				while (iMsmb.hasNext()){
					Object o = iMsmb.next();
					if (o instanceof ModeSMBDataStore){
						ModeSMBDataStore msds = (ModeSMBDataStore)o;
						sb.append(msds.toString()+"\n");
					}
				}
			}
			if (hasIar()) sb.append("   Indicated Airspeed : " + getIar() + "\n");
			if (hasMac()) sb.append("   Mach Number : " + getMac() + "\n");
			if (hasBps()) sb.append("   Barometric Pressure Setting : " + getBps() + "\n");
			
			return sb.toString();
		}
// TOSTRING - END		
	}
	
	/**
	 * Flight-plan data held as plain fields with no presence flags. Unset fields print as 0,
	 * false, null, or the character with code zero.
	 */
	public class DetailsFlightPlanData implements Serializable{
		private int sic;						// System Identification Code
		private int sac;						// System Area Code	
		private String callsign;
		private int ifps_typ;       // IFPS Type
		private int ifps_nbr;				// IFPS Flight plan number
		private int fc_traffic;     // Flight Category. Traffic Type
		private int fc_rules;       // Flight Category. Flight Rules
		private int fc_rvsm;        // Flight Category. RVSM
		private boolean fc_hp;		
		private String tac;         // Type of Aircraft
		/**
		 * When unset, wtc holds the character with code zero, which toString appends as that raw
		 * character.
		 */
		private char wtc;           // Wake Turbulence category
		private String dep;         // Departure aerodrome
		private String dst;         // Destination aerodrome
		private String rds;         // Runway Designation
		private double cfl;         // Current Cleared Flight Level (FL)
		private int ctl_centre;     // Current Control centre
		private int ctl_position;   // Current Controlling Position
		/**
		 * Expected to hold TimeOfDA entries. todString formats those and falls back to the
		 * element's own text for anything else.
		 */
		private List tod;           // Time of Departure
		private String ast;
		private int sts_emp;
		private int sts_avl;
		private String std;
		private String sta;
		private String pem;
		private String pec;
		
		/**
		 * One time entry: type, day, hours, minutes, seconds and an avs flag, kept as raw integers
		 * with no range checks.
		 */
		public class TimeOfDA implements Serializable{
			private int sec;
			private int min;
			private int hor;
			private int day;
			private int typ;
			private boolean avs;
			
// SETTERS - START			
			public void setAvs(boolean avs)
			{
				this.avs = avs;
			}
			public void setDay(int day)
			{
				this.day = day;
			}
			public void setHor(int hor)
			{
				this.hor = hor;
			}
			public void setMin(int min)
			{
				this.min = min;
			}
			public void setSec(int sec)
			{
				this.sec = sec;
			}
			public void setTyp(int typ)
			{
				this.typ = typ;
			}
// SETTERS - END
		
// GETTERS - START			
			public boolean isAvs()
			{
				return avs;
			}
			public int getDay()
			{
				return day;
			}
			public int getHor()
			{
				return hor;
			}
			public int getMin()
			{
				return min;
			}
			public int getSec()
			{
				return sec;
			}
			public int getTyp()
			{
				return typ;
			}
// GETTERS - END		
		}

// SETTERS - START		
		public void setAst(String ast)
		{
			this.ast = ast;
		}
		public void setCallsign(String callsign)
		{
			this.callsign = callsign;
		}
		public void setCfl(double cfl)
		{
			this.cfl = cfl;
		}
		public void setCtl_centre(int ctl_centre)
		{
			this.ctl_centre = ctl_centre;
		}
		public void setCtl_position(int ctl_position)
		{
			this.ctl_position = ctl_position;
		}
		public void setDep(String dep)
		{
			this.dep = dep;
		}
		public void setDst(String dst)
		{
			this.dst = dst;
		}
		public void setFc_hp(boolean fc_hp)
		{
			this.fc_hp = fc_hp;
		}
		public void setFc_rules(int fc_rules)
		{
			this.fc_rules = fc_rules;
		}
		public void setFc_rvsm(int fc_rvsm)
		{
			this.fc_rvsm = fc_rvsm;
		}
		public void setFc_traffic(int fc_traffic)
		{
			this.fc_traffic = fc_traffic;
		}
		public void setIfps_nbr(int ifps_nbr)
		{
			this.ifps_nbr = ifps_nbr;
		}
		public void setIfps_typ(int ifps_typ)
		{
			this.ifps_typ = ifps_typ;
		}
		public void setPec(String pec)
		{
			this.pec = pec;
		}
		public void setPem(String pem)
		{
			this.pem = pem;
		}
		public void setRds(String rds)
		{
			this.rds = rds;
		}
		public void setSac(int sac)
		{
			this.sac = sac;
		}
		public void setSic(int sic)
		{
			this.sic = sic;
		}
		public void setSta(String sta)
		{
			this.sta = sta;
		}
		public void setStd(String std)
		{
			this.std = std;
		}
		public void setSts_avl(int sts_avl)
		{
			this.sts_avl = sts_avl;
		}
		public void setSts_emp(int sts_emp)
		{
			this.sts_emp = sts_emp;
		}
		public void setTac(String tac)
		{
			this.tac = tac;
		}
		public void setTod(List tod)
		{
			this.tod = tod;
		}
		public void setWtc(char wtc)
		{
			this.wtc = wtc;
		}
// SETTERS - END		
		
// GETTERS - START		
		public String getAst()
		{
			return ast;
		}
		public String getCallsign()
		{
			return callsign;
		}
		public double getCfl()
		{
			return cfl;
		}
		public int getCtl_centre()
		{
			return ctl_centre;
		}
		public int getCtl_position()
		{
			return ctl_position;
		}
		public String getDep()
		{
			return dep;
		}
		public String getDst()
		{
			return dst;
		}
		public boolean isFc_hp()
		{
			return fc_hp;
		}
		public int getFc_rules()
		{
			return fc_rules;
		}
		public int getFc_rvsm()
		{
			return fc_rvsm;
		}
		public int getFc_traffic()
		{
			return fc_traffic;
		}
		public int getIfps_nbr()
		{
			return ifps_nbr;
		}
		public int getIfps_typ()
		{
			return ifps_typ;
		}
		public String getPec()
		{
			return pec;
		}
		public String getPem()
		{
			return pem;
		}
		public String getRds()
		{
			return rds;
		}
		public int getSac()
		{
			return sac;
		}
		public int getSic()
		{
			return sic;
		}
		public String getSta()
		{
			return sta;
		}
		public String getStd()
		{
			return std;
		}
		public int getSts_avl()
		{
			return sts_avl;
		}
		public int getSts_emp()
		{
			return sts_emp;
		}
		public String getTac()
		{
			return tac;
		}
		public List getTod()
		{
			return tod;
		}
		public char getWtc()
		{
			return wtc;
		}
		
		/**
		 * Formats the time list as a bracketed, comma-separated string; an empty list gives [].
		 */
		private String todString(List tods)
		{
			// A null list returns the text null before any buffer is built.
			if (tods == null) return "null";
			StringBuffer sb = new StringBuffer("[");
			Iterator iTods = tods.iterator();
			while (iTods.hasNext()){
				Object o = iTods.next();
				if (o instanceof TimeOfDA){
					TimeOfDA t = (TimeOfDA) o;
					// Time parts are not zero-padded. For example, typ 1, day 0, hor 9, min 5, sec
					// 7 and avs false give Type 1 Day 0 9:5:7 AVS false.
					sb.append("Type " + t.getTyp() + " Day " + t.getDay() + " " + t.getHor() + ":" + t.getMin() + ":" + t.getSec() + " AVS " + t.isAvs());
				} else {
					// Other elements go through StringBuffer.append(Object), so a null element
					// prints as null.
					sb.append(o);
				}
				// The separator is added only when another element follows, so there is no
				// trailing comma.
				if (iTods.hasNext()) sb.append(", ");
			}
			return sb.append("]").toString();
		}
// GETTERS - END		
		
		public String toString(){ 
			// Uses the single-line layout of the other flagless sections; the time list goes
			// through todString rather than the List's default text.
			StringBuffer sb = new StringBuffer();

				sb.append("   Flight Plan Data SIC          : " + getSic());
				sb.append("   Flight Plan Data SAC          : " + getSac());
				sb.append("   Flight Plan Data CALLSIGN     : " + getCallsign());
				sb.append("   Flight Plan Data IFPS_TYP     : " + getIfps_typ());
				sb.append("   Flight Plan Data IFPS_NBR     : " + getIfps_nbr());
				sb.append("   Flight Plan Data FC_TRAFFIC   : " + getFc_traffic());
				sb.append("   Flight Plan Data FC_RULES     : " + getFc_rules());
				sb.append("   Flight Plan Data FC_RVSM      : " + getFc_rvsm());
				sb.append("   Flight Plan Data FC_HP        : " + isFc_hp());
				sb.append("   Flight Plan Data TAC          : " + getTac());
				sb.append("   Flight Plan Data WTC          : " + getWtc());     
				sb.append("   Flight Plan Data DEP          : " + getDep());         
				sb.append("   Flight Plan Data DST          : " + getDst());         
				sb.append("   Flight Plan Data RDS          : " + getRds());         
				sb.append("   Flight Plan Data CFL          : " + getCfl());         
				sb.append("   Flight Plan Data CTL_CENTRE   : " + getCtl_centre());  
				sb.append("   Flight Plan Data CTL_POSITION : " + getCtl_position());
				sb.append("   Flight Plan Data TOD          : " + todString(getTod()));         
				sb.append("   Flight Plan Data AST          : " + getAst());         
				sb.append("   Flight Plan Data STS_EMP      : " + getSts_emp());     
				sb.append("   Flight Plan Data STS_AVL      : " + getSts_avl());     
				sb.append("   Flight Plan Data STD          : " + getStd());         
				sb.append("   Flight Plan Data STA          : " + getSta());         
				sb.append("   Flight Plan Data PEM          : " + getPem());         
				sb.append("   Flight Plan Data PEC          : " + getPec());         
			return sb.toString();
		}
	}	
	
	/**
	 * Accuracy figures for position, altitude, velocity, acceleration and climb rate, with no
	 * presence flags. Unset Point2D values are null and print as null.
	 */
	public class DetailsEstimatedAccuracy implements Serializable{
		private Point2D apc; // Estimated Accuracy of the track position in (x,y) Cartesian coordinates
		private double cov;  // XY covariance
		private Point2D apw; // Estimated Accuracy of the track position in WGS-84 coordinates
		private double aga;  // Estimated Accuracy of the geometric altitude of the track
		private double aba;  // Estimated Accuracy of the barometric altitude of the track
		private Point2D atv; // Estimated Accuracy of the horizontal component of the track velocity in (x,y) Cartesian coordinates
		private Point2D aa;  // Estimated Accuracy of the horizontal component of the track acceleration in (x,y) Cartesian coordinates
		private double arc;  // Estimated Accuracy of the rate of climb/descent of the track

// SETTERS - START		
		public void setAa(Point2D aa)
		{
			this.aa = aa;
		}
		public void setAba(double aba)
		{
			this.aba = aba;
		}
		public void setAga(double aga)
		{
			this.aga = aga;
		}
		public void setApc(Point2D apc)
		{
			this.apc = apc;
		}
		public void setApw(Point2D apw)
		{
			this.apw = apw;
		}
		public void setArc(double arc)
		{
			this.arc = arc;
		}
		public void setAtv(Point2D atv)
		{
			this.atv = atv;
		}
		public void setCov(double cov)
		{
			this.cov = cov;
		}
// SETTERS - END
		
// GETTERS - START		
		public Point2D getAa()
		{
			return aa;
		}
		public double getAba()
		{
			return aba;
		}
		public double getAga()
		{
			return aga;
		}
		public Point2D getApc()
		{
			return apc;
		}
		public Point2D getApw()
		{
			return apw;
		}
		public double getArc()
		{
			return arc;
		}
		public Point2D getAtv()
		{
			return atv;
		}
		public double getCov()
		{
			return cov;
		}
// GETTERS - END		
		
		public String toString(){
			// Point values print through their own toString by concatenation, and null prints as
			// null; all eight entries share one line.
			StringBuffer sb = new StringBuffer();

				sb.append("   Estimated Accuracy APC : " + getApc());
				sb.append("   Estimated Accuracy COV : " + getCov());
				sb.append("   Estimated Accuracy APW : " + getApw());
				sb.append("   Estimated Accuracy AGA : " + getAga());
				sb.append("   Estimated Accuracy ABA : " + getAba());
				sb.append("   Estimated Accuracy ATV : " + getAtv());
				sb.append("   Estimated Accuracy AA  : " + getAa());
				sb.append("   Estimated Accuracy ARC : " + getArc());
			return sb.toString();
		}
	}	
	
	/**
	 * Wraps a raw list of composed track numbers, which is stored and returned by reference.
	 */
	public class DetailsComposedTrackNumber implements Serializable{
		private List trackNums;
		
		/**
		 * Pairs a system unit identifier with a system track number, both stored exactly as given.
		 */
		public class StoredComposedTrackNumber implements Serializable{
			private int sysUnitID;
			private int sysTrackNum;

// SETTERS - START			
			public void setSysTrackNum(int sysTrackNum)
			{
				this.sysTrackNum = sysTrackNum;
			}
			public void setSysUnitID(int sysUnitID)
			{
				this.sysUnitID = sysUnitID;
			}
// SETTERS - END
		
// GETTERS - START			
			public int getSysTrackNum()
			{
				return sysTrackNum;
			}
			public int getSysUnitID()
			{
				return sysUnitID;
			}
// GETTERS - END					
		}

// SETTERS - START				
		public void setTrackNums(List trackNums)
		{
			this.trackNums = trackNums;
		}
// SETTERS - END		
		
// GETTERS -	START		
		public List getTrackNums()
		{
			return trackNums;
		}
// GETTERS - END
		
		public String toString(){
			StringBuffer sb = new StringBuffer();
			// A null list renders as an empty string. Otherwise each StoredComposedTrackNumber
			// adds one segment, and other element types are skipped.
			if (trackNums != null){
				Iterator iTrackNums = trackNums.iterator();
				while (iTrackNums.hasNext()){
					Object o = iTrackNums.next();
					if (o instanceof StoredComposedTrackNumber){
						StoredComposedTrackNumber sctn = (StoredComposedTrackNumber) o; 
						// Segments are not separated by newlines. For example, unit 3 with track
						// 120 followed by unit 4 with track 77 gives '   Track Num Unit: 3, Track
						// Num: 120   Track Num Unit: 4, Track Num: 77'.
						sb.append("   Track Num Unit: " + sctn.getSysUnitID() + ", Track Num: " + sctn.getSysTrackNum());
					}
				}
			}
			return sb.toString();
		}
	}	
	
	/**
	 * Leaves every section unset and every flag false, so toString prints only the header line.
	 */
	public TrackReportDetails() {}
	
	/**
	 * Fills exactly two sections, the projected position and the aircraft-derived data; the rest
	 * stay unset.
	 */
	public TrackReportDetails(TrackImpl track, Projector proj) {
		
		Position trackPos = track.getPosition();
		// Passes the track position's x and y through the given Projector. The result is stored
		// through the setter so that hasCartesianPosition is raised.
		setCartesianPosition(proj.toProjection(trackPos.x, trackPos.y));
		// The aircraft-derived section is attached and flagged even when the track has no DAP; it
		// is then empty and prints only its own header.
		setAircraftDerivedData(new DetailsAircraftDerivedData(track));
	}
	
	public DetailsAircraftDerivedData getAircraftDerivedData() {
		return aircraftDerivedData;
	}
	public void setAircraftDerivedData(DetailsAircraftDerivedData aircraftDerivedData) {
		this.aircraftDerivedData = aircraftDerivedData;
		// Each section setter stores the reference and raises its flag, even for null, and no
		// method lowers the flag afterwards.
		this.hasAircraftDerivedData = true;
	}
	public Point2D getCartesianPosition() {
		return cartesianPosition;
	}
	public void setCartesianPosition(Point2D cartesianPosition) {
		this.cartesianPosition = cartesianPosition;
		this.hasCartesianPosition = true;
	}
	public DetailsComposedTrackNumber getComposedTrackNum() {
		return composedTrackNum;
	}
	public void setComposedTrackNum(DetailsComposedTrackNumber composedTrackNum) {
		this.composedTrackNum = composedTrackNum;
		this.hasComposedTrackNum = true;
	}
	public DetailsEstimatedAccuracy getEstimatedAccuracy() {
		return estimatedAccuracy;
	}
	public void setEstimatedAccuracy(DetailsEstimatedAccuracy estimatedAccuracy) {
		this.estimatedAccuracy = estimatedAccuracy;
		this.hasEstimatedAccuracy = true;
	}
	public DetailsFlightPlanData getFlightPlanData() {
		return flightPlanData;
	}
	public void setFlightPlanData(DetailsFlightPlanData flightPlanData) {
		this.flightPlanData = flightPlanData;
		this.hasFlightPlanData = true;
	}
	public DetailsMeasuredInformation getMeasuredInfo() {
		return measuredInfo;
	}
	public void setMeasuredInfo(DetailsMeasuredInformation measuredInfo) {
		this.measuredInfo = measuredInfo;
		this.hasMeasuredInfo = true;
	}
	public String getMode2Code() {
		return mode2Code;
	}
	public void setMode2Code(String mode2Code) {
		this.mode2Code = mode2Code;
		this.hasMode2Code = true;
	}
	public DetailsMovementMode getModeOfMovement() {
		return modeOfMovement;
	}
	public void setModeOfMovement(DetailsMovementMode modeOfMovement) {
		this.modeOfMovement = modeOfMovement;
		this.hasModeOfMovement = true;
	}
	public DetailsDataAges getTrackDataAges() {
		return trackDataAges;
	}
	public void setTrackDataAges(DetailsDataAges trackDataAges) {
		this.trackDataAges = trackDataAges;
		this.hasTrackDataAges = true;
	}
	public DetailsTrackStatus getTrackStatus() {
		return trackStatus;
	}
	public void setTrackStatus(DetailsTrackStatus trackStatus) {
		this.trackStatus = trackStatus;
		this.hasTrackStatus = true;
	}
	public DetailsUpdateAges getTrackUpdateAges() {
		return trackUpdateAges;
	}
	public void setTrackUpdateAges(DetailsUpdateAges trackUpdateAges) {
		this.trackUpdateAges = trackUpdateAges;
		this.hasTrackUpdateAges = true;
	}
	
// HASES - START	
	public boolean hasTrackStatus() {
		// Each has method reports whether the matching setter was ever called.
		return hasTrackStatus;
	}

	public boolean hasCartesianPosition() {
		return hasCartesianPosition;
	}

	public boolean hasMode2Code() {
		return hasMode2Code;
	}

	public boolean hasModeOfMovement() {
		return hasModeOfMovement;
	}

	public boolean hasTrackUpdateAges() {
		return hasTrackUpdateAges;
	}

	public boolean hasTrackDataAges() {
		return hasTrackDataAges;
	}

	public boolean hasMeasuredInfo() {
		return hasMeasuredInfo;
	}

	public boolean hasAircraftDerivedData() {
		return hasAircraftDerivedData;
	}

	public boolean hasFlightPlanData() {
		return hasFlightPlanData;
	}

	public boolean hasEstimatedAccuracy() {
		return hasEstimatedAccuracy;
	}

	public boolean hasComposedTrackNum() {
		return hasComposedTrackNum;
	}
// HASES - END
	
	public String toString(){
		// Prints a header line, then each flagged section in a fixed order. Only the status and
		// position entries get a label and a trailing newline here. The other sections supply
		// their own layout, some on a single unbroken line, and nothing is inserted between them.
		StringBuffer sb = new StringBuffer();

		sb.append("Track Report Details: \n");
		if (hasTrackStatus()) sb.append("Track Status: " + getTrackStatus().toString()+"\n");
		if (hasCartesianPosition()) sb.append("Cartesian Position: " + getCartesianPosition().toString()+"\n");
		// The Mode 2 code is appended bare, with no label or newline, so it runs straight into the
		// next section's text.
		if (hasMode2Code()) sb.append(getMode2Code().toString());
		if (hasModeOfMovement()) sb.append(getModeOfMovement().toString());
		if (hasTrackUpdateAges()) sb.append(getTrackUpdateAges().toString());
		if (hasTrackDataAges()) sb.append(getTrackDataAges().toString());
		if (hasMeasuredInfo()) sb.append(getMeasuredInfo().toString());
		// This section supplies its own Aircraft Derived Data header, followed by its flagged
		// items on separate lines.
		if (hasAircraftDerivedData()) sb.append(getAircraftDerivedData().toString());
		if (hasFlightPlanData()) sb.append(getFlightPlanData().toString());
		if (hasEstimatedAccuracy()) sb.append(getEstimatedAccuracy().toString());
		if (hasComposedTrackNum()) sb.append(getComposedTrackNum().toString());

		return sb.toString();
	}	
	
}
