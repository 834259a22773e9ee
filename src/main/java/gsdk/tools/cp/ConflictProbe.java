package gsdk.tools.cp;

import gsdk.entity.EntityDescriptionList;
import gsdk.entity.Reference;
import gsdk.events.EventScheduler;
import gsdk.geometry.Point4D;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryImpl;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.util.Hashtable;

/**
 * ConflictProbe class is used to report conflicts between aircraft. This class
 * accepts trajectories and compares lateral and vertical separation between
 * all aircraft. Although this is not done in a statistical fashion, the
 * ConflictProbe methods can be used to check the separation and points of
 * contact for all aircraft.
 */
public class ConflictProbe
{
	/**
	 * Upper Limits
	 */
	final int MAX_AIRCRAFT = 200;
	final int MAX_KEYS = 500;
	final int NO_KEY = -1;

	/**
	 * Constants
	 */
	final double LATERAL_SEP = 5.0;
	final double VERTICAL_SEP = 1000.0;
	final double TRANS_LEVEL = 27000.0;
	final double EDGE_TOLERANCE = 1.0;
	final double CONFLICT_TOLERANCE = 1.0;

	/**
	 * Separation used to detect layering conflicts. This value can be changed
	 * by the application
	 */
	double LateralSep = LATERAL_SEP;

	/**
	 * Trajectories for all the aircraft in the system. Stored in a table keyed
	 * on aircraft id to allow quick lookup.
	 */
	Hashtable Trajectories = new Hashtable();
	AirEntry AircraftList = null;

	/**
	 * List of all conflict descriptions. Information on all the current
	 * conflicts are stored here. The table is keyed on the ConflictDescription
	 * key and records whether a key has been used by a previous description.
	 * Conflict descriptions can persist in the table even if the aircraft have
	 * changed trajectories.
	 */
	KeyEntry ConflictTable[] = new KeyEntry[MAX_KEYS];
	KeyList FreeKeys = new KeyList();
	KeyList UsedKeys = new KeyList();

	/**
	 * Event Manager to report conflicts as events
	 */
	EventScheduler EventManager;
	TimeManager SimClock;

	/**
	 * Conflict database
	 */
	EntityDescriptionList ConflictDatabase = new EntityDescriptionList();

	/**
	 * ConflictRange used to pass conflict times and locations between routines.
	 */
	public class ConflictRange
	{
		/**
		 * -1 in StartT means no conflict. ScanTrajectory tests StartT >= 0, so conflict times are
		 * taken to be non-negative.
		 */
		public double StartT = -1;
		public double ClosestT = -1;
		public double EndT = -1;
		public double Range = -1;
		public double ZminA = -1;
		public double ZmaxA = -1;
		public double ZminB = -1;
		public double ZmaxB = -1;
	}

	/**
	 * LineSeg - contains two points describing the start and end of a single
	 * trajectory segment.
	 */
	public class LineSeg
	{
		public Point4D Start;
		public Point4D End;
	}

	/**
	 * Velocity - Velocity components in x,y and z (altitude in lateral units).
	 * Computed and used by the ComputeConflict method.
	 */
	public class Velocity
	{
		public double x;
		public double y;
		public double z;
	}

	/**
	 * AirEntry provides a list of aircraft ids
	 */
	public class AirEntry
	{
		public String Id;
		public AirEntry Next;
	}

	/**
	 * Head and tail of a linked list of keys in the conflict table
	 */
	public class KeyList
	{
		public int Head;
		public int Tail;

		public KeyList()
		{
			Head = NO_KEY;
			Tail = NO_KEY;
		}

		public KeyList( int InitHead, int InitTail )
		{
			Head = InitHead;
			Tail = InitTail;
		}

		public void SetKeyList( int InitHead, int InitTail )
		{
			Head = InitHead;
			Tail = InitTail;
		}

	}

	/**
	 * Entry of the conflict table: the aircraft pair, the time of closest
	 * approach, the conflict details and the links of the doubly linked key
	 * list the entry belongs to.
	 */
	public class KeyEntry
	{
		public boolean Reused;
		public String IdA;
		public String IdB;
		public double ClosestT;
		public ConflictDescription Details;
		public int Prev;
		public int Next;

		public KeyEntry( boolean InitReused, String InitIdA, String InitIdB, double InitClosestT,
				ConflictDescription InitDetails, int InitPrev, int InitNext )
		{
			Reused = InitReused;
			IdA = InitIdA;
			IdB = InitIdB;
			ClosestT = InitClosestT;
			Details = InitDetails;
			Prev = InitPrev;
			Next = InitNext;
		}
	}

	/**
	 * Creates a conflict probe that reports conflicts through the given
	 * scheduler and takes the current time from the given clock.
	 * 
	 * @param EventManager
	 * @param SimClock
	 */
	public ConflictProbe( EventScheduler EventManager, TimeManager SimClock )
	{
		this.EventManager = EventManager;
		this.SimClock = SimClock;

		/**
		 * Initialize the trajectory table and chain all entries of the
		 * conflict table into the free key list.
		 */
		Trajectories = new Hashtable();

		// Every entry starts on the free list, chained from 0 to MAX_KEYS-1. An index moves
		// between the free and used lists through AllocateKey and DeallocateKey.
		ConflictTable[0] = new KeyEntry( false, null, null, -1, null, NO_KEY, 1 );
		for (int i = 1; i < MAX_KEYS - 1; i++)
		{
			ConflictTable[i] = new KeyEntry( false, null, null, -1, null, i - 1, i + 1 );
		}
		ConflictTable[MAX_KEYS - 1] = new KeyEntry( false, null, null, -1, null, MAX_KEYS - 2,
				NO_KEY );
		FreeKeys.SetKeyList( 0, MAX_KEYS - 1 );
		UsedKeys.SetKeyList( NO_KEY, NO_KEY );
	}

