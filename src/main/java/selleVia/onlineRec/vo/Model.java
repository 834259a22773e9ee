/*
 * Base for the record models: it holds the header whose type code picks a concrete model, and the
 * validate and search helpers that subclasses use in toString and fromString. validateObject reads
 * the type token before the first space, builds the matching subclass into inheritModel and lets
 * that subclass parse the same text.
 */
package selleVia.onlineRec.vo;

import java.io.Serializable;

public class Model implements Serializable {

	public Entete entete;

	public Model inheritModel;

	public Model() {
		entete = new Entete();
	}

	public Model(String data) {

		try {
			entete = new Entete();
			// For text with no space, indexOf returns -1 and substring throws, and null text
			// throws as well; the catch then sets type 0, which works because entete is built
			// first.
			entete.setType(data.substring(0, data.indexOf(" ")));
		} catch (Exception e) {
			entete.setType(0);
		}

	}

	public Model(Entete entete) {
		this.entete = entete;
	}

	public String toString() {

		return entete.toString();

	}

	/**
	 * Rejects null, empty text and the literal text null, so absent values are left out of the
	 * output.
	 */
	public boolean validate(String data) {
		if (data != null && data.length() != 0 && data.compareTo("null") != 0)
			return true;
		return false;
	}

	public boolean validateObject(String data) {

		boolean event = false;
		if (data == null || data.compareTo("") == 0 || data.compareTo("null") == 0)
			return event;
		try {
			String type = data.substring(0, data.indexOf(" "));
			entete.setType(type);
		} catch (Exception e) {
			return event;
		}
		// Reached only after the type was read; the early returns above keep the previous
		// inheritModel. A code other than the multiples of ten from 10 to 130 leaves it null and
		// returns false.
		inheritModel = null;
		// the record type code set from the header selects the concrete model
		switch (entete.type) {
		case 10: {
			inheritModel = new SimulModel();			
			event = ((SimulModel) inheritModel).fromString(data);
			break;
		}
		case 20: {
			inheritModel = new RunExerciseModel();			
			event = ((RunExerciseModel) inheritModel).fromString(data);
			break;
		}
		case 30: {
			inheritModel = new Rec_CWPModel();			
			event = ((Rec_CWPModel) inheritModel).fromString(data);
			break;
		}
		case 40: {
			inheritModel = new Rec_PWPModel();			
			event = ((Rec_PWPModel) inheritModel).fromString(data);
			break;
		}
		case 50: {
			inheritModel = new Rec_Run_TrajModel();			
			event = ((Rec_Run_TrajModel) inheritModel).fromString(data);
			break;
		}
		case 60: {
			inheritModel = new Rec_Pilot_OrderModel();			
			event = ((Rec_Pilot_OrderModel) inheritModel).fromString(data);
			break;
		}
		case 70: {
			inheritModel = new Rec_Cnf_PairsModel();			
			event = ((Rec_Cnf_PairsModel) inheritModel).fromString(data);
			break;
		}
		case 80: {
			inheritModel = new Rec_Cnf_APModel();			
			event = ((Rec_Cnf_APModel) inheritModel).fromString(data);
			break;
		}
		case 90: {
			inheritModel = new Rec_TelecomModel();			
			event = ((Rec_TelecomModel) inheritModel).fromString(data);
			break;
		}
		case 100: {
			inheritModel = new Rec_FreqModel();			
			event = ((Rec_FreqModel) inheritModel).fromString(data);
			break;
		}
		case 110: {
			inheritModel = new Rec_AirGroundComModel();			
			event = ((Rec_AirGroundComModel) inheritModel).fromString(data);
			break;
		}
		case 120: {
			inheritModel = new Rec_Sector_ComModel();			
			event = ((Rec_Sector_ComModel) inheritModel).fromString(data);
			break;
		}
		case 130: {
			inheritModel = new Rec_ErgoModel();			
			event = ((Rec_ErgoModel) inheritModel).fromString(data);
			break;
		}
		}
		return event;

	}

	public String search(String attribute, String data) {
		int index = 0;
		int length = 0;
		String value = "";
		try {
			index = data.indexOf(attribute);
			length = attribute.length();
			// The extra character skips the opening quote. For example, pilot_id= (9 characters)
			// found at index 7 in <Pilot pilot_id="P1" /> gives a start of 17 and the value P1.
			length += 1;
			if (index >= 0) {
				// Only the first match counts; a missing closing quote makes substring throw, and
				// the empty value is returned.
				value = data.substring(index + length, data.indexOf("\"", index + length));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

}
