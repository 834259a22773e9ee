/*
 * Decodes one ASTERIX data block from a stream and stores the raw bytes of every field of every
 * record in this hashtable. The constructor reads the category byte and the two-byte block length,
 * then asks AsterixFactory for a template for that category. If a template exists, records are
 * parsed until the bytes consumed reach the block length; otherwise the block is skipped. Each
 * record begins with an FSPEC whose set bits select which template fields follow, and each
 * selected field is read according to its type code. All reads go through readStream, so dataRead
 * counts every byte consumed, and both the record loop and flushDatablock depend on that count.
 * Callers then step through records with a cursor that starts at 1 and look up fields by
 * reference.
 */
package vallelio.asterixmessages;

import vallelio.asterixmessages.fields.AbstractField;
import vallelio.asterixmessages.fields.compound.AbstractCompoundField;

import gsdk.application.ApplicationContext;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Each entry is keyed by the record number combined with the field reference, and its value is
 * that field's raw bytes. Records are numbered from 1 in the order they were read.
 */
public class BitStream extends Hashtable {
    private int category;
    private int dataBlockLength;
    /**
     * This counts the bytes consumed from this block so far, including the category and length
     * bytes. It is compared with dataBlockLength to end the record loop and to work out how much
     * flushDatablock must skip.
     */
    private int dataRead;
    /**
     * This is the 1-based record that getField and isFieldPresent look at, and it matches the
     * numbering that readData assigns.
     */
    private int recordCursor = 1;
    private int numberOfRecords = 0;

    public BitStream(ApplicationContext context, InputStream inputStream) {
        try {
            // read() returns -1 at end of stream, and that value is kept as the category. dataRead
            // still goes up by one.
            category = readStream(inputStream);
            byte[] b = new byte[2];
            // readNBytes returns fewer than 2 only at end of stream, so a short length header is
            // treated as corrupt data.
            if (readStream(inputStream, b) != 2) throw new AsterixException("Premature end of inputstream");
            // The record loop compares this value with dataRead, which already includes the three
            // header bytes. The length is therefore treated as covering the header too.
            dataBlockLength = AbstractField.readUnsignedBytes(b);

            AsterixFactory factory = new AsterixFactory(context, category);
            AsterixTemplate template = factory.createTemplate();

            // Without a template for the category the body cannot be interpreted, so it is skipped
            // to leave the stream at the start of the next block.
            if (template != null) {
                readData(inputStream, template);
            } else {
                flushDatablock(inputStream);
            }
        } catch (IOException ioe) {
            // The remaining byte count is taken before the skip, so it reports what was left at
            // the point of failure. If the failure happens before the length is read,
            // dataBlockLength is still 0 and the skip does nothing.
            Reporter.Message("IO Exception on reading asterix data - discarding " + (dataBlockLength - dataRead) + " bytes of data at " + new Date().toString());
            try {
                flushDatablock(inputStream);
            } catch (IOException e) {
            }
        } catch (AsterixException ae) {
            Reporter.Message("Corrupted Asterix data encountered - discarding " + (dataBlockLength - dataRead) + " bytes of data at " + new Date().toString());
            try {
                flushDatablock(inputStream);
            } catch (IOException e) {
            }
        }
    }

    private void readData(InputStream inputStream, AsterixTemplate template) throws AsterixException, IOException {
        // There is one pass per record. A record that runs past the length also ends the loop,
        // because dataRead then exceeds dataBlockLength. Example: with a length of 10 and the 3
        // header bytes, a 7-byte record brings dataRead to 10 and the loop stops.
        while (dataBlockLength > dataRead) {
            // The counter is incremented before any field is stored, so the first record is number
            // 1 and its fields carry 1 in their keys.
            numberOfRecords++;

            byte[] fSpec = readFSpec(inputStream);

            // An empty FSPEC means the stream ended. Throwing here keeps the loop
            // from counting empty records forever.
            if (fSpec.length == 0) {
                throw new AsterixException("Unable to read Asterix message");
            }

            // A field's number is its 1-based position in this array, and fieldCursor always
            // equals i + 1. Fields are read in array order so that the stream position stays in
            // step with the FSPEC bits.
            AsterixTemplateField[] templateFields = template.toTemplateFieldArray();
            int fieldCursor = 0;
            for (int i = 0; i < templateFields.length; i++) {
                fieldCursor++;
                AsterixTemplateField field = templateFields[i];
                // A field whose bit lies beyond the FSPEC bytes that were read counts as absent.
                if (checkFSpec(fSpec, fieldCursor)) {
                    readField(inputStream, field);
                }
            }
        }
    }

