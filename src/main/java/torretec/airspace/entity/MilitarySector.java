package torretec.airspace.entity;

import gsdk.entity.EntityDescription;

/**
 * This class represents a MilitarySector (restricted area).
 */

public class MilitarySector extends Sector {

    public static final String TYPE_ID = "RESTRICTED_AREA";

    /**
     * Saves in this sector the data contained in the specified sector description.<br>
     *
     * @param description The sector description.
     */
    public void create(EntityDescription description) {

        // All stored state is handled by Sector. This class adds only its own TYPE_ID.
        super.create(description);
        if (description instanceof MilitarySectorDescription) { MilitarySectorDescription sectorDetails = null;
        }
    }


    /**
     * Saves in this sector the data contained in the specified sector description.
     *
     * @param description The sector description.
     */
    public void updateState(EntityDescription description) {

        super.updateState(description);
        if (description instanceof MilitarySectorDescription) { MilitarySectorDescription sectorDetails = null;
        }
    }

    public void writeDescription(EntityDescription description) {

        super.writeDescription(description);
        if (description instanceof MilitarySectorDescription) { MilitarySectorDescription sectorDetails = null;
        }
    }

}