	/**
	 * Used for 'what-if' checking - does NOT modify trajectories or conflict
	 * database
	 * 
	 * @param Id
	 * @param WhatIfTraj
	 * @return EntityDescriptionList
	 */
	public EntityDescriptionList ProbeTrajectory( String Id, Trajectory WhatIfTraj )
	{
		EntityDescriptionList WhatIfConflicts = new EntityDescriptionList();

		if ((WhatIfTraj == null) || (WhatIfTraj.getFirstWaypoint() == null))
		{
			return WhatIfConflicts;
		}

		AirEntry AircraftP = AircraftList;
		while (AircraftP != null)
		{
			// The probed id is skipped, so a what-if for a known aircraft is checked against all
			// others but not against its own stored trajectory.
			if (!(Id.equals( AircraftP.Id) ))
			{
				Trajectory TestTraj = (Trajectory) Trajectories.get( AircraftP.Id );

				// Passing false leaves ConflictId at 0, and no keys are allocated or named.
				ScanTrajectory( Id, WhatIfTraj, AircraftP.Id, TestTraj, WhatIfConflicts, false );
			}
			AircraftP = AircraftP.Next;
		}

		return WhatIfConflicts;
	}

	/**
	 * Submits a trajectory for an aircraft, replaces its conflicts and
	 * schedules a detection event for any conflicts found. A missing or empty
	 * trajectory deletes the aircraft.
	 * 
	 * @param Id
	 *   A <code>String</code> value
	 * @param SystemTraj
	 *   A <code>Trajectory</code> value
	 */
	public void SubmitTrajectory( String Id, Trajectory SystemTraj )
	{
		// A missing or empty trajectory counts as removal, and no event is scheduled.
		if ((SystemTraj == null) || (SystemTraj.getFirstWaypoint() == null))
		{
			DeleteAircraft( Id );
			return;
		}

		Reporter.Debug( "CP - Submitted trajectory for probing from " + Id );

		/**
		 * Check if first submission for this aircraft
		 */
		Trajectory CurrentTraj = (Trajectory) Trajectories.get( Id );
		// Only a first submission adds the id to AircraftList, so resubmitting does not duplicate
		// it. New ids go at the front.
		if (CurrentTraj == null)
		{
			AirEntry NewAircraftP = new AirEntry();
			NewAircraftP.Id = Id;
			NewAircraftP.Next = AircraftList;
			AircraftList = NewAircraftP;
		}
		DeleteTrajectory( Id );

		CurrentTraj = SystemTraj.copy();

		// Trajectories.put() replaces a key/value pair if one already
		// exists.
		Trajectories.put( Id, CurrentTraj );

		/**
		 * Delete all conflict descriptions for this aircraft.
		 */
		ClearAircraft( ConflictDatabase, Id );

		/**
		 * Scan all combinations of new/old trajectory pairs for conflicts.
		 * Build a conflict description list of any discrepancies found.
		 */
		EntityDescriptionList NewConflictSet = new EntityDescriptionList();
		// The database was cleared of this aircraft first, so its entries for it come only from
		// this scan. The submitted aircraft is always passed as IdA.
		AirEntry AircraftP = AircraftList;
		while (AircraftP != null)
		{
			if (!(Id.equals( AircraftP.Id) ))
			{
				Trajectory TestTraj = (Trajectory) Trajectories.get( AircraftP.Id );

				ScanTrajectory( Id, CurrentTraj, AircraftP.Id, TestTraj, NewConflictSet, true );
			}
			AircraftP = AircraftP.Next;
		}

		/**
		 * Send a conflict update event for all conflicts
		 */
		if ((EventManager != null) && (!NewConflictSet.isEmpty()))
		{
			// SimClock is read only when an event is sent.
			double TimeNow = SimClock.getElapsedTime();
			Reporter.Debug( "Reporting " + NewConflictSet.getSize() + " conflict(s) for "
					+ Id );
			ConflictDetectionsEvent CDE = new ConflictDetectionsEvent( Id, NewConflictSet, TimeNow );
			EventManager.schedule( CDE );
		}
	}

	/**
	 * GetConflicts - returns the internal conflict database.
	 * 
	 * @return EntityDescriptionList
	 */
	public EntityDescriptionList GetConflicts()
	{
		return ConflictDatabase;
	}

	/**
	 * Extracts the sublist of conflicts that involve the specified aircraft.
	 * 
	 * @param Id
	 *   A <code>String</code> value
	 * @return EntityDescriptionList
	 */
	public EntityDescriptionList GetConflictsFor( String Id )
	{
		EntityDescriptionList Conflicts = new EntityDescriptionList();

		for (int c = 0; c < ConflictDatabase.getSize(); c++)
		{
			ConflictDescription CD = (ConflictDescription) ConflictDatabase.getDescription( c );
			if (CD.Involves( Id ))
				Conflicts.add( CD );
		}
		return Conflicts;
	}

	/**
	 * Velocity - computes velocity along a single axis
	 * 
	 * @param A
	 * @param AT
	 * @param B
	 * @param BT
	 * @return double
	 */
	private double Velocity( double A, double AT, double B, double BT )
	{
		// A leg with equal start and end times gives zero velocity instead of a division by zero.
		if (AT == BT)
			return 0.0;
		else
			return (B - A) / (BT - AT);
	}

