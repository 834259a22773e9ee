package mivitor.graphics.pvt.listener;

import atc.fm.entity.Flight;
import atc.fm.entity.SystemFlightPlan;
import atc.fm.entity.crossing.SectorCrossing;
import atc.fm.entity.crossing.SectorCrossingList;
import atc.pm.entity.PilotedFlight;
import atc.tools.pvt.entity.PVTFlight;
import atc.tools.pvt.entity.PilotedPVTFlight;
import atc.tools.pvt.util.SimpleKeypointExtracter;

import torretec.airspace.entity.Sector;

import mivitor.graphics.pvt.BasicFlightLeg;
import mivitor.graphics.pvt.PVTDefaults;
import mivitor.graphics.pvt.PVTFlightLeg;
import mivitor.graphics.pvt.PilotedFlightLeg;
import mivitor.graphics.pvt.ValidationVPT;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsPolygonButton;
import gsdk.entity.EntityManager;
import gsdk.geometry.Point4D;
import gsdk.geometry.Position;
import gsdk.trajectory.Trajectory;

import java.awt.Color;
import java.awt.Polygon;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Flight selection listener for the VPT panel.
 * When a single flight is selected, the vertical profiles of the sectors it crosses are shown as well.
 */

public class VPTFlightSelectionListener extends FlightSelectionListener{

    private String  _sectorLayerName;
    
	/**
	 * Holds the SectorProfile widgets now on the display. It is emptied by destroySectorProfiles.
	 */
	private List _profiles;

    
    /** Creates new VPTFlightSelectionListener */
    public VPTFlightSelectionListener(ValidationVPT panel,
                                      String        flightLegLayer,
                                      String        sectorLayer,
                                      SimpleKeypointExtracter  kpExtracter,
                                      EntityManager conflicts, 
                                      String        tag) {
      
        super(panel, flightLegLayer, panel.getLegMarkerLayerName(), kpExtracter, conflicts, tag);
        _sectorLayerName = sectorLayer;
        _profiles        = new ArrayList();
        
    }
    
    
    
   //====================================================================================
    // FlightLeg creation, destruction and update for Flight and PilotedFlight objects
    //====================================================================================
   
    
    /**
     * Inserts a new flight leg in the list of trajectories to show. This will make appear 
     * the representation of a flight on the screen.
     * It is important to notice that this method is responsible for changing the Position
     * of the pvtflight which is given as argument to fit the first position of the tag
     * trajectory.
     */
    
    @Override
    protected void createFlightLeg(PVTFlight flight, String key) {
        
        // flight already selected : returns
        if (isSelected(flight)) {
            return;
        }
        
        // No tag-trajectory : returns
        boolean hasTraj = (flight instanceof PilotedPVTFlight) ?
            ((PilotedPVTFlight)flight).hasTrajectory(_tag):
            flight.getSystemFlightPlan(_tag).hasTrajectory();
        // A flight without a trajectory for this tag is skipped silently and gets no leg.
        if ( hasTraj == false ) {
        	return;
        }

        // Set flight position (to start position of tag trajectory)
        
        Position p = (flight instanceof PilotedPVTFlight) ?
            ((PilotedPVTFlight)flight).getTrajectory(_tag).getFirstWaypoint().getPosition():
            flight.getSystemFlightPlan(_tag).getTrajectory().getFirstWaypoint().getPosition();
          
        // The position is moved to the trajectory start before the leg is built. A flight that is
        // neither a Flight nor a PilotedFlight still has its position moved but gets no leg.
        flight.setPosition(p);
        
        // create the flight leg matching the flight type
        if (flight instanceof Flight) {
            BasicFlightLeg leg = new BasicFlightLeg(_kpextracter, (Flight)flight, _tag, _conflicts, 1, _markerLayerName, key);
            _selectedLegs.add(leg);
            _display.addWidget(leg, _layerName);
        }    
        else if (flight instanceof PilotedFlight) {
        	PilotedFlightLeg leg = new PilotedFlightLeg((PilotedFlight)flight, _tag, _conflicts, 1, 0, _kpextracter, _markerLayerName, key);
            _selectedLegs.add(leg);
            _display.addWidget(leg, _layerName);
        }    


    }
    //--------------------------------------------------------------------------------------------------------
    

    
    /**
     * Inserts new flight legs in the flight legs to show list. This appends
     * a list of flights, can be used to go from one to many sequences.
     * For a single flight, also creates the profiles of the sectors it crosses.
     */
    
