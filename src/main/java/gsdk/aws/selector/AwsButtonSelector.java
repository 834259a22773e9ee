package gsdk.aws.selector;

/**
 *
 * An InterFace describing the functions that can control a selector button.
 *
 */
public interface AwsButtonSelector {

    /**
     * Set the selected state of the button, if this is a mutually exclusive selector
     * true will set the desired button to true and all others to false.
     */
    void setSelected(boolean state);

    /**
     * Return the button state - either true or false for selected and not selected.
     */
    boolean isSelected();

    /**
     * attach a value to the button
     */
    void setValue(String value);

    /**
     * return values attached to this button
     */
    String getValue();
}
