package atc.pwp.events;

import atc.pm.entity.PilotedFlight;
import atc.pwp.ValueChosenEvent;

/** This is the value chosen event for a change in the SSR.   */

public class SSRChosenEvent extends ValueChosenEvent implements SSRCodeSetter {

	////////////////////////////// Members ////////////////////////////////

	/** To squawk ident or not. */

	private boolean squawkIdent;

	/** The transponder must be turned on if true. */

	private Boolean transponder;

	/** Mode C must be turned on if true. */

	private Boolean modeCOn;

	/** To say that new SSR is to be set. */

	private int[] ssrcode;

	/** To indicate aircraft should disappear. */

	private boolean kill;



	/////////////////////////// Constructors /////////////////////////////


	/**
	 * @param pilotedFlight
	 */
	public SSRChosenEvent(PilotedFlight pilotedFlight) {
		super(pilotedFlight);
	}


	//////////////////// SQUAWK IDENT Methods //////////////////////


	/**
	 * To set value of flag indicating if SQUAWK IDENT shall be sent.
	 * @param b squawkIdent to set
	 */
	public void setSquawkIdent(boolean b) {
		squawkIdent = b;
	}


	/**
	 * To find out whether SQUAWK IDENT shall be sent.
	 * If this returns true, then all other commands shall be
	 * ignored.
	 * @return true if needs to be sent, false otherwise
	 */
	public boolean getSquawkIdent() {
		return squawkIdent;
	}


	///////////// Kill Methods /////////////////


	/**
	 * To kill this aircraft.
	 */
	public void setKill(boolean b) {
		kill = b;
	}


	/**
	 * To find out whether this aircraft shall be killed.
	 * @return true if it shall be killed, false otherwise
	 */
	public boolean getKill() {
		return kill;
	}


	/////////////////////// Mode C Methods /////////////////////////


	/**
	 * To reset the turning on/off of mode C.
	 */
	public void resetModeCStatus() {
		modeCOn = null;
	}


	/**
	 * To set if Mode C shall be turned on.
	 * Only the first invocation of this method shall be taken into
	 * account. The mode C shall be set independently of any
	 * transponder setting. The user must ensure that it makes sense!
	 * @param b true if Mode C shall be turned on, false otherwise
	 */
	public void setModeCOn(boolean b) {
		// The first call wins and later calls are ignored until resetModeCStatus sets the value
		// back to null.
		if(modeCOn == null) modeCOn = new Boolean(b);
	}


	//////////////////////////// SSR Setters methods ////////////////////////


	/**
	 * To set a digit of the new SSR.
	 * @param index of sddigit to set
	 * @param digit value to set
	 */
	public void setOctalDigit(int index, int digit) {
		// The four-digit array is created on first use, so getSSRCode returns null until a digit
		// has been set. An index outside 0 to 3 throws ArrayIndexOutOfBoundsException. The digit
		// value itself is not checked.
		if(ssrcode == null) ssrcode = new int[4];
		ssrcode[index] = digit;
	}


	/**
	 * @return ssr to be set
	 */
	public int[] getSSRCode() {
		// This is the internal array itself, so changes made by the caller alter the order that is
		// generated.
		return ssrcode;
	}


	/** This is the Mode C to be set.
	 *  @return null if not set before, true if Mode shall be turned on,
	 *  false otherwise
	 */
	public Boolean isModeCOn() {
	    return modeCOn;
	}


	////////////////// Output Methods //////////////////////////


	/**
	 * @return order to be sent
	 */
	public String toOrderFormat() {

		StringBuffer result = new StringBuffer("SSR ");

		// Only one setting is sent per order, in this priority: squawk ident, mode C, kill,
		// transponder, then code. If none is set the order is just "SSR ".
		if(squawkIdent) {
			// SQUAWK IDENT
			result.append("SQUAWK IDENT");
		}
		else if(modeCOn != null) {
			if(modeCOn.booleanValue())
				result.append("MODE C ON");
			else
				result.append("MODE C OFF");
		}
		else if(kill) {
			result.append("KILL");
		}
		else if(transponder != null) {
			// The enclosing check guarantees transponder is non-null here, so the unboxing cannot
			// throw.
			if(isTransponderOn()) 	 {
				result.append("TRANSPONDER ON");
			}
			else if(!isTransponderOn()) {
				result.append("TRANSPONDER OFF");
			}
		}
		else if(ssrcode != null) {
			// Digits never set stay 0. Digits 7, 7, 0, 0 give "SSR 7 7 0 0".
			result.append(	ssrcode[0]+" "+
							ssrcode[1]+" "+
							ssrcode[2]+" "+
							ssrcode[3]);
		}

		// return generated order
		return result.toString();
	}


	/////////////////////////////// Transponder setting methods //////////////////////////////


	/**
	 * Sets transponder to be ON.
	 */
	public void setTransponderOn() {
		transponder = Boolean.TRUE;
	}

	/**
	 * Sets the transponder to be OFF.
	 */
	public void setTransponderOff() {
		transponder = Boolean.FALSE;
	}

	/**
	 * This indicates whether or not the transponder has been opened or closed!
	 * @return is not null (either true or false) to set the transponder
	 */
	public Boolean isTransponderOn() {
		return transponder;
	}


}
