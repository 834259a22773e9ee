/*
 * Holds one trajectory constraint point: a plan position with optional altitude, forward altitude,
 * time, speed, heading and performance constraints, plus an integer of attribute bit flags that
 * records which features are present. Most setConstraintAttributes overloads funnel into the
 * no-argument reset and the (X, Y) form, then layer constraints on top, so each later step
 * overrides the earlier ones. Points are chained into a doubly linked list through prev and next,
 * which the getNext* searches, findAttribute, getIndex and getClimbDescentTendency walk. Setters
 * for speed, time, forward altitude, offset, agreement, heading and performance update both a
 * field and its attribute bit, and most is* queries read the bit.
 */
package gsdk.trajectory;

import gsdk.geometry.Point2D;
import gsdk.geometry.Point3D;
import gsdk.geometry.Point4D;
import gsdk.geometry.Position;
import gsdk.geometry.Range;

/**
 * This class implements ConstraintPoint
 */
public class ConstraintPointImpl implements ConstraintPoint {

	/**
	 * Per-axis tolerance in plan-position units; mergeConstraint and equals compare x and y
	 * separately against it, not the Euclidean distance.
	 */
	private static final double POSITION_ERROR = 0.1D;

	private String name; // point name
	private Point2D planPos; // plan position
	private boolean isAltCstr; // altitude constraint
	/**
	 * When true, altCstr keeps its value but isAltitudeConstraint reports false, so
	 * getNextAltitude and equals skip this point.
	 */
	private boolean isSuppressedAltCstr; // suppressed altitude constraint
	private double altCstr; // altitude constraint at constraint point
	/**
	 * Starts at the same value the no-argument setConstraintAttributes writes back.
	 */
	private int climbRate = -101010101; // climb or descend rate at cstr point
	private boolean isForwardAltCstr; // altitude constraint
	private double forwardAltCstr; // altitude constraint at constraint point
	private int forwardClimbRate; // climb or descend rate at cstr point
	private boolean isTimeCstr; // time constraint active
	private double timeCstr; // time constraint
	private Speed oldSpeed; // speed
	private Speed speedCstr; // speed
	private double planDistance; // 2D plan distance
	private Range agreementRange; // agreement range
	/**
	 * Each feature owns one bit; setAttribute ORs bits in, unsetAttribute clears them, and
	 * isAttribute requires every bit of its mask.
	 */
	private int attributes = 0; // attribute bit flags
	private boolean initial; // initial flag
	/**
	 * prev and next are set independently; setNext does not touch the successor's prev, so the
	 * caller must link both directions.
	 */
	private ConstraintPoint prev; // predecessor
	private ConstraintPoint next; // successor
	private String agreement; // agreement string
	private ConstraintOffset offset; // offset definition
	private Point2D offsetOrigin; // position before the offset was applied
	private double headingCstr;
	private boolean isHeadingCstr;
	private Speed performanceCstr;
	private int turnDirection = -2;
	
	/**
	 * planPos stays null until a setConstraintAttributes or setPosition call, and getX, getY, the
	 * range methods, getPoint4D and toString all read it.
	 */
	public ConstraintPointImpl() 
	{ attributes = 0; }
	
	// ConstraintPoint
	@Override
	public void setConstraintAttributes()
	{
		// Clears the altitude, time, plan distance, heading value and all attribute bits, but
		// leaves name, position, speeds, forward altitude, offset and list links as they were.
		isAltCstr = false;
		isSuppressedAltCstr = false;
		altCstr = 0.0D;
		climbRate = -101010101;
		isTimeCstr = false;
		timeCstr = 0.0D;
		planDistance = 0.0D;
		attributes = 0;
		
		// Reset heading
		headingCstr = 0.0D;
		turnDirection = -2;
	}
	
