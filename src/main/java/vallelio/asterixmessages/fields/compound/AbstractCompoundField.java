package vallelio.asterixmessages.fields.compound;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AbstractField;
import vallelio.asterixmessages.fields.extending.AbstractExtendingField;

import gsdk.resources.Resources;

/**
 * Generic AsterixField
 * used to construct real AsterixFields through implementation of certain methods
 */

public abstract class AbstractCompoundField extends AbstractExtendingField
{
	/**
	 * Read once when the class loads. Every layout method consults it, so changing it after fields
	 * exist makes their FSPEC length be read differently from how it was built.
	 */
	public static boolean fixFSpecLength = Resources.getBoolean(
		"","ASTERIX.FIX_FSPEC_LENGTH",false);

	/** Maximal length of the FSPEC in number of bytes */
	private int maxFSpecLength;

	/**
	 * Constructs the field from the raw byte data and the length of each individual field extention
	 *
	 * @param data
	 *            Raw data
	 * @param lengthOfExtentions
	 *            Byte length of a single field extention
	 * @param maxFSpecLength
	 *            Maximal length of the FSPEC in number of bytes
	 */
	public AbstractCompoundField(byte[] data, int lengthOfExtentions, int maxFSpecLength)
	{
		super(data, lengthOfExtentions);
		this.maxFSpecLength = maxFSpecLength;

	}

	/**
	 * Constructs an empty field
	 *
	 * @param lengthOfExtentions
	 *            Byte length of a single field extention
	 * @param maxFSpecLength
	 *            Maximal length of the FSPEC in number of bytes
	 */
	public AbstractCompoundField(int lengthOfExtentions, int maxFSpecLength)
	{

		super(new byte [fixFSpecLength ? maxFSpecLength : lengthOfExtentions],
			lengthOfExtentions);
		this.maxFSpecLength = maxFSpecLength;
		
		if (fixFSpecLength)
		{
			// Sets the last byte of every FSPEC extension except the final one to 1. With
			// extensions of 1 byte and maxFSpecLength 3, bytes 0 and 1 become 1 and byte 2 stays
			// 0.
			for (int i = lengthOfExtentions-1;
					i < maxFSpecLength-lengthOfExtentions; i+=lengthOfExtentions)
				data[i] = 1;
		}
	}

	/**
	 * Get the length of the specified sub field
	 *
	 * @param fieldNumber
	 *            Index of the sub field
	 * @return Length of the sub field
	 */
	protected abstract int getSubFieldLength(int fieldNumber);

	/**
	 * Get the specified sub field as raw byte data.
	 *
	 * @param fieldNumber
	 *            Index of the sub field
	 * @return Raw data of the sub field or <code>null</code> if the sub field
	 *         does not exist
	 */
	protected byte[] getSubField(int fieldNumber)
	{
		int fieldIndex = getSubFieldIndex(fieldNumber);
		// An offset of 0 means absent, because sub fields always start after the FSPEC.
		if (fieldIndex != 0)
		{
			int fieldLength = getSubFieldLength(fieldNumber);
			// Returns null instead of throwing when the slice would run past the data. Comparing
			// against data.length - fieldLength avoids overflowing fieldIndex + fieldLength.
			if (fieldLength < 0 || fieldIndex < 0 || fieldIndex > data.length - fieldLength)
				return null;
			return getByteSubSet(data, fieldIndex, fieldLength);
		}
		else
			return null;
	}

	/**
	 * Get the index of a certain subfield
	 *
	 * @param fieldNumber Index of the sub field
	 *
	 * @return Index of the subfield or 0 if the subfield does not exist
	 */
	protected int getSubFieldIndex(int fieldNumber)
	{
		// compute start point of the field
		
		int fieldCursor = fixFSpecLength ? maxFSpecLength : getLengthOfExtendingField();
		
		if (!checkIndex(fieldNumber)) // the field does not exist
			return 0;

		for (int i = 1; i < fieldNumber; i++)
		{
			if (checkIndex(i))
				fieldCursor = fieldCursor + getSubFieldLength(i);
		}

		return fieldCursor;
	}

