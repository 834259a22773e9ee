/*
 * Reads a map description from a token stream into six feature managers: coastline, terrain, area,
 * linear, point and raster. The stream comes from a URL or from a file opened plain, zipped or
 * gzipped according to its name's suffix. Each word token starts a feature: readFeatureHeader
 * collects its type, name, classifier, height, scale and orientation, and then a point, raster
 * position or polyline follows. Every latitude/longitude pair is projected by the Projector and
 * widens running extents, which become the bounds once a read finishes. Other top-level tokens are
 * directives that set the coordinate frame or origin.
 */
package gsdk.map;

import gsdk.entity.EntityImpl;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Polyline;
import gsdk.geometry.Projector;
import gsdk.scenario.ScenarioTokenizer;
import gsdk.utilities.Reporter;
import gsdk.utilities.StreamIO;

import java.awt.Polygon;
import java.awt.geom.Rectangle2D;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

public class Map extends EntityImpl
{
	public static String TYPE_ID = "MAP";
	
	public static final String COASTLINE = "COASTLINE";
	
	/**
	 * Values returned by getCompressionType and switched on in Open.
	 */
	public static final int NONE        = 0;
	public static final int ZIP         = 1;
	public static final int GZIP        = 2;
	/**
	 * Stays null until a read completes or setBounds is called.
	 */
	private Rectangle2D bounds; 

	private Projector  projector;
	private String filename;

	/**
	 * Released by close() at the end of a successful read when non-null.
	 */
	private ZipFile mapZipFile = null;
	private FileInputStream mapStream = null;

	/**
	 * The constructor adds the six managers in a fixed order (coastlines at index 0, raster at 5),
	 * and getFeatureManager(int) relies on that order.
	 */
	private List featureManagers = new ArrayList();
	protected Terrain terrain;
	protected FeatureManager coastlines;
	private FeatureManager areaFeatures;
	private FeatureManager linearFeatures;
	private FeatureManager pointFeatures;
	private FeatureManager rasterFeatures;
	private MapFilter mapFilter;

	/*
  	 *	Maximum and minimum coordinates in projection frame.
	 */
	private double mapMaximumX;
	private double mapMaximumY;
	private double mapMinimumX;
	private double mapMinimumY;

	// Coordinate frame token read from a map directive (9 = spherical, 8 = Euclidean).
	private int coordinateFrame;
    /**
     * Null in the spherical frame; in the Euclidean frame it holds the projection origin;
     * directive 10 replaces it with a projected point.
     */
    private Point2D coordinateOrigin;
	
	public Map(
		String mapName,
		Projector projector)
	{
		setName(mapName);

		coastlines    = new FeatureManager(COASTLINE);
		terrain       = new Terrain();
		areaFeatures  = new FeatureManager("AREA");
		linearFeatures = new FeatureManager("LINEAR");
		pointFeatures = new FeatureManager("POINT");
		rasterFeatures = new FeatureManager("RASTER");
		this.projector = projector;

		featureManagers.add(coastlines);
		featureManagers.add(terrain);
		featureManagers.add(areaFeatures);
		featureManagers.add(linearFeatures);
		featureManagers.add(pointFeatures);
		featureManagers.add(rasterFeatures);
		bounds = null;
	}
	
	/**
	 * Carries the source line and a description of the expected token; readMapTokenStream reports
	 * only the line.
	 */
	public class UnexpectedTokenException extends Exception
	{
		public int line;
		public String expectedToken;

		public UnexpectedTokenException(int line, String expectedToken)
		{
			this.line = line;
			this.expectedToken = expectedToken;
		}
	}

	public boolean read(
		URL url) 
	{
		// The URL's path is used only to name the map in error messages.
		ScenarioTokenizer mapTokenStream = StreamIO.openScenarioTokenizer(url);
		return readMapTokenStream(mapTokenStream, url.getPath());
	}

