/*
 * Holds one mutable record of aircraft performance parameters: two strings and fifty-one doubles,
 * each with one plain getter and one plain setter and no other logic. A caller builds a record
 * with the implicit no-argument constructor and then fills it one setter at a time, so any field
 * not yet set still holds the Java default of null for the strings and 0.0 for the doubles.
 * Nothing checks ranges, cross-field consistency or completeness, so readers must not assume a
 * populated or coherent record. The only derived behaviour is toString, which renders almost every
 * field as one labelled line of text.
 */
package torretec.performance.entity;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM computes the stream identifier from
 * the class shape; adding, removing or retyping any field changes it, and previously serialized
 * instances will then fail to deserialize with an InvalidClassException.
 */
public class OPFdata implements Serializable{
	/**
	 * Upper-case field name kept as is; the getter and setter reuse this exact spelling, so
	 * renaming it means touching the field, both accessors and the toString label together.
	 */
	private String ICAOType;
    /**
     * Only field left out of toString, so it never appears in the text dump even when set; it is
     * reachable only through getEngineType.
     */
    private String engineType;
    /**
     * The mass fields from here to massGradient are independent doubles; no code here relates
     * them, so a record may hold a minimum above its maximum or a reference outside both without
     * complaint.
     */
    private double massReference;
    private double massMinimum;
    private double massMaximum;
    private double massPayload;
    /**
     * Stored exactly as given; whatever relation it has to the other mass fields is applied by
     * callers, not by this class.
     */
    private double massGradient;
    private double maximumOperatingSpeed;
    private double maximumOperationalMach;
    private double maximumOperationalHeight;
    private double maximumAltitude;
    /**
     * A plain stored coefficient; its sign and scale are whatever the loader supplies, since
     * nothing here converts or validates units.
     */
    private double temperatureGradient;
    private double wingSurfaceArea;
    private double buffetOnsetLiftCoefficient;
    private double buffetingGradient;
    /**
     * Each flight-phase block that follows repeats the same trio of stall speed, parasitic and
     * induced drag coefficients for cruise, initial climb, take-off, approach and landing, all as
     * separate unlinked fields.
     */
    private double machDragCoefficient;
    /**
     * Default 0.0 until set, which is indistinguishable from a deliberately stored zero, so
     * callers cannot tell an unset speed from a real value of zero.
     */
    private double cruiseStallSpeed;
    private double cruiseParasiticDragCoefficient;
    private double cruiseInducedDragCoefficient;
    private double initialClimbStallSpeed;
    private double initialClimbParasiticDragCoefficient;
    private double initialClimbInducedDragCoefficient;
    private double takeOffStallSpeed;
    private double takeOffParasiticDragCoefficient;
    private double takeOffInducedDragCoefficient;
    private double approachStallSpeed;
    private double approachParasiticDragCoefficient;
    private double approachInducedDragCoefficient;
    private double landingStallSpeed;
    private double landingParasiticDragCoefficient;
    private double landingInducedDragCoefficient;
    /**
     * Stands alone outside the per-phase trios; nothing here combines it with the landing drag
     * values.
     */
    private double landingGearParasiticDragCoefficient;
    /**
     * The numbered coefficient groups (1, 2, 3) are separate fields with no array or ordering
     * enforced; swapping setter calls silently swaps their meaning for every caller.
     */
    private double maximumClimbThrustCoefficient1;
    private double maximumClimbThrustCoefficient2;
    private double maximumClimbThrustCoefficient3;
    private double thrustTemperatureCoefficient1;
    private double thrustTemperatureCoefficient2;
    /**
     * Note the mixed capitalisation of the two suffixes, lowAltitude versus HighAltitude; the
     * accessor names copy it exactly, so code calling them must match each spelling.
     */
    private double descentThrustCoefficient_lowAltitude;
    private double descentThrustCoefficient_HighAltitude;
    /**
     * Stored as a bare double with no link to the two descent thrust fields above; any choice
     * between low and high values happens outside this class.
     */
    private double transitionAltitude;
    private double approachThrustCoefficient;
    private double landingThrustCoefficient;
    private double referenceDescentSpeed;
    private double referenceDescentMach;
    /**
     * Fuel coefficients here and below are plain numbers; this class never computes a fuel flow
     * from them.
     */
    private double fuelConsumptionCoefficient1;
    private double fuelConsumptionCoefficient2;
    private double descentFuelFlowCoefficient1;
    private double descentFuelFlowCoefficient2;
    private double cruiseFuelFlowCorrectionCoefficient;
    /**
     * The three length-type fields below, plus span, are appended last in toString, in declaration
     * order.
     */
    private double takeOffLength;
    private double landingLength;
    /**
     * Plain double like the rest; zero until set.
     */
    private double span;
    /**
     * Shares its name with the toString label "length" but has no relation to String.length; it is
     * just another stored value.
     */
    private double length;