	/**
	 * Sqr - returns x2
	 * 
	 * @param X
	 * @return double
	 */
	private double Sqr( double X )
	{
		return (X * X);
	}

	/**
	 * Min - returns lesser of two numbers
	 * 
	 * @param X
	 * @param Y
	 * @return double
	 */
	private double Min( double X, double Y )
	{
		return (X < Y ? X : Y);
	}

	/**
	 * Max - returns greater of two numbers
	 * 
	 * @param X
	 * @param Y
	 * @return double
	 */
	private double Max( double X, double Y )
	{
		return (X > Y ? X : Y);
	}

	/**
	 * AltToLat - converts an altitude to lateral distance units
	 * 
	 * @param Z
	 * @return double
	 */
	private double AltToLat( double Z )
	{
		/**
		 * Scale altitude from feet so that one vertical separation equals the
		 * lateral separation; above the transition level the vertical
		 * separation is doubled.
		 */
		double ScaleAltToLat = VERTICAL_SEP / LateralSep;
		// ScaleAltToLat is feet per lateral unit. With 1000 ft and a separation of 5 it is 200, so
		// 10000 ft maps to 50. Above 27000 ft each unit covers 400 ft, so 31000 ft maps to 135 +
		// 10 = 145.
		if (Z <= TRANS_LEVEL)
			return Z / ScaleAltToLat;
		else
			return ((Z - TRANS_LEVEL) / (2 * ScaleAltToLat)) + (TRANS_LEVEL / ScaleAltToLat);
	}

	/**
	 * LatToAlt - converts lateral distance units back to an altitude
	 * 
	 * @param L
	 * @return double
	 */
	private double LatToAlt( double L )
	{
		/**
		 * Inverse of AltToLat, including the doubled vertical separation above
		 * the transition level.
		 */
		double ScaleAltToLat = VERTICAL_SEP / LateralSep;
		// The breakpoint is TRANS_LEVEL in lateral units, 135 with the default separation, and 145
		// maps back to 31000 ft. Both conversions read LateralSep, so it must not change between
		// converting a trajectory and converting its results back.
		if (L <= (TRANS_LEVEL / ScaleAltToLat))
			return L * ScaleAltToLat;
		else
			return ((L - (TRANS_LEVEL / ScaleAltToLat)) * (2 * ScaleAltToLat)) + TRANS_LEVEL;
	}

	/**
	 * DeleteAircraft deletes an aircraft and all of it's conflicts
	 * 
	 * @param Id
	 * @return boolean
	 */
	public boolean DeleteAircraft( String Id )
	{
		/**
		 * Remove the trajectory and delete all of the conflicts.
		 */
		DeleteTrajectory( Id );
		ClearAircraft( ConflictDatabase, Id );

		/**
		 * Remove all entries for this aircraft in the conflict table
		 */
		int TempKey = UsedKeys.Head;
		while (TempKey != NO_KEY)
		{
			int DelKey = TempKey;
			// Next is read before DeallocateKey moves the entry to the free list and rewrites its
			// links.
			TempKey = ConflictTable[TempKey].Next;

			if ((ConflictTable[DelKey].IdA.equals( Id ))
					|| (ConflictTable[DelKey].IdB.equals( Id )))
			{
				DeallocateKey( DelKey );
			}
		}

		/**
		 * Remove aircraft entry.
		 */
		AirEntry TempAirP = AircraftList;
		// This returns true only if the id was in AircraftList. The trajectory and conflicts are
		// removed either way.
		if ((TempAirP != null) && TempAirP.Id.equals( Id ))
		{
			AircraftList = TempAirP.Next;
			return true;
		}
		else
		{
			while ((TempAirP != null) && (TempAirP.Next != null))
			{
				if (TempAirP.Next.Id.equals( Id ))
				{
					AirEntry DelAirP = TempAirP.Next;
					TempAirP.Next = DelAirP.Next;
					return true;
				}
				TempAirP = TempAirP.Next;
			}
		}
		return false;
	}

	/**
	 * Set Lateral Separation
	 * 
	 * @param LateralSep
	 *   A <code>double</code> value
	 */
	public void SetLateralSeparation( double LateralSep )
	{
		this.LateralSep = LateralSep;
	}

