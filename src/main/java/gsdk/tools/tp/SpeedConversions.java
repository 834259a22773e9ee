/*
 * Converts speeds given as CAS, Mach, TAS or ground speed at an altitude into true or ground speed
 * through a shared Atmosphere, and derives a phase's target TAS from climb and descent speed
 * tables. The static block loads a table pair for each engine kind from resources and then selects
 * the jet tables. setPerformance or setDefaultSpeedProfile later swaps the active tables, and
 * setAtmosphere must be called before any conversion. All state is static, so the active tables
 * and flags are shared by every caller.
 */
package gsdk.tools.tp;

import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.tools.env.Atmosphere;
import gsdk.trajectory.PhaseSpeedControl;
import gsdk.trajectory.Speed;
import gsdk.utilities.Reporter;

public class SpeedConversions
{

		//*** Phase index
		public final static int CLIMB = 0;
		public final static int CRUISE = 1;
		public final static int DESCENT = 2;
		public final static double CRUISE_SPEED_ALTITUDE_FACTOR = 1.20D;  //Safety factor below altitude where we assume cruise
		public final static double NOMINAL_CRUISE_ALTITUDE = 12000 ;
		/**
		 * Null until setAtmosphere is called; every conversion method dereferences it.
		 */
		private static Atmosphere atmosphere = null;
		/**
		 * When false, the climb TAS falls back to choosing plain CAS or Mach by the transition
		 * altitude.
		 */
		private static boolean climbsSet = false;
		private static boolean descentsSet = false;	
		/**
		 * Active tables. Descent data sits at indices 1..n with index 0 spare, and climb data at
		 * 0..n-1 with the last index spare; the TAS methods overwrite those spare slots on each
		 * call.
		 */
		private static double descentCAS[] = null;
		private static double descentAltitude[] = null;
		private static double climbCAS[] = null;
		private static double climbAltitude[] = null;
	
    
 		/**
 		 * Per-engine tables loaded once at class load; setDefaultSpeedProfile copies their
 		 * references into the active fields.
 		 */
 		private static LowLevelSpeedProfile defaultSpeedProfileJet = new LowLevelSpeedProfile(),
 											defaultSpeedProfileTurboprop = new LowLevelSpeedProfile(),
 											defaultSpeedProfilePiston = new LowLevelSpeedProfile();

