/*
 * Picks two plotting coordinates out of a Position; callers choose one of the three shared
 * constant mappers below to decide which Position fields become the horizontal and vertical
 * values.
 */
package gsdk.graph;

import gsdk.geometry.Position;

/**
 * Mapping interface to pull out X and Y only.
 */
public interface CoordinateMapper
{
    double getX(Position p);
    double getY(Position p);

    /**
     * Interface fields are implicitly static and final, so each mapper is one shared instance;
     * this one passes x and y through unchanged.
     */
    CoordinateMapper lateralCoordinateMapper = new CoordinateMapper()
    {
        @Override
        public double getX(Position p)
        {
            return p.x;
        }

        @Override
        public double getY(Position p)
        {
            return p.y;
        }
    };

    /**
     * Puts t on the horizontal and z on the vertical.
     */
    CoordinateMapper timeAndHeightCoordinateMapper = new CoordinateMapper()
    {
        @Override
        public double getX(Position p)
        {
            return p.t;
        }

        @Override
        public double getY(Position p)
        {
            return p.z;
        }
    };

    /**
     * Puts s on the horizontal and t on the vertical, the reverse of t's role above.
     */
    CoordinateMapper distanceAndTimeCoordinateMapper = new CoordinateMapper()
    {
        @Override
        public double getX(Position p)
        {
            return p.s;
        }

        @Override
        public double getY(Position p)
        {
            return p.t;
        }
    };
}
