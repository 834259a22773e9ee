/*
 * Generates a stream of requests of one kind for its target processors. Read fills in kind,
 * distribution, frequency, shutdown time and targets from a token stream. ResolveTargets schedules
 * a first request for every target. Each later call to ProcessNextRequest schedules one more
 * request to the same target and kind. Every event time comes from CalculateEventTime, which moves
 * the single shared LastScheduledTime forward. Rescheduling stops once the state is no longer 3 or
 * the next time would pass ShutdownTime.
 */
package gsdk.process;

import gsdk.entity.EntityManager;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Random;

/**
 * RequestSource: a generator of requests to be passed on to one or more other processors.
 * The source calculates the times of its request events from its distribution type
 * and frequency.
 */

public class RequestSource extends Processor
{
	/**
	 * Distribution codes read by CalculateEventTime. Any other value falls into its default branch
	 * and gives a fixed 1.0 interval.
	 */
	public 	static final int NONE 			= 0;
	public 	static final int RECTANGULAR 	= 1;
	public 	static final int GAUSSIAN 		= 2;
	public 	static final int POISSON 		= 3;

	String 	Kind;							// Request kind to be generated
	RequestQueue DummyRequests;				// A dummy request queue for this kind
	int 	Distribution;					// Type of distribution of events
	double 	Frequency;						// Parameter of distribution frequency
	/**
	 * Shared by all targets. Each request handled by ProcessNextRequest, whatever its target,
	 * pushes this one timeline forward, so requests to different targets are spread along a single
	 * sequence.
	 */
	double 	LastScheduledTime;				// 'Absolute' time of last scheduled event
	/**
	 * Compared in ProcessNextRequest with the absolute next event time, not with an elapsed
	 * interval.
	 */
	double 	ShutdownTime;					// Shut down the source after this interval
	Random 	PseudoRandom;					// Random number generator for this

	//---------------------- Constructors

	public RequestSource()
	{
		// Kind and DummyRequests stay null until Read meets a KIND keyword.
		this.Kind = null;
		this.DummyRequests = null;
		this.Distribution = NONE;
		this.Frequency = 1.0;
		this.LastScheduledTime = 0.0;
		// ProcessNextRequest requires state 3 before it schedules a follow-up request.
		this.State = 3;
		this.ShutdownTime = Double.MAX_VALUE;
		this.PseudoRandom = new Random();
	}

	public RequestSource(String Kind, int Distribution, double Frequency)
	{
		this(Kind, Distribution, Frequency, Double.MAX_VALUE);
	}

	public RequestSource(String Kind, int Distribution, double Frequency, double ShutdownTime)
	{
		this.Kind = Kind;
		this.DummyRequests = new RequestQueue(Kind);
		this.Distribution = Distribution;
		this.Frequency = Frequency;
		this.LastScheduledTime = 0.0;

		// A non-positive frequency would give zero, infinite or negative intervals in
		// CalculateEventTime, so it is reported and replaced by 1.0.
		if (Frequency <= 0.0)
		{
			Reporter.Error("Distribution frequency must be positive");
			this.Frequency = 1.0;
		}

		this.State = 3;
		this.ShutdownTime = ShutdownTime;
		this.PseudoRandom = new Random();
	}

	//---------------------- Configuration file parsing