	@Override
	public void setConstraintAttributes(ConstraintPointDescription Description)
	{
		// Fields are assigned directly, so planPos, the Range and the Speed objects are shared
		// with the description rather than rebuilt; the links are cleared so the point starts
		// detached.
		name = Description.name;
		planPos = Description.planPos;
		isAltCstr = Description.isAltCstr;
		isSuppressedAltCstr = Description.isSuppressedAltCstr;
		altCstr = Description.altCstr;
		climbRate = Description.climbRate;
		isForwardAltCstr = Description.isForwardAltCstr;
		forwardAltCstr = Description.forwardAltCstr;
		forwardClimbRate = Description.forwardClimbRate;
		isTimeCstr = Description.isTimeCstr;
		timeCstr = Description.timeCstr;
		planDistance = Description.planDistance;
		agreementRange = Description.agreementRange;
		attributes = Description.attributes;
		initial = Description.initial;
		oldSpeed = Description.oldSpeed;
		speedCstr = Description.speedCstr;
		next = null;
		prev = null;
		agreement = Description.agreement;
		offsetOrigin = Description.offsetOrigin;
		isHeadingCstr = Description.isHeadingCstr;
		headingCstr = Description.headingCstr;
		performanceCstr = Description.performanceCstr;
		turnDirection = Description.turnDirection;
	}

	@Override
	public void setConstraintAttributes(double X, double Y)
	{
		// Reset first so a reused object keeps no constraint from its previous use before the new
		// position is set.
		setConstraintAttributes();
		planPos = new Point2D(X, Y);
	}
	
	@Override
	public void setConstraintAttributes(Point2D position)
	{
		setConstraintAttributes(position.x, position.y);
	}
	
	@Override
	public void setConstraintAttributes(double X, double Y, double Z)
	{
		setConstraintAttributes(X,Y);
		setAltitudeConstraint(Z);
	}
	
	@Override
	public void setConstraintAttributes(Point2D position, double Z)
	{
		setConstraintAttributes(position.x,position.y,Z);
	}
	
	@Override
	public void setConstraintAttributes
	(double X, double Y, boolean isAltCstr, double Z, boolean isTimeCstr, double T)
	{
		setConstraintAttributes(X,Y);
		setAltitudeConstraint(isAltCstr, Z);
		this.isTimeCstr = isTimeCstr;
		timeCstr = T;
	}
	
	@Override
	public void setConstraintAttributes
	(Point2D position, boolean isAltCstr, double Z, boolean isTimeCstr, double T)
	{
		setConstraintAttributes
			(position.x, position.y, isAltCstr, Z, isTimeCstr, T);
	}
	
	@Override
	public void setConstraintAttributes(Point3D position)
	{
		setConstraintAttributes
			(position.x, position.y, position.z);
	}
	
	@Override
	public void setConstraintAttributes(Point4D position)
	{
		// Only x, y and z are used, so the result carries an active altitude constraint and no
		// time constraint.
		setConstraintAttributes
			(position.x, position.y, position.z);
	}
	
	@Override
	public void setInitialAttributes(Position pos) {
		// Both altitude and time are flagged active, pinning the point to the aircraft's current
		// altitude and time.
		setConstraintAttributes(pos.x, pos.y, true, pos.z, true, pos.t);
		// m/s to knots, rounded
		int tas = (int) (Math.sqrt((pos.v - 
				pos.alongTrackWind)*(pos.v - pos.alongTrackWind) + 
				pos.cr*pos.cr)*1.9438446603753485 + 0.5D);
		// The speed is the vector sum of wind-corrected along-track speed and climb rate; for v
		// 110, wind 10, cr 0 it is 100 m/s, times the factor plus 0.5 gives 194.88, truncated to
		// 194. A zero result leaves oldSpeed unchanged.
		if(tas > 0)
			setOldSpeed(new Speed(tas, 2));
		// Naming the point "ACPOS" also sets attribute 131072 through setName.
		setName("ACPOS");
	}
	
	@Override
	public void setConstraintAttributes
	(String name, double X, double Y, boolean isAltCstr, double Z, boolean isTimeCstr, double T)
	{
		setConstraintAttributes(X, Y, isAltCstr, Z, isTimeCstr, T);
		setName(name);
	}
	
