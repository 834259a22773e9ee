/*
 * Describes a handover between an exiting unit and an entry unit at a crossing point and optional
 * COP. It keeps a text id built from the two unit names and the COP name. The id is rebuilt
 * whenever either unit is replaced. Setting the crossing point also copies it into the entry
 * unit's entry point.
 */
package atc.coordination.server.flight.handover;

import torretec.airspace.entity.Unit;

import gsdk.geometry.Point4D;

public class UnitTransfer {

    private Point4D crossPoint;
    private TransitedUnitSv exitingUnit;
    private TransitedUnitSv entryUnit;

    private String transferId;

    public final String copName;


    public UnitTransfer(TransitedUnitSv exitingUnit, TransitedUnitSv entryUnit){
	this.exitingUnit = exitingUnit;
	this.entryUnit = entryUnit;
	// With only the units given, the COP name and crossing point are taken from the entry unit, or
	// are null if there is none.
	copName = (entryUnit!=null) ? entryUnit.getEntryCopName() : null;
	crossPoint = (entryUnit!=null) ? entryUnit.getEntryPoint() : null;
	transferId = getTransferId(this);
	}

    public UnitTransfer(TransitedUnitSv exitingUnit, TransitedUnitSv entryUnit, String copName, Point4D crossPoint){
	this.exitingUnit = exitingUnit;
	this.entryUnit = entryUnit;
	this.copName = copName;
	this.crossPoint = crossPoint;
	if (entryUnit!=null) entryUnit.setEntryPoint(crossPoint);
	transferId = getTransferId(this);
	}


    public Point4D getCrossPoint() {
	return crossPoint;
	}

    /**
     * The crossing point is not part of the id, so the id is not rebuilt here.
     */
    public void setCrossPoint(Point4D crossPoint) {
	this.crossPoint = crossPoint;
	if (entryUnit!=null) entryUnit.setEntryPoint(crossPoint);
	}


    public void setExitingUnit(TransitedUnitSv exitingUnit) {
	this.exitingUnit = exitingUnit;
	transferId = getTransferId(this);
	}

    public TransitedUnitSv getExitingUnit() {
	return exitingUnit;
	}


    public void setEntryUnit(TransitedUnitSv entryUnit) {
	this.entryUnit = entryUnit;
	transferId = getTransferId(this);
	}

    public TransitedUnitSv getEntryUnit() {
	return entryUnit;
	}


    public String getTransferId() {
	return transferId;
	}

    public String getTransferId(UnitTransfer unitTransfer){
	Unit exitingUnit = (unitTransfer.exitingUnit!=null) ? unitTransfer.exitingUnit.getUnit() : null;
	Unit entryUnit = (unitTransfer.entryUnit!=null) ? unitTransfer.entryUnit.getUnit() : null;
	return getTransferId(exitingUnit, entryUnit, copName);
	}

    /**
     * Builds "exit_to_entry_at_cop", using NO_UNIT for a missing unit and leaving out the COP part
     * when copName is null. Exiting unit A, no entry unit and COP X give "A_to_NO_UNIT_at_X".
     */
    public static String getTransferId(Unit exitingUnit, Unit entryUnit, String copName){
	StringBuffer buf = new StringBuffer(64);
	buf.append(exitingUnit!=null ? exitingUnit.getName() : "NO_UNIT");
	buf.append("_to_");
	buf.append(entryUnit!=null ? entryUnit.getName() : "NO_UNIT");
	if (copName!=null) {
	    buf.append("_at_");
	    buf.append(copName);
	    }
	return buf.toString();
	}



    }
