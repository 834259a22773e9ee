/*
 * Feeds Category 62 data blocks to BitStream through a stream that yields at most one byte per
 * read or skip and reports nothing available, and checks that each block is still read or skipped
 * in full. cat62Block and OneByteStream are package-visible so that AsterixMessageTest can reuse
 * them. In the skip test one stream object is passed to two BitStreams in turn, so the second
 * decodes correctly only if the first consumed exactly its own block.
 */
package vallelio.asterixmessages;

import vallelio.asterixmessages.fields.AbstractField;

import gsdk.application.ApplicationContext;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

import junit.framework.TestCase;

/**
 * A data block read from a stream that hands over one byte per read or skip, and reports nothing
 * available, as a socket may, is decoded or skipped whole.
 */
public class BitStreamTest extends TestCase
{
    private final ApplicationContext context = new ApplicationContext(null, "BITSTREAMTEST", null);

    public void testBlockArrivingInPiecesIsDecoded()
    {
        BitStream bitStream = new BitStream(context, new OneByteStream(cat62Block()));

        assertEquals(62, bitStream.getCategory());
        assertEquals(2, bitStream.getNumberOfRecords());
        // Records are counted from one here: record 2 is the second record, whose I062/040 bytes
        // 0x02 0x04 read back as 0x0204.
        bitStream.moveToRecord(2);
        assertEquals(0x0204, AbstractField.readUnsignedBytes(bitStream.getField("I062/040")));
        assertEquals(0x0B, bitStream.getField("I062/010")[0]);
    }

    public void testUnknownCategoryBlockIsSkippedWhole()
    {
        byte[] cat62 = cat62Block();
        // Six bytes for a category 1 block whose length bytes 0x00 0x06 cover only its three-byte
        // header and three zero bytes, followed by the Cat62 block.
        byte[] data = new byte[6 + cat62.length];
        data[0] = 1;
        data[2] = 6;
        System.arraycopy(cat62, 0, data, 6, cat62.length);
        OneByteStream stream = new OneByteStream(data);

        assertEquals(0, new BitStream(context, stream).getNumberOfRecords());
        BitStream next = new BitStream(context, stream);
        assertEquals(62, next.getCategory());
        assertEquals(2, next.getNumberOfRecords());
    }

    /** One Cat62 block of two records, each with I062/010 (SAC 10 or 11, SIC 1) and I062/040. */
    static byte[] cat62Block()
    {
        // Header: category 62 and length 15. Each record is FSPEC 0x81 (FRN1 and FX) and 0x08
        // (FRN12), then two bytes of I062/010 and two of I062/040, six bytes per record: 3 + 2 * 6
        // = 15.
        return new byte[] {62, 0, 15,
                (byte)0x81, 0x08, 10, 1, 0x01, 0x03,
                (byte)0x81, 0x08, 11, 1, 0x02, 0x04};
    }

    static class OneByteStream extends FilterInputStream
    {
        OneByteStream(byte[] data)
        {
            super(new ByteArrayInputStream(data));
        }

        public int read(byte[] b, int off, int len) throws IOException
        {
            // Caps every bulk read at one byte, so a block arrives only through repeated reads.
            return super.read(b, off, Math.min(len, 1));
        }

        public long skip(long n) throws IOException
        {
            return super.skip(Math.min(n, 1));
        }

        public int available()
        {
            // Zero, as a socket may report, so the reader cannot size its reads from available().
            return 0;
        }
    }
}
