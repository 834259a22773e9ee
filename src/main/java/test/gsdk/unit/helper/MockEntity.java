package test.gsdk.unit.helper;

import gsdk.entity.PositionedEntityImpl;

//Mock entity does nothing except provide method to fire events

// It also is a type not used by any real code so will be invisible to other tests

public class MockEntity extends PositionedEntityImpl 
	{
	
	public static final String TYPE_ID="MockEntity";
	
	public static final String MOCK_ATTRIBUTE = "MockAttribute";
	
	public void updateMockAttribute()
		{
			// Fires a change for MOCK_ATTRIBUTE so tests can watch listener notification without
			// using a real attribute.
			notifyChangeEvent(MOCK_ATTRIBUTE);
		}
	
	
	}