	/**
	 * Checks if the specified field is present
	 *
	 * @param subFieldNumber Index of the sub field
	 * @return <code>true</code> if the sub field bit is 1, or <code>false</code>
	 *         if the sub field bit is 0 or not present
	 */
	protected boolean checkIndex(int subFieldNumber)
	{
		int indexLength = lengthOfExtentions;
		if (!fixFSpecLength)
		{
			// Without a fixed length, the FSPEC length is found by following extension bits. It
			// starts at one extension and grows by one for each extension whose last bit is set.
			for (int i = 0; i < data.length; i += lengthOfExtentions)
			{
				if (checkBit(data, i, (lengthOfExtentions * 8) - 1))
					indexLength += lengthOfExtentions; // data contains the next index byte
				else
					i = data.length;
			}
		}
		else
			indexLength = maxFSpecLength;

		// Each extension holds (lengthOfExtentions*8)-1 presence bits plus one extension bit. With
		// 1-byte extensions, sub field 9 gives extIndex (8/7)*1 = 1 and bitIndex 8%7 = 1.
		int extIndex = ((subFieldNumber - 1) / ((lengthOfExtentions * 8) - 1)) * lengthOfExtentions;
		
		// Bits beyond the FSPEC belong to sub field data and must not be read as presence bits.
		if (extIndex > indexLength - 1 || extIndex > data.length - 1)
			return false;

		int bitIndex = (subFieldNumber - 1) % ((lengthOfExtentions * 8) - 1);
		return checkBit(data, extIndex, bitIndex);
	}

	/**
	 * Get the value of the specified sub field as an unsigned integer
	 *
	 * @param fieldNumber
	 *            Index of the sub field
	 * @return Value of the sub field or <code>Integer.MAX_VALUE</code> if the
	 *         sub field does not exist
	 */
	protected int getUnsignedSubField(int fieldNumber)
	{
		byte[] rawSubField = getSubField(fieldNumber);
		// A stored value equal to Integer.MAX_VALUE cannot be told apart from an absent field.
		if (rawSubField == null)
			return Integer.MAX_VALUE;
		else
			return readUnsignedBytes(rawSubField);
	}

	/**
	 * Set the specified subfield to a unsigned integer value
	 *
	 * @param fieldIndex Index of the subfield
	 * @param value Value of the field
	 *
	 * @throws AsterixException if an error occurs
	 */
	protected void setSubField(int fieldIndex, int value) throws AsterixException
	{
		int subFieldIndex = insertField(fieldIndex, getSubFieldLength(fieldIndex));

		int subFieldLength = getSubFieldLength(fieldIndex);

		setBytes(data, subFieldIndex, subFieldLength, value);
	}

	/**
	 * Set the specified subfield to a double value (that can represent a value
	 * with a not integer length of bytes)
	 *
	 * @param fieldIndex
	 *            Index of the subfield
	 * @param value
	 *            Value of the field
	 * @throws AsterixException if an error occurs
	 */
	protected void setSubField(int fieldIndex, double value)
			throws AsterixException
	{
		int subFieldIndex = insertField(fieldIndex, getSubFieldLength(fieldIndex));

		int subFieldLength = getSubFieldLength(fieldIndex);

		setBytes(data, subFieldIndex, subFieldLength, value);
	}

	/**
	 * Set the specified subfield bytes to a new byte array
	 *
	 * @param fieldIndex
	 *            Index of the subfield
	 * @param value
	 *            Value of the field
	 * @throws AsterixException if an error occurs
	 */
	protected void setSubField(int fieldIndex, byte[] value) throws AsterixException
	{
		try {
			// Bytes are reserved only when the field is new. An existing field is overwritten in
			// place with value.length bytes.
			int subFieldIndex = insertField(fieldIndex, value.length);
	
			for (int i = 0; i < value.length; i++)
				data[subFieldIndex + i] = value[i];
		} catch (ArrayIndexOutOfBoundsException e) {
				// Writes past the end of data are reported as AsterixException.
				throw new AsterixException(e.toString());
		}
	}

