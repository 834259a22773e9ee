package torretec.airspace.entity;

import gsdk.entity.EntityDescription;
import gsdk.region.Zone;

/**
 * <p>
 * Description: Zone for defining the topographical structure of the
 * Service Volumes. Overrides 'create' , 'updateState' and 'writeDescription'.
 */
public class ServiceVolume extends Zone {
	/** The entity type for a ServiceVolume. */
    public static final String TYPE_ID = "SERVICE_VOLUME";
	
    /**
     * Held only here, copied to and from ServiceVolumeDescription; 0 until a description sets it.
     */
    private int serviceVolumeID; /* The ID of the service volume */
    
    
    /* (non-Javadoc)
     * @see gsdk.entity.EntityImpl#create(gsdk.entity.EntityDescription)
     */
    public void create(EntityDescription description) {
    	// Other description types fill only the base zone state and keep the current ID.
    	super.create(description);
        if (description instanceof ServiceVolumeDescription) {
            updateState(description);
        }
    }
    
    /* (non-Javadoc)
     * @see gsdk.entity.EntityImpl#updateState(gsdk.entity.EntityDescription)
     */
    public void updateState(EntityDescription description) {
    	// Any other description type leaves serviceVolumeID unchanged.
    	super.updateState(description);
        if (description instanceof ServiceVolumeDescription) {
            ServiceVolumeDescription serviceVolumeDescription = (ServiceVolumeDescription) description;
            serviceVolumeID = serviceVolumeDescription.serviceVolumeID;
        }
    }
    

    /* (non-Javadoc)
     * @see gsdk.entity.EntityImpl#writeDescription(gsdk.entity.EntityDescription)
     */
    public void writeDescription(EntityDescription description) {
    	super.writeDescription(description);

        // Mirrors updateState, so writing a description and reading it back keeps the same ID.
        if (description instanceof ServiceVolumeDescription) {
            ServiceVolumeDescription serviceVolumeDescription = (ServiceVolumeDescription) description;
            serviceVolumeDescription.serviceVolumeID = serviceVolumeID;
        }
    }
    
    /* (non-Javadoc)
     * @see gsdk.entity.EntityImpl#toString()
     */
    public String toString() {
        StringBuffer outputString = new StringBuffer("Service Volume: ");
        outputString.append(super.toString());
        outputString.append("Service Volume ID: "+serviceVolumeID);
        return outputString.toString();
    }

	/**
	 * @return the serviceVolumeID
	 */
	public int getServiceVolumeID() {
		return serviceVolumeID;
	}

	/**
	 * @param serviceVolumeID the serviceVolumeID to set
	 */
	public void setServiceVolumeID(int serviceVolumeID) {
		this.serviceVolumeID = serviceVolumeID;
	}

	
	    
}
