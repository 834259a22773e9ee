package gsdk.entity;

public class IllegalCreationException extends Exception {

	/**
	 * EntityManager.setType passes the string "null" as EntityName when an event class is missing.
	 */
	public String ManagerName;
	public String EntityName;
	
	/**
	 * @param ManagerName - Name of the EntityManager that failed to create the entity.
	 * @param EntityName - Name of the entity that failed to be created.
	 */
	public IllegalCreationException(String ManagerName, String EntityName) {
		this.ManagerName=ManagerName;
		this.EntityName=EntityName;		
	}
	
}