	public boolean read()
	{
		// Without a filename nothing is opened and false is returned; Open picks the decompression
		// from the name's suffix.
		if (filename != null && !filename.equals(""))
		{
			ScenarioTokenizer mapTokenStream = Open(filename);
			return readMapTokenStream(mapTokenStream, filename);
		}
		else
			return false;
	}

	private boolean readMapTokenStream(ScenarioTokenizer mapTokenStream, String mapFileName)
	{
		if (mapTokenStream == null)
		{
			Reporter.Error("Cannot open map URL "+mapFileName);
			return false;
		}
		else
		{
			// Initialise the map bounding rectangle
			mapMaximumX = Integer.MIN_VALUE;
			mapMaximumY = Integer.MIN_VALUE;
			mapMinimumX = Integer.MAX_VALUE;
			mapMinimumY = Integer.MAX_VALUE;
			try
			{
				ReadMapItems(mapTokenStream);
			}
			catch (UnexpectedTokenException e)
			{
				// On a parse error no bounds are built and close() is skipped, while features
				// added before the error stay in their managers.
				Reporter.Error("Invalid token detected in file "+mapFileName+" at line "+e.line);
				return false;
			}
		}
		// For example, points projected to (2,5) and (10,7) give x=2, y=5, width 8, height 2.
		bounds = new Rectangle2D.Double(
			mapMinimumX, mapMinimumY, 
			mapMaximumX - mapMinimumX, 
			mapMaximumY - mapMinimumY);
		close();
		return true;
	}

	private void ReadMapItems(ScenarioTokenizer mapTokenStream) throws UnexpectedTokenException
	{
		int Token = mapTokenStream.nextToken();
		while (Token != ScenarioTokenizer.TT_EOF)
		{
			if (Token == ScenarioTokenizer.TT_WORD)
			{ //Map item keyword
				// The header is parsed up to the first coordinate number, which is pushed back for
				// the code below.
				FeatureHeader header = readFeatureHeader(mapTokenStream);
				if (header.classifier == 2) // point
				{
					// This nextToken lands on the pushed-back number, so readPoint starts on the
					// latitude.
					Token = mapTokenStream.nextToken(); // Skip #
					Point2D point = readPoint(mapTokenStream); // Read point location
					PointFeature PF = new PointFeature(header, point);
					pointFeatures.addFeature(PF, header.type);
				}
				else
				  if (header.classifier == 3) // raster
				{
					Token = mapTokenStream.nextToken(); // Skip #
					Point2D p = readPoint(mapTokenStream); // Read position
					RasterFeature RF = new RasterFeature(header.itemName, p.x, p.y, header.scale, null);
					rasterFeatures.addFeature(RF, header.type);
				}
				else
				{
					Token = mapTokenStream.nextToken(); // Skip #
					// Reads coordinate pairs up to separator token 11 or EOF; the nextToken at the
					// end of the loop then moves past the separator.
					Polyline p = ReadPolyline(mapTokenStream);	
					//determine if this is a contour or coastline
					addFeature(header, p);
				}
			}
			else
			{
				// The token is already the keyword index for the directive.
				ReadDirective(mapTokenStream, Token);
			}
			Token = mapTokenStream.nextToken();
		}
	}
	
	/*
 	 *	Processes a map directive.
 	 */
	private void ReadDirective(
		ScenarioTokenizer mapTokenStream, int token) throws UnexpectedTokenException
	{
		// The keyword index comes from nextToken; ttype stays TT_WORD for keywords.
		switch (token)
		{
		// Values other than 9 or 8 are consumed and ignored, leaving frame and origin unchanged.
		case 7 : // coordinate frame directive
			token = mapTokenStream.nextToken();
			if (token == 9 || token == 8)
			{
				coordinateFrame = token;
				
				if (token == 9)
				{   
					coordinateOrigin = null;
				} 
				else 
				{
					LatLongPosition origin = projector.getProjectionOrigin();
					// The origin holds the unprojected latitude as x and longitude as y, both in
					// radians, unlike a directive-10 origin, which goes through the projector.
					coordinateOrigin = new Point2D(origin.getLatitudeInRadians(), origin.getLongitudeInRadians());
				}
			}
			break;
		case 10 : // coordinate origin directive
			mapTokenStream.nextToken();
			// readPoint projects this point and also widens the map extents.
			coordinateOrigin = readPoint(mapTokenStream);
			break;
		default:
		    // Any other top-level token, such as a stray number, aborts the read.
		    throw new UnexpectedTokenException(mapTokenStream.lineno(), "directive name");
		}
	}
	
