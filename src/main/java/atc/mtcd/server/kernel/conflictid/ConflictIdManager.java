/*
 * Hands out integer conflict ids and reuses released ones after a delay. allocateId takes the
 * smallest id on a sorted linked list of freed ids, or else the next never-used id. releaseId,
 * which notify also calls when a conflict entity changes, schedules an IdAvailableEvent; after
 * keyDownTime that event puts the id back on the free list, so a released id is not handed out
 * again at once.
 */
package atc.mtcd.server.kernel.conflictid;

import atc.mtcd.entity.AbstractConflict;

import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;

public class ConflictIdManager implements EventListener{    
    
    /**
     * Highest fresh id issued so far; the pre-increment in allocateId makes the first fresh id 1.
     */
    private int nextNewId = 0;
    
    private EventScheduler scheduler;
    
    public ConflictIdManager(EventScheduler scheduler){
        this.scheduler=scheduler;
    }
    
    public ConflictIdManager(EventScheduler scheduler, double keyDownTime){
        this(scheduler);
        // Runs after the field initializers, so it overrides DEFAULT_KEY_DOWNTIME.
        this.keyDownTime = keyDownTime;
    }
    
    public void notify(EventObject e){
        // Expects an EntityChangeEvent whose subject is a conflict; any other event type throws
        // ClassCastException.
        AbstractConflict conflict = (AbstractConflict)((EntityChangeEvent)e).getSubject();
        
        releaseId(conflict.getConflictId());
    }
    
    private class IdAvailableEvent extends EventObject {
        private int id;
        public IdAvailableEvent(int id){
            this.id = id;
        }
        
        public void process(){
            addFreeId(id);
        }
    }
    
    private class FreeKey{
        public int id;
        public FreeKey next;
        
        public FreeKey(int id, FreeKey next){
            this.id=id;
            this.next=next;
        }
    }
    
    /**
     * Head of the ascending free-id list; null when no released id is waiting.
     */
    private FreeKey firstKey;
    
    public int allocateId(){
        int id;    
        
        if(firstKey==null){
            return ++nextNewId;
        } else {
            id = firstKey.id;
            firstKey = firstKey.next;
        }
        
        return id;
    }
    
    public void releaseId(int id){
        scheduler.scheduleAfter(new IdAvailableEvent(id),keyDownTime);
    }

    // keeps the free-key list sorted in ascending id order
    private void addFreeId(int id){
        FreeKey key = firstKey;
        FreeKey prevKey = null;

        while (key != null){
            if (id < key.id) {
                // Inserts before key by copying key into a new node and overwriting key in place,
                // so no predecessor link is needed. For example, with list 3→7, adding 5 stops at
                // 7 and turns the list into 3→5→7.
                FreeKey shiftedKey = new FreeKey(key.id, key.next);
                key.id = id;
                key.next = shiftedKey;
                return;
            } else {
                prevKey = key;
                key = key.next;
            }
        }
        // Reached when id is not smaller than any listed id: an empty list gets a new head, and
        // otherwise the id is appended. A duplicate id goes after its equal.
        if (prevKey == null){
            firstKey = new FreeKey(id, null);
        } else {
            prevKey.next = new FreeKey(id, null);
        }
    }
    
    private double keyDownTime = DEFAULT_KEY_DOWNTIME;
    public static final double DEFAULT_KEY_DOWNTIME = 30.0;
    
}
