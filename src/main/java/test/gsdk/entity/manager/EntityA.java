/*
 * Entity type registered by DemoDatabase; its update ignores the time it is given.
 */
package test.gsdk.entity.manager;

import gsdk.entity.EntityImpl;

public class EntityA extends EntityImpl
{
	public static final String TYPE_ID = "EntityA";
	
	public void update(double timeNow)
	{
		
	}
}