	@Override
	public void setConstraintAttributes(String name, double X, double Y)
	{
		setConstraintAttributes(X, Y, false, 0.0D, false, 0.0D);
		setName(name);
	}
	
	@Override
	public void setConstraintAttributes(String name, double X, double Y, double Z)
	{
		setConstraintAttributes(X, Y, true, Z, false, 0.0D);
		this.name = new String(name);
	}
	
	@Override
	public void setConstraintAttributes(ConstraintPoint cstr)
	{
		// Passing "altitude or suppressed" keeps the altitude value of a suppressed source;
		// setAltitudeConstraint clears suppression, so the next line must restore it afterwards.
		setConstraintAttributes(cstr.getName(),
								cstr.getX(),
								cstr.getY(),
								cstr.isAltitudeConstraint() || cstr.isSuppressedAltitudeConstraint(),
								cstr.getAltitudeConstraint(),
								cstr.isTimeConstraint(),
								cstr.getTimeConstraint());
		isSuppressedAltCstr = cstr.isSuppressedAltitudeConstraint();
		climbRate = cstr.getClimbRate();
		isForwardAltCstr = cstr.isForwardAltitudeConstraint();
		forwardAltCstr = cstr.getForwardAltitudeConstraint();
		forwardClimbRate = cstr.getForwardClimbRate();
		oldSpeed = cstr.getOldSpeed();
		speedCstr = cstr.getSpeedConstraint();
		planDistance = cstr.getPlanDistance();
		agreementRange = cstr.getAgreementRange();
		initial = cstr.isInitial();
		// Overwrites every bit set earlier in this method, including those from setName, with the
		// source's attribute word.
		attributes = cstr.getAttributes();
		agreement = cstr.getAgreement();
		next = null;
		prev = null;
		offset = cstr.getOffset();
		offsetOrigin = cstr.getOffsetOrigin();
		turnDirection = cstr.getTurnDirection();
		// Runs after the attribute copy so that bit 8, set by setHeadingConstraint, is ORed into
		// the copied word instead of being lost.
		if(cstr.isHeadingConstraint())
			setHeadingConstraint(cstr.getHeadingConstraint());
	}
	
	@Override
	public String getName()
	{ return name; }
	
	@Override
	public Point2D getPosition()
	{ return planPos; }
	
	@Override
	public double getX()
	{ return planPos.x; }
	
	@Override
	public double getY()
	{ return planPos.y; }
	
	@Override
	public Point4D getPoint4D()
	{ return new Point4D(planPos.x, planPos.y, altCstr, timeCstr); }
	
	@Override
	public double getAltitudeConstraint()
	{ return altCstr; }
	
	@Override
	public double getForwardAltitudeConstraint()
	{ return forwardAltCstr; }
	
	@Override
	public double getTimeConstraint()
	{ return timeCstr; }
	
	@Override
	public Speed getSpeedConstraint()
	{ return speedCstr; }
	
	@Override
	public double getPlanDistance()
	{ return planDistance; }
	
	@Override
	public boolean isAltitudeConstraint()
	{
		// A suppressed altitude counts as no altitude constraint here even though isAltCstr is
		// true.
		if (isAltCstr && !isSuppressedAltCstr)
			return true;
		else
			return false;
	}
	
	@Override
	public void setSuppressedAltitudeConstraint(boolean b)
	{ isSuppressedAltCstr = b; }
	
	@Override
	public boolean isSuppressedAltitudeConstraint()
	{ return isSuppressedAltCstr; }
	
	@Override
	public boolean isForwardAltitudeConstraint()
	{ return isForwardAltCstr; }
	
	@Override
	public boolean isTimeConstraint()
	{ return isTimeCstr; }
	
	@Override
	public boolean isSpeedConstraint()
	{ return isAttribute(512); }
	
	@Override
	public boolean isCancelSpeedConstraint()
	{ return isAttribute(1024); }
	
