package mivitor.graphics.menus;

import atc.fm.entity.Flight;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsDefaults;
import gsdk.aws.AwsKinkLabel;
import gsdk.aws.container.AwsTableColumn;
import gsdk.aws.widget.AwsWindow;
import gsdk.geometry.Position;
import gsdk.resources.Resources;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.Trajectory;
import gsdk.utilities.TimeManager;

import java.awt.Font;
import java.text.DecimalFormat;

/**
 * Label for elastic vector.
 * Provides some timeDifference stuff between elastic vector/airways,
 * as enabled by the PVD.ELASTICVECTOR.SHOW_TIME_DIFF resource.
 */
public class ElasticVectorLabel extends AwsKinkLabel {
    
    /**
     * Equal to cos 30°, so the turn correction below applies only to turns of more than 30°.
     */
    private static final double root3Over2 = Math.sqrt(3) / 2;
    /**
     * Gives turn radius R = v² / (g·tan 20°); at 100 m/s that is about 10000 / 3.57 ≈ 2800 m.
     */
    private static final double gTanBank = 9.81 * Math.tan(20 * Math.PI / 180);
    private static final int verticalSpacing = 1;
    private AwsButton timeDifferenceButton;
    private final AwsTableColumn.ColumnCellSpec timeDiffColSpec = 
        AwsTableColumn.getCellSpec(AwsDefaults.getFont().getSize() + 2,
        0, verticalSpacing);
    private boolean showTimeDifference = Resources.getBoolean(
        null, "PVD.ELASTICVECTOR.SHOW_TIME_DIFF", false);
    private Trajectory trajectory;
    private TimeManager timeManager;
    
    /**
     * One decimal place, for example 0.1.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("####0.0");
    
    public ElasticVectorLabel(AwsWindow parent, Flight flight) {
        super(parent, flight.getCallsign());
        this.trajectory = flight.getSystemFlightPlan("GROUND").getTrajectory();
        timeManager = getDisplay().getTimeManager();
    }
    
    public void validate() {
        if (isInitialised()) {
            super.validate();
            if (showTimeDifference) {
                timeDifferenceButton = new AwsButton(this, getName() + "TimeDiff");
                timeDifferenceButton.setTransparent(true);
                timeDifferenceButton.setAutoFit(true);
                timeDifferenceButton.setShadow(false);
                timeDifferenceButton.setLabel("");
                // The row height follows the font size plus 2, matching timeDiffColSpec.
                timeDifferenceButton.setSize(this.getWidth(), timeDiffColSpec
                    .getHeight());
                timeDifferenceButton.setFont(getFont());
                timeDifferenceButton.setSensitive(false);
                addColumnCell(timeDiffColSpec, timeDifferenceButton);
            }
        }
    }
    
    public void setFont(Font font) {
        super.setFont(font);
        if (showTimeDifference) {
            if (timeDifferenceButton != null) {
                timeDifferenceButton.setFont(font);
                // Keeps the row height at the font size plus 2 when the font changes.
                timeDiffColSpec.setHeight(font.getSize() + 2);
                format(null, false);
            }
        }
    }

    public void update(Position middlePosition, ConstraintPoint endPoint) {
        if (!showTimeDifference) return;
        
        // The vector starts where the trajectory has the flight at the current elapsed time, and
        // that position's speed is used below.
        Position startPosition = trajectory.getPosition(timeManager.getElapsedTime());
        Position endPosition = null;
        
        if (endPoint != null && endPoint.getName() != null) {
            endPosition = trajectory.getWaypoint(endPoint.getName()).getPosition();
        }

        // Without a named end constraint on the trajectory the label is left unchanged.
        if (endPosition != null) {
            /* 
             * Distance along the trajectory from the start point to the
             * end point.
             */
            double initialLegLength = endPosition.s - startPosition.s;

            /*
             * Find the length of the two sides to the new triangle
             * formed by the Elastic Vector request.
             */
            double part1Length = middlePosition.getRange(startPosition);
            double part2Length = middlePosition.getRange(endPosition);
            
            /*
             * Extra distance flown via the middle position compared
             * with the original leg.
             */        
            double lengthChange = part1Length + part2Length - initialLegLength;
            
            /*
             * Cosine of the angle at the middle position, used to
             * decide whether a turn correction applies.
             */
            double cosX = (Math.pow(part1Length, 2) + Math.pow(part2Length, 2) -
                Math.pow(initialLegLength, 2)) /
                (2 * part1Length * part2Length);
        
            if (cosX > -root3Over2)
            {
                // Subtract the distance saved by turning with a finite radius
                double theta = Math.PI - Math.acos(cosX);
                double R = (Math.pow(startPosition.v, 2)) / gTanBank; // must correct with TAS
                double s = R * theta;
                // Tangent legs minus arc: for a 90° turn, 2R·1 − R·π/2 ≈ 0.43·R.
                double r = 2 * R * Math.tan(theta / 2) - s;
                lengthChange -= r;
            }
        
            // convert m to minutes
            double deltaT = lengthChange / startPosition.v / 60.0;
            // timeDifferenceButton exists only after validate has run with showTimeDifference. For
            // example, 1200 m extra at 200 m/s is 0.1 min, shown as "L 0.1"; a shorter path is
            // shown with "G".
            timeDifferenceButton.setLabel( deltaT >= 0 ? "L " + 
                decimalFormat.format( deltaT ) : "G " + 
                decimalFormat.format( -deltaT )  ); 
        }
    }
}
