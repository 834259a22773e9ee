/*
 * Draws the part of a flight's time/altitude profile that lies inside one unit, as a box holding
 * SectorProfile children. The constructor reads VPT.SHOW_SECTORS and uses the flight's GROUND
 * system flight plan to build either one profile per sector leg inside the unit or one profile for
 * the unit's first crossing. While doing so it widens the unit's time span and altitude band.
 * validate then adds those profiles as children and sizes everything, after which resetBounds and
 * setClipArea act on the children.
 */
package mivitor.eatmp.vaw;

import atc.fm.entity.Flight;
import atc.fm.entity.SystemFlightPlan;
import atc.fm.entity.crossing.SectorCrossing;
import atc.fm.entity.crossing.SectorCrossingList;
import atc.fm.entity.crossing.UnitCrossing;
import atc.fm.entity.crossing.UnitCrossingList;

import torretec.airspace.entity.Sector;
import torretec.airspace.entity.Unit;

import gsdk.aws.widget.AwsGenericButton;
import gsdk.aws.widget.AwsResizable;
import gsdk.geometry.Converter;
import gsdk.geometry.Range;
import gsdk.resources.Resources;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

public class UnitProfile
	extends AwsGenericButton
	implements AwsResizable
{

	/**
	 * Fallback band that getFlightLevelRange returns when no crossing set the unit's altitudes.
	 */
	private static final int DEFAULT_LOWER_ALTITUDE = 0;
	private static final int DEFAULT_UPPER_ALTITUDE = 45000;

	private boolean showSectors;

	private Unit unit;
	private Flight flight;

	private double unitEntryTime;
	private double unitExitTime;
	private double unitUpperAltitude;
	private double unitLowerAltitude;

	/**
	 * Holds the profiles built in the constructor only until validate adds them as children.
	 */
	private ArrayList sectorProfiles;

	public UnitProfile(Unit unit, Flight flight)
	{
		setName(new StringBuilder("UNITProfile: ").append(unit.getName()).toString());

		showSectors = Resources.getBoolean(
			unit.getComponentName(), "VPT.SHOW_SECTORS", true);
		this.unit = unit;
		this.flight = flight;
		sectorProfiles = new ArrayList();
		// Each -1 marks a bound as not yet found; the init methods and the range getters test for
		// it.
		unitEntryTime = -1;
		unitExitTime = -1;
		unitUpperAltitude = -1;
		unitLowerAltitude = -1;
		if (showSectors)
			initialiseSectorProfiles();
		else
			initialiseUnitProfiles();

	}

	@Override
	public void formatComponent()
	{
		//do nothing
	}

	@Override
	public void resetBounds()
	{

		// windowXY maps entry time and upper altitude to the box's top-left corner, and the size
		// comes from the spans, e.g. entry 100 and exit 400 give a width of toScaleX(300).
		Converter converter = getDisplay().getConverter();
		Point position = new Point();
		converter.windowXY(
			unitEntryTime,
			unitUpperAltitude,
			position);

		setBounds(
			position.x,
			position.y,
			converter.toScaleX(unitExitTime - unitEntryTime),
			converter.toScaleY(
				unitUpperAltitude - unitLowerAltitude));

		// Only SectorProfiles are added as children in validate, so the cast holds; each child
		// re-derives its bounds from its own ranges.
		for( int i=0; i<getChildren().size(); i++ )
		{
			SectorProfile sp = (SectorProfile)getChildren().get(i);
			sp.resetBounds();
		}

	}

	@Override
	public void validate()
	{
		if (isInitialised())
		{

			super.validate();


			Converter converter = getDisplay().getConverter();
			Point position = new Point();
			converter.windowXY(
				unitEntryTime,
				unitUpperAltitude,
				position);

			setBounds(
				position.x,
				position.y,
				converter.toScaleX(unitExitTime - unitEntryTime),
				converter.toScaleY(
					unitUpperAltitude - unitLowerAltitude));

			for (int i = 0; i < sectorProfiles.size(); i++)
			{
				SectorProfile sp = (SectorProfile) sectorProfiles.get(i);
				addWidget(sp);
				sp.resetBounds();
			}
			// From here the children are the only record of the profiles.
			sectorProfiles = null;
		}
	}


	private void initialiseSectorProfiles()
	{
		SystemFlightPlan sfpl = flight.getSystemFlightPlan("GROUND");
		SectorCrossingList sectorCrossingList = (sfpl != null) ? sfpl.getSectorCrossingList() : null;
		if (sectorCrossingList != null)
		{
			// Each leg pairs crossing i with i+1, so the last crossing starts no leg, and a list
			// of zero or one entries yields none.
			for (int i = 0; i < sectorCrossingList.getSize() - 1; i++)
			{
				SectorCrossing sectorStart =
					(SectorCrossing) sectorCrossingList.getCrossingPoint(i);
				SectorCrossing sectorEnd =
					(SectorCrossing) sectorCrossingList.getCrossingPoint(i + 1);
				Sector sector = sectorStart.getToSector();
				if (unit.contains(sector))
				{
					double startTime = sectorStart.getCrossPoint().t;
					double endTime = sectorEnd.getCrossPoint().t;
					double lowerAltitude = sector.getLowerAltitude();
					double upperAltitude = sector.getUpperAltitude();
					// Entry comes from the first matching leg and exit from the last, so the span
					// covers all matching legs and any gaps between them; altitudes widen to the
					// lowest lower and highest upper bound.
					if (unitEntryTime == -1)
						unitEntryTime = startTime;

					unitExitTime = endTime;

					if ((unitLowerAltitude == -1) || (lowerAltitude < unitLowerAltitude))
						unitLowerAltitude = lowerAltitude;

					if ((unitUpperAltitude == -1) || (upperAltitude > unitUpperAltitude))
						unitUpperAltitude = upperAltitude;

					SectorProfile sp = new SectorProfile(sector.getName());
                    sp.setTimeRange(new Range(startTime, endTime));
                    sp.setFlightLevelRange(new Range(lowerAltitude, upperAltitude));

                    sectorProfiles.add(sp);

				}
			}
		}
	}

	private void initialiseUnitProfiles()
	{
		SystemFlightPlan sfpl = flight.getSystemFlightPlan("GROUND");
		UnitCrossingList unitCrossingList = (sfpl != null) ? sfpl.getUnitCrossingList() : null;
		if (unitCrossingList == null)
			return;
		for (int uc = 0; uc < unitCrossingList.getSize() - 1; uc++)
		{
			UnitCrossing unitCrossing =
				(UnitCrossing) unitCrossingList.getCrossingPoint(uc);
			UnitCrossing nextCrossing =
				(UnitCrossing) unitCrossingList.getCrossingPoint(uc + 1);
			Unit testUnit = unitCrossing.getToUnit();
			// Only the first leg into this unit is used; break stops the search there.
			if (unit.equals(testUnit))
			{
				unitEntryTime = unitCrossing.getCrossPoint().t;
				unitExitTime = nextCrossing.getCrossPoint().t;
				SectorProfile sp = new SectorProfile(unit.getName());
	            unitLowerAltitude = unit.getMinimumAltitude();
	            unitUpperAltitude = unit.getMaximumAltitude();
	            sp.setTimeRange(new Range(unitEntryTime, unitExitTime));
	            sp.setFlightLevelRange(new Range(unitLowerAltitude, unitUpperAltitude));
	            sectorProfiles.add(sp);
				break;
			}
		}
	}

    public Range getFlightLevelRange()
    {
        if (unitLowerAltitude != -1 && unitUpperAltitude != -1)
        {
            // Rounds outward to whole thousands, e.g. 24500–36200 becomes 24000–37000.
            double lowerAltitude = Math.floor(unitLowerAltitude / 1000d) * 1000d;
            double upperAltitude = Math.ceil(unitUpperAltitude / 1000d) * 1000d;
            return new Range(lowerAltitude, upperAltitude);
        }
        return new Range(DEFAULT_LOWER_ALTITUDE, DEFAULT_UPPER_ALTITUDE);
    }

    public Range getTimeRange()
    {
        // The altitude fields show whether a crossing was found; if none was, an empty 0–0 range
        // is returned.
        if (unitLowerAltitude != -1 && unitUpperAltitude != -1)
        {
            return new Range(unitEntryTime, unitExitTime);
        }
        return new Range(0, 0);
    }

	public void setClipArea(Rectangle clipArea)
	{
		// Passes the clip on to each child; this method stores nothing on the box itself.
		for( int i=0; i<getChildren().size(); i++ )
		{
			SectorProfile sp = (SectorProfile)getChildren().get(i);
			sp.setClipArea(clipArea);
		}
	}
	
	@Override
	public boolean contains(int xPos, int yPos)
	{
		// Reports no point as inside, so this box itself never takes pointer hits.
		return false;
	}

}
