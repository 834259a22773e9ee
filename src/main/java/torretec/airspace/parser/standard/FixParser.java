/*
 * Reads a fix after the positioned-entity fields: first an optional fix-type word, then an
 * optional DISPLAY flag, in that order. write outputs only the values that differ from the
 * defaults, so a fix read with no optional tokens is written without them.
 */
package torretec.airspace.parser.standard;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.FixType;
import torretec.utilities.Utilities;

import gsdk.parser.standard.PositionedEntityParser;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.Writer;

/**
 * A parser for Fix
 */
public class FixParser extends PositionedEntityParser {

    public static final String FIX_TOKEN = "FIX";
    private static final String DISPLAY_TOKEN = "DISPLAY";

    public void read() {
        super.read();
        try {
            // The default type is set before anything is read, so a fix whose type word is absent
            // or unknown keeps it.
            Fix fix = (Fix) getEntity();
            // Default fix type
            fix.setFixType(new FixType());

            // Read token if it exists
            int t = _streamTokenizer.nextToken();
            if (t == StreamTokenizer.TT_WORD) {
                String type = _streamTokenizer.sval;

                // A word that is not a known fix type is pushed back so that the DISPLAY check can
                // read it.
                if (FixType.isFixType(type)) {
                    fix.setFixType(FixType.getFixType(_streamTokenizer.sval));
                } else {
                    _streamTokenizer.pushBack();
                }
            }

            t = _streamTokenizer.nextToken();
            if (t == StreamTokenizer.TT_WORD) {
                if (_streamTokenizer.sval.equals(DISPLAY_TOKEN)) {
                    String display = Utilities.readString(_streamTokenizer);
                    // Only "false", in any letter case, hides the fix on the CWP; any other value
                    // shows it.
                    if (display.equalsIgnoreCase("false")) {
                        fix.setDisplayOnCWP(false);
                    } else {
                        fix.setDisplayOnCWP(true);
                    }
                } else {
                    _streamTokenizer.pushBack();
                }
            }
        } catch (Exception fileError) {
            Reporter.Error(fileError.toString());
        }
    }

    public void write(Writer writer) {
        super.write(writer);
        try {
            Fix fix = (Fix) entity;
            // Writes the type and DISPLAY only when they are not the defaults, which matches the
            // optional tokens that read accepts.
            if (!fix.getFixType().equals(0)) {
                writer.write(" " + fix.getFixType().toString());
            }
            if (!fix.displayOnCWP()) {
                writer.write(" " + DISPLAY_TOKEN + " false");
            }
            writer.write("\n");
        } catch (IOException e) {
            Reporter.Message("[WRITE] Unable to write Fix "+entity.getName());
        }
    }

    public boolean resolveReferences() {
        // Adds nothing to the positioned-entity resolution.
        return super.resolveReferences();
    }
}