    /**
     * Renders 52 of the 53 fields, one per line as "name: value", in the order they are declared,
     * skipping engineType.
     */
    @Override
    public String toString() {
        // Each double is appended via StringBuilder.append(double), which uses Double.toString, so
        // 65 prints as "massReference: 65.0", 12000000 as "1.2E7", and NaN or infinities print as
        // "NaN" or "Infinity"; a null ICAOType prints as "null". Every line, including the last,
        // ends with "\n", so the result always ends in a newline and its line count is exactly 52.
        return new StringBuilder()
                .append("ICAOType: ").append(ICAOType).append("\n")
                .append("massReference: ").append(massReference).append("\n")
                .append("massMinimum: ").append(massMinimum).append("\n")
                .append("massMaximum: ").append(massMaximum).append("\n")
                .append("massPayload: ").append(massPayload).append("\n")
                .append("massGradient: ").append(massGradient).append("\n")
                .append("maximumOperatingSpeed: ").append(maximumOperatingSpeed).append("\n")
                .append("maximumOperationalMach: ").append(maximumOperationalMach).append("\n")
                .append("maximumOperationalHeight: ").append(maximumOperationalHeight).append("\n")
                .append("maximumAltitude: ").append(maximumAltitude).append("\n")
                .append("temperatureGradient: ").append(temperatureGradient).append("\n")
                .append("wingSurfaceArea: ").append(wingSurfaceArea).append("\n")
                .append("buffetOnsetLiftCoefficient: ").append(buffetOnsetLiftCoefficient).append("\n")
                .append("buffetingGradient: ").append(buffetingGradient).append("\n")
                .append("machDragCoefficient: ").append(machDragCoefficient).append("\n")
                .append("cruiseStallSpeed: ").append(cruiseStallSpeed).append("\n")
                .append("cruiseParasiticDragCoefficient: ").append(cruiseParasiticDragCoefficient).append("\n")
                .append("cruiseInducedDragCoefficient: ").append(cruiseInducedDragCoefficient).append("\n")
                .append("initialClimbStallSpeed: ").append(initialClimbStallSpeed).append("\n")
                .append("initialClimbParasiticDragCoefficient: ").append(initialClimbParasiticDragCoefficient).append("\n")
                .append("initialClimbInducedDragCoefficient: ").append(initialClimbInducedDragCoefficient).append("\n")
                .append("takeOffStallSpeed: ").append(takeOffStallSpeed).append("\n")
                .append("takeOffParasiticDragCoefficient: ").append(takeOffParasiticDragCoefficient).append("\n")
                .append("takeOffInducedDragCoefficient: ").append(takeOffInducedDragCoefficient).append("\n")
                .append("approachStallSpeed: ").append(approachStallSpeed).append("\n")
                .append("approachParasiticDragCoefficient: ").append(approachParasiticDragCoefficient).append("\n")
                .append("approachInducedDragCoefficient: ").append(approachInducedDragCoefficient).append("\n")
                .append("landingStallSpeed: ").append(landingStallSpeed).append("\n")
                .append("landingParasiticDragCoefficient: ").append(landingParasiticDragCoefficient).append("\n")
                .append("landingInducedDragCoefficient: ").append(landingInducedDragCoefficient).append("\n")
                .append("landingGearParasiticDragCoefficient: ").append(landingGearParasiticDragCoefficient).append("\n")
                .append("maximumClimbThrustCoefficient1: ").append(maximumClimbThrustCoefficient1).append("\n")
                .append("maximumClimbThrustCoefficient2: ").append(maximumClimbThrustCoefficient2).append("\n")
                .append("maximumClimbThrustCoefficient3: ").append(maximumClimbThrustCoefficient3).append("\n")
                .append("thrustTemperatureCoefficient1: ").append(thrustTemperatureCoefficient1).append("\n")
                .append("thrustTemperatureCoefficient2: ").append(thrustTemperatureCoefficient2).append("\n")
                .append("descentThrustCoefficient_lowAltitude: ").append(descentThrustCoefficient_lowAltitude).append("\n")
                .append("descentThrustCoefficient_HighAltitude: ").append(descentThrustCoefficient_HighAltitude).append("\n")
                .append("transitionAltitude: ").append(transitionAltitude).append("\n")
                .append("approachThrustCoefficient: ").append(approachThrustCoefficient).append("\n")
                .append("landingThrustCoefficient: ").append(landingThrustCoefficient).append("\n")
                .append("referenceDescentSpeed: ").append(referenceDescentSpeed).append("\n")
                .append("referenceDescentMach: ").append(referenceDescentMach).append("\n")
                .append("fuelConsumptionCoefficient1: ").append(fuelConsumptionCoefficient1).append("\n")
                .append("fuelConsumptionCoefficient2: ").append(fuelConsumptionCoefficient2).append("\n")
                .append("descentFuelFlowCoefficient1: ").append(descentFuelFlowCoefficient1).append("\n")
                .append("descentFuelFlowCoefficient2: ").append(descentFuelFlowCoefficient2).append("\n")
                .append("cruiseFuelFlowCorrectionCoefficient: ").append(cruiseFuelFlowCorrectionCoefficient).append("\n")
                .append("takeOffLength: ").append(takeOffLength).append("\n")
                .append("landingLength: ").append(landingLength).append("\n")
                .append("span: ").append(span).append("\n")
                .append("length: ").append(length).append("\n")
                .toString();
    }

