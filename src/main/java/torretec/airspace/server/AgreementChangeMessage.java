package torretec.airspace.server;

import torretec.airspace.entity.AgreementDescription;

import gsdk.middleware.events.ExternalEvent;

/**
 * AgreementChangeMessage is a Primary Agreement event for distribution across
 * the middleware.
 *
 */
public class AgreementChangeMessage extends ExternalEvent {

	private AgreementDescription agreementDescription;
    /**
     * The status is passed through unchanged; its meaning is set by the sender.
     */
    private int status;
    
    
	/**
	 * Constructor with AgreementDescription as parameter.
	 */
	public AgreementChangeMessage(AgreementDescription description, int status) {

		// The event time is always 0 for these messages.
		super(0);
		this.status = status;
		agreementDescription = description;
	}

	/**
	 * Gets the AgreementDescription contained in this message.
	 */
	public AgreementDescription getAgreementDescription() {

		return agreementDescription;
	}

	/**
	 * Gets the Agreement name contained in this message.
	 */
	public String getAgreementName() {

		// Throws NullPointerException if the message was built with a null description.
		return agreementDescription.getName();
	}
    
	/** Returns the status of the change message */
    public int getStatus() {
        return status;
    }
    
}
