/*
 * Scenario that registers an entity manager for each entity class that the test sets listed under
 * its CASES resource declare through getEntityClasses.
 */
package test.auto.server;

import gsdk.geometry.Projector;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TESTDatabase extends ScenarioImpl
{
	private String thisName;
	
	
	public TESTDatabase(String name, Projector latLongConv, TimeManager simClock)
	{
		super(name, latLongConv, null, simClock);
		thisName = name;
		addEntityManagers();
	}
	
	
	public void addEntityManagers()
	{
		ResourceIterator resources = Resources.getIterator(thisName,"CASES");
		while(!resources.isEmpty() && resources.isStringNext())
		{
			String testSetName = resources.nextStringElement();
			try
			{
				Class testSetClass = Class.forName(testSetName);
				// This instance serves only to query getEntityClasses and is never given context.
				TestCase testSet = (TestCase)testSetClass.newInstance();
				Class[] entities = testSet.getEntityClasses();
				for(int index = 0; index < entities.length; index++)
				{
					addManager(entities[index]);	
				}
			}
			catch (Exception e)
			{
				Reporter.Error("",e);
			}
		}
	}

	
	private void addManager(Class entityClass)
	{
		try
		{
			String typeName;
			boolean found = false;
			typeName = null;
			// The type name comes from the first public method named TYPE_ID in any letter case,
			// called statically with no arguments, or else from a public static TYPE_ID field.
			Method methods[] = entityClass.getMethods();
			int m = 0;
			while (m < methods.length && !found)
			{
				if (methods[m].getName().equalsIgnoreCase("TYPE_ID"))
				{
					typeName = (String)methods[m].invoke(null, null);
					found = true;
				}
				m++;
			}
			if (!found)
			{
				Field type = entityClass.getField("TYPE_ID");
				typeName = (String)type.get(null);
			}
			// Classes sharing a type name are registered once, by the first class seen.
			if ((getEntityManager(typeName)) == null)
			{
				addEntityManager(typeName, entityClass.getName());
			}
		}
		catch (Exception e)
		{
			Reporter.Error(("Problem with adding class " + entityClass.getName() + ":" + e.getMessage()));
		}
	}
}
