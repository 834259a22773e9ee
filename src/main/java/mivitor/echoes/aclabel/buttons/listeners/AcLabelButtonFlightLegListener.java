package mivitor.echoes.aclabel.buttons.listeners;

/**
 * Flight leg listener for the label buttons of the echoes labels.
 */
public class AcLabelButtonFlightLegListener extends mivitor.graphics.buttons.listeners.AcLabelButtonFlightLegListener {
    /**
     * The PVD flight leg is required for every field kind other than 0.
     */
    protected boolean isPvdFlightLegRequired() {
        // Any nonzero field kind, including a negative one, requires the leg.
        if (fieldKind != 0) {
            return true;
        }
        return false;
    }
}
