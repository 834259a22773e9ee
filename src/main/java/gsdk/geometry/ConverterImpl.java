/*
 * Maps between world coordinates in metres (eastings, northings) and window pixel coordinates,
 * using a world centre, a window centre and a pixels-per-metre scale factor for each axis. Each
 * constructor stores the window size and the visible world extent in kilometres, derives the scale
 * factors from them, and records the starting centre and extents for Reset. Later changes keep
 * extents and scales in step: SetScale and its variants recompute the kilometres from a scale,
 * while AdjustMargins recomputes the scales from the kilometres whenever the drawable area
 * changes. Zoom is bounded by maximum and minimum scale factors, and world y grows upward while
 * window y grows downward.
 */
package gsdk.geometry;

import gsdk.utilities.Constants;

import java.awt.Polygon;

/**
 * Converts from world coordinates (e.g. Eastings and Northings in grid coordinate systems) to window coordinates.
 * Window coordinates are used for drawing. 
 */
public class ConverterImpl 
{
	/**
	 * Widest view allowed, in kilometres; its scale factor becomes the minimum scale, i.e. the
	 * zoom-out limit.
	 */
	private double MAX_WIDTH_IN_KM = 1.0e11;

    double  CentreX; // Eastings of centre in Metres
    double  CentreY; // Northings of centre in Metres
    /**
     * Pixel position that shows (CentreX, CentreY); it is only ever assigned whole-number
     * expressions and is offset by the left and top margins.
     */
    double  WinCentreX;
    double  WinCentreY;
    /**
     * Drawable size in pixels, i.e. the total size minus the margins; every kilometre/scale
     * conversion divides by these.
     */
    int     WinWidth;
    int     WinHeight;
    /**
     * Full component size including margins, kept so AdjustMargins can rederive the drawable size
     * whenever margins or size change.
     */
    int		TotalWinWidth;
    int		TotalWinHeight;
    /**
     * When true both axes share one scale factor, so the visible height follows from the width
     * extent and the window's shape.
     */
    boolean UseCommonScaleFactor;
    double  WidthScaleFactor;  // 1 metre = WidthScaleFactor pixels
    double  HeightScaleFactor; // 1 metre = HeightScaleFactor pixels
    /**
     * Visible world extent across the drawable area; every scale setter recomputes these, and
     * AdjustMargins and Reset derive scales back from them.
     */
    double  WindowWidthInKm;
    double  WindowHeightInKm;
    
    double MaximumWidthScaleFactor; // to limit the amount of zooming
    double MaximumHeightScaleFactor; // to limit the amount of zooming
    double MinimumWidthScaleFactor; // to limit the amount a user can zoom out
    double MinimumHeightScaleFactor; // to limit the amount a user can zoom out

    int LastMouseX, LastMouseY;
    /**
     * Centre and extents restored by Reset; set by the constructors, the setDefault*MapCentre
     * methods and setOriginalScale.
     */
    double OriginalCentreX, OriginalCentreY;
    double OriginalWidthInKm, OriginalHeightInKm;