	@Override
	public void setName(String s)
	{ 
		name = s;
		// Null clears the bits the non-null branch can set for "ACPOS", "FAP" and fix names.
		if(s == null) {
			unsetAttribute(2);
			unsetAttribute(131072);
			unsetAttribute(134217728);
		}
		else {
			// The tests run in order and only the first match sets a bit, so "ACPOS" is never
			// tested as a fix name; bits from an earlier name are not cleared.
			if(s.equals("ACPOS"))
				setAttribute(131072);
			else if(s.startsWith("COP__"))
				setAttribute(32768);
			else if(s.equals("FAP"))
				setAttribute(134217728);
			else if(WaypointImpl.isFixName(s))
				setAttribute(2);
		}
	}
	
	/**
	 * Builds a new Point2D from the argument instead of keeping the caller's object.
	 */
	@Override
	public void setPosition(Point2D position)
	{ planPos = new Point2D(position); }
	
	@Override
	public void setPosition(double X, double Y)
	{ planPos = new Point2D(X,Y); }
	
	@Override
	public void setAltitudeConstraint(double Z)
	{
		// Setting a value always lifts any suppression, so a later suppression must be reapplied
		// explicitly.
		altCstr = Z;
		isAltCstr = true;
		isSuppressedAltCstr = false;
	}
	
	public void setAltitudeConstraint(boolean isAltCstr, double Z)
	{
		altCstr = Z;
		this.isAltCstr = isAltCstr;
		isSuppressedAltCstr = false;
	}
	
	@Override
	public void unsetAltitudeConstraint()
	{
		altCstr = 0.0D;
		isAltCstr = false;
		isSuppressedAltCstr = false;
	}
	
	@Override
	public void setForwardAltitudeConstraint(double Z, int climbRate)
	{
		forwardAltCstr = Z;
		isForwardAltCstr = true;
		forwardClimbRate = climbRate;
		// Bit 4194304 is shown as 'w' in getAttributeString.
		setAttribute(4194304);
	}
	
	@Override
	public void unsetForwardAltitudeConstraint()
	{
		forwardAltCstr = 0.0D;
		forwardClimbRate = 0;
		isForwardAltCstr = false;
		unsetAttribute(4194304);
	}
	
	@Override
	public void setTimeConstraint(double T)
	{
		timeCstr = T;
		isTimeCstr = true;
		setAttribute(8388608);
	}
	
	@Override
	public void setTimeConstraint(boolean isTimeCstr, double T)
	{
		timeCstr = T;
		this.isTimeCstr = isTimeCstr;
		setAttribute(8388608);
	}
	
	@Override
	public void setILSStartConstraint()
	{ setAttribute(16777216); }
	
	@Override
	public void unsetTimeConstraint()
	{
		timeCstr = 0.0D;
		isTimeCstr = false;
		unsetAttribute(8388608);
	}
	
	@Override
	public void setSpeedConstraint(Speed speed)
	{ 
		speedCstr = speed;
		setAttribute(512);
	}
	
	@Override
	public void unsetSpeedConstraint()
	{
		if (speedCstr != null)
			speedCstr = null;
		unsetAttribute(512);
	}
	
	@Override
	public void setCancelSpeedConstraint() 
	{ setAttribute(1024); 
	  // Clearing bit 512 makes isSpeedConstraint false while speedCstr keeps its Speed object.
	  unsetAttribute(512); }
	
	@Override
	public void unsetCancelSpeedConstraint() 
	{ unsetAttribute(1024); }
	
	@Override
	public void setAgreement(String s, double lowerY, double upperY)
	{ 
		agreement = s;
		// Bit 4096 is the same 0x1000 that isAgreement tests.
		agreementRange = new Range(lowerY, upperY);
		setAttribute(4096);
	}
	
	@Override
	public void setPlanDistance(double dist)
	{ planDistance = dist; }
	
	@Override
	public double getRange2DSqr(Position pos)
	{
		// Squared distance needs no square root and orders points the same way as getRange2D, so
		// thresholds compared with it must be squared too.
		double dX = pos.x - planPos.x;
		double dY = pos.y - planPos.y;
		return dX*dX + dY*dY;
	}
	
	@Override
	public double getRange2DSqr(Point4D Pos)
	{
		double dX = Pos.x - planPos.x;
		double dY = Pos.y - planPos.y;
		return dX*dX + dY*dY;
	}
	