	/**
	 * Set the specified subfield bytes to the raw data of a field
	 *
	 * @param fieldIndex
	 *            Index of the subfield
	 * @param field
	 *            the field
	 *
	 * @throws AsterixException if an error occurs
	 */
	protected void setSubField(int fieldIndex, AbstractField field)
		throws AsterixException
	{
		setSubField(fieldIndex, field.getRawData());
	}

	/**
	 * Set the specified bit in the specified field between 0 and 1
	 *
	 * @param fieldIndex Index of the subfield
	 * @param bitIndex Index of the bit
	 * @param value New value <code>true</code> = 1 or <code>false</code> = 0
	 *
	 * @throws AsterixException if an error occurs
	 */
	protected void setSubFieldBit(int fieldIndex, int bitIndex, boolean value) throws AsterixException
	{
		int subFieldIndex = insertField(fieldIndex, getSubFieldLength(fieldIndex));

		// The bit index is absolute in data: byte offset times 8 plus the bit within the field.
		setBit(data, subFieldIndex * 8 + bitIndex, value);
	}

	/**
	 * Set the value of an subfield from bitIndex to (bitIndex + bitLength)
	 * to a new value
	 *
	 * @param fieldIndex Index of the subfield
	 * @param bitStart Start of the bit of the bit sequence
	 * @param bitLength Length of th bit sequence
	 * @param value New value
	 *
	 * @throws AsterixException if an error occurs
	 */
	protected void setSubFieldBits(
		int fieldIndex, int bitStart, int bitLength, int value)
		throws AsterixException
	{
		int subFieldIndex = insertField(fieldIndex, getSubFieldLength(fieldIndex));

		setBits(data, bitStart + subFieldIndex * 8, bitLength, value);
	}

	/**
	 * Insert a new field with the specified length at the specified index
	 *
	 * @param fieldIndex Sub field index
	 * @param numberOfBytes Length of the new field
	 *
	 * @throws AsterixException if an error occurs
	 *
	 * @return index of the subField
	 */
	private int insertField(int fieldIndex, int numberOfBytes) throws AsterixException
	{
		int index = getSubFieldIndex(fieldIndex);

		if (index == 0)
		{
			// We have to create a new index field
			index = fixFSpecLength ? maxFSpecLength : getLengthOfExtendingField();

			int ebPerEx = (lengthOfExtentions * 8) - 1;
			// set new index extend bytes to 0 with a continuing bit
			for (; index < ((((fieldIndex - 1) / ebPerEx) + 1)
					* lengthOfExtentions); index += lengthOfExtentions)
			{
				setBit(data, index - 1, 7);
				insertBytes(new byte [lengthOfExtentions], index);
			}

			// Set the bit of the new field
			setBit(data, ((fieldIndex - 1) / ebPerEx) * lengthOfExtentions,
					(fieldIndex - 1) % ebPerEx);

			// Get the index of this new field
			for (int i = 1; i < fieldIndex; i++)
				if (checkIndex(i))
					index += getSubFieldLength(i);

			insertBytes(new byte [numberOfBytes], index);
			
			// if full length of FSPEC is fixed set last FSPEC bit
			if (fixFSpecLength)
				setBit (data, maxFSpecLength*8-1);

			return index;
		}
		else
		{
			// The field already exists
			return index;
		}
	}

	/**
	 * Get the value of the specified sub field as an signed integer
	 *
	 * @param fieldNumber
	 *            Index of the sub field
	 * @return Value of the sub field or <code>Integer.MAX_VALUE</code> if the
	 *         sub field does not exist
	 */
	protected int getSignedSubField(int fieldNumber)
	{
		byte[] rawSubField = getSubField(fieldNumber);
		if (rawSubField == null)
			return Integer.MAX_VALUE;
		else
			return readSignedBytes(rawSubField);
	}