    @Override
    protected void createFlightLegs(PVTFlight[] flights) {

        // One flight : create the flight leg and its sector profiles
        if (flights.length == 1) {
            // A single selection always uses the key "FLS_0", and only this case builds sector
            // profiles.
            createFlightLeg(flights[0],"FLS_0");
            // create the discrete sector crossings profile...
            createSectorsProfile(flights[0]);
        }
        // More than one trajectory (no profile at the moment).
        else {
            // Several flights, or an empty array, go to the parent and get no sector profiles.
            super.createFlightLegs(flights);
        }     

        // In any case, updates the VPT time range.
        updateRange();
    }
    
    //--------------------------------------------------------------------------------------------------------
    
    
    /** removes all the flight legs from the display. Also removes the sector profiles */
    
    @Override
    protected void destroyFlightLegs() {

        PVTFlightLeg leg;
        ListIterator it = _selectedLegs.listIterator();
        while(it.hasNext()) {
            leg = (PVTFlightLeg)it.next();
            // The leg is taken off the list through the iterator before it is destroyed. Removing
            // it from the list directly inside the loop would break the iteration.
            it.remove();
            leg.destroy();
        }
        
        // destroy the profiles
        destroySectorProfiles();

        ((ValidationVPT)_display).requestFullUpdate();
    }
    
    
    /** removes all the sectors profiles */
    private void destroySectorProfiles() {
        // Indices are walked from the end, so remove(f) never shifts an element that has not been
        // visited yet.
        for (int f = _profiles.size() - 1; f >= 0 ; f--) {
            SectorProfile sector = (SectorProfile)_profiles.get(f);
            sector.destroy();
            _profiles.remove(f);
        }
    }

    
    /**
     * destroy the flight leg specified with the flight object,
     * then updates the time range and removes the sector profiles.
     */
    
    @Override
    protected void destroyFlightLeg(PVTFlight flight) {     
        super.destroyFlightLeg(flight);
        updateRange(); 
        // All profiles are removed, even if other legs stay selected. They come back only on the
        // next update or single selection.
        destroySectorProfiles();
    }
    
    //--------------------------------------------------------------------------------------------------------

    /**
     * Updates the flight legs and the sector profiles.
     * This is done by going through all of them, and requesting an update.
     */
    
    @Override
    protected void updateFlightLegs() {

        // Destroy the sectors profiles (they will be re-created during loop below).
        destroySectorProfiles();
        
        // Update all flights legs (re-create sector profiles).
        PVTFlightLeg leg;
        for (int f = 0 ; f < _selectedLegs.size() ; f++) {
            
            leg = (PVTFlightLeg)_selectedLegs.get(f);

            PVTFlight  flight = leg.getPVTFlight();

            createSectorsProfile(flight);
            
            // Piloted flights read their own tag trajectory. Other flights read the system
            // flight plan trajectory.
            if (!(flight instanceof PilotedPVTFlight))
                flight.setPosition(flight.getSystemFlightPlan(_tag).getTrajectory().getFirstWaypoint().getPosition());
            else {
                PilotedPVTFlight pflight = (PilotedPVTFlight)flight;
                flight.setPosition(pflight.getTrajectory(_tag).getFirstWaypoint().getPosition());
            }
            
            leg.update();

        }
            
            
        updateRange();
        ((ValidationVPT)_display).requestFullUpdate();
        super.updateFlightLegs();
    }
    
   
    //====================================================================================
    // various private methods.
    //====================================================================================
    
    
    private void updateRange(){
    
        //update the range
        if( _selectedLegs.size() > 0){
            PVTFlight flight = ((PVTFlightLeg)_selectedLegs.get(0)).getPVTFlight();
            Trajectory firstTraj = (flight instanceof PilotedPVTFlight) ?
                ((PilotedPVTFlight)flight).getTrajectory(_tag):
                flight.getSystemFlightPlan(_tag).getTrajectory();
            double maxTime = firstTraj.getEndTime();
            double minTime = firstTraj.getStartTime();
            for(int i=1 ; i<_selectedLegs.size() ; i++){
                PVTFlight otherFlight = ((PVTFlightLeg)_selectedLegs.get(i)).getPVTFlight();
                Trajectory traj = (otherFlight instanceof PilotedPVTFlight) ?
                    ((PilotedPVTFlight)otherFlight).getTrajectory(_tag):
                    otherFlight.getSystemFlightPlan(_tag).getTrajectory();
                
                if(traj.getEndTime() > maxTime){
                    maxTime = traj.getEndTime();
                }
                if(traj.getStartTime() < minTime){
                    minTime = traj.getStartTime();
                }
            }
            ((ValidationVPT)_display).setTimes(minTime, maxTime);
        }
    }
    

    
    /**
     * Creates one vertical profile per sector left by the flight, spanning from the
     * previous crossing time to the crossing time out of that sector.
     */
    private void createSectorsProfile(PVTFlight pvtFlight) {
        
        // Only Flight instances get profiles, so piloted flights never show sector profiles.
        if (pvtFlight instanceof Flight) {

        	if (((Flight)pvtFlight).getSystemFlightPlan(_tag).hasTrajectory()) {
                           
        		boolean firstStep = true;
        		double entryTime = 0.0;
        		Flight flight = (Flight)pvtFlight;
            
        		SystemFlightPlan sfpl = flight.getSystemFlightPlan(_tag);
        		if (sfpl == null)
        			return;
            
        		SectorCrossingList crossings = sfpl.getSectorCrossingList();
            
        		if (crossings == null)
        			return;

        		Iterator it = crossings.getIterator();

        		// The first crossing only sets the entry time. Each later crossing closes a
        		// profile for the sector it leaves, from the previous crossing time to this one.
        		// Crossings at t=100, 400 (from A) and 900 (from B) give A over 100..400 and B
        		// over 400..900. Fewer than two crossings give no profile.
        		while (it.hasNext()) {
        			if (firstStep) {
        				SectorCrossing crossing  = (SectorCrossing)it.next();
        				entryTime = crossing.getCrossPoint().t;
        				firstStep = false;
        			}
        			else {
        				SectorCrossing crossing  = (SectorCrossing)it.next();
        				Sector fromSector = (Sector)crossing.getFromSector();

        				if (fromSector != null) {
        					SectorProfile sector = new SectorProfile(fromSector.getName());
        					Point4D pt = crossing.getCrossPoint();
        					sector.initProfileBounds(entryTime, pt.t, fromSector.getLowerAltitude(), fromSector.getUpperAltitude());
        					_display.addWidget(sector, _sectorLayerName);
        					_profiles.add(sector);
        				}
        				// The entry time moves on at every crossing.
        				entryTime = crossing.getCrossPoint().t;
        			}

        		}
        	}
        }

    }        

