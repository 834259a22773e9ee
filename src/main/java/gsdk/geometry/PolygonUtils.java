package gsdk.geometry;

import gsdk.region.Region;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Static helpers on java.awt.Polygon. Most methods expect a closed polygon whose last point
 * repeats the first, and skip or wrap round that duplicate.
 */
public class PolygonUtils {


	/**
		* get the polygon that define region provide by a parameter. 
	* @param theRegion the region from which will be done the polygon.
	* @return the polygon (int[] xPoints,int[] yPoints, int nPoints). 
	*
	*/
	public static Polygon getPolygon (Region theRegion) {
		// The region must hold at least one polygon, because zone is only assigned inside the
		// loop. Each polygon is unioned into the first, so overlaps merge.
		Polygon[] volumes= theRegion.getPolygons();
		java.awt.geom.Area zone=null;
		java.awt.geom.Area tmpsurface=null;
		for(int i=0;i<volumes.length;i++)
		{
			tmpsurface= new java.awt.geom.Area(volumes[i]);
			if (i==0) {
				zone=tmpsurface;
			}
			else {
				zone.add(tmpsurface);
			}	
		}
		Polygon zonepolygon= new Polygon(); 
		// Only move-to (0) and line-to (1) segments add a point; the close segment adds nothing. A
		// union of disjoint pieces gives their outlines one after another in a single Polygon.
		PathIterator traceur=zone.getPathIterator(null);
		double[] coords=new double[6];

		while(!traceur.isDone()) {
			int key=traceur.currentSegment(coords);
			if ((key ==0) || (key==1))
			{
				// The cast truncates toward zero, so 2.7 becomes 2 and -2.7 becomes -2.
				int xp = (int) coords[0];
				int yp = (int) coords[1];
				zonepolygon.addPoint(xp,yp);
			}
			traceur.next(); 
		}
		return zonepolygon;


	}

	/**
		* get the center of a Polygon. 
	* @param thePolygon a polygon provide by a parameter. 
	* @return the center of the polygon in a Point format. 
	*
	*/

	public static Point getLabelPosition( Polygon thePolygon) {
		// The vertex average is kept for convex polygons and for concave ones with 10 or more
		// points.
		Point polygonCenter=PolygonUtils.getBarycentre(thePolygon);
		// isConvex treats anything with 4 or fewer points as convex, so this branch always has at
		// least 5 points and the indices npoints-2 and 1 below are valid.
		if (!PolygonUtils.isConvex(thePolygon)) { // If the polygon is concave this algorithm doesn't work.Use it only if polygon has less than 10 points(set by hand)
			if(!(thePolygon.npoints>9)) {
				//Decompose the polygon in max triangle in the polygon identified with list of thre point that define him. "Un des triangle peut-être en partie dehors du polygone mais le centre est toujours dedans.
				ArrayList<int[]> inlineTriangleList=new ArrayList<>();
				// Every vertex triple i<j<k is tried, and a triple is kept when its centroid lies
				// inside. With 9 points that is 9*8*7/6 = 84 triples.
				for (int i=0;i<thePolygon.npoints-2;i++)
				{
					for(int j=i+1;j<thePolygon.npoints-1;j++)
					{
						for(int k=j+1;k<thePolygon.npoints;k++)
						{
							Polygon tmpPolygon=new Polygon();
							tmpPolygon.addPoint(thePolygon.xpoints[i],thePolygon.ypoints[i]);
							tmpPolygon.addPoint(thePolygon.xpoints[j],thePolygon.ypoints[j]);
							tmpPolygon.addPoint(thePolygon.xpoints[k],thePolygon.ypoints[k]);
							tmpPolygon.addPoint(thePolygon.xpoints[i],thePolygon.ypoints[i]);
							if (thePolygon.contains( getBarycentre(tmpPolygon)))
							{		
								int[] triangleList={i,j,k};
								inlineTriangleList.add(triangleList);
							}
						}
					}
				}
				// add the triangle (N-2,N-1,1)
				Polygon tmpPolygon=new Polygon();
				// Vertex npoints-1 repeats vertex 0, so this triple wraps round the closing point
				// to vertex 1.
				tmpPolygon.addPoint(thePolygon.xpoints[thePolygon.npoints-2],thePolygon.ypoints[thePolygon.npoints-2]) ;
				tmpPolygon.addPoint(thePolygon.xpoints[thePolygon.npoints-1],thePolygon.ypoints[thePolygon.npoints-1]);
				tmpPolygon.addPoint(thePolygon.xpoints[1],thePolygon.ypoints[1]);
				tmpPolygon.addPoint(thePolygon.xpoints[thePolygon.npoints-2],thePolygon.ypoints[thePolygon.npoints-2]) ;
				if (thePolygon.contains( getBarycentre(tmpPolygon)))
				{		
					int[] triangleList={thePolygon.npoints-2,thePolygon.npoints-1,1};
					inlineTriangleList.add(triangleList);
				}

				ArrayList<int[]> base=inlineTriangleList;
				ArrayList<int[]> newBase=new ArrayList<>();
				// Each round extends every index list by a later vertex i below npoints-1. A
				// longer list is kept when the resulting closed polygon is convex and its centroid
				// is inside. Indices stay strictly increasing, so the rounds end. The wrapped
				// triple ends at npoints-1 and never grows.
				while(true)
				{
					Iterator  iterator=base.iterator();
					while(iterator.hasNext())
					{

						int[] triangleList=(int[]) iterator.next();
						int tmpA=triangleList[triangleList.length-1];
						for(int i=tmpA+1;i<(thePolygon.npoints-1);i++ )
						{
							Polygon controlPolygon= getPolygon(triangleList,i,thePolygon);
							if (PolygonUtils.isConvex(controlPolygon))
							{
								Point controlPoint=PolygonUtils.getBarycentre(controlPolygon );
								if (thePolygon.contains( controlPoint))
								{
									int[] newTriangleList= new int[triangleList.length+1]; 
									for(int j=0;j<triangleList.length;j++)
									{
										newTriangleList[j]=triangleList[j];
									}
									newTriangleList[triangleList.length]=i;
									newBase.add(newTriangleList);
								}
							}
						}
					}
					if (newBase.size()>0)
					{
						// When a round produces nothing, base holds the longest lists found and
						// the loop moves to picking among them.
						base=(ArrayList<int[]>) newBase.clone();
						newBase=new ArrayList<>();
					}
					else
					{
						// The list enclosing the largest surface wins. On equal surfaces the
						// earlier one is kept.
						Polygon bigestPolygon=null;
						double polygonAire=0;
						Iterator  lastrotator=base.iterator(); 
						while(lastrotator.hasNext())
						{

							int[] triangleList=(int[]) lastrotator.next();

							Polygon tmpArea=PolygonUtils.getPolygon(triangleList,thePolygon);
							if (bigestPolygon==null)
							{
								bigestPolygon=tmpArea;
								polygonAire=getSurface(bigestPolygon);
							}
							else
							{
								double tmpcontrol=getSurface(tmpArea);
								if (polygonAire<tmpcontrol)
								{
									bigestPolygon=tmpArea;
									polygonAire=tmpcontrol;
								}
							}
						}
						polygonCenter=PolygonUtils.getBarycentre(bigestPolygon );
						return polygonCenter;
					}
				}
			} // nbr points of polygon >.
		} //end wall concave test.


		return polygonCenter;
	}


