/*
 * Starts one toolkit process that hosts three message-server applications, one message-client
 * application and a monitor, then hands control to the toolkit.
 */
package test.gsdk.middleware.discovery;

import gsdk.GSDK;
import gsdk.middleware.monitor.Monitor;
import gsdk.resources.Resources;

import test.gsdk.middleware.discovery.messageclient.CAS;
import test.gsdk.middleware.discovery.messageserver.SAS;

public class ClientServerTest
{
	public static void main( String args[] )
	{
		try
		{
			// The defaults file is registered before the GSDK object is built from the
			// command-line arguments.
			Resources.addDefaultFile( "ralmeno/resources/defaults.gsdk" );

			// Before doing *anything*, parse the command-line arguments.
			GSDK gsdk = new GSDK( args, true, false, false );

			GSDK.addApplication( new SAS(), "SAS" );
			GSDK.addApplication( new SAS(), "SAS" );
			GSDK.addApplication( new SAS(), "SAS" );
			GSDK.addApplication( new CAS(), "CAS" );
			GSDK.addApplication( new Monitor(), "Monitor" );

			// The toolkit is started only after every application has been added; any exception
			// during setup or start is printed and main returns.
			gsdk.startToolkit();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
}