    /**
     * Pixels at each edge kept out of the drawable area; all start at zero.
     */
    int WindowLeftMargin;
    int WindowRightMargin;
    int WindowTopMargin;
    int WindowBottomMargin;
    
    
    /**
     * Builds a common-scale converter from a width in kilometres; the height extent is whatever
     * the window's shape yields. For an 800 by 600 window and 2 km, the scale is 800/(1000*2) =
     * 0.4 pixels per metre and the height extent 600/(1000*0.4) = 1.5 km.
     */
    public ConverterImpl(int Width, int Height, double CentreX, double CentreY, double WidthKilometers, double MinWidthKilometers)
    {  // constructor
        this.CentreX = CentreX;
        this.CentreY = CentreY;
        // Integer division, so an 801 pixel width gives a centre of 400.
        this.WinCentreX = Width/2;
        this.WinCentreY = Height/2;
        this.WinWidth = Width;
        this.WinHeight = Height; 
        this.TotalWinWidth = Width;
        this.TotalWinHeight = Height;
        
        // The requested width is raised to the minimum so the starting view is never closer than
        // the zoom-in limit.
        if (WidthKilometers < MinWidthKilometers)
            WidthKilometers = MinWidthKilometers;
            
        WindowWidthInKm = WidthKilometers;

        UseCommonScaleFactor = true;
        
        WidthScaleFactor = KilometersToScale(WidthKilometers);
        // Derived from the width, not the height, so both axes start with the same scale factor.
        HeightScaleFactor = KilometersToScale(WidthKilometers);
        WindowHeightInKm = HeightScaleToKilometers(HeightScaleFactor);

        // The narrowest allowed width gives the largest scale factor, which SetScale and
        // SetWidthScale use as the zoom-in cap.
        MaximumWidthScaleFactor = KilometersToScale(MinWidthKilometers);
        MaximumHeightScaleFactor = KilometersToScale(MinWidthKilometers);
        
        MinimumWidthScaleFactor = KilometersToScale(MAX_WIDTH_IN_KM);
        MinimumHeightScaleFactor = KilometersToScale(MAX_WIDTH_IN_KM);
        
        OriginalCentreX = CentreX;
        OriginalCentreY = CentreY;
        OriginalWidthInKm = WindowWidthInKm;
        OriginalHeightInKm = WindowHeightInKm;
        
        WindowLeftMargin = 0;
        WindowRightMargin = 0;
        WindowTopMargin = 0;
        WindowBottomMargin = 0;        
    }
    
    public ConverterImpl(
        int Width,
        int Height,
        Range WorldWidth,
        Range WorldHeight)
    {  // constructor

        // A zoom factor of 1e12 makes the minimum width the world extent divided by 1e12, so
        // zooming in is in effect unbounded.
        this(Width, Height, WorldWidth, WorldHeight, 1.0e12, 1.0e12);
            
    }
    
    
    public ConverterImpl(
        int Width,
        int Height,
        Range WorldWidth,
        Range WorldHeight,
        double MinWidthZoomFactor,
        double MinHeightZoomFactor)
    {  // constructor

        // Centres on the range medians and shows the full extents, converted from metres to
        // kilometres; the minimum widths are the extents divided by the zoom factors. For a 10000
        // m width range and factor 100 the view starts 10 km wide and can zoom in to 0.1 km.
        this(
        	Width, 
        	Height, 
            WorldWidth.getMedian(), 
            WorldHeight.getMedian(),
            ((double)WorldWidth.getExtent()) / 1000.0, 
            ((double)WorldWidth.getExtent()) / (1000.0 * MinWidthZoomFactor),
            ((double)WorldHeight.getExtent()) / 1000.0, 
            ((double)WorldHeight.getExtent()) / (1000.0 * MinHeightZoomFactor)
	        );
	        
            
    }
    
    /**
     * Builds a converter with a separate scale per axis, each from its own kilometre extent and
     * window dimension, so the requested world area fills the window even when its shape differs.
     */
    public ConverterImpl(int Width, int Height, double CentreX, double CentreY,
        double WidthKilometers, double MinWidthKilometers, double HeightKilometers, 
                                                            double MinHeightKilometers)
    {  // constructor
        this.CentreX = CentreX;
        this.CentreY = CentreY;
        this.WinCentreX = Width/2;
        this.WinCentreY = Height/2;
        this.WinWidth = Width;
        this.WinHeight = Height; 
        this.TotalWinWidth = Width;
        this.TotalWinHeight = Height;
        
        
        if (WidthKilometers < MinWidthKilometers)
            WidthKilometers = MinWidthKilometers;
        if (HeightKilometers < MinHeightKilometers)
            HeightKilometers = MinHeightKilometers;
            
        WindowWidthInKm = WidthKilometers;
        WindowHeightInKm = HeightKilometers;
        

        UseCommonScaleFactor = false;
        
        HeightScaleFactor = KilometersToHeightScale(HeightKilometers);
        WidthScaleFactor = KilometersToScale(WidthKilometers);

        MaximumWidthScaleFactor = KilometersToScale(MinWidthKilometers);
        MaximumHeightScaleFactor = KilometersToHeightScale(MinHeightKilometers);
        
        MinimumWidthScaleFactor = KilometersToScale(MAX_WIDTH_IN_KM);
        MinimumHeightScaleFactor = KilometersToScale(MAX_WIDTH_IN_KM);

        OriginalCentreX = CentreX;
        OriginalCentreY = CentreY;
        OriginalWidthInKm = WindowWidthInKm;
        OriginalHeightInKm = WindowHeightInKm;
        
        WindowLeftMargin = 0;
        WindowRightMargin = 0;
        WindowTopMargin = 0;
        WindowBottomMargin = 0;
        
    }    
   
