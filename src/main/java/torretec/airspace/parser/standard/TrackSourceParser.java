/*
 * Reads and writes a track source entry in the project text format. read() lets the inherited
 * parser consume the name and position, then takes optional words in a fixed order: PRIMARY,
 * SECONDARY, MODE_S, UNKNOWN, then SAC and SIC with their numbers. Any token it does not use is
 * pushed back for the next parser. write() emits the same words, so its output can be read back.
 * The sac and sic fields keep the last values read and are shown by toString().
 */
package torretec.airspace.parser.standard;

import torretec.airspace.entity.TrackSource;
import torretec.utilities.Utilities;

import gsdk.geometry.Point2D;
import gsdk.geometry.Position;
import gsdk.geometry.Projector;
import gsdk.parser.standard.PositionedEntityParser;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.Writer;

/**
 * A TrackSourceParser is responsible for reading and writing Track Sources in
 * the Airspace Server Project file.
 * 
 */
public class TrackSourceParser extends PositionedEntityParser {

	public static final String TRACKSOURCE_TOKEN = "TRACKSOURCE";
	private static final String SAC_TOKEN = "SAC";
	private static final String SIC_TOKEN = "SIC";
	private static final String PRIMARY_TOKEN = "PRIMARY";
	private static final String SECONDARY_TOKEN = "SECONDARY";
	private static final String MODE_S_TOKEN = "MODE_S";
	private static final String UNKNOWN_TOKEN = "UNKNOWN";

	private int sac;
	private int sic;
	private boolean primary;
	private boolean secondary;

	@Override
	public void read() {
		super.read();
		try {
			TrackSource trackSrc = (TrackSource) getEntity();
			// Each check below runs once, in order, so flags must appear in this order; "SECONDARY
			// PRIMARY" sets only secondary and leaves PRIMARY in the stream.
			int nextToken = _streamTokenizer.nextToken();
			// a following TRACKSOURCE starts the next entry, so this one has no attributes
			if (nextToken == StreamTokenizer.TT_WORD
					&& _streamTokenizer.sval.equals(TRACKSOURCE_TOKEN)) {
				_streamTokenizer.pushBack();
			} else {
				if (nextToken == StreamTokenizer.TT_WORD
						&& _streamTokenizer.sval.equals(PRIMARY_TOKEN)) {
					trackSrc.setPrimary(true);
					nextToken = _streamTokenizer.nextToken();
				}
				if (nextToken == StreamTokenizer.TT_WORD
						&& _streamTokenizer.sval.equals(SECONDARY_TOKEN)) {
					trackSrc.setSecondary(true);
					nextToken = _streamTokenizer.nextToken();
				}
				if (nextToken == StreamTokenizer.TT_WORD
						&& _streamTokenizer.sval.equals(MODE_S_TOKEN)) {
					trackSrc.setMode_s(true);
					nextToken = _streamTokenizer.nextToken();
				}
				if (nextToken == StreamTokenizer.TT_WORD
						&& _streamTokenizer.sval.equals(UNKNOWN_TOKEN)) {
					nextToken = _streamTokenizer.nextToken();
				}
				if (nextToken == StreamTokenizer.TT_WORD
						&& _streamTokenizer.sval.equals(SAC_TOKEN)) {
					// The SAC word is put back so readOptionalInteger can match it as its keyword
					// before reading the number.
					_streamTokenizer.pushBack();
					sac = Utilities.readOptionalInteger(_streamTokenizer,
							SAC_TOKEN, -1);
					// A result of -1 means no number followed SAC; the error is reported and the
					// entity keeps its earlier SAC.
					if (sac != -1)
						trackSrc.setSac(sac);
					else
						Reporter.Error("SAC Value missing for Track Source "
								+ getName());
					// The token after the SAC value is fetched here so the SIC check below has a
					// token to test.
					nextToken = _streamTokenizer.nextToken();
				}
				if (nextToken == StreamTokenizer.TT_WORD
						&& _streamTokenizer.sval.equals(SIC_TOKEN)) {
					_streamTokenizer.pushBack();
					sic = Utilities.readOptionalInteger(_streamTokenizer,
							SIC_TOKEN, -1);
					if (sic != -1)
						trackSrc.setSic(sic);
					else
						Reporter.Error("SIC Value missing for Track Source "
								+ getName());
				} else {
					// Reached when the current token is not SIC, including when no attribute words
					// are present; the token is returned for the next reader.
					_streamTokenizer.pushBack();
				}
			}

		} catch (Exception fileError) {
			Reporter.Error("Unexpected file exception", fileError);
		}
	}

	@Override
	protected void readLocation(StreamTokenizer streamTokenizer, Projector transformer) {
		try {
			int nextToken=streamTokenizer.nextToken();
			// Latitude must come first and longitude second; a position is stored only when both
			// are numbers.
			if (nextToken == StreamTokenizer.TT_NUMBER) {
				double lat=streamTokenizer.nval;
				nextToken=streamTokenizer.nextToken();
				if (nextToken == StreamTokenizer.TT_NUMBER) {
					double 	lng = streamTokenizer.nval;
					Point2D p;
					// Without a projector, latitude becomes x and longitude becomes y unchanged.
					if (transformer == null)
						p = new Point2D(lat, lng);
					else
						p = transformer.toProjection(lat, lng);
					currentPosition = new Position(p.x, p.y);
				}
			} else {
				Reporter.TokenError(streamTokenizer,
						"Expected lat / long position for Track Source "
								+ getEntity().getName());
				// The non-numeric token is put back so the following read still sees it.
				streamTokenizer.pushBack();
			}
		} catch (Exception fileError) {
			Reporter.Error(fileError.toString());
		}

	}

	@Override
	public String toString() {
		// Shows the parser's own fields, which stay 0 unless read() found values.
		return super.toString() + " SAC=" + sac + " SIC=" + sic;
	}

	@Override
	public void write(Writer writer) {
		super.write(writer);
		TrackSource trackSrc = (TrackSource) entity;
		try {
			if (trackSrc.isPrimary())
				writer.write("\t" + PRIMARY_TOKEN + " \n");
			if (trackSrc.isSecondary())
				writer.write("\t" + SECONDARY_TOKEN + " \n");
			if (trackSrc.isMode_s())
				writer.write("\t" + MODE_S_TOKEN + " \n");
			// SAC and SIC are always written, even when the flags above are absent.
			writer.write("\t" + SAC_TOKEN + "   " + trackSrc.getSac() + "\n");
			writer.write("\t" + SIC_TOKEN + " " + trackSrc.getSic() + "\n");
			// The blank line separates this entry from the next one in the file.
			writer.write("\n");

		} catch (IOException e) {
			Reporter.Message("[WRITE] Unable to write TrackSource "
					+ trackSrc.getName());
		}
	}

	/**
	 * Track sources hold no references of their own, so resolution is left to the parent.
	 */
	@Override
	public boolean resolveReferences() {

		return super.resolveReferences();
	}

}
