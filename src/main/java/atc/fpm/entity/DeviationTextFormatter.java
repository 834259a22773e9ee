/*
 * Contract for turning a Deviation into short display text, used by getDeviationText.
 */
package atc.fpm.entity;

public interface DeviationTextFormatter {
    String getText(Deviation deviation);
}