	/**
	 * ComputeConflict - used to determine if a quadratic formula has real, yet
	 * distinct roots. We need distinct roots since we want to know the start
	 * and end times of the conflict. If the roots lie in some part of the time
	 * interval between our linear segments, then the conflict exists, else there
	 * is no conflict for the two vectors we are examining in this pass.
	 * 
	 * @param LineA
	 * @param LineB
	 * @param RangeSqrd
	 * @return ConflictRange
	 */
	private ConflictRange ComputeConflict( LineSeg LineA, LineSeg LineB, double RangeSqrd )
	{
		Velocity VelA = new Velocity();
		Velocity VelB = new Velocity();
		ConflictRange Data = new ConflictRange();

		VelA.x = Velocity( LineA.Start.x, LineA.Start.t, LineA.End.x, LineA.End.t );
		VelA.y = Velocity( LineA.Start.y, LineA.Start.t, LineA.End.y, LineA.End.t );
		VelA.z = Velocity( LineA.Start.z, LineA.Start.t, LineA.End.z, LineA.End.t );

		VelB.x = Velocity( LineB.Start.x, LineB.Start.t, LineB.End.x, LineB.End.t );
		VelB.y = Velocity( LineB.Start.y, LineB.Start.t, LineB.End.y, LineB.End.t );
		VelB.z = Velocity( LineB.Start.z, LineB.Start.t, LineB.End.z, LineB.End.t );

		double Coeff2A = Sqr( VelA.x - VelB.x );
		Coeff2A += Sqr( VelA.y - VelB.y );
		Coeff2A += Sqr( VelA.z - VelB.z );
		Coeff2A *= 2;

		// Shift is B's position minus A's position, each extrapolated back to time zero, so the
		// roots below are absolute times rather than offsets within a leg.
		double Xshift = LineB.Start.x - LineA.Start.x;
		Xshift += (LineA.Start.t * VelA.x);
		Xshift -= (LineB.Start.t * VelB.x);

		double Yshift = LineB.Start.y - LineA.Start.y;
		Yshift += (LineA.Start.t * VelA.y);
		Yshift -= (LineB.Start.t * VelB.y);

		double Zshift = LineB.Start.z - LineA.Start.z;
		Zshift += (LineA.Start.t * VelA.z);
		Zshift -= (LineB.Start.t * VelB.z);

		double CoeffC = Sqr( Xshift );
		CoeffC += Sqr( Yshift );
		CoeffC += Sqr( Zshift );
		CoeffC -= RangeSqrd;

		if (Coeff2A == 0) // Points moving with the same velocity - stagnant wrt each
							// other
		{
			/**
			 * The relative position does not change, so the squared distance
			 * is CoeffC + RangeSqrd at all times.
			 */
			double TempSqrd = CoeffC + RangeSqrd;
			// The sum of squares cannot be negative; this clamp only guards rounding before the
			// square root.
			if (TempSqrd < 0)
				TempSqrd = 0;

			if (TempSqrd < RangeSqrd)
			{
				Data.StartT = Max( LineA.Start.t, LineB.Start.t );
				Data.EndT = Min( LineA.End.t, LineB.End.t );
				// With constant separation every instant of the overlap is equally close, so the
				// overlap start is reported as closest.
				Data.ClosestT = Data.StartT;
				Data.Range = Math.sqrt( TempSqrd );
				Data.ZminA = LineA.Start.z;
				Data.ZmaxA = LineA.Start.z;
				Data.ZminB = LineB.Start.z;
				Data.ZmaxB = LineB.Start.z;

				/**
				 * When descending the start Z is the maximum and the end the
				 * minimum, so the heights are applied accordingly to ensure
				 * Max is max and min is min.
				 */
				if (VelA.z < 0)
				{
					Data.ZmaxA += (VelA.z * (Data.StartT - LineA.Start.t));
					Data.ZminA += (VelA.z * (Data.EndT - LineA.Start.t));
					Data.ZmaxB += (VelB.z * (Data.StartT - LineB.Start.t));
					Data.ZminB += (VelB.z * (Data.EndT - LineB.Start.t));
				}
				else
				{
					Data.ZminA += (VelA.z * (Data.StartT - LineA.Start.t));
					Data.ZmaxA += (VelA.z * (Data.EndT - LineA.Start.t));
					Data.ZminB += (VelB.z * (Data.StartT - LineB.Start.t));
					Data.ZmaxB += (VelB.z * (Data.EndT - LineB.Start.t));
				}
				return Data;
			}
			else
				return new ConflictRange();
		}

		double CoeffMinusB = Xshift * (VelA.x - VelB.x);
		CoeffMinusB += Yshift * (VelA.y - VelB.y);
		CoeffMinusB += Zshift * (VelA.z - VelB.z);
		CoeffMinusB *= 2;

		double Discriminant = Sqr( CoeffMinusB );
		Discriminant -= (2 * Coeff2A * CoeffC);

		if (Discriminant < 0.0)
		{
			return new ConflictRange(); // no conflict
		}

		double Root = Math.sqrt( Discriminant );
		// The relative position is Shift - t*(VelA - VelB), so the squared distance minus
		// RangeSqrd is (Coeff2A/2)t^2 - CoeffMinusB*t + CoeffC, and these are its roots. Example:
		// A leaves (0,0) at t=0 moving along x at 1 unit per time unit, B sits still at (10,0),
		// RangeSqrd is 25. Then Coeff2A=2, CoeffMinusB=20, CoeffC=75, Discriminant=100, so
		// StartT=5, EndT=15 and ClosestT=10.
		Data.StartT = (CoeffMinusB - Root) / (Coeff2A);
		Data.EndT = (CoeffMinusB + Root) / (Coeff2A);
		Data.ClosestT = (CoeffMinusB) / (Coeff2A);
		double Earliest = Max( LineA.Start.t, LineB.Start.t );
		double Latest = Min( LineA.End.t, LineB.End.t );

		// Both roots outside the span covered by both legs means the pair is never within range
		// while on these legs.
		if ((Data.EndT < Earliest) || (Data.StartT > Latest))
		{
			return new ConflictRange();
			// no conflict
		}

		/**
		 * Clip conflict start and end time to bounds of line segments being
		 * compared.
		 */
		if (Data.StartT < Earliest)
			Data.StartT = Earliest;
		if (Data.EndT > Latest)
			Data.EndT = Latest;
		// ClosestT is clipped as well, so Range is measured at an instant both aircraft actually
		// fly these legs.
		if (Data.ClosestT < Earliest)
			Data.ClosestT = Earliest;
		if (Data.ClosestT > Latest)
			Data.ClosestT = Latest;

		/**
		 * Ensure that range is less than separation (also clipping to any
		 * linesegment boundaries)
		 */
		double TempSqrd = (Coeff2A * Data.ClosestT / 2) - CoeffMinusB;
		TempSqrd *= Data.ClosestT;
		TempSqrd += CoeffC + RangeSqrd;

		if (TempSqrd < 0)
			TempSqrd = 0;

		if (TempSqrd < RangeSqrd)
		{
			Data.Range = Math.sqrt( TempSqrd );
			Data.ZminA = LineA.Start.z;
			Data.ZmaxA = LineA.Start.z;
			Data.ZminB = LineB.Start.z;
			Data.ZmaxB = LineB.Start.z;

			/**
			 * Sort checks that max is actually max, and min is actually min
			 */
			if (VelA.z < 0)
			{
				Data.ZmaxA += (VelA.z * (Data.StartT - LineA.Start.t));
				Data.ZminA += (VelA.z * (Data.EndT - LineA.Start.t));
			}
			else
			{
				Data.ZminA += (VelA.z * (Data.StartT - LineA.Start.t));
				Data.ZmaxA += (VelA.z * (Data.EndT - LineA.Start.t));
			}

			if (VelB.z < 0)
			{
				Data.ZmaxB += (VelB.z * (Data.StartT - LineB.Start.t));
				Data.ZminB += (VelB.z * (Data.EndT - LineB.Start.t));
			}
			else
			{
				Data.ZminB += (VelB.z * (Data.StartT - LineB.Start.t));
				Data.ZmaxB += (VelB.z * (Data.EndT - LineB.Start.t));
			}

			return Data;
		}
		else
			return new ConflictRange(); // no conflict
	}