	@Override
	public double getRange2D(Position Pos)
	{
		double dX = Pos.x - planPos.x;
		double dY = Pos.y - planPos.y;
		return Math.sqrt(dX*dX + dY*dY);
	}

	@Override
	public double getRange2D(ConstraintPoint Cstr)
	{
		double dX = Cstr.getX() - planPos.x;
		double dY = Cstr.getY() - planPos.y;
		return Math.sqrt(dX*dX + dY*dY);
	}

	@Override
	public double getRange2D(Point4D pos)
	{
		double dX = pos.x - planPos.x;
		double dY = pos.y - planPos.y;
		return Math.sqrt(dX*dX + dY*dY);
	}
	
	@Override
	public boolean isAgreement()
	{                                                    
		if((attributes & 0x1000) != 0)
			return true;
		else
			return false; 
	}
	
	@Override
	public Range getAgreementRange()
	{ return agreementRange; }
	
	@Override
	public void setInitial(boolean initial)
	{ this.initial = initial;
	  // isInitial reads attribute bit 1, not the initial field, so the bit is what callers
	  // observe.
	  if(initial) setAttribute(INITIAL); else unsetAttribute(INITIAL); }
	
	@Override
	public boolean isInitial()
	{ return isAttribute(1); }
	
	@Override
	public boolean isILSStartConstraint()
	{ return isAttribute(16777216); }
	
	public boolean isClearance()
	{                                                    
		// Mask 0x4025c covers bits 4, 8, 16, 64, 512 and 262144; any one of them set makes this
		// true, for example a point with only a speed constraint (512).
		if((attributes & 0x4025c) != 0)
			return true;
		else
			return false;
	}


	@Override
	public boolean isBeacon()
	{ return isAttribute(2); }
	
	@Override
	public boolean isSID()
	{
		// Bit 0x800 is 2048, shown as 'D' in getAttributeString; it is set only through
		// setAttribute or a copied attribute word.
		if((attributes & 0x800) != 0)
			return true;
		else
			return false;
	}

	@Override
	public boolean isSTAR()
	{
		if((attributes & 0x2000) != 0)
			return true;
		else
			return false;
	}

	@Override
	public boolean isCOP()
	{
		if((attributes & 0x4000) != 0)
			return true;
		else
			return false;
	}

	@Override
	public boolean isProjectedCOP()
	{
		// Bit 0x8000 is 32768, which setName sets for names starting with "COP__".
		if((attributes & 0x8000) != 0)
			return true;
		else
			return false;
	}

	@Override
	public int getAttributes()
	{ return(attributes); }
	
	@Override
	public void setAttribute(int attribute)
	{ attributes |= attribute; }
	
	@Override
	public void unsetAttribute(int attribute)
	{
		// OR then XOR always clears the bits: for attributes 0b0110 and mask 0b0100, OR gives
		// 0b0110 and XOR gives 0b0010; a plain XOR would instead set bits that were clear.
		attributes |= attribute; // to keep it simple
		attributes ^= attribute;
	}

	@Override
	public boolean isAttribute(int attribute)
	{
		// Every bit of the mask must be set; a mask of 0 always returns true.
		if((attributes & attribute) == attribute)
			return true;
		else
			return false;
	}

	@Override
	public boolean isSingleAttribute(int attribute)
	{
		// True only when the attribute's bits are the sole bits set: attributes 512|1024 with mask
		// 512 leaves 1024, so false; attributes 512 alone leaves 0, so true.
		if(isAttribute(attribute)) {
			// remaining bits once the attribute is removed, then restore it
			int result = (attributes ^= attribute);
			// Restores the bits removed by the XOR above, so the call leaves attributes unchanged.
			attributes |= attribute;
			if(result == 0)
				return true;
		}
		return false;
	}

	@Override
	public void clearAttributes()
	{ attributes = 0; }
	
