/*
 * Carries the routing data of one communication: sender and receiver component names, source and
 * destination Unit entities, and a broadcast flag. getEventClass returns FAMILY_CLASS_NAME rather
 * than the runtime class name unless a subclass overrides it.
 */
package torretec.ccs.client;

import torretec.airspace.entity.Unit;

import gsdk.events.EventObject;

public class CommEvent extends EventObject {
    private String componentFrom; // name !
    private String componentTo;
    /**
     * Held as Unit entities here, while the message form carries unit names that adapters resolve
     * through the entity manager.
     */
    private Unit unitFrom; // entity
    private Unit unitTo;
    private boolean broadcast;

    public static String FAMILY_CLASS_NAME = CommEvent.class.getName();
    
/**
 * The single unit is used as both source and destination.
 */
public CommEvent(String sender, Unit unitFromTo) {
    setComponentFrom(sender);
    setUnitFrom(unitFromTo);
    setUnitTo(unitFromTo);
}
public CommEvent(String sender, Unit unitFrom, Unit unitTo) {
    setComponentFrom(sender);
    setUnitFrom(unitFrom);
    setUnitTo(unitTo);
}
/**
 * Lets adapter code create instances reflectively and fill them through the setters.
 */
public CommEvent() {
}
public void process() {
}
public String getEventClass() {
    return FAMILY_CLASS_NAME;
}
public String getComponentTo() {
    return componentTo;
}
public String getComponentFrom() {
    return componentFrom;
}
public Unit getUnitFrom() {
    return unitFrom;
}
public Unit getUnitTo() {
    return unitTo;
}
public void setComponentTo(String componentTo) {
    this.componentTo = componentTo;
}
public void setComponentFrom(String componentFrom) {
    this.componentFrom = componentFrom;
}
public void setUnitFrom(Unit unitFrom) {
    this.unitFrom = unitFrom;
}
public void setUnitTo(Unit unitTo) {
    this.unitTo = unitTo;
}
public boolean isBroadcast() {
    return broadcast;
}
public void setBroadcast(boolean broadcast) {
    this.broadcast = broadcast;
}
}