	/**
	 * ScanTrajectory - Scans two trajectories and pulls out start and end times
	 * of conflict and range at closest approach. If updating, the conflicts
	 * are also entered into the conflict table and database.
	 * 
	 * @param IdA
	 * @param TrajA
	 * @param IdB
	 * @param TrajB
	 * @param NewConflictSet
	 * @param ConflictDatabaseUpdate
	 */
	private void ScanTrajectory( String IdA, Trajectory TrajA, String IdB, Trajectory TrajB,
			EntityDescriptionList NewConflictSet, boolean ConflictDatabaseUpdate )
	{
		LineSeg LineA = new LineSeg();
		LineSeg LineB = new LineSeg();
		ConflictRange Data = new ConflictRange();
		ConflictRange PrevData = new ConflictRange();
		ConflictDescription ConflictMsg = new ConflictDescription();

		boolean Switched = false;
		boolean NamesSwapped = (IdA.compareTo( IdB ) >= 0);

		ConflictMsg.AircraftType1 = "FLIGHT";
		ConflictMsg.AircraftType2 = "FLIGHT";

		// always have alphabetically first aircraft name first.
		if (IdA.compareTo( IdB ) < 0)
		{
			// Ordering names alphabetically makes the pair's key position the same whichever
			// aircraft is submitted.
			ConflictMsg.AircraftName1 = IdA;
			ConflictMsg.AircraftName2 = IdB;
		}
		else
		{
			ConflictMsg.AircraftName1 = IdB;
			ConflictMsg.AircraftName2 = IdA;
		}
		ConflictMsg.Risk = 1;

		/**
		 * Find the position of this aircraft pair in the sorted used key list.
		 */
		// Move upto same first name.
		int PlaceKey = UsedKeys.Head;
		// The used key list is ordered by IdA, then IdB. After these two scans PlaceKey is one of
		// three things: the first key of this pair, the key the pair would go before, or NO_KEY to
		// append at the tail.
		while ((PlaceKey != NO_KEY)
				&& (ConflictTable[PlaceKey].IdA.compareTo( ConflictMsg.AircraftName1 ) < 0))
			PlaceKey = ConflictTable[PlaceKey].Next;

		// Move upto same both names.
		while ((PlaceKey != NO_KEY)
				&& (ConflictTable[PlaceKey].IdA.equals( ConflictMsg.AircraftName1 ))
				&& (ConflictTable[PlaceKey].IdB.compareTo( ConflictMsg.AircraftName2 ) < 0))
			PlaceKey = ConflictTable[PlaceKey].Next;

		Waypoint legA = TrajA.getFirstWaypoint();
		Waypoint legB = TrajB.getFirstWaypoint();

		LineA.Start = new Point4D();
		LineA.End = new Point4D();
		LineB.Start = new Point4D();
		LineB.End = new Point4D();

		// Check existing conflicts with new wayPoint positions.
		while ((legA != null) && (legA.next() != null) && (legB != null) && (legB.next() != null))
		{
			/**
			 * Walk down the two trajectories leg by leg, comparing legs that
			 * overlap in time.
			 */
			if (legB.getT() < legA.getT()) // swap so that first trajectory
											// leads second
			{
				Waypoint tempLeg = legB;
				legB = legA;
				legA = tempLeg;
				// Switched records whether legA currently walks TrajB, so heights can be swapped
				// back after ComputeConflict.
				Switched = !Switched;
			}

			// Legs overlap in time only if B starts before A's leg ends. Otherwise A advances
			// toward B's start.
			if (legB.getT() < legA.next().getT())
			{
				LineA.Start.x = legA.getX();
				LineA.Start.y = legA.getY();
				LineA.Start.z = AltToLat( legA.getZ() );
				LineA.Start.t = legA.getT();

				LineB.Start.x = legB.getX();
				LineB.Start.y = legB.getY();
				LineB.Start.z = AltToLat( legB.getZ() );
				LineB.Start.t = legB.getT();

				LineA.End.x = legA.next().getX();
				LineA.End.y = legA.next().getY();
				LineA.End.z = AltToLat( legA.next().getZ() );
				LineA.End.t = legA.next().getT();

				LineB.End.x = legB.next().getX();
				LineB.End.y = legB.next().getY();
				LineB.End.z = AltToLat( legB.next().getZ() );
				LineB.End.t = legB.next().getT();

				// Range is compared in three dimensions on scaled altitudes, so one vertical
				// separation counts the same as LateralSep laterally.
				Data = ComputeConflict( LineA, LineB, Sqr( LateralSep ) );

				/**
				 * Undo the swap of the trajectories so the heights belong to
				 * the right aircraft.
				 */
				if (Switched)
				{
					double Ztemp = Data.ZminB;
					Data.ZminB = Data.ZminA;
					Data.ZminA = Ztemp;
					Ztemp = Data.ZmaxB;
					Data.ZmaxB = Data.ZmaxA;
					Data.ZmaxA = Ztemp;
				}
				if (PrevData.StartT >= 0)
				{
					// A Data.StartT of -1 marks a leg pair without conflict and closes the open
					// conflict. Otherwise ranges with a gap under one time unit are merged into
					// one, e.g. a previous end of 50.3 and a new start of 51.0.
					if ((Data.StartT >= 0) && ((PrevData.EndT - Data.StartT) > (-1)))
					{
						/**
						 * The current range continues the previous one within
						 * tolerance, so merge them into one conflict.
						 */
						PrevData.EndT = Data.EndT;
						if (PrevData.Range > Data.Range)
						{
							PrevData.Range = Data.Range;
							PrevData.ClosestT = Data.ClosestT;
						}
						PrevData.ZminA = Min( PrevData.ZminA, Data.ZminA );
						PrevData.ZmaxA = Max( PrevData.ZmaxA, Data.ZmaxA );
						PrevData.ZminB = Min( PrevData.ZminB, Data.ZminB );
						PrevData.ZmaxB = Max( PrevData.ZmaxB, Data.ZmaxB );
					}
					else
					{
						/**
						 * The current range does not continue the previous
						 * one, so report the previous conflict.
						 */
						ConflictMsg.StartTime = PrevData.StartT;
						ConflictMsg.EndTime = PrevData.EndT;
						ConflictMsg.TimeOfClosestApproach = PrevData.ClosestT;
						ConflictMsg.ClosestApproach = PrevData.Range;
						ConflictMsg.MinHeight1 = LatToAlt( NamesSwapped ? PrevData.ZminB : PrevData.ZminA );
						ConflictMsg.MaxHeight1 = LatToAlt( NamesSwapped ? PrevData.ZmaxB : PrevData.ZmaxA );
						ConflictMsg.MinHeight2 = LatToAlt( NamesSwapped ? PrevData.ZminA : PrevData.ZminB );
						ConflictMsg.MaxHeight2 = LatToAlt( NamesSwapped ? PrevData.ZmaxA : PrevData.ZmaxB );

						/**
						 * Add conflict notice(if database update) and description
						 * (always) to respective data structures
						 */
						ConflictMsg.ConflictId = 0;
						if (ConflictDatabaseUpdate)
						{
							// Allocation leaves PlaceKey unchanged, so later conflicts of this
							// pair are also placed before it.
							ConflictMsg.ConflictId = AllocateKey( ConflictMsg, PlaceKey );
							ConflictMsg.name = new Reference( "C" + ConflictMsg.ConflictId,
									"CONFLICT" );
							ConflictDatabase.add( ConflictMsg.Copy( new ConflictDescription() ) );
							ConflictTable[ConflictMsg.ConflictId - 1].Details = ConflictMsg.Copy( new ConflictDescription() );
						}

						NewConflictSet.add( ConflictMsg.Copy( new ConflictDescription() ) );
						// Data becomes the new open range, or the -1 marker when this leg pair had
						// no conflict.
						PrevData = Data;
					}
				}
				else
					PrevData = Data; // Handle first time only

				// The leg that ends first advances; on a tie A advances. The loop stops once
				// either trajectory has no further leg.
				if (legB.next().getT() < legA.next().getT())
				{
					legB = legB.next();
				}
				else
				{
					legA = legA.next();
				}

			}
			else
			{
				legA = legA.next();
			}
		} // While Loop for checking positions

		// Report the last conflict range found, if any
		if (PrevData.StartT >= 0)
		{
			ConflictMsg.StartTime = PrevData.StartT;
			ConflictMsg.EndTime = PrevData.EndT;
			ConflictMsg.TimeOfClosestApproach = PrevData.ClosestT;
			ConflictMsg.ClosestApproach = PrevData.Range;
			ConflictMsg.MinHeight1 = LatToAlt( NamesSwapped ? PrevData.ZminB : PrevData.ZminA );
			ConflictMsg.MaxHeight1 = LatToAlt( NamesSwapped ? PrevData.ZmaxB : PrevData.ZmaxA );
			ConflictMsg.MinHeight2 = LatToAlt( NamesSwapped ? PrevData.ZminA : PrevData.ZminB );
			ConflictMsg.MaxHeight2 = LatToAlt( NamesSwapped ? PrevData.ZmaxA : PrevData.ZmaxB );

			/**
			 * Add conflict notice(if database update) and description (always)
			 * to respective data structures
			 */
			ConflictMsg.ConflictId = 0;
			if (ConflictDatabaseUpdate)
			{
				ConflictMsg.ConflictId = AllocateKey( ConflictMsg, PlaceKey );
				ConflictMsg.name = new Reference( "C" + ConflictMsg.ConflictId, "CONFLICT" );
				ConflictDatabase.add( ConflictMsg.Copy( new ConflictDescription() ) );
				ConflictTable[ConflictMsg.ConflictId - 1].Details = ConflictMsg.Copy( new ConflictDescription() );
			}
			NewConflictSet.add( ConflictMsg.Copy( new ConflictDescription() ) );
		}

		/**
		 * Clean up key table - keys of this aircraft pair that were not reused
		 * are removed.
		 */
		while (ConflictDatabaseUpdate && (PlaceKey != NO_KEY)
				&& (ConflictTable[PlaceKey].IdA.equals( ConflictMsg.AircraftName1 ))
				&& (ConflictTable[PlaceKey].IdB.equals( ConflictMsg.AircraftName2 )))
		{
			int DelKey = PlaceKey;
			// Next is read before a possible DeallocateKey rewrites this entry's links.
			PlaceKey = ConflictTable[PlaceKey].Next;

			// Keys of this pair that this scan did not match are freed. Matched keys keep their id
			// and get the flag reset for the next scan. New keys were inserted before PlaceKey, so
			// this walk never reaches them.
			if (ConflictTable[DelKey].Reused)
			{
				ConflictTable[DelKey].Reused = false;
			}
			else
				DeallocateKey( DelKey );
		}
	}

