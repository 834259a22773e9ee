/*
 * Contract for a PVT flight. Beyond its identity, it can be marked as a conflict reference at a
 * time and as a conflict target at a world point, and it exposes its initial and system flight
 * plans.
 */
package atc.tools.pvt.entity;

import atc.common.entity.FlightIdentity;
import atc.fm.entity.SystemFlightPlan;

import torretec.ifpl.entity.FlightPlan;

public interface PVTFlight extends FlightIdentity
{
	//entity change tags
		public final static String CONFLICT_REF_TIME = "CONFLICT_REF_TIME";
		/**
		 * These tags name the change notifications fired when the reference time or target
		 * changes.
		 */
		public final static String CONFLICT_TARGET = "CONFLICT_TARGET";
		
		public FlightPlan getInitialFlightPlan();
	
		public double getConflictRefTime();
		public double getWorldX();
		public double getWorldY();
		public void setConflictRefTime(double time);
		public void unsetConflictRefTime();
		public void setConflictTarget(double worldX, double worldY);
		public void unsetConflictTarget();
		public boolean isConflictRef();
		public boolean isConflictTarget();
		public SystemFlightPlan getSystemFlightPlan(String sysflightplanTag);
}
