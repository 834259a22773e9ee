package gsdk.entity;

/**
 * This abstract class represents a type of Entity and it's needed interfaces.
 */
public abstract class EntityType {
	/**
	 * The key EntityManager.getType matches with equals.
	 */
	String Name;

	public EntityType(String Name) {
		this.Name = Name;
	}

	public String GetName() {
		return (Name);
	}

	public abstract void Read();

	public abstract void Write();

}
