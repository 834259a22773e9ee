/*
 * Writes a short AIRPORT record whose POSITION block uses lower-case begins and ends, parses it
 * with MAFFDocumentParser and checks that the field after POSITION holds a structure.
 */
package eec.maff.parser.generic;

import java.io.File;
import java.nio.file.Files;

import junit.framework.TestCase;

/**
 * Reads small MAFF documents with the document parser.
 */
public class MAFFDocumentParserTest extends TestCase
{
    public void testLowerCaseBeginsOpensAStructure() throws Exception
    {
        File data = File.createTempFile("maff", ".DATA");
        Files.write(data.toPath(), ("RECORD AIRPORT IDENT EGLL\n"
            + "    POSITION begins\n"
            + "        LAT NORTH 51.47\n"
            + "        LONG WEST 0.46\n"
            + "    ends\n"
            + "    ELEVATION 83\n").getBytes());

        Record record = new MAFFDocumentParser().readFormattedFile(data.getPath()).getRecord(0);

        // The structure is read from the field one past POSITION's index, so the name and its
        // structure are expected as consecutive fields.
        MAFFEntity position = record.getField(record.getFieldIndex("POSITION") + 1).getMAFFEntity();
        assertTrue(position instanceof StructureEntity);
        // LAT must be field 0 inside the structure, so its content starts right after begins.
        assertEquals(0, ((StructureEntity) position).getFieldIndex("LAT"));
    }
}