	/**
	 * GetConflictSet - returns the current conflicts, freeing the keys of
	 * conflicts that have already ended.
	 * 
	 * @return ConflictDescriptionList
	 */
	public ConflictDescriptionList GetConflictSet()
	{
		int ConflictKey = UsedKeys.Head;
		// Keys whose conflict ended before the current clock time are freed while listing. Ongoing
		// and future conflicts are returned.
		double TimeNow = SimClock.getElapsedTime();
		ConflictDescriptionList Results = new ConflictDescriptionList();

		while (ConflictKey != NO_KEY)
		{
			int TestKey = ConflictKey;
			// Next is read before a possible DeallocateKey rewrites this entry's links.
			ConflictKey = ConflictTable[ConflictKey].Next;
			if (ConflictTable[TestKey].Details == null)
			{
				System.out.println( "Key - " + TestKey + " - is null" );
				continue;
			}

			if (ConflictTable[TestKey].Details.EndTime < TimeNow)
				DeallocateKey( TestKey );
			else
			{
				Results.addConflict( ConflictTable[TestKey].Details );
			}
		}

		return Results;
	}

	/**
	 * Builds a new trajectory from the given one with positions and speeds
	 * divided by 1852, keeping either all waypoints or only the constraint
	 * points.
	 * 
	 * @param Traj
	 * @param FullCheck
	 * @return Trajectory
	 */
	public Trajectory FormatTrajectory( Trajectory Traj, boolean FullCheck )
	{
		double X;
		double Y;
		double Height;
		double Velocity;

		Trajectory NewTraj = new TrajectoryImpl();

		for (int i = 0; i < Traj.getSize(); i++)
		{
			Waypoint WayP = Traj.getWaypoint( i );

			if ((FullCheck) || (WayP.isConstraint()))
			{
				X = WayP.getX() / 1852;
				Y = WayP.getY() / 1852;
				Height = WayP.getZ();
				// Positions and speed are divided by 1852 while height is kept as given, e.g. 9260
				// becomes 5. With FullCheck false only constraint waypoints are kept.
				Velocity = WayP.getV() / 1852;
				NewTraj.addWaypoint( "", X, Y, Height, Velocity );
			}
		}
		return NewTraj;
	}

