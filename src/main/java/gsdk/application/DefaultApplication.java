/*
 * Gives three of the adapter's empty hooks working defaults: the map is read in DCW form from the
 * context's MAP resource, the scenario is an ExampleDatabase that may be loaded from the SCENARIO
 * resource, and the graphics are one MapWindow. Each hook uses objects the context must already
 * hold, such as mapping, projector, simClock and parameters, and createGraphics passes
 * context.database, so that field should be set from createDatabase's result first.
 */
package gsdk.application;

import gsdk.display.ExampleDatabase;
import gsdk.display.MapWindow;
import gsdk.resources.Resources;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.net.MalformedURLException;
import java.net.URL;

public class DefaultApplication extends ApplicationAdapter {

    /**
     * Reads the map using DCW.
     */
    public void readMapping(ApplicationContext context){
        // With no MAP resource, the empty string is passed as the map name.
        context.mapping.readMap(Resources.getString(context.name,"MAP",""), "DCW");
    }

    /**
     * Creates the database.
     * <ul>
     * <li>Default scenario name: <code>"GSDK_DEFAULT_SCENARIO"</code>.
     * <li>Example database is used as default.
     * <li>Loading using Java URL specified in the resources.
     * </ul>
     */
    public Scenario createDatabase(ApplicationContext context){
        Scenario database 
            = new ExampleDatabase(
                        "GSDK_DEFAULT_SCENARIO", 
                        context.projector, 
                        context.simClock);
        String scenarioFileName 
            = Resources.getString(context.name, "SCENARIO", null);
        // Without a SCENARIO resource, the example database is returned without reading any file.
        if(scenarioFileName != null){
            URL scenarioURL 
                = context.getClass().getClassLoader().getResource(scenarioFileName);
            // A name not found on the class path is tried as a full URL instead.
            if(scenarioURL == null){
                try {
                    scenarioURL = new URL(scenarioFileName);
                } catch (MalformedURLException e) {
                    Reporter.Error(
                                   "Scenario URL not found " 
                                   + scenarioFileName);
                }
            }
            database.read(scenarioURL);
        }
        return database;
    }

    /**
     * Creates default MapWindow.
     */
    public void createGraphics(ApplicationContext context){
        new MapWindow(
                "MAIN", 
                context.parameters, 
                "Demonstration Map Window", 
                context.panelManager, 
                context.database,
                false);
    }

}
