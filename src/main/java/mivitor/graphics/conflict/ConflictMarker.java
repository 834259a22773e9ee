package mivitor.graphics.conflict;

import atc.mtcd.entity.Conflict;

import gsdk.aws.AwsButton;

import java.awt.Color;

/**
 * The ConflictMarker is displayed as an indicator for an active Conflict.
 */
public class ConflictMarker extends AwsButton {

    /** The Conflict instance associated with this ConflictMarker */
    private Conflict conflict;

    /** colour of the Conflict symbol (val: Color.red) */
    private static final Color CONFLICT_COLOUR = Color.red;

    /** the size of the Symbol in pixel (val: 14) */
    private static final int CONFLICT_SIZE = 14;


    /**
     * default constructor
     */
    public ConflictMarker() {
        // This constructor leaves the conflict null and the label unset until setConflict is
        // called.
        super();

        setAutoFitMargin(2);

        setColour(CONFLICT_COLOUR);
        setSize(CONFLICT_SIZE,CONFLICT_SIZE);
        setCentred(true);
        setSensitive(false);
        setHighlightOnEntry(true);
    }

    /**
     * @param conflictItem the conflict to mark
     */
    public ConflictMarker(Conflict conflictItem) {

        // With conflict id 7 the name is "Conflict7"; setConflict below sets the same name again
        // and the label "7".
        super( null, "Conflict" + conflictItem.getConflictId());

        setAutoFitMargin(2);

        setColour(CONFLICT_COLOUR);
        setSize(CONFLICT_SIZE, CONFLICT_SIZE);
        setCentred(true);
        setSensitive(false);
        setHighlightOnEntry(true);
        setConflict(conflictItem);
    }

    /**
     * @param conflictItem the conflict to mark; its id becomes the name and label
     */
    public void setConflict(Conflict conflictItem) {
        // conflictItem must not be null, since its id is read for the name and label.
        conflict = conflictItem;
        setName("Conflict"+conflictItem.getConflictId());
        setLabel(Integer.toString(conflictItem.getConflictId()));
    }

    /**
     * @return Returns the Conflict instance associated with this ConflictMarker
     */
    public Conflict getConflict() {
        return conflict;
    }

}
