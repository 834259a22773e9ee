package torretec.meteo.parser.standard;

import torretec.meteo.entity.Weather;
import torretec.meteo.entity.WeatherElements;
import torretec.utilities.Utilities;

import gsdk.parser.standard.PositionedEntityParser;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;
import gsdk.utilities.time.DateConverter;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.Writer;

/**
 * Parses a weather entity: grid spacing, then timed reports, each holding altitude layers of
 * row-based data tables, closed by END.
 */
public class WeatherParser extends PositionedEntityParser
    {
    /***************************************************************************
     * Static Variables
     **************************************************************************/
    public static final String WEATHER_TOKEN        = "WEATHER";
    public static final String METEO_TAG_TOKEN      = "METEO_TAG";
    public static final String GRID_TOKEN           = "GRID";
    public static final String TIME_TOKEN           = "TIME";
    public static final String LAYER_TOKEN          = "LAYER";
    public static final String ALTITUDE_TOKEN       = "ALTITUDE";
    public static final String WSPEED_TOKEN         = "WINDSPEED";
    public static final String WDIRECTION_TOKEN     = "WINDDIRECTION";
    public static final String TEMPERATURE_TOKEN    = "TEMPERATURE";
    public static final String HUMIDITY_TOKEN       = "HUMIDITY";
    public static final String PRESSURE_TOKEN       = "PRESSURE";
    public static final String ROW_TOKEN            = "ROW";
    public static final String END_TOKEN            = "END";
    public static final String ACTUAL_TOKEN         = "ACTUAL";
    public static final String FORECAST_TOKEN       = "FORECAST";


    /***************************************************************************
     * Reads in a weather entity description.
     */
    public void read()
        {
        super.read();

        Weather weather = (Weather)getEntity();

        try
            {
            // get weather grid spacing
            double latGridSpacing = Utilities.readDouble(_streamTokenizer, GRID_TOKEN);
            // The second GRID number is the longitude spacing and has no keyword of its own.
            double lonGridSpacing = Utilities.readDouble(_streamTokenizer);
            weather.setLatGridSpacing(latGridSpacing);
            weather.setLonGridSpacing(lonGridSpacing);
        }
        catch (Exception e)
            {
            Reporter.Error("ERROR - Expected weather GRID at line "+_streamTokenizer.lineno());
            // Parsing continues with the reports even when the grid spacing is absent.
            _streamTokenizer.pushBack();
            }

        // read each timed report and its layers
        try
            {
            // Each TIME keyword opens a report. A TIME is followed by a date string, converted to
            // elapsed time through the controller's time manager.
            while (Utilities.readOptionalString(_streamTokenizer, TIME_TOKEN))
                {
                String timeStr = Utilities.readString(_streamTokenizer);
                DateConverter dc = new DateConverter();
                TimeManager tm = manager.getController().getTimeManager();
                double time = tm.toElapsedTime(dc.toDate(timeStr));
                Weather.Report report = weather.addNewReport(time);

                // ACTUAL and FORECAST are each consumed if present. Neither is recorded.
                Utilities.readOptionalString(_streamTokenizer, ACTUAL_TOKEN);
                Utilities.readOptionalString(_streamTokenizer, FORECAST_TOKEN);

                while (Utilities.readOptionalString(_streamTokenizer, LAYER_TOKEN))
                    {
                    Weather.Layer layer = report.addNewLayer();
                    readLayer(_streamTokenizer, layer);
                    }

                // Makes the token that ended the layer loop available again to the next TIME
                // check.
                _streamTokenizer.pushBack();
                }

            // pick up the final "END" token
            _streamTokenizer.nextToken();
            }
        catch (Exception e)
            {
            Reporter.Error("ERROR - Error reading layers: " + e);
            }
            
        // Runs even after a read error, logging whatever was parsed.
        Reporter.Debug("Read weather entity at: " + weather.getPosition().x + ", " + weather.getPosition().y + ":\n" + weather);
        }


   /***************************************************************************
    * This method parses a single layer of weather information.
    *
    * @param  tokenStream the tokenStream from which the layer data is read.
    * @param  layer       the Layer object to which the description is assigned.
    */
   private void readLayer(final StreamTokenizer tokenStream, final Weather.Layer layer)
      {
      int token;

      try
         {
         // assign altitude range
         int alt1 = Utilities.readInteger(tokenStream, ALTITUDE_TOKEN);
         token = tokenStream.nextToken();
         // The ceiling is truncated to an integer, so 1500.7 becomes 1500.
         int alt2 = (int)tokenStream.nval;
         layer.setAltitudeRange(alt1, alt2);

         // assign data tables sections (table ids: 1 temperature, 2 pressure,
         // 3 humidity, 4 wind speed, 5 wind direction)
         token = tokenStream.nextToken();
         // readRows stops on a token it does not consume as a row, so that token is tested here as
         // the next table keyword or END. The loop also ends on any non-word token.
         while ((token == StreamTokenizer.TT_WORD) && !tokenStream.sval.equals(END_TOKEN))
            {
            if (tokenStream.sval.equals(TEMPERATURE_TOKEN))
               {
               layer.addTable(1);
               readRows(tokenStream, layer);
               }
            else if (tokenStream.sval.equals(PRESSURE_TOKEN))
               {
               layer.addTable(2);
               readRows(tokenStream, layer);
               }
            else if (tokenStream.sval.equals(HUMIDITY_TOKEN))
               {
               layer.addTable(3);
               readRows(tokenStream, layer);
               }
            else if (tokenStream.sval.equals(WSPEED_TOKEN))
               {
               layer.addTable(4);
               readRows(tokenStream, layer);
               }
            else if (tokenStream.sval.equals(WDIRECTION_TOKEN))
               {
               layer.addTable(5);
               readRows(tokenStream, layer);
               }
            else
               {
               tokenStream.nextToken();
               }
            token = tokenStream.ttype;
            }
         }
      catch (IOException e)
         { }
      }


    /***************************************************************************
    * This method parses a number of rows in the tokenStream as they pertain to
    * a single data table.
    *
    * @param  tokenStream the tokenStream from which the data rows are read.
    * @param  layer       the Layer object to which the description is assigned.
    */
    private void readRows(final StreamTokenizer tokenStream, final Weather.Layer layer)
        {
        int token;

        try {
            token = tokenStream.nextToken();
            // Each ROW takes the numbers after it, and the first non-number ends the row. For
            // example, "ROW 1 2 3 ROW 4 5 END" yields rows of three and two items, leaving END as
            // the current token.
            while ((token == StreamTokenizer.TT_WORD) && (tokenStream.sval.equals(ROW_TOKEN)))
               {
               layer.startRow();
               token = tokenStream.nextToken();
               while (token == StreamTokenizer.TT_NUMBER)
                  {
                  layer.addItem(tokenStream.nval);
                  token = tokenStream.nextToken();
                  }
               layer.endRow();
               }
            }
         catch (IOException e)
            { }
      }

    
    /***************************************************************************
     * This method writes the grid spacing, reports and layers of the entity in a
     * parsable format.
     *
     * @param writer a Writer to which the entity is serialised.
     */
    public void write(final Writer writer)
        {
        super.write(writer);
        try {
            Weather weather = (Weather)entity;
            TimeManager tm = weather.getManager().getTimeManager();

            // Writes the latitude spacing first, then the longitude spacing, the order read()
            // expects.
            writer.write("\n  GRID " + weather.getLatGridSpacing() + " " + weather.getLonGridSpacing());
            for (int i = 0; i < weather.getNumReports(); i++)
                {
                Weather.Report report = weather.getReport(i);
                // The time is quoted so it reads back as a single string token.
                writer.write("\n  TIME \""+tm.getTimeString(report.getTime())+'"');

                for (int l = 0; l < report.getNumLayers(); l++)
                    {
                    Weather.Layer layer = report.getLayer(l);
                    writeLayer(writer, weather, layer);
                    // Each layer is closed by END, which ends readLayer's table loop. The final
                    // END below closes the entity.
                    writer.write("  END\n");
                    }
                }

            writer.write("END\n");
            }
        catch (IOException e)
            {
            Reporter.Message("[WRITE] Unable to write Weather " + entity.getName());
            }
        }


   /***************************************************************************
    * Writes out a meteo layer as parsable text.
    *
    * @param writer         the writer to write the layer to.
    * @param weather        the associated Weather component.
    * @param layer          the layer to write.
    */
    private void writeLayer(final Writer writer, final Weather weather, final Weather.Layer layer) throws IOException
        {
        writer.write("  LAYER\n");
        writer.write("    ALTITUDE " + layer.getBase() + " " + layer.getCeiling() +'\n');

        // The element at row 0, column 0 decides which tables are written. A quantity not set
        // there is omitted for the whole layer.
        WeatherElements firstElement = layer.getElements(0, 0);

        // write out temperature elements (if defined)
        if (firstElement.isTemperatureSet())
            {
            writer.write("    TEMPERATURE\n");
            // Each table writes one ROW line per grid row, with one value per grid column.
            // Keywords and the row layout match readLayer and readRows.
            for (int r = 0; r < weather.getRows(); r++)
                {
                StringBuffer temp = new StringBuffer("      ROW");
                for (int c = 0; c < weather.getCols(); c++)
                    temp.append(" " + layer.getElements(r, c).getTemperature());
                writer.write(temp.toString());
                writer.write('\n');
                }
            }

        // write out pressure elements (if defined)
        if (firstElement.isPressureSet())
            {
            writer.write("    PRESSURE\n");
            for (int r = 0; r < weather.getRows(); r++)
                {
                StringBuffer temp = new StringBuffer("      ROW");
                for (int c = 0; c < weather.getCols(); c++)
                    temp.append(" " + layer.getElements(r, c).getPressure());
                writer.write(temp.toString());
                writer.write('\n');
                }
            }

        // write out humidity elements (if defined)
        if (firstElement.isHumiditySet())
            {
            writer.write("    HUMIDITY\n");
            for (int r = 0; r < weather.getRows(); r++)
                {
                StringBuffer temp = new StringBuffer("      ROW");
                for (int c = 0; c < weather.getCols(); c++)
                    temp.append(" " + layer.getElements(r, c).getHumidity());
                writer.write(temp.toString());
                writer.write('\n');
                }
            }

        // write out wind speed elements (if defined)
        if (firstElement.isWindSpeedSet())
            {
            writer.write("    WINDSPEED\n");
            for (int r = 0; r < weather.getRows(); r++)
                {
                StringBuffer temp = new StringBuffer("      ROW");
                for (int c = 0; c < weather.getCols(); c++)
                    temp.append(" " + layer.getElements(r, c).getWindSpeed());
                writer.write(temp.toString());
                writer.write('\n');
                }
            }

        // write out wind direction elements (if defined)
        if (firstElement.isWindDirectionSet())
            {
            writer.write("    WINDDIRECTION\n");
            for (int r = 0; r < weather.getRows(); r++)
                {
                StringBuffer temp = new StringBuffer("      ROW");
                for (int c = 0; c < weather.getCols(); c++)
                    temp.append(" " + layer.getElements(r, c).getWindDirection());
                writer.write(temp.toString());
                writer.write('\n');
                }
            }
        }

        
    /***************************************************************************
     * Resolves references; once the parent parser has resolved, the weather
     * entity is logged and marked as resolved.
     *
     * @return true when the reference is resolved, false otherwise.
     */
    public boolean resolveReferences()
        {
        // Reports only the earlier state until the parent resolves.
        if (!super.resolveReferences())
           return resolved;

        Weather weather = (Weather)getEntity();
        Reporter.Debug(weather.toString());
        resolved = true;

        return resolved;
        }


    /***************************************************************************
     * Return and initial formatted string representation of this parser for
     * debugging purposes.
     */
    public String toString()
        {
        // getEntity() must be set before this is called.
        return "Weather: (" + getEntity().getName() + ") " + super.toString();
        }
    }
