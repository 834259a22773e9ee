/*
 * Test application that registers itself with GSDK under "TST" and starts the toolkit. When asked
 * for its database, it builds a TestDB and a TimeStream on that scenario's event manager, with an
 * end time of 120.
 */
package test.gsdk.timestream;

import gsdk.GSDK;
import gsdk.application.ApplicationAdapter;
import gsdk.application.ApplicationContext;
import gsdk.events.EventScheduler;
import gsdk.scenario.Scenario;
import gsdk.utilities.time.TimeStream;

public class TimeStreamTester extends ApplicationAdapter
{
	private TimeStream stream;

	public static void main( String[] args )
	{
		try
		{
			GSDK gsdk = new GSDK( args, true, false, false );

			gsdk.addApplication( new TimeStreamTester(), "TST" );

		    gsdk.startToolkit();

		}
		catch( Exception e )
		{
		    // Any failure during setup is printed, and main then returns.
		    e.printStackTrace();
		}
	}

	public Scenario createDatabase( ApplicationContext context )
	{
		TestDB db = new TestDB();

		EventScheduler scheduler = db.getEventManager();

		stream = new TimeStream( "TEST", scheduler );

		stream.setEndTime( (double)120 );

		return db;
	}

	public void start( ApplicationContext context )
	{
	}
}
