/*
 * Computes a convex boundary around a set of military units by gift wrapping and stores it as the
 * region's single volume. Units are added or removed through the entity list, and nothing is
 * recomputed until GenerateHull is called. GeneratePoints turns each unit into either four box
 * corners or one position point. GenerateHull picks the topmost point as the start, walks round
 * the set choosing each next point by its turn from the last edge, and writes the walked points
 * into a new Volume.
 */
package gsdk.region;

import gsdk.entity.EntityList;
import gsdk.entity.MilitaryEntity;
import gsdk.geometry.Point2D;
import gsdk.geometry.Vector2D;
import gsdk.geometry.Volume;

import java.util.Vector;

public class ConvexHull extends Region
{
    int UnitRange = 10;
    int CentroidX = 0;
    int CentroidY = 0;

    /**
     * Source units for GeneratePoints; adding or removing one takes effect only on the next
     * GenerateHull call.
     */
    EntityList Units = new EntityList();

    public ConvexHull()
    {
    }

    public void GenerateHull()
    {
        Point2D StartPoint = null;

        // Starting at the most negative double lets the first point with an ordinary y become the
        // start candidate.
        double MaxY = -Double.MAX_VALUE;
        double MaxX = -Double.MAX_VALUE;
        
        // Find start point.
        Point2D[] Points = GeneratePoints();

        for( int n = 0; n < Points.length; n++ )
        {
            double Ux = (double)Points[n].x;
            double Uy = (double)Points[n].y;

            // The start point has the greatest y, with ties broken by greatest x; among (0,2),
            // (2,2) and (2,0) it is (2,2).
            if ( Uy > MaxY )
            {
                MaxY = Uy;
                MaxX = Ux;
                StartPoint = Points[n];
            }
            else if ( Uy == MaxY )
            {
                if ( Ux > MaxX )
                {
                    MaxX = Ux;
                    StartPoint = Points[n];
                }
            }
        }

        // Null when GeneratePoints returned no points, as with no units; the region's volume is
        // then left as it was.
        if ( StartPoint == null )
            System.out.println( "ERROR - Start point for Convex Hull is null" );

        else
        {
            Vector BoundaryPoints = new Vector( Points.length );

            BoundaryPoints.addElement( StartPoint );

            Vector2D vLast = new Vector2D( -1.0, 0.0 ); // assume first vector is horizontal (points along -X axis)
            Vector2D vNext = new Vector2D( );

            Point2D CurrentPoint = StartPoint;
            Point2D NextPoint = null;

            double MaxDotProduct = -1.0;
            int Index = -1;
            
            // Compared by reference, so the walk ends when the chosen point is the very start
            // object; on the first pass NextPoint is null and CurrentPoint stays the start point.
            while( NextPoint != StartPoint )
            {
                boolean FoundPoint = false;
                
                Index = -1;
                                
                if ( NextPoint != null )
                    CurrentPoint = NextPoint;

                for( int n = 0; n < Points.length; n++ )
                {
                    // Make sure we dont choose yourself.
                    if ( Points[n] != CurrentPoint )
                    {
                        // Unit direction from the current point to the candidate, so the dot
                        // product below is the cosine of the turn from the last edge.
                        vNext.set( Points[n].x - CurrentPoint.x, Points[n].y - CurrentPoint.y );
                        vNext.makeUnit();
                        
                        double CrossProduct = vLast.zCrossProduct( vNext );
    
                        // Only candidates on the non-negative cross-product side of the last edge
                        // count, and among them the largest dot product, the smallest turn, wins;
                        // from start (2,2) with vLast (-1,0), (0,2) gives dot 1 and beats (0,0) at
                        // about 0.71.
                        if ( CrossProduct >= 0.0 )
                        {
                            double DotProduct = vLast.dotProduct( vNext );                            
                                                            
                            // The strict comparison against -1.0 means a candidate lying exactly
                            // behind the last edge is never taken, and on equal dot products the
                            // earlier point in the array is kept.
                            if ( DotProduct > MaxDotProduct )
                            {
                                MaxDotProduct = DotProduct;
                                NextPoint = Points[n];
                                Index = n;                            
                                FoundPoint = true;
                            }
                        }
                    }
                }
                
                if ( FoundPoint == true )
                {
                    vLast.set( NextPoint.x - CurrentPoint.x, NextPoint.y - CurrentPoint.y );
                    vLast.makeUnit();
                
                    // The start point is not added a second time; the boundary closes back to it
                    // implicitly.
                    if ( NextPoint != StartPoint )
                        BoundaryPoints.addElement( Points[Index] );
                }
                else
                {
                    // Reached when no candidate qualifies, as with a single point; the walk stops
                    // and the points found so far still become the volume.
                    System.out.println( "ERROR - Point for convex hull not found" );
                    break;
                }

                // Reset so the next step's search is not compared against this step's best dot
                // product.
                MaxDotProduct = -1.0;
            }

            // The boundary points become this region's single volume.
            Volume HullVolume = new Volume();

            for( int n = 0; n < BoundaryPoints.size(); n++ )
            {
                Point2D BoundaryPoint = (Point2D)BoundaryPoints.elementAt( n );
                HullVolume.addPoint( BoundaryPoint.x, BoundaryPoint.y );
            }

            setVolume( HullVolume );

            //Add some space to the hull ...
            ExtendHullRange();
        }
    }

    public void AddUnit( MilitaryEntity unit )
    {
        Units.addEntity( unit );
    }

    public void RemoveUnit( MilitaryEntity Unit )
    {
        Units.removeEntity( Unit );
    }

    public void SetUnitRange( int UnitRange )
    {
        this.UnitRange = UnitRange;
    }

    private void ExtendHullRange( )
    {
    }

    private Point2D[] GeneratePoints( )
    {
        // Sized for four corners per unit, the most any unit can add; the unused tail is trimmed
        // below.
        Point2D[] PointBuffer = new Point2D[ 4 * Units.getSize() ];

        int n = 0;
        
        for( int u = 0; u < Units.getSize(); u++ )
        {
            // create a box of points around each unit with a radius of influence,
            // otherwise a single point at the unit's position.
            MilitaryEntity Unit = (MilitaryEntity)Units.getEntity( u );
            double r = Unit.GetRadiusOfInfluence();
            // A unit at (10,10) with radius 5 gives corners (5,5), (5,15), (15,15) and (15,5);
            // with radius 0 it gives just (10,10).
            if( r > 0.0 )
            {
                PointBuffer[n  ] = new Point2D( Unit.getX()-r, Unit.getY()-r );
                PointBuffer[n+1] = new Point2D( Unit.getX()-r, Unit.getY()+r );
                PointBuffer[n+2] = new Point2D( Unit.getX()+r, Unit.getY()+r );
                PointBuffer[n+3] = new Point2D( Unit.getX()+r, Unit.getY()-r );
                n += 4;
            }
            else
            {
                PointBuffer[n] = new Point2D(Unit.getX(),Unit.getY());
                n += 1;
            }
        }
        // Copying only the n filled slots keeps null entries out of the array GenerateHull walks.
        Point2D[] Points = new Point2D[n];
        for( int p = 0; p < Points.length; p++ )
            Points[p] = PointBuffer[p];
        
        return Points;
    }
}