	 /**
	  * Determines whether the coordinate frame for this map defines a spherical model of the world rather than a Euclidean
	  * projection of a spherical model of the world.
	  */
	public boolean isSphericalFrame()
	{
		// Without a frame directive the field keeps its default of 0, so this is false.
		if ( coordinateFrame == 9 )
		{
			return true;
		}
		return false;
	}
	
	 /**
	  * Returns the map coordinate origin, or null if none has been set.
	  */
 
	public Point2D getCoordinateOrigin()
	{
		return coordinateOrigin;
	}
	
	//Assumes that opening "token" already read
	private FeatureHeader readFeatureHeader(
		ScenarioTokenizer tokenStream) throws UnexpectedTokenException
	{
		int token = tokenStream.ttype;
		FeatureHeader header = new FeatureHeader();
			
		// The item is accepted when the current token is a word, or when its string begins with a
		// quote character.
		if (token != ScenarioTokenizer.TT_WORD && !tokenStream.sval.startsWith("\""))
		{
			throw new UnexpectedTokenException(tokenStream.lineno(), "map item name"); 
		}
		// The opening word becomes the type that addFeature compares with "CONTOUR" and
		// "COASTLINE".
		header.type = new String(tokenStream.sval);
		
		token = tokenStream.nextToken();
		// Header tokens are consumed until the first number, which begins the coordinates, or EOF.
		// Words and quoted strings set itemName, with the last one kept. Keywords 0 to 3 set the
		// classifier, and keywords 5, 6 and 15 each need a following number.
		while (token != ScenarioTokenizer.TT_NUMBER &&
			   token != ScenarioTokenizer.TT_EOF)
		{
			switch (token)
			{
			case ScenarioTokenizer.TT_WORD:
			case '"':
				header.itemName = new String(tokenStream.sval);
				break;
			case 0: // area
			case 1: // linear
			case 2: // point
			case 3: // raster
				header.classifier = token;
				break;
			case 5: // height
				token = tokenStream.nextToken();
				if (token == ScenarioTokenizer.TT_NUMBER)
				{
				  // The height is rounded by adding 0.5 and truncating: 12.5 gives 13 and 12.4
				  // gives 12, but -2.7 gives -2 because the cast truncates toward zero.
				  header.height = (int)(tokenStream.nval + 0.5);
				}
				else
				{
					throw new UnexpectedTokenException(tokenStream.lineno(), "height value");
				}
				break;
			case 6: // scale
				token = tokenStream.nextToken();
				if (token == ScenarioTokenizer.TT_NUMBER)
				{
					header.scale = (float)tokenStream.nval;
				}
				else
				{
					throw new UnexpectedTokenException(tokenStream.lineno(), "scale value");
				}
				break;
			 case 15: // orientation
				token = tokenStream.nextToken();
				if (token == ScenarioTokenizer.TT_NUMBER)
				{
					header.orientation = (float)tokenStream.nval;
				}
				else
				{
					throw new UnexpectedTokenException(tokenStream.lineno(), "orientation value");
				}
				break;
			default:
				throw new UnexpectedTokenException(tokenStream.lineno(), "header token");
			}
			token = tokenStream.nextToken();
		}
		
		if (token == ScenarioTokenizer.TT_NUMBER)
		{
			// Only a number is pushed back; at EOF nothing is, and a point item then fails in
			// readPoint with "latitude value".
			tokenStream.pushBack();
		}
		return header;
	}

