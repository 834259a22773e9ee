/*
 * Keeps AircraftType objects in insertion order in a raw ArrayList. getAircraftType casts back, so
 * an index outside 0..count-1 throws IndexOutOfBoundsException.
 */
package torretec.performance.entity;

import java.util.ArrayList;

public class AircraftTypeList {
    ArrayList aircraftTypes = new ArrayList();


    public int getAircraftTypeCount()
    {
        return aircraftTypes.size();
    }

    public void addAircraftType(AircraftType type)
    {
        aircraftTypes.add(type);
    }

/**
 * @param index
 * @return AircraftType
 */
    public AircraftType getAircraftType(int index)
    {
        return (AircraftType) aircraftTypes.get(index);
    }
}