	/**
	 * Allocates a conflict key. An existing key of the same aircraft pair is
	 * reused when its time of closest approach lies within tolerance;
	 * otherwise a new key is taken from the free list and inserted into the
	 * used key list before PlaceKey, keeping the list sorted by aircraft pair.
	 * 
	 * @param ConflictMsg
	 * @param PlaceKey
	 * @return int
	 */
	private int AllocateKey( ConflictDescription ConflictMsg, int PlaceKey )
	{
		int OldKey = PlaceKey;
		// Only keys of this pair are inspected. They lie together from PlaceKey on because the
		// used list is sorted by IdA, then IdB. A key matches when the closest approach times
		// differ by less than CONFLICT_TOLERANCE, e.g. 120.4 against a stored 121.0.
		while ((OldKey != NO_KEY) && (ConflictTable[OldKey].IdA.equals( ConflictMsg.AircraftName1 ))
				&& (ConflictTable[OldKey].IdB.equals( ConflictMsg.AircraftName2 )))
		{
			/**
			 * Reuse an existing key of this pair if its closest approach time
			 * matches within tolerance.
			 */
			if (Math.abs( ConflictMsg.TimeOfClosestApproach - ConflictTable[OldKey].ClosestT) < CONFLICT_TOLERANCE)
			{
				ConflictTable[OldKey].ClosestT = ConflictMsg.TimeOfClosestApproach;
				ConflictTable[OldKey].Reused = true;
				// Returned ids are one above the table index, so id 1 is entry 0 and callers
				// subtract one to index ConflictTable. The Reused mark is cleared again by the
				// cleanup loop at the end of ScanTrajectory.
				return (OldKey + 1);
			}

			OldKey = ConflictTable[OldKey].Next;
		}

		/**
		 * Otherwise, if we have a new conflict, assign a new key and conflict
		 * id.
		 */
		if (FreeKeys.Head != NO_KEY)
		{
			// Keys are taken from the head, the lowest free index, so freed low ids are handed out
			// again first.
			int NewKey = FreeKeys.Head;
			FreeKeys.Head = ConflictTable[FreeKeys.Head].Next;
			if (FreeKeys.Head != NO_KEY)
				ConflictTable[FreeKeys.Head].Prev = NO_KEY;
			if (NewKey == FreeKeys.Tail)
				FreeKeys.Tail = NO_KEY;

			/**
			 * Fill key with new values
			 */
			ConflictTable[NewKey].IdA = ConflictMsg.AircraftName1;
			ConflictTable[NewKey].IdB = ConflictMsg.AircraftName2;
			ConflictTable[NewKey].ClosestT = ConflictMsg.TimeOfClosestApproach;

			if (UsedKeys.Head == NO_KEY)
			{
				UsedKeys = new KeyList( NewKey, NewKey );
				ConflictTable[NewKey].Prev = NO_KEY;
				ConflictTable[NewKey].Next = NO_KEY;
			}
			else if (PlaceKey != NO_KEY)
			{
				// NewKey is spliced in just before PlaceKey, keeping the used list sorted by pair.
				// Head moves only when PlaceKey was first.
				ConflictTable[NewKey].Prev = ConflictTable[PlaceKey].Prev;
				ConflictTable[NewKey].Next = PlaceKey;
				if (ConflictTable[PlaceKey].Prev != NO_KEY)
					ConflictTable[ConflictTable[PlaceKey].Prev].Next = NewKey;
				ConflictTable[PlaceKey].Prev = NewKey;
				if (UsedKeys.Head == PlaceKey)
					UsedKeys.Head = NewKey;
			}
			else
			{
				// A PlaceKey of NO_KEY means the pair sorts after every used key, so it goes at
				// the tail.
				ConflictTable[NewKey].Prev = UsedKeys.Tail;
				ConflictTable[NewKey].Next = NO_KEY;
				ConflictTable[UsedKeys.Tail].Next = NewKey;
				UsedKeys.Tail = NewKey;
			}

			return (NewKey + 1);
		}
		else
			return NO_KEY;
	}