	/**
		* get the center of polygon. 
	* @param polygon the Polygon to analyse. 
	* @return the barycentre of the polygon's points. 
	*/
	public static  Point getBarycentre(Polygon polygon) {
		double barycentrex=0, barycentrey=0;
		Point result=new Point();
		// the last point is same as the first, so don't take it into the barycentre process.
		for (int i=0;i<polygon.npoints-1;i++)
		{
			barycentrex+=(double) polygon.xpoints[i];
			barycentrey+=(double) polygon.ypoints[i];
		}	
		result.setLocation((barycentrex)/((double) polygon.npoints-1),((double) barycentrey)/((double) polygon.npoints-1));
		return result;
	}



	/**
	 * A closed polygon is convex when every turn has the same sign as the first. Collinear points
	 * (cross product 0) never fail the test.
	 */
	public static  boolean isConvex(Polygon polygon) {
		if (polygon.npoints<=4) {
			return true;
		}
		double firstVectorCrossProduct=PolygonUtils.crossProduct( polygon, 0,1,2);
		for (int i=1;i<(polygon.npoints-2);i++)
		{
			double secondVectorCrossProduct=PolygonUtils.crossProduct( polygon,i,i+1,i+2);
			if ((firstVectorCrossProduct*secondVectorCrossProduct)<0) {
				return false;
			}
		}
		// This is the turn at the closing vertex, which wraps from npoints-2 through npoints-1 to
		// vertex 1.
		double secondVectorCrossProduct=PolygonUtils.crossProduct( polygon,polygon.npoints-2,polygon.npoints-1,1);
		if ((firstVectorCrossProduct*secondVectorCrossProduct)<0) {
			return false;
		}
		else {
			return true;
		}

	}

	/**
	 * Produces a closed polygon: the listed vertices, then vertex i, then the first listed vertex
	 * again.
	 */
	public static  Polygon getPolygon(int[] triangleList, int i, Polygon thePolygon) {
		Polygon result= PolygonUtils.getOpenPolygon( triangleList,thePolygon);
		result.addPoint(thePolygon.xpoints[i],thePolygon.ypoints[i]) ;
		result.addPoint(thePolygon.xpoints[triangleList[0]],thePolygon.ypoints[triangleList[0]]);
		return result;
	}