	public ScenarioTokenizer Open(
		String mapFileName)
	{
		ScenarioTokenizer tokenStream = null;
		// getCompressionType returns only the three handled values, so one branch always runs.
		int fileCompression = getCompressionType(mapFileName);
		
		switch (fileCompression)
		{        
			case NONE:
				tokenStream = openNormal(mapFileName);
				break;
			case ZIP:
				tokenStream = openZip(mapFileName);
				break;
			case GZIP:
				tokenStream = openGzip(mapFileName);
		}
		return tokenStream;
	}

	private ScenarioTokenizer openNormal(
		String mapFileName)
	{
		// The name is tried as a file path first and then as a URL; a malformed URL is reported
		// here, and the null result is reported again by readMapTokenStream.
		ScenarioTokenizer s = StreamIO.openScenarioTokenizer(mapFileName);
		if ( s != null )
			return s;
		URL scenarioURL = null;
		try
		{
			scenarioURL = new URL(mapFileName);
			s = StreamIO.openScenarioTokenizer(scenarioURL);
		}
		catch (Exception e)
		{
		    Reporter.Error("Opening map "+mapFileName);
		}
		return s;
	}

	private ScenarioTokenizer openZip(
		String mapFileName)
	{
		return StreamIO.openZipStreamTokenizer(mapFileName);
	}

	private ScenarioTokenizer openGzip(
		String mapFileName)
	{
		return StreamIO.OpenGzipTokenizer(mapFileName);
	}

	public Rectangle2D getBounds()
	{
		return bounds;
	}

	public int getFeatureManagerCount()
	{
		return featureManagers.size();
	}
	
	public FeatureManager getFeatureManager(
		int m)
	{
		// The index follows the constructor's order; an index outside 0 to 5 throws
		// IndexOutOfBoundsException.
		return (FeatureManager)featureManagers.get(m);
	}
	
	public FeatureManager getFeatureManager(
		String ClassName)
	{
		// Names are matched case-sensitively, and unknown names give null.
		if (ClassName.equals(COASTLINE)) return coastlines;
		if (ClassName.equals("TERRAIN")) return terrain;
		if (ClassName.equals("AREA")) return areaFeatures;
		if (ClassName.equals("LINEAR")) return linearFeatures;
		if (ClassName.equals("POINT")) return pointFeatures;
		if (ClassName.equals("RASTER")) return rasterFeatures;
		return null;
	}
	
	// shortcut
	public List getFeatureList(
		String className,
		String type)
	{
		// className must be one of the six manager names, because the manager is dereferenced
		// without a check.
		FeatureManager manager = getFeatureManager(className);
		return manager.getFeatureList(type);
	}
	
	public Feature getFeature(
		String className,
		String type,
		String name)
	{
		FeatureManager manager = getFeatureManager(className);
		return manager.getFeature(type, name);
	}

	private void close()
	{
		// Close failures are only reported, so the second stream is still closed when the first
		// fails.
		if (mapZipFile != null)
		{
			try
			{
			    mapZipFile.close();
			}
			catch (IOException e)
			{
			    System.err.println("Close: IO Exception raised");
			}
		}

		if (mapStream != null)
		{
			try
			{
			    mapStream.close();
			}
			catch (IOException e)
			{
			    Reporter.Error("Closing map "+getName()+": IO Exception raised");
			}
		}
	}

	protected Polyline ReadPolyline(
		ScenarioTokenizer	tokenStream) throws
		Map.UnexpectedTokenException
	{
		List polyPoints = new ArrayList();

		// Starts on the current token, which is the first latitude. Each pass consumes one pair,
		// so tokens "1 2 3 4" followed by token 11 give two points. A current token of 11 or EOF
		// yields a polyline with zero points.
		int token = tokenStream.ttype;
		// 11 is the separator token that ends a polyline
 		while (token != 11 && token != ScenarioTokenizer.TT_EOF)
		{
			Point2D point = readPoint(tokenStream);
			polyPoints.add(point);
			token = tokenStream.nextToken(); //in case feature point is last token
		}
		
		int numberOfPoints = polyPoints.size();
		// The points are copied into parallel coordinate arrays, the form Polyline takes.
		double[] xPoints = new double[numberOfPoints];
		double[] yPoints = new double[numberOfPoints];
		for (int p = 0; p < numberOfPoints; p++)
		{
			Point2D point = (Point2D)polyPoints.get(p);
			xPoints[p] = point.x;
			yPoints[p] = point.y;
		}
		
		return new Polyline(xPoints, yPoints, numberOfPoints);
	}