	@Override
	public void mergeConstraint(ConstraintPoint Cstr) {
		// Only merge the given ConstraintPoint
		// if it is at the same point as "this" ConstraintPoint.
		if((Math.abs(Cstr.getX()-planPos.x) > POSITION_ERROR )
			|| (Math.abs(Cstr.getY()-planPos.y) > POSITION_ERROR))
			return;
		// Merge the two objects, keeping the most constraining options.
		else {						
			// Points farther apart than POSITION_ERROR on either axis return above untouched; at
			// exactly 0.1 they still merge, while equals treats that distance as different.
			if((!isBeacon()) && (Cstr.isBeacon()))
				setName(Cstr.getName());			
			// Tests the raw isAltCstr field, so a suppressed altitude on this point still blocks
			// taking the other's value.
			if((!isAltCstr) && (Cstr.isAltitudeConstraint() ||
								Cstr.isSuppressedAltitudeConstraint())) 
				setAltitudeConstraint(Cstr.getAltitudeConstraint());
			// Must follow the altitude step, because setAltitudeConstraint clears suppression that
			// this step reinstates.
			if((!isSuppressedAltCstr) && (Cstr.isSuppressedAltitudeConstraint())) 
				setSuppressedAltitudeConstraint(true);
			if((!isTimeCstr) && (Cstr.isTimeConstraint())) 
				setTimeConstraint(Cstr.getTimeConstraint());
			if((!isSpeedConstraint()) && (Cstr.isSpeedConstraint())) 
				setSpeedConstraint(Cstr.getSpeedConstraint());
			// Tests the agreement string rather than bit 4096, so a point with the bit set but a
			// null string still takes the other's agreement.
			if((agreement == null) && (Cstr.isAgreement())) {
				Range agreementRange = Cstr.getAgreementRange();
				setAgreement(Cstr.getAgreement(), 
							agreementRange.getMinimum(), 
							agreementRange.getMaximum()); 
			}
			if((!initial) && (Cstr.isInitial())) 
				setInitial(true);
			if((!isForwardAltCstr) && (Cstr.isForwardAltitudeConstraint())) 
				setForwardAltitudeConstraint(Cstr.getForwardAltitudeConstraint(),
											 Cstr.getForwardClimbRate()); 
		}
		return;
	}

	@Override
	public ConstraintPoint getNext()
	{ return next; }

	/** Return next altitude constraint in entity list
	  * @return the ConstraintPoint
	  */
	@Override
	public ConstraintPoint getNextAltitude() {
		// The search starts after this point, so this point's own altitude constraint never
		// counts; suppressed altitudes are skipped.
		ConstraintPoint cstr = getNext();
		for(; cstr != null; cstr = cstr.getNext())
			if(cstr.isAltitudeConstraint())
				break;
		return cstr;
	}

	/** Return next time constraint in entity list
	  * @return the ConstraintPoint
	  */
	@Override
	public ConstraintPoint getNextTime() {
		ConstraintPoint cstr = getNext();
		for(; cstr != null; cstr = cstr.getNext())
			if(cstr.isTimeConstraint())
				break;
		return cstr;
	}

	/** Set the next
	  * @param nextPoint
	  */
	@Override
	public void setNext(ConstraintPoint nextPoint)
	{ next = nextPoint; }

	
	@Override
	public ConstraintPoint getPrev()
	{ return prev; }
	
	@Override
	public void setPrev(ConstraintPoint prev)
	{ this.prev = prev; }
	
	@Override
	public String getAgreement() 
	{ return agreement; }
	
	@Override
	public boolean equals(ConstraintPoint cstr) {
		// Compare positions.
		Point4D pos4D = cstr.getPoint4D();
		// An overload taking ConstraintPoint, not Object, so collections using equals(Object) do
		// not call it.
		boolean posEquality = 
			   ((Math.abs(planPos.x-pos4D.x) < POSITION_ERROR)
				&& (Math.abs(planPos.y-pos4D.y) < POSITION_ERROR));
		// Compare altitude constraints.
		// They must both have an altitude constraint.
		boolean altEquality = (isAltitudeConstraint() &&
							   cstr.isAltitudeConstraint() &&
							   (altCstr == cstr.getAltitudeConstraint()));
		// Compare time constraints.
		// They must both have a time constraint.
		boolean timeEquality = (isTimeConstraint() &&
							    cstr.isTimeConstraint() &&
							    (timeCstr == cstr.getTimeConstraint()));			
		if(posEquality && altEquality && timeEquality)							
			return true;
		else
			return false;
	}

