/*
 * EntityImpl subtype that adds only the TEST type id, which AbstractTest registers with its
 * scenario database.
 */
package test.gsdk;

import gsdk.entity.EntityImpl;

public class TestEntity extends EntityImpl
{
	public static String TYPE_ID = "TEST";
}