	protected Point2D readPoint(
		ScenarioTokenizer tokenStream) throws Map.UnexpectedTokenException
	{
		Point2D p = null;
		double latitude;
		if (tokenStream.ttype == ScenarioTokenizer.TT_NUMBER)
		{
			latitude = tokenStream.nval;
			tokenStream.nextToken();
			if (tokenStream.ttype == ScenarioTokenizer.TT_NUMBER)
			{
				double longitude = tokenStream.nval;
				
				// The stream is left on the longitude token, so callers advance with nextToken.
				p = projector.toProjection(latitude, longitude);
				if (p.x > mapMaximumX )
					mapMaximumX = p.x;
				if (p.x < mapMinimumX )
					mapMinimumX = p.x;
				if (p.y > mapMaximumY )
					mapMaximumY = p.y;
				if (p.y < mapMinimumY )
					mapMinimumY = p.y;
			}
			else
			{
				throw new UnexpectedTokenException(tokenStream.lineno(), "longitude value");
			}
		}	
		else
		{
			throw new UnexpectedTokenException(tokenStream.lineno(), "latitude value");
		}
		return p;
	}

	public void setBounds(
		Polygon boundingPolygon)
	{
		// Replaces the parsed bounds with the polygon's integer bounding box until the next read.
		bounds = boundingPolygon.getBounds();
	}
		
	public void addFeature(
		FeatureHeader header,
		Polyline shape)
	{
        // Contours go to terrain keyed by height, so height 100 gives "CONTOUR_100". Coastlines go
        // to their manager whatever their classifier, and everything else is routed by classifier.
        // Raster and unknown classifiers are only logged and dropped, and a null shape adds
        // nothing.
        if (shape != null)
		{
			if (header.type.equals("CONTOUR"))
			{
				Contour C = new Contour(shape, header.height);
				terrain.addFeature(C, "CONTOUR_"+header.height);
			}
			else
			{
				if (header.type.equals("COASTLINE"))
				{ 
				    Coastline C = new Coastline(header.itemName, shape);
				    coastlines.addFeature(C, header.type);
				}
				else
				{ 
					switch (header.classifier)
					{
					case 0: // area
						AreaFeature AF = new AreaFeature(header.itemName, shape, header.height);
						areaFeatures.addFeature(AF, header.type);
						break;
					case 1: // linear
						LinearFeature LF = new LinearFeature(header.itemName, shape, header.scale, header.height);
						linearFeatures.addFeature(LF, header.type);
						break;
					case 3: // raster
						Reporter.Debug("No RASTER map item class available");
						break;
					default:
						Reporter.Debug("Unknown map item class "+header.classifier); }
				}
			}
		}
	}

	public int getCompressionType(String mapFileName) 
	{
		String lowerCaseFileName = mapFileName.toLowerCase();
		// ".zip" is tested first because any other name ending in "z" counts as gzip: "map.ZIP"
		// gives ZIP, "map.gz" gives GZIP, and "map.txt" gives NONE.
		if (lowerCaseFileName.endsWith(".zip"))
		{
			return ZIP;        
		}
		else if(lowerCaseFileName.endsWith("z")) 
		{
			return GZIP;
		}
		return NONE;
	}

 	public MapFilter getMapFilter()
	{
		return mapFilter;
	}

	public void setMapFilter(MapFilter mapFilter)
	{
		this.mapFilter = mapFilter;
	}

	public String getFilename()
	{
		return filename;
	}

	public void setFilename(String filename)
	{
		this.filename = filename;
	}
}