    /**
     * Getters from here on return the stored field directly with no computation or defaulting, and
     * their order does not follow field declaration order, so search by name rather than position.
     */
    public double getApproachInducedDragCoefficient() {
        return approachInducedDragCoefficient;
    }

    public double getApproachParasiticDragCoefficient() {
        return approachParasiticDragCoefficient;
    }

    public double getApproachStallSpeed() {
        return approachStallSpeed;
    }

    public double getApproachThrustCoefficient() {
        return approachThrustCoefficient;
    }

    public double getBuffetingGradient() {
        return buffetingGradient;
    }

    public double getBuffetOnsetLiftCoefficient() {
        return buffetOnsetLiftCoefficient;
    }

    public double getCruiseFuelFlowCorrectionCoefficient() {
        return cruiseFuelFlowCorrectionCoefficient;
    }

    public double getCruiseInducedDragCoefficient() {
        return cruiseInducedDragCoefficient;
    }

    public double getCruiseParasiticDragCoefficient() {
        return cruiseParasiticDragCoefficient;
    }

    public double getCruiseStallSpeed() {
        return cruiseStallSpeed;
    }

    public double getDescentFuelFlowCoefficient1() {
        return descentFuelFlowCoefficient1;
    }

    public double getDescentFuelFlowCoefficient2() {
        return descentFuelFlowCoefficient2;
    }

    /**
     * Returns the HighAltitude-spelled field; paired with the lowAltitude getter below, whose case
     * differs in the suffix.
     */
    public double getDescentThrustCoefficient_HighAltitude() {
        return descentThrustCoefficient_HighAltitude;
    }

    /**
     * Lower-case "low" in the suffix, unlike its HighAltitude sibling above.
     */
    public double getDescentThrustCoefficient_lowAltitude() {
        return descentThrustCoefficient_lowAltitude;
    }

    public double getFuelConsumptionCoefficient1() {
        return fuelConsumptionCoefficient1;
    }

    public double getFuelConsumptionCoefficient2() {
        return fuelConsumptionCoefficient2;
    }

    /**
     * Returns null if setICAOType was never called or was called with null; callers comparing it
     * must guard against that.
     */
    public String getICAOType() {
        return ICAOType;
    }

    /**
     * The only way to read engineType, since toString leaves it out.
     */
    public String getEngineType() {
        return engineType;
    }

    public double getInitialClimbInducedDragCoefficient() {
        return initialClimbInducedDragCoefficient;
    }

