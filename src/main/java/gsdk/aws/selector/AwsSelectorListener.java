/*
 * Abstract action listener that holds one AwsButtonSelector, set before use, so a subclass
 * reacting to an action can reach its selector.
 */
package gsdk.aws.selector;

import gsdk.aws.event.AwsActionAdaptor;

/**
 *
 * The default handler for a selector
 *
 */
public abstract class AwsSelectorListener extends AwsActionAdaptor {

    private AwsButtonSelector buttonSelector;

    public void setButtonSelector(AwsButtonSelector buttonSelector) {
        this.buttonSelector = buttonSelector;
    }

    public AwsButtonSelector getButtonSelector() {
        return buttonSelector;
    }
}
