/*
 * Stores an unsigned integer as big-endian bytes and converts it to and from digit strings in a
 * given base, writing digits above 9 as letters. toString() uses the stored base and toString(int)
 * uses its argument.
 */
package vallelio.asterixmessages.fields;

import vallelio.asterixmessages.AsterixException;

public class NumBaseConverter extends AbstractField {

	/**
	 * The base that toString() uses; setValue(String, ...) takes its parse base as a separate
	 * argument.
	 */
	private int numBase;
	
	public NumBaseConverter(byte[] data, int numBase) {
		super(data);
		this.numBase = numBase;
	}
		
	public NumBaseConverter(int decimalValue, int numberOfBytes, int numBase) throws AsterixException {
		super(intToByteArray(decimalValue, numberOfBytes));
		this.numBase = numBase;
	}
	
	public NumBaseConverter(String value, int numberOfBytes, int numBase) throws AsterixException {
		setValue(value, numberOfBytes, numBase);
		this.numBase = numBase;
	}
	
	public int getValue(){
		return readUnsignedBytes(data);
	}
	
	public void setValue(int decimalValue, int numberOfBytes) throws AsterixException {
		data = intToByteArray(decimalValue, numberOfBytes);
	}
		
	/**
	 * Parses most significant digit first: "17" in base 8 gives 1*8 + 7 = 15. A digit that is not
	 * below the base resets the running total to zero, and later digits continue from there.
	 */
	public void setValue(String value, int numberOfBytes, int numBase) throws AsterixException {
		int total = 0;
		for(int i=0; i<value.length(); i++) {
			total *= numBase;
			int toAdd = getNumericValOfSubString(value, i);
			if(toAdd < numBase)
			{
				total += toAdd;
			}
			else
			{
				total = 0;
			}
		}
		
		data = intToByteArray(total, numberOfBytes);
	}

	private int getNumericValOfSubString(String s, int subString){
		// Letters are uppercased first, then mapped from A = 10 upward.
		char digit = s.toUpperCase().charAt(subString);
		if(digit>'9')
			return (10 + ((int)digit - (int)'A'));
		else
			return Integer.valueOf(String.valueOf(digit));
	}
	
	public String toString(){
		
		// Digits are taken off least significant first and prepended, so a value of 0 gives an
		// empty string unless padding applies.
		int remaining = getValue();
		String value = "";
		
		while(remaining>0){
			int digit = remaining%numBase;
			remaining -= digit;
			remaining /= numBase;
			
			String strDigit;
			if(digit<10)
				strDigit = String.valueOf(digit);
			else
				strDigit = String.valueOf((char)(digit-10+(int)'A'));
			
			value = strDigit +value;
		}
		
		//pad with zeros
		if(numBase == 2){
			while(value.length()<8*data.length)
				value = "0"+value;
			return value;
		}
		return value;
	}
	
	public String toString(int numberBase){
				
		int remaining = getValue();
		String value = "";
		
		while(remaining>0){
			int digit = remaining%numberBase;
			remaining -= digit;
			remaining /= numberBase;
			
			String strDigit;
			if(digit<10)
				strDigit = String.valueOf(digit);
			else
				strDigit = String.valueOf((char)(digit-10+(int)'A'));
			
			value = strDigit +value;
		}
		
		//pad with zeros
		if(numberBase == 2){
			while(value.length()<8*data.length)
				value = "0"+value;
		}
		
		// Hex output is padded only to data.length digits, one per byte.
		if(numberBase == 16){
			while(value.length()<data.length)
				value = "0"+value;
			return value;
		}
		return value;
	}
	
}
