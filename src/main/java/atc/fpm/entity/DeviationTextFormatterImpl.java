/*
 * Builds label text from the stored status bits. A level bust takes precedence over a clearance
 * deviation, the lateral side is added after that, and longitudinal deviations appear only when
 * the debug resource is enabled.
 */
package atc.fpm.entity;

import gsdk.resources.Resources;

public class DeviationTextFormatterImpl implements DeviationTextFormatter {
    /**
     * Read once for each instance from the resource key, defaulting to false.
     */
    protected boolean reportLongitudinal =
            Resources.getBoolean(null, "LABEL.DEBUG", false);

    @Override
    public String getText(Deviation deviation) {
        StringBuffer text = new StringBuffer(50);
        if (deviation.isFlightLevelBustDeviation()) {
            text.append("FL BUST");
        } else if (deviation.isVerticalClearanceDeviation()) {
            text.append("FL DEV");
        }

        if (deviation.isLateralDeviation()) {
            if (text.length() > 0) {
                text.append(" ");
            }
            // A positive offset gives R, while zero or negative gives L; for example, a bust with
            // lateral offset -0.4 yields "FL BUST LAT DEV L".
            text.append("LAT DEV " + (deviation.getLateralDeviation() > 0 ? "R" : "L"));
        }

        if (this.reportLongitudinal) {
            if (deviation.isLongitudinalDeviation()) {
                if (text.length() > 0) {
                    text.append(" ");
                }
                text.append("LONG DEV");
            }
        }

        return text.toString();
    }
}
