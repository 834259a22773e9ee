package gsdk.middleware.monitor.entity;

import gsdk.entity.EntityImpl;
import gsdk.resources.Resources;

/**
 * Entity to log how many times a method has been called. The frequency attribute can decay over
 * time and allows easy identification of which methods have high usage.
 *<p>
 * Decay can be measured for two different baselines:<br>
 * <ul>
 * <li>Simulation time</li>
 * <li>Real (world) time</li>
 * </ul>
 * The resource MONITOR.DECAY_CONSTANT defines how fast the frequency decays if there
 * are no calls of that method.
 *
 */
public class ServerEventModel extends EntityImpl
{
	/** Identifier for the entity type. **/
	public static final String TYPE_ID 	  = "ServerSubscription";
	/** Property returned by {@link #getProperty getProperty} representing the frequency of calls to the method. **/
	public static final String FREQUENCY = "Frequency";
	/** Decay constant for the frequency of calls. */
	public static final double LAMBDA = Resources.getReal (null, "MONITOR.DECAY_CONSTANT", 0.1);

	/** Pointer to remember the frequency of calls at the previous <i>real time</i> calculation */
	private double realTimeFrequency = 0;
	/** Pointer to remember the frequency of calls at the previous <i>simulation time</i> calculation */
	private double simulationFrequency = 0;
	/** Remembers the time that the frequency was calculated from for real time */
	private long realTime = System.currentTimeMillis ();
	/** Remembers the time that the frequency was calculated from for simulation time */
	private double simulationTime = getTime ();

	/**
	 * The field initialisers take the current real and simulation times as decay baselines, so the
	 * first decay measures from construction.
	 */
	public ServerEventModel ()
	{
	}

	/**
	 * Returns the current frequency of calls for the entity as at time of real time when decay was calculated.
	 * @return The current frequency of calls
	 */
	public double getRealTimeFrequency ()
	{
		return realTimeFrequency;
	}

	/**
	 * Returns the current frequency of calls for the entity as at simulation time when decay was calculated.
	 * @return The current frequency of calls
	 */
	public double getSimulationFrequency ()
	{
		return simulationFrequency;
	}

	/**
	 * Increments the call count for the entity.
	 *
	 * @param toIncrementBy - How many calls have been made.
	 */
	public void increment (int toIncrementBy)
	{
		// Each decay below also notifies, so one increment raises three FREQUENCY change
		// notifications.
		notifyChangeEvent (FREQUENCY);
		// Existing calls are decayed up to now before the new ones are added. Adding first would
		// decay the new calls over the whole idle gap.
		decayRealTime ();
		decaySimulation ();
		realTimeFrequency += toIncrementBy;
		simulationFrequency += toIncrementBy;
	}

	/**
	 * Recalculates the call frequency using real time as the decaying parameter.
	 */
	public void decayRealTime ()
	{
		realTimeFrequency *= expRealTimeDecay ();
		notifyChangeEvent (FREQUENCY);
	}

	/**
	 * Recalculates the call frequency using simulation time as the decaying parameter.
	 */
	public void decaySimulation ()
	{
		simulationFrequency *= expSimulationDecay ();
		notifyChangeEvent (FREQUENCY);
	}

	/**
	 *  Exponential decay based on simulation time.
	 *
	 * @return The decay factor.
	 */
	private double expSimulationDecay ()
	{
		double timeGap = getTime () - simulationTime;
		// The baseline moves to now, so repeated decays only cover the time since the previous one
		// and never decay the same interval twice.
		simulationTime = getTime ();
		// The gap is divided by 1000, the same scaling as the real-time path.
		double factored = LAMBDA * timeGap / 1000;
		double answer = Math.pow (Math.E, -factored);
		return answer;
	}

	/**
	 *  Exponential decay based on real time.
	 *
	 * @return The decay factor.
	 */
	private double expRealTimeDecay ()
	{
		long timeGap = System.currentTimeMillis () - realTime;
		realTime = System.currentTimeMillis ();
		// Factor is e^(-LAMBDA * gap / 1000). For example, LAMBDA 0.1 and a 2000 ms gap give
		// e^-0.2, about 0.819.
		double factored = LAMBDA * timeGap / 1000;
		double answer = Math.pow (Math.E, -factored);
		return answer;
	}
}