	/**
	 * No closing point is added.
	 */
	public static  Polygon getOpenPolygon(int[] triangleList, Polygon thePolygon) {
		Polygon result= new Polygon();
		for (int j=0;j<triangleList.length;j++)
		{
			result.addPoint(thePolygon.xpoints[triangleList[j]],thePolygon.ypoints[triangleList[j]]);
		}
		return result;
	}
	public static  Polygon  getPolygon(int[] triangleList, Polygon thePolygon) {
		Polygon result= PolygonUtils.getOpenPolygon( triangleList,thePolygon);
		result.addPoint(thePolygon.xpoints[triangleList[0]],thePolygon.ypoints[triangleList[0]]);
		return result;
	}




	/**
	 * Z component of (start-milieu) x (end-milieu), computed in int before widening. Its sign
	 * gives the turn direction. For start (1,0), milieu (0,0), end (0,1) it is 1.
	 */
	public static  double crossProduct(Polygon polygon, int start,int milieu, int end) {
		int start_iX=polygon.xpoints[start];
		int start_iY=polygon.ypoints[start];
		int milieu_iX=polygon.xpoints[milieu];
		int milieu_iY=polygon.ypoints[milieu];
		int end_iX=polygon.xpoints[end];
		int end_iY=polygon.ypoints[end];
		double vectorCrossProduct= ((start_iX - milieu_iX) * (end_iY - milieu_iY)) - ((start_iY - milieu_iY) * (end_iX - milieu_iX));

		return vectorCrossProduct;
	}




	/**
	 * True when the segment between vertices k and i crosses no edge except those touching k or i,
	 * and its midpoint is inside the polygon and not on a vertex.
	 */
	public static boolean polygonContains(int k, int i, Polygon polygon) {
		int xA=polygon.xpoints[k];
		int yA=polygon.ypoints[k];
		int xB=polygon.xpoints[i];
		int yB=polygon.ypoints[i];
		for(int j=0;j<(polygon.npoints-2);j++){
			if (((j != k) && (j != i) && (j+1 != k) && (j+1 != i))) {
				if (Line2D.linesIntersect(xA, yA, xB, yB, polygon.xpoints[j], polygon.ypoints[j], polygon.xpoints[j+1], polygon.ypoints[j+1])) {
					return false;
				}
			}
		}
		// The closing edge is tested separately. It is skipped when k or i is 0, npoints-2 or
		// npoints-1, because vertex npoints-1 repeats vertex 0.
		if ((k != 0) && (i != 0)&& (k != polygon.npoints-2) && (i != polygon.npoints-2) && (k != polygon.npoints-1) && (i != polygon.npoints-1)) {
			if (Line2D.linesIntersect(xA, yA, xB, yB, polygon.xpoints[polygon.npoints-1], polygon.ypoints[polygon.npoints-1], polygon.xpoints[polygon.npoints-2], polygon.ypoints[polygon.npoints-2])) {
				return false;
			}
		}
		// Integer division truncates the midpoint toward zero.
		int middlex=(xA+xB )/2;
		int middley=(yA+yB)/2;
		if (!polygon.contains(middlex, middley))
		{
			return false;
		}
		for(int j=0;j<(polygon.npoints-1);j++){
			if ((middlex==polygon.xpoints[j] )&&(middley==polygon.ypoints[j]))
			{
				return false;
			}
		}


		return true;
	}


	/**
	 * Fans triangles (0,i,i+1) from vertex 0, which holds only for a convex, closed polygon. For
	 * the closed square of side 2 the two triangles give 2 + 2 = 4.
	 */
	public static double getSurface (Polygon polygonConvex) {
		/* the surface of each triangle will be summerised 
		 * the triangle define by next point (i, i+1, i+2) is formed by two corners of the polygon 
		 * and the considerd point of the segment of the polygon (many segment can be considered) (0,i,i+1) 
		 * the surface of a triangle need the height, This heigth is the distance from the point to the segment.
		 */
		double surface=0.0;
		int start_iX=polygonConvex.xpoints[0];
		int start_iY=polygonConvex.ypoints[0];
		int milieu_iX,milieu_iY;
		int end_iX,end_iY;
		for (int i=1;i<polygonConvex.npoints-2;i++)
		{
			milieu_iX=polygonConvex.xpoints[i];
			milieu_iY=polygonConvex.ypoints[i];
			end_iX=polygonConvex.xpoints[i+1];
			end_iY=polygonConvex.ypoints[i+1];
			double base = java.awt.geom.Point2D.distance(start_iX, start_iY, milieu_iX, milieu_iY);
			double height = Line2D.ptLineDist(start_iX, start_iY, milieu_iX, milieu_iY, end_iX, end_iY);
			surface+=base*height/2;
		}
		return surface; 
	}
}