		static
		{
        	for( int ek=0; ek<3; ek++)
        	{
        		String engine = getEngineKind( ek);
        		// Cleared on each pass so an engine kind with no resource entries gets null tables
        		// rather than the previous kind's.
        		climbAltitude = null;
        		climbCAS = null;
        		descentAltitude = null;
        		descentCAS = null;
        		ResourceIterator climbs = Resources.getIterator(null, "TP.CLIMB.SPEEDS."+engine);
				climbsSet = climbs.getSize()>0;
				if( climbsSet) {
					// One slot beyond the entries, kept for the point that getClimbTAS adds above
					// the table.
					climbAltitude = new double[climbs.getSize()+1];
					climbCAS = new double[climbs.getSize()+1];
					for (int s = 0; s < climbs.getSize(); s++) {
						ResourceIterator data = climbs.nextListElement();
						climbAltitude[s] = data.nextDoubleElement();
						climbCAS[s] = data.nextDoubleElement();
					}
				}
	
				ResourceIterator descents = Resources.getIterator(null, "TP.DESCENT.SPEEDS."+engine);
	   
				descentsSet =  descents.getSize()>0;
					if( descentsSet) {
						descentAltitude = new double[descents.getSize()+1];
						descentCAS = new double[descents.getSize()+1];
						for (int s = 0; s < descents.getSize(); s++) {
							ResourceIterator data = descents.nextListElement();
							// Shifted up by one, leaving index 0 for the point that getDescentTAS
							// adds above the table.
							descentAltitude[s+1] = data.nextDoubleElement();
							descentCAS[s+1] = data.nextDoubleElement();
						}
					}
					if( engine.equals("JET"))
					{
						defaultSpeedProfileJet.descentAltitude = descentAltitude;
						defaultSpeedProfileJet.descentCAS = descentCAS;
						defaultSpeedProfileJet.climbAltitude = climbAltitude;
						defaultSpeedProfileJet.climbCAS = climbCAS;
					}
						else if( engine.equals("TURBOPROP"))
						{
								defaultSpeedProfileTurboprop.descentAltitude = descentAltitude;
								defaultSpeedProfileTurboprop.descentCAS = descentCAS;
								defaultSpeedProfileTurboprop.climbAltitude = climbAltitude;
								defaultSpeedProfileTurboprop.climbCAS = climbCAS;
							}
					else  //Piston	
					{
							defaultSpeedProfilePiston.descentAltitude = descentAltitude;
							defaultSpeedProfilePiston.descentCAS = descentCAS;
							defaultSpeedProfilePiston.climbAltitude = climbAltitude;
							defaultSpeedProfilePiston.climbCAS = climbCAS;
					}
				
				}
				// The loop leaves the flags and active tables from the last kind processed, so
				// this resets them to the jet tables.
				setDefaultSpeedProfile( "JET");
		}
		public static double getGroundSpeed( double speedValue, int speedType, double z, double verticalSpeed)
		{
			// Speed type codes: 0 and 3 are read as CAS, 1 as Mach, 2 as TAS, and 4 as a ground
			// speed returned unchanged.
			switch( speedType)
			{
				case 0:
				case 3:
					return atmosphere.getGroundSpeedFromCAS( speedValue, verticalSpeed, z);
				case 1:
					return atmosphere.getGroundSpeedFromMach( speedValue, verticalSpeed, z);
				case 2:
					return atmosphere.getGroundSpeedFromTAS( speedValue, verticalSpeed, z);
				case 4:
					return speedValue;
			}
			// Any other code is reported and yields 0.
			Reporter.Error( "Unrecognised speed type in ClimbProfile.getTAS() "+speedType);
			return 0;
		}
		public static double getGroundSpeed( AircraftState state)
		{
			
			switch( state.getSpeedType())
			{
				case 0:
				case 3:
					return atmosphere.getGroundSpeedFromCAS( state.getSpeedValue(), state.getClimbRate(), state.z);
				case 1:
					return atmosphere.getGroundSpeedFromMach( state.getSpeedValue(), state.getClimbRate(), state.z);
				case 2:
					return atmosphere.getGroundSpeedFromTAS( state.getSpeedValue(), state.getClimbRate(), state.z);
				case 4:
					return state.getSpeedValue();
			}
			Reporter.Error( "Unrecognised speed type in ClimbProfile.getTAS() "+state.getSpeedType());
			return 0;
		}
		public static double getTAS( AircraftState state)
		{
			return getTAS( state.getSpeedValue(), state.getSpeedType(), state.z);
		}
		public static double  getTAS( double speedValue, int speedType, double z)
		{
			switch( speedType)
			{
				case 0:
				case 3:
					return  ( atmosphere.getTASFromCAS( speedValue, z));
				case 1:
					return  ( atmosphere.getTASFromMach( speedValue, z));
				case 2:
					return  speedValue;
				case 4:
					return atmosphere.getTASFromGroundSpeed(speedValue, z);
			}
			Reporter.Error( "Unrecognised speed type in ClimbProfile.getTAS() "+speedType);
			return 0;
	}
		public static double  getTAS( PhaseSpeedControl phaseSpeedControl,
				int phase,
				double atAltitude)
		{
			// Priority: an explicit control speed wins; cruise uses Mach above the climb
			// transition altitude and CAS below it; otherwise a table is used, with any phase
			// other than CLIMB or CRUISE treated as descent.
			if( phaseSpeedControl.hasControlSpeed())
			{
				Speed control = phaseSpeedControl.controlSpeed;
				return getTAS( control.getSpeed(), control.getSpeedType(), atAltitude);
			}
			else if ( phase == SpeedConversions.CRUISE)
			{
				if( atAltitude > phaseSpeedControl.climbCasMachTransitionAltitude)
					return getTAS( phaseSpeedControl.cruiseMach, 1, atAltitude);
				else
					return getTAS( phaseSpeedControl.cruiseCAS, 0, atAltitude);
			}
			else 
			{
				if( phase == SpeedConversions.CLIMB) 
					return getClimbTAS( phaseSpeedControl, atAltitude);
				else//Descent
					return getDescentTAS( phaseSpeedControl, atAltitude);
			}
			
		}
		private static double getClimbTAS( PhaseSpeedControl phaseSpeedControl, double z)
		{
		
			double  mach = phaseSpeedControl.climbMach,
					cas = phaseSpeedControl.climbCAS,
					cmtl = phaseSpeedControl.climbCasMachTransitionAltitude,
					assumedCAS;
			
			if( !climbsSet)
			{
				if( z > cmtl)
					return getTAS( mach, 1, z);
				else
					return getTAS( cas, 0, z);
			}
			// Fills the spare top slot with the highest table altitude times 1.2 and the phase
			// CAS, so speed is interpolated up to the phase CAS. This writes into the shared
			// arrays, so it also changes the tables held by the default or performance profile.
			int last = climbAltitude.length-1;
			climbAltitude[ last] = climbAltitude[ last-1] * CRUISE_SPEED_ALTITUDE_FACTOR;
			climbCAS[ last] = cas;
			if( z > cmtl)
				return getTAS( mach, 1, z);
			else assumedCAS = cas;

			// Uses the first band whose upper altitude is below cmtl and above z. E.g. altitudes
			// 0, 5000, 10000 with CAS 150, 200, 250 and z 7000: the band 5000 to 10000 gives 200 +
			// 2000/5000*50 = 220. If no band matches, the phase CAS is kept.
			for( int s=0; s<climbAltitude.length-1; s++)
			{
				double upper_altitude = climbAltitude[s+1],
								    upper_CAS = climbCAS[s+1];
				if( upper_altitude < cmtl && z < upper_altitude)
				{
					double  	lower_altitude = climbAltitude[s],
								lower_CAS = climbCAS[s];
					assumedCAS = lower_CAS+(z-lower_altitude)/(upper_altitude - lower_altitude)*(upper_CAS-lower_CAS);
					break;
				}
			}
			assumedCAS = getTAS( assumedCAS, 0, z);
			return assumedCAS;
		}
		private static double getDescentTAS( PhaseSpeedControl phaseSpeedControl, double z)
		{
		
			double  	mach = phaseSpeedControl.descentMach,
						cas = phaseSpeedControl.descentCAS,
						cmtl =phaseSpeedControl.descentCasMachTransitionAltitude ,
						assumedCAS = 0;
			
			if( !descentsSet)
			{		if( z > cmtl)
					return getTAS( mach, 1, z);
				else
					return getTAS( cas, 0, z);
			}
			// Index 0 becomes a point 1.2 times above the first table entry, carrying the phase
			// CAS.
			descentAltitude[ 0] = descentAltitude[ 1] * CRUISE_SPEED_ALTITUDE_FACTOR;
			descentCAS[ 0] = cas;
			if( z > cmtl)
				return getTAS( mach, 1, z);
			// The scan expects altitudes in falling order. It interpolates between the first entry
			// that is under cmtl and at or below z, and the entry scanned before it, starting from
			// cmtl and cas. E.g. entries 12000, 10000, 5000 with CAS 280, 250, 200 and z 7000 give
			// 200 + 2000/5000*50 = 220.
			double upper_altitude = cmtl,
						   upper_CAS = cas;
			for( int s=0; s<descentAltitude.length; s++)
			{
				if( descentAltitude[s] < cmtl && z >= descentAltitude[s])
				{
					double  	lower_altitude = descentAltitude[s],
								lower_CAS = descentCAS[s];
					assumedCAS = lower_CAS+(z-lower_altitude)/(upper_altitude - lower_altitude)*(upper_CAS-lower_CAS);
					break;
				}
				upper_altitude = descentAltitude[s];
				upper_CAS = descentCAS[s];
			}
			// When no entry matched, the CAS of the last entry scanned is used.
			if( assumedCAS == 0)
				assumedCAS = upper_CAS;
			 assumedCAS = getTAS( assumedCAS, 0, z);
			return assumedCAS;
		}
		public static void setAtmosphere( Atmosphere atmosphere)
		{
			SpeedConversions.atmosphere = atmosphere;
		}
		public static void setPerformance( AircraftPerformance performance)
		{
			// Tables supplied by the performance must follow the same spare-slot layout, since the
			// TAS methods overwrite those slots.
			if( performance.getLowLevelSpeedProfile() != null)
			{
				descentAltitude = performance.getLowLevelSpeedProfile().descentAltitude;
				descentCAS =  performance.getLowLevelSpeedProfile().descentCAS;
				climbAltitude =  performance.getLowLevelSpeedProfile().climbAltitude;
				climbCAS =  performance.getLowLevelSpeedProfile().climbCAS;
				climbsSet = climbAltitude != null;
				descentsSet = descentAltitude != null;
			}
				else
					setDefaultSpeedProfile( performance.getEngineType());
		}
		/**
		 * The cruise threshold is the first descent table altitude times 1.2, or
		 * NOMINAL_CRUISE_ALTITUDE when no descent table is active.
		 */
		public static boolean isCruise( double z)
		{
			if( !descentsSet)
			{
				if( z > NOMINAL_CRUISE_ALTITUDE)
					return  true;
			}			
			else
				if( z >  descentAltitude[1]*CRUISE_SPEED_ALTITUDE_FACTOR)
					return true;
			return false;
		}
		public static String getEngineKind( int kind)  
		{
			// 0 gives JET, 1 gives TURBOPROP, and any other value gives PISTON.
			if( kind == 0) return "JET";
			else  if( kind == 1) return "TURBOPROP";
			return "PISTON";
		}
		public static void setDefaultSpeedProfile( String engine)
		{
			// Any name other than JET or TURBOPROP selects the piston tables; a null name throws
			// NullPointerException here.
			if( engine.equals("JET"))
			{
				descentAltitude = defaultSpeedProfileJet.descentAltitude;
				descentCAS = defaultSpeedProfileJet.descentCAS;
				climbAltitude = defaultSpeedProfileJet.climbAltitude;
				climbCAS = defaultSpeedProfileJet.climbCAS;
			}
			else if( engine.equals("TURBOPROP"))
			{
				descentAltitude = defaultSpeedProfileTurboprop.descentAltitude;
				descentCAS = defaultSpeedProfileTurboprop.descentCAS;
				climbAltitude = defaultSpeedProfileTurboprop.climbAltitude;
				climbCAS = defaultSpeedProfileTurboprop.climbCAS;
			}
			else //piston
			{
				descentAltitude = defaultSpeedProfilePiston.descentAltitude;
				descentCAS = defaultSpeedProfilePiston.descentCAS;
				climbAltitude = defaultSpeedProfilePiston.climbAltitude;
				climbCAS = defaultSpeedProfilePiston.climbCAS;
			}
			// Each flag follows whether the chosen arrays are null.
			climbsSet = climbAltitude != null;
			descentsSet = descentAltitude != null;
		}
	
}
