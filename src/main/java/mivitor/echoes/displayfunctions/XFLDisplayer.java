package mivitor.echoes.displayfunctions;

import atc.fm.entity.Flight;

import mivitor.echoes.aclabel.SpdLabel;

import gsdk.aws.event.AwsFieldDisplayer;
import gsdk.aws.widget.AwsGenericButton;

/**
 * The XFL Displayer determines whether to display the
 * XFL on the label. It returns true when a system trajectory exists,
 * the flight is not in "not ATC concerned" state and one of the following holds:
 * <ul>
 *   <li>the label is not transparent;</li>
 *   <li>an XFL dialogue is open;</li>
 *   <li>the XFL is not 0 and differs from the level, and either the AFL equals
 *   the level, the XFL equals the AFL, or the XFL differs from the AFL.</li>
 * </ul>
 * <p>
 * The level is the PEL if the flight is inbound, the CFL otherwise. 
 * </p>
 */
public class XFLDisplayer implements AwsFieldDisplayer {
    /**
     * The flight to display.
     */
    private Flight flight;

    /**
     * The speed label to display.
     */
    private SpdLabel spdLabel;
    
    /**
     * 
     * Determine if a system trajectory exists.
     */
    private boolean hasSystemTrajectory = false;

    /**
     * Create a new label displayer.
     * 
     * @param flight The flight to display.
     * @param spdLabel The label to display.
     */
    public XFLDisplayer(Flight flight,SpdLabel spdLabel) {
        this.flight = flight;
        this.spdLabel=spdLabel;
        hasSystemTrajectory = flight.getSystemFlightPlan("GROUND") != null;
    }

    /**
     * @see AwsFieldDisplayer#canDisplay(AwsGenericButton, boolean)
     */
    public boolean canDisplay(AwsGenericButton Field, boolean Opaque) {
        // Once a ground plan has been seen, the lookup stops and the result stays true.
        hasSystemTrajectory=hasSystemTrajectory||flight.getSystemFlightPlan("GROUND") != null;
        if(!hasSystemTrajectory) {
            return false;
        }
        if (!flight.getHandover().isNotAtcConcerned()){
            int XFL = flight.getUnitCoordination().getXfl();
            // Any label that is not transparent shows the XFL, before any level comparison.
            if (!spdLabel.isTransparent()){
                return true;
            }
            if (flight.getUnitCoordination().hasOpenXflDialogue()){
                return true;
            }
            // Inbound flights compare against the PEL, all others against the CFL.
            int level = 0; //the CFL or PEL variable depending on direction
            if (flight.getHandover().isInbound()){
                level = flight.getUnitCoordination().getPel(); //PEL
            } else {
                level = flight.getClearance().getCFL(); //CFL
            }
            int AFL  = flight.getTrack().getAircraftKinematics().getAFL();
            
            // Every clause needs XFL != level, and the last two together cover every AFL, so this
            // is true exactly when XFL differs from level. For example, level 350, AFL 330 and XFL
            // 370 give true, while XFL 350 gives false.
            boolean displayXFL = (level==AFL && XFL!=level ) || (XFL==AFL && XFL!=level ) || (XFL!=level && XFL!=AFL);
            
            // An XFL of 0 is always hidden on a transparent label without an open XFL dialogue.
            if (displayXFL  && XFL!= 0){ // and we always hide the XFL if it's set to 0 (i.e. it is the default value)     
                return true;
            }
        }
        return false;
    }
}