	@Override
	public int getClimbDescentTendency() {
		// The SID and STAR bits decide before any list walk: 0 for SID, 2 for STAR, matching the
		// climb and descend codes below.
		if(isSID())
			return 0;
		else if(isSTAR())
			return 2;
		ConstraintPoint nextAltCstr = getNext();
		for(; nextAltCstr != null; nextAltCstr = nextAltCstr.getNext())
			if(nextAltCstr.isAltitudeConstraint())
				break;
		// With no later altitude constraint the tendency is cruise; otherwise, for example, this
		// at 3000 and the next at 5000 gives 0, climb.
		if(nextAltCstr == null)
			return 1;
		else if(nextAltCstr.getAltitudeConstraint() > getAltitudeConstraint())
			return 0; // climb
		else if(nextAltCstr.getAltitudeConstraint() < getAltitudeConstraint())
			return 2; // descend
		return 1; // cruise
	}


	@Override
	public void setOffset(ConstraintOffset offset) {
		this.offset = offset;
		// The bit tracks whether an offset definition exists; hasOffset reads the bit, not the
		// field.
		if(this.offset != null)
			setAttribute(262144);
		else
			unsetAttribute(262144);
	}


	@Override
	public ConstraintOffset getOffset() {
		return offset;
	}

	@Override
	public boolean hasOffset() {
		return isAttribute(262144);
	}
	
	@Override
	public void setOffsetPosition(double X, double Y) {
		// Saves the current position as the origin each call, so offsetting twice without
		// resetOffsetPosition loses the first origin.
		offsetOrigin = planPos;
		setPosition(X, Y);
	}
	
	@Override
	public Point2D getOffsetOrigin() {
		return offsetOrigin;
	}
	
	
	@Override
	public void resetOffsetPosition() {
		// Does nothing when no offset position is applied; otherwise restores the origin and
		// clears it so hasOffsetPosition becomes false.
		if(offsetOrigin != null) {
			planPos = offsetOrigin;
			offsetOrigin = null;
		}
	}
	
	@Override
	public boolean hasOffsetPosition() {
		if(offsetOrigin != null)
			return true;
		return false;
	}

	/** Getter for the index of the ConstraintPoint in the list
	  * Head index is 0
	  */
	@Override
	public int getIndex() {
		// Counts predecessors by walking prev links, so the head is 0 and the cost grows with the
		// position in the list.
		int n = 0;
		for(ConstraintPoint cstr = prev; cstr != null; cstr = cstr.getPrev())
			++n;
		return n;
	}

	/** Find a constraint with a given attribute
 	  * @return the ConstraintPoint
	  */
	@Override
	public ConstraintPoint findAttribute(int attribute) {
		// Starts at the next point, not this one, and returns the first later point whose
		// attributes contain every bit of the mask, or null.
		ConstraintPoint cstr = getNext();
		for(; cstr != null; cstr = cstr.getNext())
			if(cstr.isAttribute(attribute))
				break;
		return cstr;
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		// Reads planPos.x and planPos.y, so it fails before a position is set; a null speedCstr
		// prints as "null".
		s.append(getAttributeString()).append(" ").append(name)
		 .append(" ").append(planPos.x).append(", ")
		 .append(planPos.y).append(", ").append(altCstr)
		 .append("/").append(forwardAltCstr).append(", ").append(speedCstr);
		return s.toString();
	}