    /**
     * Argument order is left, right, top, bottom. The visible kilometre extents are kept;
     * AdjustMargins then recomputes the drawable size, window centre and scale factors from them.
     */
    public void SetWindowMargins(int Left, int Right, int Top, int Bottom)
    {
        WindowLeftMargin = Left;
        WindowRightMargin = Right;
        WindowTopMargin = Top;
        WindowBottomMargin = Bottom;
        AdjustMargins();
    }
        
        
    public int GetLeftMargin() 
    {
        return WindowLeftMargin;
    }
    
    public int GetRightMargin()
    {
        return WindowRightMargin;
    }
    
    public int GetTopMargin()
    {
        return WindowTopMargin;
    }
    
    public int GetBottomMargin()
    {
        return WindowBottomMargin;
    }
    
    /**
     * Restores the original centre and extents and recomputes the scales from the current drawable
     * size, so after a resize the same world width fits the new window. Margins, window size and
     * zoom limits are left as they are.
     */
    public void Reset()
    {
        CentreX = OriginalCentreX;
        CentreY = OriginalCentreY;
        WidthScaleFactor = KilometersToScale(OriginalWidthInKm);
        if (UseCommonScaleFactor)
        {
            HeightScaleFactor = WidthScaleFactor;
        }
        else
        {
            HeightScaleFactor = KilometersToHeightScale(OriginalHeightInKm);
        }
        WindowWidthInKm = OriginalWidthInKm;
        WindowHeightInKm = OriginalHeightInKm;
    }
    
    /**
     * Converts the pixel through the mapping in force at call time, so the stored world centre
     * does not follow later pans or zooms.
     */
    public void setDefaultWindowMapCentre(int originalCentreX, int originalCentreY)
    {
    	OriginalCentreX = WorldX( originalCentreX );
    	OriginalCentreY =  WorldY( originalCentreY );
    }

    public void setDefaultWorldMapCentre(double originalWorldCentreX, double originalWorldCentreY)
    {
    	OriginalCentreX = originalWorldCentreX;
    	OriginalCentreY =  originalWorldCentreY;
    	
    }    
        
    /**
     * Centres on the range median and shows its whole extent; the resulting scale also becomes the
     * zoom-in cap, so SetScale and SetWidthScale can no longer zoom closer than this range.
     */
    public void SetWorldWidthRange(Range WorldWidth)
	{
		this.CentreX = WorldWidth.getMedian();
	    this.WindowWidthInKm = ((double)WorldWidth.getExtent()) / 1000.0;
	    this.WidthScaleFactor = KilometersToScale(WindowWidthInKm);

		MaximumWidthScaleFactor = KilometersToScale(WindowWidthInKm);		
	}

    
	/**
	 * Height counterpart; its cap affects SetHeightScale only, since SetScale checks the width
	 * limits.
	 */
	public void SetWorldHeightRange(Range WorldHeight)
	{
		this.CentreY = WorldHeight.getMedian();
		this.WindowHeightInKm = ((((double)WorldHeight.getExtent()) / 1000.0));
	    this.HeightScaleFactor = KilometersToHeightScale(WindowHeightInKm);

		MaximumHeightScaleFactor = KilometersToHeightScale(WindowHeightInKm);		
	}
    

