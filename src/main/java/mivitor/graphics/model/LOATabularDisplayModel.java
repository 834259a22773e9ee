package mivitor.graphics.model;

import atc.tools.pvt.event.EntitySelectionEvent;

import torretec.airspace.entity.LOA;

import gsdk.entity.Entity;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Implements a model that displays the information related to a selected LOA
 */
public abstract class LOATabularDisplayModel extends Model implements EventListener
{
    protected LOA loa;
    protected int lastSelection;
    protected EventScheduler eventManager;

    public LOATabularDisplayModel(EventScheduler eventManager)
    {
        super();
        loa = null;
        lastSelection = -1;
        this.eventManager = eventManager;
    }

    /**
     * Set the current loa.
     * 
     * @param loa
     */
    private void setLOA(LOA loa)
    {

        // The COP fix of the LOA at the old index gets a deselection event before _data is replaced.
        // lastSelection is not reset here.
        LOA previousLOA = getLOA(lastSelection);
        if (previousLOA != null && previousLOA.getCopFix() != null)
        {
            eventManager.scheduleNow(new EntitySelectionEvent(previousLOA.getCopFix(), 0,
                    false));
        }

        // _data holds at most one LOA, so 0 is the only index that can select anything.
        if (loa == null)
        {
            this.loa = null;
            _data = new ArrayList(0);
        }
        else
        {
            this.loa = loa;
            _data = new ArrayList();
            _data.add(loa);
        }

        Iterator iterator = _listeners.iterator();
        while (iterator.hasNext())
        {
            TableModelListener tml = (TableModelListener) iterator.next();
            tml.tableChanged(new TableModelEvent(this));
        }
    }

    /**
     * Reacts to entity selection events. When the selection consists of a single LOA, this LOA is set as the LOA
     * whose information is held in the _data member; otherwise the current LOA is cleared.
     * 
     * @param event
     */
    public void notify(EventObject event)
    {
        if (event instanceof EntitySelectionEvent)
        {
            EntitySelectionEvent ese = (EntitySelectionEvent) event;
            // A single selected entity that is not an LOA leaves the current LOA in place. A
            // deselection or a multiple selection clears it.
            if (ese.isSelection() && ese.getSelectedEntityCount() == 1)
            {
                if (ese.getEntity() instanceof LOA)
                    setLOA((LOA) ese.getEntity());
            }
            else
            {
                setLOA(null);
            }
        }
    }

    /**
     * Returns the LOA at the given index, or null if the index is out of range
     * 
     * @param index
     * 
     * @return loa
     **/
    private LOA getLOA(int index)
    {
        if ((index >= 0) && (index < _data.size()))
        {

            LOA loa = (LOA) _data.get(index);
            return loa;
        }
        return null;
    }

    /**
     * The LOA is selected.
     **/
    public void selectLOA(int index)
    {
        // The selection events are sent for the LOA's COP fix, not the LOA itself. An LOA without
        // a COP fix sends none.
        LOA previousLOA = getLOA(lastSelection);
        if (previousLOA != null && previousLOA.getCopFix() != null)
        {
            eventManager.scheduleNow(new EntitySelectionEvent(previousLOA.getCopFix(), 0,
                    false));
        }

        LOA loa = getLOA(index);
        if (loa != null && loa.getCopFix() != null)
        {
            eventManager.scheduleNow(new EntitySelectionEvent(loa.getCopFix(), 1, true));
        }

        // Stored even when out of range, so a later call sends no deselection.
        lastSelection = index;
    }
    /**
     * Null for any index outside _data.
     */
    public Entity getEntity(int index){
    	 if ((index >= 0) && (index < _data.size()))
         {

             Entity data = (Entity) _data.get(index);
             return data;
         }
         return null;
   
    }
    
    public int getEntityCount(){
	   	 return this._data.size();
    }
}
