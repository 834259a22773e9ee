/*
 * Runs a fixed series of checks against the discovery client. It registers two descriptions, looks
 * one up directly, and looks the other up from a second thread while it is being registered. It
 * then runs filter lookups that accept everything. Results are reported as OK or FAIL messages,
 * and any exception ends the run with a stack trace.
 */
package gsdk.middleware.discovery.test;

import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.ComponentDescriptionList;
import gsdk.middleware.discovery.DiscoveryFilter;
import gsdk.middleware.defaults.OptimisationParameters;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.discovery.server.DiscoveryServer;
import gsdk.utilities.Reporter;

/**
 *	Tests for DiscoveryService.
 *
 */
public class TestClient
{

	/**
	 * Accepts every description and logs each one it is given.
	 */
	public static class YesFilter
		implements DiscoveryFilter
	{
		public boolean ofInterest(ComponentDescription cd)
		{
			Reporter.Message("[INFO] : **Filter given "+cd);
			return true;
		}
	}
	
	private void checkFound(
		String testname,
		ComponentDescription original,
		ComponentDescription result)
	{
		// Passes only when the result is non-null and equal to the expected description.
		if ( (result == null) || !result.equals(original) )
		{
			Reporter.Message("[" + testname + "] : FAIL");
		}
		else
		{
			Reporter.Message("[" + testname + "] : ComponentDescription = " + result);
			Reporter.Message("[" + testname + "] : OK");
		}
	}

	private void checkFound(
		String testname,
		ComponentDescriptionList originals,
		ComponentDescription result)
	{
		if ( result == null )
		{
			Reporter.Message("[" + testname + "] : FAIL (null result)");
			return;
		}
	
		// Passes when the result equals any of the expected descriptions.
		for (int i=0; i<originals.size(); i++)
			if ( originals.get(i).equals(result) )
			{
				Reporter.Message("[" + testname + "] : ComponentDescription = " + result);
				Reporter.Message("[" + testname + "] : OK");
				return;
			}
			
		Reporter.Message("[" + testname + "] : FAIL (bad result)");
	}
	
	private void checkFail(
		String testname,
		ComponentDescription original,
		ComponentDescription result)
	{
		// Passes only when the lookup returned null.
		if ( result == null )
		{
			Reporter.Message("[" + testname + "] : OK");
		}
		else
		{
			Reporter.Message("[" + testname + "] : FAIL");
		}
	}
	
	public static void main(String[] args)
	{
		TestClient cl = new TestClient();
		String hostname = null;
		// hostname stays null unless exactly one argument is given.
		if (args.length == 1) hostname = args[0];
		cl.runTests(hostname);
	}
	
	/**
	 *	Run the test.
	 */
	public void runTests(String hostname)
	{
		try
		{
			Reporter.Message("[INFO] : Connecting to Discovery Service ...");
			// parseArgs rejects a null array, so this call prints the usage line and does not
			// launch a server.
			DiscoveryServer.main(null);
			OptimisationParameters.setEnableRemoteDiscovery(true);
			DiscoveryService.initialise(hostname);
			
			ComponentDescription fred = new ComponentDescription("fred", null, null);
			ComponentDescription joe  = new ComponentDescription("joe", null, null);
			ComponentDescriptionList cdl = new ComponentDescriptionList();
			cdl.add(fred);
			cdl.add(joe);
		
			//Now register and lookup
			DiscoveryService.register(fred);
			Reporter.Message("[TEST 1] : Lookup fred");
			ComponentDescription fred_res = DiscoveryService.lookup("fred", 0);
			
			checkFound("TEST1", fred, fred_res);
		
			//Lookup joe while another thread waits
			Runnable r = new Runnable(){
				public void run()
				{
					ComponentDescription joe_res = DiscoveryService.lookup("joe", 10000);
					checkFound("TEST2", joe, joe_res);

					//now try to search for something that won't be added.
					ComponentDescription dummy = DiscoveryService.lookup("NotToBeFound", 1000);
					checkFail("TEST3", null, dummy);
				}
			};
			
			Thread.sleep(2000);
			// The thread starts 2 s after fred's registration and just before joe is registered,
			// so its 10 s lookup may find joe at once or wait for it.
			new Thread(r).start();
			DiscoveryService.register(joe);
			// Gives the second thread time to finish TEST2 and most of TEST3's 1 s wait before the
			// next test runs.
			Thread.sleep(2000);

			ComponentDescription cd4 = DiscoveryService.lookup(new YesFilter(),0);
			// YesFilter matches both entries, so either fred or joe counts as a pass.
			checkFound("TEST4", cdl, cd4);
		
			//List lookup tests
			ComponentDescriptionList cdl5 = 
				DiscoveryService.lookup(new YesFilter(),2,0);
			Reporter.Message("[TEST5] : "+(cdl5.size()==2?"OK":"FAIL"));
	
			ComponentDescriptionList cdl6 = 
				DiscoveryService.lookup(new YesFilter(),100,1000);
			// Asks for 100 matches within 1000 ms and expects the two registered entries once the
			// time runs out.
			Reporter.Message("[TEST6] : "+(cdl6.size()==2?"OK":"FAIL"));
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