    public double getInitialClimbStallSpeed() {
        return initialClimbStallSpeed;
    }

    public double getInitialClimbParasiticDragCoefficient() {
        return initialClimbParasiticDragCoefficient;
    }

    public double getLandingGearParasiticDragCoefficient() {
        return landingGearParasiticDragCoefficient;
    }

    public double getLandingInducedDragCoefficient() {
        return landingInducedDragCoefficient;
    }

    public double getLandingLength() {
        return landingLength;
    }

    public double getLandingParasiticDragCoefficient() {
        return landingParasiticDragCoefficient;
    }

    public double getLandingStallSpeed() {
        return landingStallSpeed;
    }

    public double getLandingThrustCoefficient() {
        return landingThrustCoefficient;
    }

    /**
     * Returns the length field, printed by toString under the label "length".
     */
    public double getLength() {
        return length;
    }

    public double getMachDragCoefficient() {
        return machDragCoefficient;
    }

    /**
     * Returns the raw stored gradient; nothing here scales it against massReference.
     */
    public double getMassGradient() {
        return massGradient;
    }

    /**
     * May be lower than getMassMinimum, because the setters do no cross-checking.
     */
    public double getMassMaximum() {
        return massMaximum;
    }

    /**
     * Zero until set, like every double in this record.
     */
    public double getMassMinimum() {
        return massMinimum;
    }

    public double getMassPayload() {
        return massPayload;
    }

    public double getMassReference() {
        return massReference;
    }

    public double getMaximumAltitude() {
        return maximumAltitude;
    }

    /**
     * Coefficients 1, 2 and 3 are read independently; a caller needing all three must call all
     * three getters.
     */
    public double getMaximumClimbThrustCoefficient1() {
        return maximumClimbThrustCoefficient1;
    }

    public double getMaximumClimbThrustCoefficient2() {
        return maximumClimbThrustCoefficient2;
    }

    public double getMaximumClimbThrustCoefficient3() {
        return maximumClimbThrustCoefficient3;
    }

    public double getMaximumOperatingSpeed() {
        return maximumOperatingSpeed;
    }

    public double getMaximumOperationalHeight() {
        return maximumOperationalHeight;
    }

    public double getMaximumOperationalMach() {
        return maximumOperationalMach;
    }

    public double getReferenceDescentMach() {
        return referenceDescentMach;
    }

    public double getReferenceDescentSpeed() {
        return referenceDescentSpeed;
    }

    public double getSpan() {
        return span;
    }

    public double getTakeOffLength() {
        return takeOffLength;
    }

    public double getTakeOffParasiticDragCoefficient() {
        return takeOffParasiticDragCoefficient;
    }

    public double getTakeOffStallSpeed() {
        return takeOffStallSpeed;
    }

    public double getTakeOffInducedDragCoefficient() {
        return takeOffInducedDragCoefficient;
    }

    public double getTemperatureGradient() {
        return temperatureGradient;
    }

    public double getThrustTemperatureCoefficient1() {
        return thrustTemperatureCoefficient1;
    }

    public double getThrustTemperatureCoefficient2() {
        return thrustTemperatureCoefficient2;
    }

    public double getTransitionAltitude() {
        return transitionAltitude;
    }

    public double getWingSurfaceArea() {
        return wingSurfaceArea;
    }

    /**
     * Setters from here on overwrite the field unconditionally: negative values, NaN and
     * infinities are all accepted, and calling one twice simply keeps the last value.
     */
    public void setApproachInducedDragCoefficient(double approachInducedDragCoefficient) {
        this.approachInducedDragCoefficient = approachInducedDragCoefficient;
    }

    public void setApproachParasiticDragCoefficient(double approachParasiticDragCoefficient) {
        this.approachParasiticDragCoefficient = approachParasiticDragCoefficient;
    }

    public void setApproachStallSpeed(double approachStallSpeed) {
        this.approachStallSpeed = approachStallSpeed;
    }

    public void setApproachThrustCoefficient(double approachThrustCoefficient) {
        this.approachThrustCoefficient = approachThrustCoefficient;
    }

    public void setBuffetingGradient(double buffetingGradient) {
        this.buffetingGradient = buffetingGradient;
    }