	/**
	 * Deallocates a conflict key - inefficient insertion sort is used, this
	 * should be improved
	 * 
	 * @param DelKey
	 */
	private void DeallocateKey( int DelKey )
	{
		// The free key list is kept sorted by insertion.
		int TempKey = FreeKeys.Head;

		Conflict ConflictMsg = new Conflict();
		ConflictMsg.aircraftName1 = ConflictTable[DelKey].IdA;
		ConflictMsg.aircraftName2 = ConflictTable[DelKey].IdB;
		ConflictMsg.aircraftType1 = "AIRCRAFT";
		ConflictMsg.aircraftType2 = "AIRCRAFT";
		ConflictMsg.conflict = DelKey + 1;
		ConflictMsg.risk = 0;

		// Rejoin within UsedKey list.
		if (ConflictTable[DelKey].Prev != NO_KEY)
			ConflictTable[ConflictTable[DelKey].Prev].Next = ConflictTable[DelKey].Next;

		if (ConflictTable[DelKey].Next != NO_KEY)
			ConflictTable[ConflictTable[DelKey].Next].Prev = ConflictTable[DelKey].Prev;

		// DelKey's own Prev and Next still hold its used-list links here. They are overwritten
		// below when it joins the free list.
		if (DelKey == UsedKeys.Head)
			UsedKeys.Head = ConflictTable[DelKey].Next;

		if (DelKey == UsedKeys.Tail)
			UsedKeys.Tail = ConflictTable[DelKey].Prev;

		// Trivial case -- no other keys
		if (FreeKeys.Head == NO_KEY)
		{
			ConflictTable[DelKey].Prev = NO_KEY;
			ConflictTable[DelKey].Next = NO_KEY;

			FreeKeys = new KeyList( DelKey, DelKey );
			return;
		}

		// Sort within free key list.
		while ((TempKey != NO_KEY) && (TempKey < DelKey))
			TempKey = ConflictTable[TempKey].Next;

		// The free list stays in ascending index order, and DelKey goes before the first larger
		// free key.
		if (TempKey != NO_KEY)
		{
			ConflictTable[DelKey].Prev = ConflictTable[TempKey].Prev;
			ConflictTable[DelKey].Next = TempKey;
			if (ConflictTable[TempKey].Prev != NO_KEY)
				ConflictTable[ConflictTable[TempKey].Prev].Next = DelKey;
			ConflictTable[TempKey].Prev = DelKey;
			if (FreeKeys.Head == TempKey)
				FreeKeys.Head = DelKey;
		}
		else
		{
			ConflictTable[DelKey].Prev = FreeKeys.Tail;
			ConflictTable[DelKey].Next = NO_KEY;
			ConflictTable[FreeKeys.Tail].Next = DelKey;
			FreeKeys.Tail = DelKey;
		}
	}

	/**
	 * DeleteTrajectory removes a trajectory from the associative list
	 * 
	 * @param Id
	 */
	private void DeleteTrajectory( String Id )
	{
		Trajectories.remove( Id );
	}

	/**
	 * ClearAircraft - removes all conflicts involving the aircraft from the
	 * given list.
	 * 
	 * @param Conflicts
	 *   An <code>EntityDescriptionList</code> value
	 * @param Id
	 *   A <code>String</code> value
	 */
	public void ClearAircraft( EntityDescriptionList Conflicts, String Id )
	{
		// Iterate backwards so removals do not shift unvisited entries.
		for (int c = Conflicts.getSize() - 1; c >= 0; c--)
		{
			ConflictDescription CD = (ConflictDescription) Conflicts.getDescription( c );
			if (CD.Involves( Id ))
				Conflicts.remove( c );
		}
	}
}
