package atc.coordination.common.authority;

import java.io.Serializable;

/**
 * Defines the role of an ATC unit.
 */
public class Role implements Serializable
{
	/** Undefined role. */
	public static final int UNDEFINED = 0;
	
	/** Planner role. */
	public static final int PLANNER   = 1;
	
	/** Tactical role. */
	public static final int TACTICAL  = 2;
	
	/** Feeder role. */
	public static final int FEEDER    = 3;

	/** Readable names. */
	public final static String roleNames[] = { "UNDEFINED", "PLANNER", "TACTICAL", "FEEDER" };

	
	/** Implementation storage field for the ATC's role. */
	private int role;

	
	/**
	 * Creates a Role object that represents any of the legal Role's through an integer value.
	 *
	 * @param typeOfRole is the role of this user and needs to be in integer representation.
	 */
	public Role(int typeOfRole)
	{
		// The value is not checked. getRoleName indexes roleNames with it, so values outside 0 to
		// 3 throw ArrayIndexOutOfBoundsException there.
		this.role = typeOfRole;
	}

	
	/**
	 * Creates a Role object that represents any of the legal Role's through a String object.
	 *
	 * @param roleName is the name of the role represented by this object.
	 */
	public Role(String roleName)
	{
		// Names that match no entry in roleNames give UNDEFINED.
		this.role = getRole(roleName);
	}

	
	/**
	 * Get the integer representation of this ATC's role.
	 *
	 * @return the integer representation of this ATC's role.
	 */
	public int getRole()
	{
		return this.role;
	}

	
	/**
	 * Get the integer representation of the specified Role.
	 *
	 * @return the integer representation of the specified Role; UNDEFINED if the name is unknown.
	 */
	public static int getRole(String roleName)
	{
		int roleType = UNDEFINED;
		// The role value is the index in roleNames, so the names must stay in the order of the
		// constants. roleName must not be null, and matching is case sensitive.
		for (int r = 0; r < roleNames.length; r++)
		{
			if (roleName.equals(roleNames[r]))
			{
				roleType = r;
			}
		}
		return roleType;
	}

	
	/**
	 * Get the String representation of this ATC's role.
	 *
	 * @return the String representation of this ATC's role.
	 */
	public String getRoleName()
	{
		return roleNames[this.role];
	}

	
	/**
	 * Get the String representation of the specified Role.
	 *
	 * @return the String representation of the Role.
	 */
	public static String getRoleName(int roleType)
	{
		return roleNames[roleType];
	}
	
	
	/**
	 * Role objects that represent the same Role are deemed identical.
	 *
	 * @param testRole is the role this is tested against for equality.
	 */
	public boolean equals(Role testRole)
	{
		// This overloads equals rather than overriding Object.equals. It is only chosen when the
		// argument's static type is Role.
		if (testRole == null)
		{
			return false;
		}
		else if (this.role == testRole.role)
		{
			return true;
		}
		return false;
	} 

	
	/**
	 * Get the String representation of this ATC's role.
	 *
	 * @return the String representation of this ATC's role.
	 */
	public String toString()
	{  
		return this.getRoleName(); 
	}
}