    public void setBuffetOnsetLiftCoefficient(double buffetOnsetLiftCoefficient) {
        this.buffetOnsetLiftCoefficient = buffetOnsetLiftCoefficient;
    }

    public void setCruiseFuelFlowCorrectionCoefficient(double cruiseFuelFlowCorrectionCoefficient) {
        this.cruiseFuelFlowCorrectionCoefficient = cruiseFuelFlowCorrectionCoefficient;
    }

    public void setCruiseInducedDragCoefficient(double cruiseInducedDragCoefficient) {
        this.cruiseInducedDragCoefficient = cruiseInducedDragCoefficient;
    }

    public void setCruiseParasiticDragCoefficient(double cruiseParasiticDragCoefficient) {
        this.cruiseParasiticDragCoefficient = cruiseParasiticDragCoefficient;
    }

    public void setCruiseStallSpeed(double cruiseStallSpeed) {
        this.cruiseStallSpeed = cruiseStallSpeed;
    }

    public void setDescentFuelFlowCoefficient1(double descentFuelFlowCoefficient1) {
        this.descentFuelFlowCoefficient1 = descentFuelFlowCoefficient1;
    }

    public void setDescentFuelFlowCoefficient2(double descentFuelFlowCoefficient2) {
        this.descentFuelFlowCoefficient2 = descentFuelFlowCoefficient2;
    }

    /**
     * Parameter and field share the HighAltitude spelling, so the this-qualified assignment is
     * needed to reach the field rather than the shadowing parameter.
     */
    public void setDescentThrustCoefficient_HighAltitude(double descentThrustCoefficient_HighAltitude) {
        this.descentThrustCoefficient_HighAltitude = descentThrustCoefficient_HighAltitude;
    }

    public void setDescentThrustCoefficient_lowAltitude(double descentThrustCoefficient_lowAltitude) {
        this.descentThrustCoefficient_lowAltitude = descentThrustCoefficient_lowAltitude;
    }

    public void setFuelConsumptionCoefficient1(double fuelConsumptionCoefficient1) {
        this.fuelConsumptionCoefficient1 = fuelConsumptionCoefficient1;
    }

    public void setFuelConsumptionCoefficient2(double fuelConsumptionCoefficient2) {
        this.fuelConsumptionCoefficient2 = fuelConsumptionCoefficient2;
    }

    /**
     * The parameter is spelled iCAOType while the field is ICAOType; because the names differ only
     * in case, the this prefix is not needed for the assignment but makes clear which side is the
     * field. A null argument is stored as is and later prints as "null" in toString.
     */
    public void setICAOType(String iCAOType) {
        this.ICAOType = iCAOType;
    }

    /**
     * Stores the value even though toString will not show it; inspect it through getEngineType
     * when debugging.
     */
    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public void setInitialClimbInducedDragCoefficient(double initialClimbInducedDragCoefficient) {
        this.initialClimbInducedDragCoefficient = initialClimbInducedDragCoefficient;
    }

    public void setInitialClimbStallSpeed(double initialClimbStallSpeed) {
        this.initialClimbStallSpeed = initialClimbStallSpeed;
    }

    public void setInitialClimbParasiticDragCoefficient(double initialClimbParasiticDragCoefficient) {
        this.initialClimbParasiticDragCoefficient = initialClimbParasiticDragCoefficient;
    }

    public void setLandingGearParasiticDragCoefficient(double landingGearParasiticDragCoefficient) {
        this.landingGearParasiticDragCoefficient = landingGearParasiticDragCoefficient;
    }

    public void setLandingInducedDragCoefficient(double landingInducedDragCoefficient) {
        this.landingInducedDragCoefficient = landingInducedDragCoefficient;
    }

    public void setLandingLength(double landingLength) {
        this.landingLength = landingLength;
    }

    public void setLandingParasiticDragCoefficient(double landingParasiticDragCoefficient) {
        this.landingParasiticDragCoefficient = landingParasiticDragCoefficient;
    }

    public void setLandingStallSpeed(double landingStallSpeed) {
        this.landingStallSpeed = landingStallSpeed;
    }

    public void setLandingThrustCoefficient(double landingThrustCoefficient) {
        this.landingThrustCoefficient = landingThrustCoefficient;
    }

