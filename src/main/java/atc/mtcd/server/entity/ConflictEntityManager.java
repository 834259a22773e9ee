package atc.mtcd.server.entity;

import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.InterestedUnitSetter;
import atc.mtcd.server.kernel.conflictid.ConflictIdManager;

import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;

import java.util.List;

/**
 * Common base for the conflict managers. It holds the conflict Id manager and the interested unit
 * setter, and hands out entity names. interestedUnitSetter stays null until setController runs, so
 * no conflict can be built before then.
 */
public abstract class ConflictEntityManager extends EntityManager
{
    /** An identifier to signal that a new conflict Id should be allocated. */
    public static final int USE_NEW_CONFLICT_ID = -1;

    //
    //  ***  CONSTRUCTION  ***
    //

    /** The conflict Id manager. */
    protected ConflictIdManager conflictIdManager;

    /** The interested unit setter. */
    protected InterestedUnitSetter interestedUnitSetter;

    /**
     * Constructs a new conflict entity manager.
     *
     * @param conflictIdManager the Conflict Id Manager for the Conflict Entity Manager.
     */
    public ConflictEntityManager(ConflictIdManager conflictIdManager)
    {
        // Remember the conflict Id Manager.
        //
        this.conflictIdManager = conflictIdManager;
    }

    /**
     * Called when this entity manager has been hooked into the entity database.
     *
     * @param controller the entity controller for the database that this entity
     *                   manager will be a part of.
     */
    @Override
    public void setController(EntityController controller)
    {
        // Call our super class' implementation of this method.
        //
        super.setController(controller);

        // Create and connect the Interested Unit Setter.
        //
        interestedUnitSetter = new InterestedUnitSetter(controller.getScenario().getApplicationContext());
    }

    //
    //  ***  PROTECTED HELPERS  ***
    //

    /**
     * Clears the interested units from a conflict Entity.
     * <p>
     * This method is called when a conflict entity is either created or updated in the
     * conflict entity manager.
     *
     * @param c         the conflict whose interested units should be cleared.
     */
    protected void clearInterestedUnits(AbstractConflict c)
    {
        // Get the list of Interested Units.
        //
        List interestedUnits = c.getInterestedUnits();
        // A conflict with no interested unit list is left as it is.
        if(interestedUnits != null)
        {
            // Clear the interested units.
            //
            interestedUnits.clear();
        }
    }

    //  ***  NAMING IN CONFLICT ENTITY MANAGER  ***

    /** The index of the next name. */
    private int nextNameNum = 0;

    /** A string buffer used to build names for Entitys. */
    private StringBuffer idBuffer = new StringBuffer();

    /**
     * Gets a guaranteed unique name for an Entity.
     *
     * @return A guaranteed unique name.
     */
    protected String getUniqueName()
    {
        // Get almost unique id name.
        //
        nextNameNum++;

        // Append name instance
        //
        idBuffer.setLength( 0 );
        // A name is the manager name, an underscore and a counter that is bumped first, so the
        // first name ends in "_1" and the third in "_3". The shared buffer is emptied before each
        // build.
        idBuffer.append( getName() );
        idBuffer.append( '_' );
        idBuffer.append( nextNameNum );

        // Return guaranteed unique name.
        //
        return idBuffer.toString();
    }

}