    /**
     * Reads one field according to its type and stores it. Every type except spare stores
     * something or throws.
     */
    private void readField(InputStream inputStream, AsterixTemplateField field) throws IOException, AsterixException {
        // Type codes are 0 fixed, 1 extended, 2 repetitive, 3 compound, 4 spare and 5 special
        // purpose.
        switch (field.type) {
            case(0): {
                addField(field, readFixedField(inputStream, field));
                break;
            }
            case(1): {
                addField(field, readExtendedField(inputStream, field));
                break;
            }
            case(2): {
                addField(field, readRepetitiveField(inputStream, field));
                break;
            }
            case(3): {
                addField(field, readCompoundField(inputStream, field));
                break;
            }
            // A spare slot carries no data, so nothing is read or stored for this type.
            case(4): {/* spare */break;}
            case(5): {
                addField(field, readSpecialPurposeField(inputStream, field));
                break;
            }
            // Any other type code means the template cannot be followed, and the constructor's
            // handler then abandons the rest of the block.
            default: {throw new AsterixException("Unknown field type in Asterix Message");}
        }
    }

    /**
     * Reads exactly field.size bytes. A short read happens only at end of stream and becomes an
     * AsterixException.
     */
    private byte[] readFixedField(InputStream inputStream, AsterixTemplateField field) throws IOException, AsterixException {
        byte[] b = new byte[field.size];
        if (readStream(inputStream, b) == field.size) {
            return b;
        } else {
            throw new AsterixException("Error reading Fixed Asterix field: " + field.ref + ": " + field.description);
        }
    }

    /**
     * The result keeps the repetition count as its first byte, followed by count × size data
     * bytes. For example, a count of 3 with a size of 2 gives a 7-byte array. A count of 0 yields
     * only the count byte, and -1 (end of stream) is rejected.
     */
    private byte[] readRepetitiveField(InputStream inputStream, AsterixTemplateField field) throws IOException, AsterixException {
        int numberOfReps = readStream(inputStream);
        if (numberOfReps < 0) {
            throw new AsterixException("Error reading Repetitive Asterix field: " + field.ref + ": " + field.description);
        }

        byte[] b = new byte[1 + (numberOfReps * field.size)];
        b[0] = AbstractField.intToByte(numberOfReps);
        // Bytes are read one at a time, so a stream that ends part way fails at the first missing
        // byte.
        for (int i = 1; i < (numberOfReps * field.size) + 1; i++) {
            if (readStream(inputStream, b, i, 1) != 1) {
                throw new AsterixException("Error reading Repetitive Asterix field: " + field.ref + ": " + field.description);
            }
        }
        return b;
    }

    /**
     * Reads chunks of field.size bytes for as long as the lowest bit (FX) of each chunk's last
     * byte is set, then joins the chunks. With size 1 and the bytes 0x81, 0x40: 0x81 has FX set,
     * so another byte is read; 0x40 has it clear, so the result is [0x81, 0x40].
     */
    private byte[] readExtendedField(InputStream inputStream, AsterixTemplateField field) throws IOException, AsterixException {
        boolean repeat = true;
        Vector extendedFields = new Vector();
        byte[] bTemp;
        while (repeat) {
            // A new array is needed for each chunk because every chunk stays in the vector until
            // the join.
            bTemp = new byte[field.size];
            if (readStream(inputStream, bTemp, 0, field.size) == field.size) {
                extendedFields.addElement(bTemp);
            } else {
                throw new AsterixException("Error reading Repetitive Asterix field: " + field.ref + ": " + field.description);
            }
            // Check the FX bit ...
            if ((bTemp[field.size - 1] & 1) == 1) {
                repeat = true;
            } else {
                repeat = false;
            }
        }

        Enumeration enExtendedFields = extendedFields.elements();
        // Every chunk is exactly field.size bytes long, so this size holds them all with no gaps.
        byte[] b = new byte[extendedFields.size() * field.size];
        int extFieldsIndex = 0;
        while (enExtendedFields.hasMoreElements()) {
            byte[] extFieldRead = (byte[]) enExtendedFields.nextElement();
            for (int i = 0; i < extFieldRead.length; i++) {
                b[extFieldsIndex++] = extFieldRead[i];
            }
        }
        return b;
    }