    /**
     * Overwrites length with no check for sign or zero.
     */
    public void setLength(double length) {
        this.length = length;
    }

    public void setMachDragCoefficient(double machDragCoefficient) {
        this.machDragCoefficient = machDragCoefficient;
    }

    public void setMassGradient(double massGradient) {
        this.massGradient = massGradient;
    }

    /**
     * No ordering check against massMinimum, so setting minimum and maximum in either order is
     * allowed and neither call rejects the other value.
     */
    public void setMassMaximum(double massMaximum) {
        this.massMaximum = massMaximum;
    }

    /**
     * Accepts any double, including one above the current massMaximum.
     */
    public void setMassMinimum(double massMinimum) {
        this.massMinimum = massMinimum;
    }

    public void setMassPayload(double massPayload) {
        this.massPayload = massPayload;
    }

    public void setMassReference(double massReference) {
        this.massReference = massReference;
    }

    public void setMaximumAltitude(double maximumAltitude) {
        this.maximumAltitude = maximumAltitude;
    }

    /**
     * Each numbered setter writes one slot only; passing coefficients in the wrong order leaves
     * every downstream use reading the wrong number with no error raised.
     */
    public void setMaximumClimbThrustCoefficient1(double maximumClimbThrustCoefficient1) {
        this.maximumClimbThrustCoefficient1 = maximumClimbThrustCoefficient1;
    }

    public void setMaximumClimbThrustCoefficient2(double maximumClimbThrustCoefficient2) {
        this.maximumClimbThrustCoefficient2 = maximumClimbThrustCoefficient2;
    }

    public void setMaximumClimbThrustCoefficient3(double maximumClimbThrustCoefficient3) {
        this.maximumClimbThrustCoefficient3 = maximumClimbThrustCoefficient3;
    }

    public void setMaximumOperatingSpeed(double maximumOperatingSpeed) {
        this.maximumOperatingSpeed = maximumOperatingSpeed;
    }

    public void setMaximumOperationalHeight(double maximumOperationalHeight) {
        this.maximumOperationalHeight = maximumOperationalHeight;
    }

    public void setMaximumOperationalMach(double maximumOperationalMach) {
        this.maximumOperationalMach = maximumOperationalMach;
    }

    public void setReferenceDescentMach(double referenceDescentMach) {
        this.referenceDescentMach = referenceDescentMach;
    }

    public void setReferenceDescentSpeed(double referenceDescentSpeed) {
        this.referenceDescentSpeed = referenceDescentSpeed;
    }

    public void setSpan(double span) {
        this.span = span;
    }

    public void setTakeOffLength(double takeOffLength) {
        this.takeOffLength = takeOffLength;
    }

    public void setTakeOffParasiticDragCoefficient(double takeOffParasiticDragCoefficient) {
        this.takeOffParasiticDragCoefficient = takeOffParasiticDragCoefficient;
    }

    public void setTakeOffStallSpeed(double takeOffStallSpeed) {
        this.takeOffStallSpeed = takeOffStallSpeed;
    }

    public void setTakeOffInducedDragCoefficient(double takeOffInducedDragCoefficient) {
        this.takeOffInducedDragCoefficient = takeOffInducedDragCoefficient;
    }

    public void setTemperatureGradient(double temperatureGradient) {
        this.temperatureGradient = temperatureGradient;
    }

    /**
     * Sets only coefficient 1; coefficient 2 keeps its previous value, which is 0.0 if never set.
     */
    public void setThrustTemperatureCoefficient1(double thrustTemperatureCoefficient1) {
        this.thrustTemperatureCoefficient1 = thrustTemperatureCoefficient1;
    }

    public void setThrustTemperatureCoefficient2(double thrustTemperatureCoefficient2) {
        this.thrustTemperatureCoefficient2 = thrustTemperatureCoefficient2;
    }

    public void setTransitionAltitude(double transitionAltitude) {
        this.transitionAltitude = transitionAltitude;
    }

    /**
     * Last setter; like all the others it is a single assignment, so a record stays valid Java
     * even when half-filled, and completeness is the caller's responsibility.
     */
    public void setWingSurfaceArea(double wingSurfaceArea) {
        this.wingSurfaceArea = wingSurfaceArea;
    }
}