     //=================================================================================================================================
 	/**
 	 * To show a discrete sector profile on the VPT
 	 */
 	private class SectorProfile extends AwsPolygonButton {
 	    
 	    private double        entryTime;
 	    private double        exitTime;
 	    private double        lowerLevel;
 	    private double        upperLevel;
 	    private AwsButton     sectorName;
 	    
 	    public SectorProfile(String name) {
 	        
 	        setSensitive(false);
 	        setVariableScale(true);
 	        setHighlightOnEntry(false);
 	        setBackground(PVTDefaults.SECTOR_VERTICAL_PROFILE_COLOR);
 	        setBorderColour(Color.GRAY);
 	        setTransparent(false);
 	        setCentred(false);

 	        // The name label is a separate widget added to the display on its own. It is only
 	        // removed through destroy.
 	        sectorName = new AwsButton();
 	        sectorName.setLabel(name);
 	        sectorName.setBackground(PVTDefaults.SECTOR_LABEL_COLOR);
 	        sectorName.setFont(PVTDefaults.DEFAULT_FONT);
 	        sectorName.setSensitive(false);
 	        sectorName.setDraggable(sectorName);
 	        // The label is added without a layer name, unlike the polygon, which goes on the
 	        // sector layer.
 	        VPTFlightSelectionListener.this._display.addWidget(sectorName);
 	    }

 	    public void initProfileBounds(double entryT, double exitT, double lowerFL, double upperFL) {
 	        entryTime  = entryT;
 	        exitTime   = exitT;
 	        lowerLevel = lowerFL;
 	        upperLevel = upperFL;
 	    }
 	    
 	    @Override
 	    public void validate() {
 	        if (isInitialised()) {
 	            // World coordinates are time on x and altitude on y. Both are cut to int, so
 	            // fractions of a time unit or level are dropped.
 	            int x[] = {(int)entryTime, (int)exitTime, (int)exitTime, (int)entryTime};
 	            int y[] = {(int)lowerLevel, (int)lowerLevel, (int)upperLevel, (int)upperLevel};
 	            Polygon polygon = new Polygon(x, y, 4);
 	            setPolygon(polygon, true);
 	            // The cast applies to the sum, and the division is then an integer one. For times
 	            // 100.9 and 400.4 the sum 501.3 becomes 501, so the label goes at 250.
 	            int labelX = (int)(entryTime+exitTime)/2;
 	            // The label sits 5000 altitude units above the sector floor, not at the middle of
 	            // the band.
 	            int labelY = (int)lowerLevel + 5000;
 	    	    sectorName.setWorldLocation(labelX, labelY);
 	        }

 	    }
 	    
 	    @Override
 	    public void destroy() {
 	        // The label is destroyed first, since the polygon's own destroy does not know about
 	        // it.
 	        sectorName.destroy();
 	        super.destroy();
 	    }
 	}
      
}
