package mivitor.graphics.pvd;

import gsdk.aws.widget.AwsWidget;
import gsdk.entity.Entity;

/**
 * Interface to the underlying geometric algorithm that will resolve the position in case of overlaps.<br>
 * Implementation of this interface can be bound to a <code>PvdFrame</code> to handle overlaps between aircraft symbols.
 * The method <code>resolveOverlaps</code> is invoked when necessary to resolve the overlaps.<br>
 */
public interface AntiOverlapManager {

    /**
     * Determines and resolves aircraft symbol overlaps if necessary.
     */
    public void resolveOverlaps();

    /**
     * Adds the specified aircraft symbol to the list of active symbols for this manager.
     * The aircraft symbol will then take part in the anti-overlap mechanism.
     * @param symbol    the symbol to add to the active aircraft symbols.
     */
    public void addAircraftSymbol(AwsWidget symbol);

    /**
     * Removes the specified aircraft symbol from the list of active symbols for this manager.
     * The aircraft symbol will then be taken out of the anti-overlap mechanism.
     * @param symbolEntity  the entity from which the symbol is associated.
     */
    public void removeAircraftSymbol(Entity symbolEntity);

    /**
     * Determines the current state of the automatic anti-overlap mechanism.
     * @return  true if automatic anti-overlap is enabled.
     */
    public boolean getAutomaticResolution();

    /**
     * Enables or disables the automatic anti-overlap mechanism.
     * @param    on true to enable the automatic anti-overlap mechanism.
     */
    public void setAutomaticResolution(boolean on);

    /**
     * Sets the default offset to use for placing the symbols.
     * @param   offsetX the offset to use in the X direction.
     * @param   offsetY the offset to use in the Y direction.
     */
    public void setDefaultOffset(int offsetX, int offsetY);
}