	/**
	 * Pixels per metre that fit the given kilometres across WinWidth, the drawable width, so
	 * margins are honoured; zero kilometres gives an infinite scale.
	 */
	public double KilometersToScale(double Kilometers)
    {  // convert kms to scale
        double RetVal = (double)this.WinWidth/(1000.0 * Kilometers);
        return RetVal;
    }
    
    /**
     * Inverse of KilometersToScale for the current WinWidth.
     */
    public double ScaleToKilometers(double Scale)
    {  // convert scale to kms
        double RetVal = this.WinWidth/(1000.0 * Scale);
        return RetVal;
    }

    /**
     * Height counterpart using WinHeight.
     */
    public double KilometersToHeightScale(double Kilometers)
    {  // convert kms to scale
        double RetVal = (double)this.WinHeight/(1000.0 * Kilometers);
        return RetVal;
    }
    
    public double HeightScaleToKilometers(double Scale)
    {  // convert scale to kms
        double RetVal = this.WinHeight/(1000.0 * Scale);
        return RetVal;
    }
    
    /**
     * Sets one zoom-in cap for both axes; the current scales are not clamped until the next scale
     * setter runs.
     */
    public void SetMaximumScaleFactor(double MaxSF)
    {
        MaximumWidthScaleFactor = MaxSF;
        MaximumHeightScaleFactor = MaxSF;
    }
    
    /**
     * Sets the zoom-out floor for both axes, likewise without clamping the current scales.
     */
    public void setMinimumScaleFactor(double minSF)
    {
        MinimumHeightScaleFactor = minSF;
        MinimumWidthScaleFactor = minSF;
    }
    
    public void SetMaximumHeightScaleFactor(double MaxSF)
    {
        MaximumHeightScaleFactor = MaxSF;
    }


    /**
     * Recentres on the world point currently under the given pixel; the scale is unchanged.
     */
    public void SetWindowMapCentre(int WinX, int WinY) 
    {
        this.CentreX = WorldX(WinX);
        this.CentreY = WorldY(WinY);
    }
    
    public void SetWorldMapCentre(double X, double Y) 
    {
        this.CentreX = X;
        this.CentreY = Y;
    }
    
    /**
     * adjustScale must run before the totals are replaced because it reads them as the old shape.
     * With no margins or clamping the visible world height is kept: 800x600 at 0.4 px/m shows 1500
     * m; at 800x400 the scale becomes 0.4*0.5/0.75, about 0.267, and 400/0.267 is again 1500 m.
     */
    public void SetWindowSize(int Width, int Height) 
    {
        // with a common scale factor, rescale for the new aspect ratio
        if (this.UseCommonScaleFactor) 
        	adjustScale( Width, Height);
        
        this.TotalWinWidth = Width;
        this.TotalWinHeight = Height;

        // In separate-scale mode this keeps both kilometre extents, so the same world area is
        // stretched to the new shape.
        AdjustMargins();
    }
    
    private void AdjustMargins()
    {
        // Example: total width 800 with a left margin of 50 and right of 30 gives WinWidth 720 and
        // WinCentreX 50 + 360 = 410.
        this.WinWidth = TotalWinWidth - WindowLeftMargin - WindowRightMargin;
        this.WinHeight = TotalWinHeight - WindowTopMargin - WindowBottomMargin;
        this.WinCentreX = WindowLeftMargin + WinWidth/2;
        this.WinCentreY = WindowTopMargin + WinHeight/2;
        // Scales follow the stored extents, so the same world width fits the new drawable width.
        this.WidthScaleFactor = KilometersToScale(this.WindowWidthInKm);
         
        if (this.UseCommonScaleFactor) 
        {
            HeightScaleFactor = WidthScaleFactor;
        }
        else
        {
            HeightScaleFactor = KilometersToHeightScale(this.WindowHeightInKm);
        }
    }
    