    /**
     * Returns the subfield indicator bytes followed by the bytes of each present subfield, in
     * template order.
     */
    private byte[] readCompoundField(InputStream inputStream, AsterixTemplateField field) throws IOException, AsterixException {
        byte[] compoundFieldFSpec;
        // A static switch chooses between two indicator formats. One is a fixed indicator of
        // field.indexLength bytes; the other is read like an extended field in chunks of
        // field.size.
        if (AbstractCompoundField.fixFSpecLength) {
            compoundFieldFSpec = new byte[field.indexLength];
            if (readStream(inputStream, compoundFieldFSpec) != field.indexLength) {
                throw new AsterixException("Error reading Compound Asterix field: " + field.ref + ": " + field.description);
            }
        } else {
            compoundFieldFSpec = readExtendedField(inputStream, field);
        }
        if (compoundFieldFSpec == null) return null;
        Vector compoundFields = new Vector();
        compoundFields.addElement(compoundFieldFSpec);
        int compoundLength = compoundFieldFSpec.length;
        for (int i = 0; i < field.compoundFields.length; i++) {
            AsterixTemplateField subField = field.compoundFields[i];
            byte[] bField = (byte[]) null;
            // The subfield index here is 0-based. field.size is passed as the chunk length of the
            // indicator, even when the fixed-length indicator was the one read.
            if (checkFSpec(compoundFieldFSpec, i, field.size)) {
                switch (subField.type) {
                    case(0): {
                        bField = readFixedField(inputStream, subField);
                        break;
                    }
                    case(1): {
                        bField = readExtendedField(inputStream, subField);
                        break;
                    }
                    case(2): {
                        bField = readRepetitiveField(inputStream, subField);
                        break;
                    }
                    case(3): {
                        // Nested compound subfields are read recursively and use the same layout.
                        bField = readCompoundField(inputStream, subField);
                        break;
                    }
                    // Spare and special-purpose types have no case here, so they fail when they
                    // appear inside a compound field.
                    default: {
                        throw new AsterixException("Unknown sub field type in Compound Asterix field");
                    }
                }
            }
            // bField stays null for absent subfields, so they add no bytes.
            if (bField != null) {
                compoundFields.addElement(bField);
                compoundLength += bField.length;
            }
        }
        // The length is the indicator plus every present subfield. For example, a 1-byte indicator
        // with subfields of 2 and 3 bytes gives 6.
        byte[] b = new byte[compoundLength];
        int b_index = 0;
        Enumeration enCompoundFields = compoundFields.elements();
        while (enCompoundFields.hasMoreElements()) {
            byte[] cField = (byte[]) enCompoundFields.nextElement();
            for (int i = 0; i < cField.length; i++) {
                b[b_index++] = cField[i];
            }
        }
        return b;
    }

    /**
     * The first byte is a length that counts itself. The array holds that many bytes, with the
     * length in b[0] and length − 1 further bytes read after it. A length of 1 returns only that
     * byte. A length of 0 makes b[0] out of bounds, which is reported as an AsterixException.
     */
    private byte[] readSpecialPurposeField(InputStream inputStream, AsterixTemplateField field) throws IOException, AsterixException {
        int numberOfReps = readStream(inputStream);
        if (numberOfReps < 0) {
            throw new AsterixException("Error reading Special Purpose Asterix field: " + field.ref + ": " + field.description);
        }

        try {
            byte[] b = new byte[numberOfReps];
            b[0] = AbstractField.intToByte(numberOfReps);

            for (int i = 1; i < numberOfReps; i++) {
                if (readStream(inputStream, b, i, 1) != 1) {
                    throw new AsterixException("Error reading Special Purpose Asterix field: " + field.ref + ": " + field.description);
                }
            }

            return b;
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new AsterixException("Error reading Special Purpose Asterix field: " + field.ref + ": " + field.description);
        }
    }

    private void addField(AsterixTemplateField field, byte[] data) throws AsterixException {
        if (data != null) {
            // The key uses the current record number, so the same field reference in different
            // records does not collide within one record's lookups.
            put(numberOfRecords + field.ref, data);
        } else {
            throw new AsterixException("Error reading Fixed Asterix field: " + field.ref + ": " + field.description);
        }
    }

