/*
 * Models one route point, placed either at a resolved airspace fix or at a bare position, with
 * optional level, speed and time limits. expandBasicRoute turns it into a one-entry constraint
 * list for trajectory building. createDescription, writeDescription and updateState copy its state
 * to and from a ControlPointDescription, resolving the fix reference through an entity controller.
 * Unset level, speeds and time are held as sentinel values that expansion skips.
 */
package torretec.ifpl.entity;

import torretec.airspace.entity.Fix;
import torretec.utilities.FlightLevels;
import torretec.utilities.Speed;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.geometry.Position;
import gsdk.trajectory.ConstraintFactory;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintPoint;
import gsdk.utilities.Reporter;

public class ControlPoint implements PlanSegment
{
	private Fix fix;

	private Position position;

	private int flightLevel = -675;

	private int CASSpeed;

	private double machSpeed;

	private double time = Double.NEGATIVE_INFINITY;

	private EntityController controller;

	private ConstraintFactory constraintFactory;

	/**
	 * Both speeds start at the sentinels expansion skips, and level and time keep their field
	 * initialisers, -675 and negative infinity, so a new point constrains only its location until
	 * set.
	 */
	public ControlPoint()
	{
		constraintFactory = new ConstraintFactory();
		machSpeed = -9099;
		CASSpeed = -9090;
	}

	public ControlPoint(ControlPointDescription cpd, EntityController controller)
	{
		this.controller = controller;
		constraintFactory = new ConstraintFactory();
		fix = (Fix) cpd.fix.resolve(controller);
		position = cpd.position;
		flightLevel = cpd.flightLevel;
		CASSpeed = cpd.CASSpeed;
		machSpeed = cpd.machSpeed;
		time = cpd.time;
	}

	/**
	 * Copies field by field, so the copy shares the same Fix, Position and factory objects with
	 * the original.
	 */
	public ControlPoint(ControlPoint cp)
	{
		CASSpeed = cp.CASSpeed;
		constraintFactory = cp.constraintFactory;
		controller = cp.controller;
		fix = cp.fix;
		flightLevel = cp.flightLevel;
		machSpeed = cp.machSpeed;
		position = cp.position;
		time = cp.time;
	}

	/**
	 * A non-null fix also replaces the position with a new Position built from the fix's position,
	 * while null clears the fix but keeps the old position.
	 */
	public void setFix(Fix fix)
	{
		this.fix = fix;
		if (fix != null)
		{
			setPosition(new Position(fix.getPosition()));
		}
	}

	public void setPosition(Position position)
	{
		this.position = position;
	}

	public Position getPosition()
	{
		return position;
	}

	public void setFlightLevel(int flightLevel)
	{
		this.flightLevel = flightLevel;
	}

	public void setCASSpeed(int CASSpeed)
	{
		this.CASSpeed = CASSpeed;
	}

	public void setMachSpeed(double machSpeed)
	{
		this.machSpeed = machSpeed;
	}

	public void setTime(double time)
	{
		this.time = time;
	}

	public ConstraintList expandBasicRoute()
	{
		ConstraintPoint constraintPoint;
		// Without a fix, the position must be set, because its x and y seed a new factory-made
		// constraint.
		if (fix == null)
		{
			constraintPoint = constraintFactory.createConstraint();
			constraintPoint.setConstraintAttributes(position.x, position.y);
		}
		else
		{
			constraintPoint = fix.getConstraintPoint();
		}

		if (flightLevel != -675)
		{
			constraintPoint.setAltitudeConstraint(FlightLevels.toAltitude(flightLevel));
			constraintPoint.setAttribute(1048576);
		}

		// The default of negative infinity fails this test, while a time of 0 is still applied.
		if (time >= 0.0d)
		{
			constraintPoint.setTimeConstraint(time);
		}

		if (CASSpeed != -9090)
		{
			constraintPoint.setSpeedConstraint(new Speed(CASSpeed, 0));
		}

		// When both speeds are set, the Mach constraint is applied after the CAS one.
		if (machSpeed != -9099)
		{
			constraintPoint.setSpeedConstraint(new Speed(machSpeed, 1));
		}

		ConstraintList constraintList = new ConstraintList(0.0d);
		constraintList.add(constraintPoint);
		return constraintList;
	}

	public void updateState(PlanSegmentDescription description, EntityController controller)
	{
		// The controller is replaced even when the description has the wrong type, and the error
		// branch leaves every other field as it was.
		this.controller = controller;
		if (description instanceof ControlPointDescription)
		{
			ControlPointDescription controlPointDescription = (ControlPointDescription) description;
			fix = (Fix) controlPointDescription.fix.resolve(controller);
			position = controlPointDescription.position;
			flightLevel = controlPointDescription.flightLevel;
			CASSpeed = controlPointDescription.CASSpeed;
			machSpeed = controlPointDescription.machSpeed;
			time = controlPointDescription.time;
		}
		else
		{
			Reporter.Error("Issues during deserialisation of RouteSegments");
		}
	}

	public PlanSegmentDescription createDescription()
	{
		ControlPointDescription cpd = new ControlPointDescription(getClass());
		writeDescription(cpd);
		return cpd;
	}

	public void writeDescription(PlanSegmentDescription description)
	{
		// The cast is unconditional, so any other description type throws ClassCastException.
		ControlPointDescription cpd = (ControlPointDescription) description;
		cpd.fix = new Reference(fix);
		cpd.position = position;
		cpd.flightLevel = flightLevel;
		cpd.CASSpeed = CASSpeed;
		cpd.machSpeed = machSpeed;
		cpd.time = time;
	}

	public String toString()
	{
		StringBuffer outputString = new
			StringBuffer("ControlPoint: ");
		// PlanSegment is an interface, so this appends Object's class-and-hash text, followed by
		// the fix or, when there is no fix, the position.
		outputString.append(super.toString());
		outputString.append(fix != null ? fix
							: position);
		outputString.append(" flightLevel: " + flightLevel);
		outputString.append(" CAS: " + CASSpeed);
		outputString.append(" Mach: " + machSpeed);
		outputString.append(" Time: " + time);
		return outputString.toString();
	}

	public String getFixName()
	{
		if (fix == null)
		{
			return null;
		}
		return fix.getName();
	}

	public Fix getFix()
	{
		return fix;
	}

	public int getFlightLevel()
	{
		return flightLevel;
	}

	public int getCASSpeed()
	{
		return CASSpeed;
	}

	public double getMachSpeed()
	{
		return machSpeed;
	}

	public double getTime()
	{
		return time;
	}
}