	@Override
	public String getAttributeString() {
		StringBuilder str = new StringBuilder();
		// One character per bit, in a fixed order, with '.' for a clear bit, so every result has
		// 21 characters between the brackets; upper-case letters come first, then lower-case.
		str.append("[");
		str.append(isAttribute(1) ? 'I' : '.');
		str.append(isAttribute(2) ? 'F' : '.');
		str.append(isAttribute(2048) ? 'D' : '.');
		str.append(isAttribute(4096) ? 'L' : '.');
		str.append(isAttribute(8192) ? 'A' : '.');
		str.append(isAttribute(65536) ? 'R' : '.');
		str.append(isAttribute(16384) ? 'C' : '.');
		str.append(isAttribute(32768) ? 'P' : '.');

		str.append(isAttribute(4) ? 'c' : '.');
		str.append(isAttribute(8) ? 'h' : '.');
		str.append(isAttribute(16) ? 'd' : '.');
		str.append(isAttribute(32) ? 'f' : '.');
		str.append(isAttribute(64) ? 'i' : '.');
		str.append(isAttribute(128) ? 'p' : '.');
		str.append(isAttribute(256) ? 'r' : '.');
		str.append(isAttribute(512) ? 's' : '.');
		str.append(isAttribute(4194304) ? 'w' : '.');
		str.append(isAttribute(131072) ? 'a' : '.');
		str.append(isAttribute(262144) ? 'o' : '.');
		str.append(isAttribute(8388608) ? 't' : '.');
		str.append(isAttribute(16777216) ? 'l' : '.');
		str.append("]");
		return str.toString();
	}


	@Override
	public void setClimbRate(int climbRate) {
		this.climbRate = climbRate;
	}


	@Override
	public int getClimbRate() {
		return climbRate;
	}
	
	@Override
	public void setForwardClimbRate(int climbRate) {
		forwardClimbRate = climbRate;
	}


	@Override
	public int getForwardClimbRate() {
		return forwardClimbRate;
	}

	/**
	 * Set the old speed.
	 * @param v speed
	 */
	@Override
	public void setOldSpeed(Speed v) {
		oldSpeed = v;
	}
	/**
	 * Get the old speed.
	 * @return speed
	 */
	@Override
	public Speed getOldSpeed() {
		return oldSpeed;
	}
	
	/** Return next constraint in entity list that has both
	  * a speed constraint and a performance constraint
	  * @return the ConstraintPoint
	  */
	@Override
	public ConstraintPoint getNextSpeed() {
		// Only a later point carrying both bit 512 and bit 33554432 matches; one with just a speed
		// constraint is skipped.
		ConstraintPoint cstr = getNext();
		for(; cstr != null; cstr = cstr.getNext())
			if(cstr.isSpeedConstraint() && cstr.isPerformanceConstraint())
				break;
		return cstr;
	}
	
	/** Set the heading constraint
	 * @param heading
	 */
	@Override
	public void setHeadingConstraint(double heading) {
		headingCstr = heading;
		isHeadingCstr = true;
		// Bit 8 is shown as 'h' and is one of the bits isClearance checks.
		setAttribute(8);
	}
	
	/** If there is a heading constraint
	 * @return boolean
	 */
	@Override
	public boolean isHeadingConstraint() {
		return isHeadingCstr;
	}
	
	/** Get the heading constraint
	 * @return heading
	 */
	@Override
	public double getHeadingConstraint() {
		return headingCstr;
	}
	
	/** Set the performance based constraint
	 * @param speed corner point speed
	 */
	@Override
	public void setPerformanceConstraint(Speed speed) {
		performanceCstr = speed;
		// Bit 33554432 is the one getNextSpeed requires alongside the speed bit.
		setAttribute(33554432);
	}
	
	/** If the performance based constraint
	 * @return boolean
	 */
	@Override
	public boolean isPerformanceConstraint() {
		return isAttribute(33554432);
	}
	
	/** Get the performance based constraint
	 * @return speed
	 */
	@Override
	public Speed getPerformanceConstraint() {
		return performanceCstr;
	}
	
	/** Set the turn direction
	 * @param direction turn direction
	 */
	@Override
	public void setTurnDirection(int direction) {
		turnDirection = direction;
	}
	
	
	/** Get the turn direction
	 * @return turn direction
	 */
	@Override
	public int getTurnDirection() {
		return turnDirection;
	}
}