    /**
     * Reads FSPEC bytes one at a time until a byte has FX (the lowest bit) clear. For example,
     * 0xF1 then 0x20 gives a 2-byte FSPEC.
     */
    private byte[] readFSpec(InputStream inputStream) throws IOException {
        List fSpecVec = new ArrayList();
        boolean fSpecRead = false;
        // Reading stops at the first byte with FX clear, or at the end of the stream, so the
        // result can be partial or empty.
        while (!fSpecRead) {
            byte[] b = new byte[1];

            if (readStream(inputStream, b, 0, 1) == 1) {
                fSpecVec.add(new Byte(b[0]));

                // if the FX bit is not set, we have read everything
                if ((b[0] & 1) == 0) fSpecRead = true;
            } else {
                break;
            }
        }

        byte[] fSpec = new byte[fSpecVec.size()];
        for (int i = 0; i < fSpecVec.size(); i++) {
            Byte b = (Byte) fSpecVec.get(i);
            fSpec[i] = b.byteValue();
        }
        return fSpec;
    }

    /**
     * Maps a 1-based field number onto FSPEC bits at seven data bits per byte, starting from the
     * most significant bit and stepping over the FX bit. Field 7 gives byte 0 with mask 0x02;
     * field 8 gives byte 1 with mask 0x80. A field beyond the FSPEC length is reported absent
     * through the caught index exception.
     */
    private boolean checkFSpec(byte[] fSpec, int fieldNumber) {
        // take into account the FX bits
        int byteIndex = (fieldNumber - 1) / 7;
        int bitIndex = fieldNumber - (byteIndex * 7);

        // rshift
        int mask = 0x80;
        mask >>= (bitIndex - 1);

        try {
            // fSpec bytes are signed, but sign extension only adds bits above 0x80, so the masked
            // test still works for the top bit.
            if ((mask & fSpec[byteIndex]) == mask) return true;
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }

        return false;
    }

    /**
     * For a 0-based subfield index, adds one skipped position for every extentionLength × 8 − 1
     * data bits, then passes the result to AbstractField.checkBit. With 1-byte chunks, indexes 0–6
     * stay the same, 7 becomes 8 and 14 becomes 16.
     */
    private boolean checkFSpec(byte[] fSpec, int fieldNumber, int extentionLength) {
        // skip the FX bit that ends each extension
        int bitToCheck = fieldNumber + (fieldNumber / (extentionLength * 8 - 1));
        return AbstractField.checkBit(fSpec, bitToCheck);
    }

    public int getCategory() {
        return category;
    }

    public int getDataBlockLength() {
        return dataBlockLength;
    }

    public int getNumberOfRecords() {
        return numberOfRecords;
    }

    public boolean isFieldPresent(String frn) {
        return containsKey(recordCursor + frn);
    }

    public byte[] getField(String frn) {
        // Returns null when the current record lacks the field, which is how Hashtable.get reports
        // a missing key.
        return (byte[]) get(recordCursor + frn);
    }

    public void moveToNextRecord() {
        recordCursor++;
    }

    public boolean hasMoreRecords() {
        // This is true only when a record after the current one exists. With 3 records, cursor 2
        // gives true and cursor 3 gives false.
        if (numberOfRecords > recordCursor) {
            return true;
        }
        return false;
    }

    public void moveToRecord(int recordNumber) {
        // There is no range check. A number outside 1 to numberOfRecords makes every field lookup
        // miss.
        recordCursor = recordNumber;
    }

    private int readStream(InputStream inputStream) throws IOException {
        int i = inputStream.read();
        // The counter goes up by one even when read returns -1 at end of stream.
        this.dataRead++;
        return i;
    }

    private int readStream(InputStream inputStream, byte[] b) throws IOException {
        return readStream(inputStream, b, 0, b.length);
    }

    private int readStream(InputStream inputStream, byte[] b, int offset, int length) throws IOException {
        // readNBytes blocks until length bytes arrive or the stream ends, so a result below length
        // means end of stream. dataRead grows only by the bytes actually read.
        int read = inputStream.readNBytes(b, offset, length);
        dataRead += read;
        return read;
    }

    /**
     * Skips whatever remains of the current data block.
     */
    private void flushDatablock(InputStream inputStream) throws IOException {
        // After an overrun, dataRead exceeds the length, the difference is negative, and nothing
        // is skipped.
        long remaining = dataBlockLength - dataRead;
        while (remaining > 0) {
            long skipped = inputStream.skip(remaining);
            // skip may return 0 before end of stream, so a single read decides whether data is
            // left. A result of -1 stops the loop.
            if (skipped <= 0) {
                if (inputStream.read() < 0) break;
                skipped = 1;
            }
            remaining -= skipped;
        }
        // Marking the block as fully consumed keeps any later remaining-byte figure at zero.
        dataRead = dataBlockLength;
    }
}