	/**
	 * Get the value of the specified sub field as an unsigned double, a sub
	 * field that is not an integer byte value is also supported.
	 *
	 * @param fieldNumber Index of the sub field
	 * @param lsbValue Least significant bit value
	 *
	 * @return Value of the sub field or a MAX_VALUE if the sub field does not exist
	 */
	protected double getUnsignedDouble(int fieldNumber, double lsbValue)
	{
		byte[] rawSubField = getSubField(fieldNumber);
		if (rawSubField == null)
			return 2147483647d;

		return (double) readUnsignedBytes(rawSubField) * lsbValue;
	}

	/**
	 * Get the value of the specified sub field as an signed double, a sub field
	 * that is not an integer byte value is also supported.
	 *
	 * @param fieldNumber Index of the sub field
	 * @param lsbValue Least significant bit value
	 *
	 * @return Value of the sub field or a MAX_VALUE if the sub field does not exist
	 */
	protected double getSignedDouble(int fieldNumber, double lsbValue)
	{
		byte[] rawSubField = getSubField(fieldNumber);
		if (rawSubField == null)
			return 2147483647d;

		return (double) readSignedBytes(rawSubField) * lsbValue;
	}

	/**
	 * Get the length of a repetitive sub field
	 *
	 * @param fieldnum Index of the sub field
	 * @param repRecordSize Length of one repetitive entry of the sub field
	 *
	 * @return Length of the repetitive sub field or 0 if the sub field does not exist
	 */
	protected int getLengthOfRepetitiveSubfield(int fieldnum, int repRecordSize)
	{
		if (!checkIndex(fieldnum))
			return 0;

		// compute start point of the field
		int startOfRepField = fixFSpecLength ? maxFSpecLength : getLengthOfExtendingField();

		for (int i = 1; i < fieldnum; i++)
		{
			if (checkIndex(i))
				startOfRepField += getSubFieldLength(i);
		}

		// Returns 0 when the computed start lies outside the data, as with a truncated message.
		if (startOfRepField < 0 || startOfRepField >= data.length)
			return 0;

		// Get the number of entries of the repetitive field
		int tiNumberOfReps = data[startOfRepField] & 0xFF;

		// The first byte is the repetition count. With 3 repetitions of 2 bytes, the length is 1 +
		// 3*2 = 7.
		return 1 + (tiNumberOfReps * repRecordSize);
	}

	/**
	 * Remove bytes from the byte array
	 *
	 * @param startByte Start of the bytes to remove
	 * @param length Length of the bytes to remove
	 */
	protected void removeBytes(int startByte, int length)
	{
		// Does nothing when length is at least data.length, so data is never emptied. startByte
		// must not exceed the new length.
		if (data.length > length)
		{
			byte[] newArray = new byte [data.length - length];
			for (int i = 0; i < startByte; i++)
				newArray[i] = data[i];
			for (int i = startByte; i < newArray.length; i++)
				newArray[i] = data[i + length];

			data = newArray;
		}
	}

	/**
	 * Clear the specified subfield
	 *
	 * @param fieldIndex Index of the subfield
	 *
	 * @throws AsterixException if an error occurs
	 */
	protected void clearSubField(int fieldIndex) throws AsterixException
	{
		int index = getSubFieldIndex(fieldIndex);

		if (index != 0)
		{
			// Only sub field bytes after the FSPEC are removed, so the presence bit cleared next
			// keeps its position. The FSPEC itself is not shortened.
			removeBytes(index, getSubFieldLength(fieldIndex));

			int ebPerEx = (lengthOfExtentions * 8) - 1;

			clearBit(data, ((fieldIndex - 1) / ebPerEx) * lengthOfExtentions,
					(fieldIndex - 1) % ebPerEx);
		}
	}
}