    /**
     * Multiplies the width scale by the ratio of the new height/width shape to the old one;
     * SetScale then clamps it and recomputes the extents.
     */
    private void adjustScale( int newWidth, int newHeight ) {
    	
    	double currentAspectRatio = ( double ) TotalWinHeight / TotalWinWidth;
    	double newAspectRatio = ( double ) newHeight / newWidth;
    	
    	SetScale( WidthScaleFactor * newAspectRatio / currentAspectRatio );
    	
    }
    
    
    /**
     * Applies one scale to both axes, clamped to the width limits only, then recomputes both
     * kilometre extents. Larger factors zoom in: with a maximum of 0.8 a request of 1.0 gives 0.8.
     */
    public void SetScale(double SF)
    {  
    	// ie cannot exceed the max limit
		if (SF > MaximumWidthScaleFactor)
    	{
    		WidthScaleFactor = MaximumWidthScaleFactor;
    	    HeightScaleFactor = MaximumWidthScaleFactor;
    	}
		else if (SF < MinimumWidthScaleFactor)
		{
			WidthScaleFactor = MinimumWidthScaleFactor;
    	    HeightScaleFactor = MinimumWidthScaleFactor;			
		}
    	else
		{
			WidthScaleFactor = SF;
			HeightScaleFactor = SF;
		}

		WindowWidthInKm = ScaleToKilometers(this.WidthScaleFactor);
		WindowHeightInKm = HeightScaleToKilometers(this.HeightScaleFactor);
	}
    
    /**
     * Sets the scale from a width in kilometres, lets SetScale clamp it, then records that width
     * and the height shown at the clamped scale as Reset's extents: 600 pixels high at 0.4 px/m
     * gives 1500 m, stored as 1.5 km.
     */
    public void setOriginalScale(
    	double widthInKM)
    {
    	WidthScaleFactor = KilometersToScale(widthInKM);
		HeightScaleFactor = WidthScaleFactor;
		SetScale(this.WidthScaleFactor);
		
		OriginalWidthInKm = widthInKM;
		OriginalHeightInKm = Constants.convertMetresToKilometres(this.WorldScale(this.WinHeight));
    	
    }
    
    /**
     * Changes only the width scale, clamped to the width limits, and its extent; the height scale
     * is untouched, so the axes may differ even in common mode.
     */
    public void SetWidthScale(double SF)
    {  
    	
    	if (SF > MaximumWidthScaleFactor)
    		WidthScaleFactor = MaximumWidthScaleFactor;
        else if (SF < MinimumWidthScaleFactor)
            WidthScaleFactor = MinimumWidthScaleFactor;
        else
            WidthScaleFactor = SF;
            
        this.WindowWidthInKm = ScaleToKilometers(this.WidthScaleFactor);
    }

    /**
     * Height counterpart, clamped to the height limits and updating only the height extent.
     */
    public void SetHeightScale(double SF)
    {  
    	
    	if (SF > MaximumHeightScaleFactor)
    		HeightScaleFactor = MaximumHeightScaleFactor;
        else if (SF < MinimumHeightScaleFactor)
			HeightScaleFactor = MinimumHeightScaleFactor;
        else
        {
			HeightScaleFactor = SF;
		}
            
        this.WindowHeightInKm = HeightScaleToKilometers(HeightScaleFactor);
    }


    /**
     * Same value as GetWidthScale.
     */
    public double GetScale()
    {
        return WidthScaleFactor;
    }

    public double GetWidthScale()
    {
        return WidthScaleFactor;
    }

    public double GetHeightScale()
    {
        return HeightScaleFactor;
    }

    /**
     * Offset from the world centre times the scale, shifted to the window centre: CentreX 1000,
     * WinCentreX 400, scale 0.4 and x 1500 give 600. The cast truncates toward zero.
     */
    public int WindowX(double WldX)
    {  // convert WldX to screen pixels
        int X;
        X = (int)(WidthScaleFactor*(WldX - CentreX) + WinCentreX);
        return X;
    }