	public void Read(StreamTokenizer TokenStream, EntityManager Manager)
    {
		try
		{
			boolean Reading = true;
			String Keyword = null;
			int Token;

			// The superclass reads the common processor settings first. The loop below then takes
			// keyword/value pairs in any order.
			super.Read(TokenStream, Manager);

			do
			{
				Token = TokenStream.nextToken();
				if (Token == StreamTokenizer.TT_WORD)
				{
					Keyword = TokenStream.sval;

					if (Keyword.equals("KIND"))
					{
						Token = TokenStream.nextToken();
						if (Token == StreamTokenizer.TT_WORD)
						{
							Kind = TokenStream.sval;
							// The dummy queue is rebuilt so it always matches the latest kind.
							DummyRequests = new RequestQueue(Kind);
						}
						else
						{
							Reporter.Warning("Wrong token at line " + TokenStream.lineno());
							// A bad value token has already been consumed, not pushed back, so
							// reading simply stops after the warning.
							Reading = false;
						}
					}

					else if (Keyword.equals("DISTRIBUTION"))
					{
						Token = TokenStream.nextToken();
						if (Token == StreamTokenizer.TT_WORD)
						{
							String Distrib = TokenStream.sval;

							if (Distrib.equals("NONE"))
								Distribution = NONE;
							else if (Distrib.equals("RECTANGULAR"))
								Distribution = RECTANGULAR;
							else if (Distrib.equals("GAUSSIAN"))
								Distribution = GAUSSIAN;
							else if (Distrib.equals("POISSON"))
								Distribution = POISSON;
							else
							{
								Reporter.Warning("Wrong distribution at line " + TokenStream.lineno());
								Reading = false;
							}
						}
						else
						{
							Reporter.Warning("Wrong token at line " + TokenStream.lineno());
							Reading = false;
						}
					}

					else if (Keyword.equals("FREQUENCY"))
					{
						Token = TokenStream.nextToken();
						if (Token == StreamTokenizer.TT_NUMBER)
						{
							Frequency = TokenStream.nval;
							if (Frequency <= 0.0)
							{
								Reporter.Error("Distribution frequency must be positive");
								Frequency = 1.0;
							}
						}
						else
						{
							Reporter.Warning("Wrong token at line " + TokenStream.lineno());
							Reading = false;
						}
					}

					else if (Keyword.equals("SHUTDOWN"))
					{
						Token = TokenStream.nextToken();
						if (Token == StreamTokenizer.TT_NUMBER)
							ShutdownTime = TokenStream.nval;
						else
						{
							Reporter.Warning("Wrong token at line " + TokenStream.lineno());
							Reading = false;
						}
					}

					else if (Keyword.equals("TARGET"))
					{
						Token = TokenStream.nextToken();
						// The target is registered under the Kind held at this moment, so KIND
						// must come before TARGET. Otherwise the target gets the earlier kind, or
						// null with the default constructor.
						if (Token == StreamTokenizer.TT_WORD)
							Targets.AddTarget(Kind, TokenStream.sval);
						else
						{
							Reporter.Warning("Wrong token at line " + TokenStream.lineno());
							Reading = false;
						}
					}

					else
					{
						// An unknown keyword or a non-word token is pushed back, so that whoever
						// called Read can parse it.
						Reading = false;
						TokenStream.pushBack();
					}
				}
				else
				{
					Reading = false;
					TokenStream.pushBack();
				}
			}
			while ((Token != StreamTokenizer.TT_EOF) && Reading);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
    }

	//---------------------- Initialisation

	public boolean ResolveTargets()
	{
		boolean Resolved = super.ResolveTargets();
		// Computed once, so every target's first request gets the same time. For example, with
		// NONE, frequency 2 and the clock at 0, all first requests are at 0.5.
		double FirstRequestTime = CalculateEventTime();

		// Schedule some first requests for each target

		for (int t=0; t<Targets.GetSize(); t++)
		{
    			Processor P = Targets.GetProcessor(t);
    			Request R = new Request(Kind, this, P, FirstRequestTime);
    			getEventManager().schedule(R);
    		}

        return Resolved;
	}

	/**
	 * Returns the next absolute event time and stores it in LastScheduledTime. RECTANGULAR draws
	 * uniformly from [0, 2/Frequency), so the mean is 1/Frequency. GAUSSIAN doubles the absolute
	 * value of a standard normal draw, divided by Frequency. NONE and POISSON both give a fixed
	 * 1/Frequency.
	 */
	private double CalculateEventTime()
	{
		double 		DeltaTime = 0.0;
		double 		TimeNow;

		switch (Distribution)
		{
			case NONE: DeltaTime = 1.0/Frequency; break;
			case RECTANGULAR: DeltaTime = 2.0*PseudoRandom.nextDouble()/Frequency; break;
			case GAUSSIAN: double v = Math.abs(PseudoRandom.nextGaussian()); DeltaTime = 2.0*v/Frequency; break;
			case POISSON: DeltaTime = 1.0/Frequency; break;
			default: Reporter.Error("No time distribution specified - assuming 1 sec"); DeltaTime = 1.0; break;
		}

		TimeNow = getTime();

		// If the clock has passed the last scheduled time, the chain restarts from now. Otherwise
		// the interval is added to the last time. Example with delta 0.5: last 5.0 and now 3.0
		// gives 5.5; last 5.0 and now 7.0 gives 7.5.
		if (TimeNow > LastScheduledTime)
			LastScheduledTime = TimeNow + DeltaTime;
		else
			LastScheduledTime += DeltaTime;

		return LastScheduledTime;
	}

	//---------------------- Dynamic scheduling

	public void ProcessNextRequest(Request PrevRequest)
	{
		// Called before the checks, so LastScheduledTime advances even when nothing ends up
		// scheduled.
		double NextEventTime = CalculateEventTime();

			if (GetState() == 3 && NextEventTime <= ShutdownTime)
			{
    			// The follow-up request goes to the same target and kind as the request just
    			// handled.
    			Processor P = PrevRequest.GetTarget();
    			String Kind = PrevRequest.GetKind();
    			Request R = new Request(Kind, this, P, NextEventTime);
    				getEventManager().schedule(R);
			}
	}

	//--------------------- Other methods

	public int GetTargetCount()
	{
		// Writes the size to standard output on every call.
		System.out.println("Size = "+Targets.GetSize());

		return Targets.GetSize();
	}

	public String GetTargetQueueName(int TargetNo)
	{
		return Targets.GetQueueName(TargetNo);
	}

	public String GetTargetProcessorName(int TargetNo)
	{
		return Targets.GetProcessorName(TargetNo);
	}

	public String GetKind()
	{
		return Kind;
	}

} // end of RequestSource
