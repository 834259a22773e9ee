/*
 * Maps a flight deviation to short label text, checked in priority order: level bust, then
 * vertical clearance deviation, then lateral deviation.
 */
package mivitor.echoes.aclabel.buttons.alert;

import atc.fpm.entity.Deviation;
import atc.fpm.entity.DeviationTextFormatter;

public class DeviationButtonTextFormatter implements DeviationTextFormatter
{

    public String getText(Deviation deviation)
    {
        if (deviation.isFlightLevelBustDeviation())
            return "FL BUST";

        if (deviation.isVerticalClearanceDeviation())
            return "FL DEV";

        if (deviation.isLateralDeviation())
            return "LAT DEV " + (deviation.getLateralDeviation() > 0.0 ? "R" : "L");

        // Any other deviation yields an empty string.
        return "";
    }
}