    /**
     * Window y runs down while northings run up, hence CentreY - WldY: with CentreY 1000,
     * WinCentreY 300 and scale 0.5, northing 1200 maps to 0.5*(-200)+300 = 200, above the centre.
     */
    public int WindowY(double WldY)
    {  // convert WldY to screen pixels
        int Y;
        Y = (int)(HeightScaleFactor*(CentreY - WldY) + WinCentreY);
        return Y;
    }
    
    /**
     * Inverse of WindowX without rounding; a round trip can differ by up to one pixel's width in
     * metres because WindowX truncates.
     */
    public double WorldX(int WinX) 
    {  // convert screen x to world coordinates
        double X;
        X = ((WinX - WinCentreX)/WidthScaleFactor + CentreX);
        return X;
    }
    
    /**
     * Inverse of WindowY; the subtraction undoes the flip made there.
     */
    public double WorldY(int WinY) {  // convert screen y to world coordinates
        double Y;
        Y = CentreY - (WinY - WinCentreY)/HeightScaleFactor;
        return Y;
    }
    
    /**
     * Uses the width scale only, so for vertical lengths it matches WorldHeightScale only when
     * both axes share a scale.
     */
    public double WorldScale(int WinLength) 
    {  // convert pixels to metres
        double RetVal;
        RetVal = WinLength/WidthScaleFactor;
        return RetVal;
    }

    /**
     * Truncates, whereas WindowWidthScale rounds: 2.6 pixels gives 2 here and 3 there.
     */
    public int WindowScale(double WldLength) 
    {  // convert metres to pixels
        int RetVal;
        RetVal = (int)(WldLength*WidthScaleFactor);
        return RetVal;
    }
    
    /**
     * Treats Map's integer vertices as world coordinates and returns a new polygon of window
     * points, leaving Map unchanged; world positions are therefore limited to whole units.
     */
    public Polygon WindowPolygon(Polygon Map) 
    {
        Polygon WinPolygon = new Polygon();
        
        for (int p=0; p < Map.npoints; p++) 
        {
            int XWin = WindowX(Map.xpoints[p]);
            int YWin = WindowY(Map.ypoints[p]);
            WinPolygon.addPoint(XWin,YWin);
        }
        
        return WinPolygon;
    }

    /**
     * WinCentreX always holds a whole number, so the cast loses nothing and this yields CentreX.
     */
    public double GetWorldWinCentreX()
    {
        return WorldX((int)WinCentreX);
    }
    
    public double GetWorldWinCentreY()
    {
        return WorldY((int)WinCentreY);
    }

    /**
     * Drawable width, excluding margins.
     */
    public int GetWindowWidth() 
    { 
        return this.WinWidth;
        
    }
    
    public int GetWindowHeight() 
    { 
        return this.WinHeight;
        
    }
    
    /**
     * Extent converted from kilometres back to metres.
     */
    public double GetWorldWindowWidth()
    {
        return 1000.0 * this.WindowWidthInKm;
    }
        
    public double GetWorldWindowHeight()
    {
        return 1000.0 * this.WindowHeightInKm;
    }

    /**
     * Pixels to metres on the x axis with its own scale, unlike WorldScale which always uses the
     * width scale.
     */
    public double WorldWidthScale(int width)
    {
        return width/this.WidthScaleFactor;
    }
    
    public double WorldHeightScale(int height)
    {
        return height/this.HeightScaleFactor;
    }
    
    /**
     * Adding 0.5 rounds non-negative lengths to the nearest pixel; the cast then truncates.
     */
    public int WindowWidthScale(double width)
    {  
        return (int)(width * this.WidthScaleFactor + 0.5);
    }

    public int WindowHeightScale(double height)
    {  
        return (int)(height * this.HeightScaleFactor + 0.5);
    }
    
    public String toString() 
    {
        StringBuffer sb = new StringBuffer();
        sb.append("Width " + this.WinWidth);
        sb.append(" Height " + this.WinHeight);
        sb.append(" HeightScaleFactor " + this.HeightScaleFactor);
        sb.append(" WidthScaleFactor " + this.WidthScaleFactor);
        
        return sb.toString();
    }
 }
