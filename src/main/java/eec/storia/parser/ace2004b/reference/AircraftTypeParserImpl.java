/*
 * Writes an aircraft type out as XML: an AcrModel element named by its ICAO type, an Aircraft
 * element of that name referring to the model, and one more Aircraft element per alias referring
 * to the same model. There are two paths to the same output. The write method builds the markup as
 * text and sends it to a Writer in one call, while writeXml emits the elements through an
 * XmlWriterAdaptor. Both cast the inherited entity field to AircraftType and emit nothing when its
 * ICAO type is null. Reading and reference reporting do nothing.
 */
package eec.storia.parser.ace2004b.reference;

import torretec.performance.entity.AircraftType;

import eec.storia.parser.reference.AircraftTypeParser;

import gsdk.parser.xml.XmlEntityParser;
import gsdk.parser.xml.XmlWriterAdaptor;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation of {@link AircraftTypeParser}
 *
 */
public class AircraftTypeParserImpl extends XmlEntityParser implements AircraftTypeParser
{

	/**
	 * Nothing to read for aircraft types.
	 */
	@Override
	public void read()
	{
	}

	@Override
	public void write(Writer writer)
	{
		// The markup is gathered before anything is written, so a failed write can report the full
		// text it tried to send.
		StringBuffer b = new StringBuffer();
		AircraftType type = (AircraftType) entity;

		String ICAOtype = type.getICAOtype();
		// A null ICAO type skips everything, aliases included, because every alias element needs
		// the model name to refer to.
		if (ICAOtype != null)
		{
			b.append("<AcrModel "); // write acr model
			b.append(writeAttribute("aircraft_model", ICAOtype));
			// AcrModel has no children, unlike Aircraft, which is left open with GT_TOKEN for its
			// nested reference and closed explicitly afterwards.
			b.append(CLOSE_TOKEN);

			b.append("<Aircraft "); // write default name
			b.append(writeAttribute("aircraft_name", ICAOtype));
			b.append(GT_TOKEN);

			b.append("<Aircraft_referTo_model ");
			b.append(writeAttribute("object_type", "AcrModel"));
			b.append(writeAttribute("model", ICAOtype));
			b.append(CLOSE_TOKEN);

			b.append("</Aircraft" + GT_TOKEN);

			List aliases;
			// A null alias list writes only the primary name, and each entry is cast to String.
			if ((aliases = type.getAliasList()) != null)
			{
				Iterator it = aliases.iterator();
				while (it.hasNext())
				{
					// For ICAO type A320 with alias A32X, this adds an Aircraft named A32X whose
					// reference points to model A320.
					String alias = (String) it.next();
					b.append("<Aircraft "); // write alias name
					b.append(writeAttribute("aircraft_name", alias));
					b.append(GT_TOKEN);

					b.append("<Aircraft_referTo_model ");
					b.append(writeAttribute("object_type", "AcrModel"));
					b.append(writeAttribute("model", ICAOtype));
					b.append(CLOSE_TOKEN);

					b.append("</Aircraft" + GT_TOKEN);
				}
			}

			try
			{
				writer.write(b.toString());
			}
			catch (IOException e)
			{
				// The IOException is reported rather than rethrown, so the caller cannot tell that
				// the output is incomplete.
				Reporter.Error("Error writing XML:\n " + b.toString(), e);
			}
		}
	}

	@Override
	public void writeXml(XmlWriterAdaptor xmlAdaptor)
	{
		AircraftType acType = (AircraftType) entity;
		String icaoType = acType.getICAOtype();
		if (icaoType != null)
		{
			// Only the primary name gets an AcrModel; each alias gets its own Aircraft element
			// that refers to icaoType.
			writeAircraftXml(xmlAdaptor, icaoType);
			List aliases;
			if ((aliases = acType.getAliasList()) != null)
			{
				for (int i = 0; i < aliases.size(); i++)
				{
					String alias = (String) aliases.get(i);
					// As in writeAircraftXml, a false last argument leaves Aircraft open until
					// appendCloseElement, and true closes the nested reference at once.
					xmlAdaptor.appendElement("Aircraft", "aircraft_name", alias, false);
					xmlAdaptor.appendElement("Aircraft_referTo_model", new String[] {"model", "object_type"}, new String[] {icaoType, "AcrModel"}, true);
					xmlAdaptor.appendCloseElement("Aircraft");
				}
			}
		}
	}

	/**
	 * @param xmlBuffer the XML writer
	 * @param icaoType the aircraft type name
	 */
	private void writeAircraftXml(XmlWriterAdaptor xmlBuffer, String icaoType)
	{
		xmlBuffer.appendElement("AcrModel", "aircraft_model", icaoType, true);
		xmlBuffer.appendElement("Aircraft", "aircraft_name", icaoType, false);
		xmlBuffer.appendElement("Aircraft_referTo_model", new String[] {"model", "object_type"}, new String[] {icaoType, "AcrModel"}, true);
		xmlBuffer.appendCloseElement("Aircraft");
	}

	/**
	 * Aircraft types have no references to report.
	 */
	@Override
	public void printUnresolvedReferences()
	{
	}

}
