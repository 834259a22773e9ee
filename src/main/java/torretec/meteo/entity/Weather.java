package torretec.meteo.entity;

import gsdk.entity.EntityDescription;
import gsdk.entity.PositionedEntityImpl;
import gsdk.geometry.Point4D;
import gsdk.geometry.Position;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains static weather information with different types of weather
 * information in layers.
 */

public class Weather extends PositionedEntityImpl
{

    public static final String TYPE_ID = "WEATHER";

    /** The northwest corner of the grid */
    private Position northWest;
    /** The southeast corner of the grid */
    private Position southEast;
    /** The latitudanal grid spacing of the grid in degrees */
    private double latGrid;
    /** The lontitudanal grid spacing of the grid in degrees */
    private double lonGrid;
    /** Number of rows in the grid */
    private int rows;
    /** Number of columns in the grid */
    private int cols;

    // /////////////////////////////////////////////////////////
    // Report
    // /////////////////////////////////////////////////////////

    /**
     * A Weather Report contains a list ofWeather Layers
     */
    public class Report
    {
        /** The time at which the report became valid */
        private double time;
        /**
         * Layers in the order added. getMeteo uses the first one whose altitude range contains the
         * point.
         */
        private List layers;

        /** Constructor */
        public Report(double time)
        {
            this.time = time;
            layers = new ArrayList();
        }

        /**
         * Create the Report from a Report Description
         */
        public void create(WeatherDescription.WeatherReportDescription repDesc)
        {
            // Overwrites the time given to the constructor. Weather.updateWeather creates reports
            // with time 0 and relies on this.
            time = repDesc.time;
            for (int l = 0; l < repDesc.layerDescs.length; l++)
            {
                Layer newLayer = addNewLayer();
                newLayer.create(repDesc.layerDescs[l]);
            }
        }

        /**
         * Add a Layer to the report
         */
        public Layer addNewLayer()
        {
            Layer newLayer = new Layer();
            layers.add(newLayer);

            // Grid rows and columns are counted only while the first layer is read, and adding a
            // second layer ends counting. The flag belongs to the Weather, so later reports never
            // count again.
            if (layers.size() == 2)
                firstLayer = false; // first weather layer created

            return newLayer;
        }

        public double getTime()
        {
            return time;
        }


        public int getNumLayers()
        {
            return layers.size();
        }

        public Layer getLayer(int n)
        {
            return (Layer) layers.get(n);
        }
    };

    // /////////////////////////////////////////////////////////
    // Layer
    // /////////////////////////////////////////////////////////

    /**
     * Layer contains a grid of Weather Elements for a particular altitude range
     */
    public class Layer
    {
        /**
         * Table types for addTable. Any other type still creates elements in the first table but
         * sets no value.
         */
        public static final int TEMPERATURE_TABLE = 1;
        public static final int PRESSURE_TABLE = 2;
        public static final int HUMIDITY_TABLE = 3;
        public static final int WINDSPEED_TABLE = 4;
        public static final int WINDDIRECTION_TABLE = 5;

        private int base;
        private int ceiling;
        private int row;
        private int col;
        private int currentTableType;
        private boolean firstRow;   // first row of table - used to count number of cols
        private int tableNo;        // which table is being processed - used to list rows
        private ArrayList theWeather = new ArrayList();
        private ArrayList currentRow;

        /**
         * Create the layer from a layer Description
         */
        public void create(WeatherDescription.WeatherLayerDescription layerDesc)
        {
            base = layerDesc.base;
            ceiling = layerDesc.ceiling;

            // Rows and cols come from the enclosing Weather, so they must be set before this runs.
            // elements must hold at least rows by cols entries.
            for (int r = 0; r < rows; r++)
            {
                ArrayList rowList = new ArrayList();
                theWeather.add(rowList);

                for (int c = 0; c < cols; c++)
                {
                    WeatherElementsDescription weDesc = layerDesc.elements[r][c];
                    WeatherElements we = new WeatherElements();
                    rowList.add(we);

                    // Only values marked as set are copied, so unset flags stay false.
                    if (weDesc.temperatureSet)
                        we.setTemperature(weDesc.temperature);
                    if (weDesc.pressureSet)
                        we.setPressure(weDesc.pressure);
                    if (weDesc.humiditySet)
                        we.setHumidity(weDesc.humidity);
                    if (weDesc.windSpeedSet)
                        we.setWindSpeed(weDesc.windSpeed);
                    if (weDesc.windDirectionSet)
                        we.setWindDirection(weDesc.windDirection);
                }
            }
        }

        /**
         * Adds a Weather table, typically as it is read in
         */
        public void addTable(int tableType)
        {
            // tableNo starts at 0, so the first table read is number 1. It builds the rows and
            // elements, and every later table fills the same ones in place.
            row = 0;
            tableNo++;
            firstRow = true;
            currentTableType = tableType;
        }

        /**
         * Adds a new row of elements to the table if it is the first time for this table
         * (it's a new row, otherwise retrieves the row from the list )
         **/
        public void startRow()
        {
            // Only the first table appends rows; later tables reuse them by index. A later table
            // with more rows than the first throws IndexOutOfBoundsException.
            if (tableNo == 1)
            {
                // can't retrieve row because it doesn't exist
                if (firstLayer)
                    rows++;
                currentRow = new ArrayList();
                theWeather.add(currentRow);
            }
            else
            {
                // just retrieve row
                currentRow = (ArrayList) theWeather.get(row);
            }
            col = 0;
        }

        /**
         * adds an element to the Weather table if it is the first time the table is read
         * or sets the item as specified if retrieving a previously read table
         **/
        public void addItem(double value)
        {
            // if first time for this table, need to add a weather element to the list
            if (tableNo == 1)
            {
                // Each value of the first table gets a new element; later tables find it by column
                // index.
                WeatherElements we = new WeatherElements();
                currentRow.add(we);

                // if first row and first layer, count the columns
                if ((firstRow) && (firstLayer))
                {
                    cols++;
                }
            }
            // In later tables, a row with more values than the first table's row throws
            // IndexOutOfBoundsException.
            WeatherElements we = (WeatherElements) currentRow.get(col);
            switch (currentTableType)
            {
                case TEMPERATURE_TABLE:
                    we.setTemperature(value);
                    break;
                case PRESSURE_TABLE:
                    we.setPressure(value);
                    break;
                case HUMIDITY_TABLE:
                    we.setHumidity(value);
                    break;
                case WINDSPEED_TABLE:
                    we.setWindSpeed(value);
                    break;
                case WINDDIRECTION_TABLE:
                    we.setWindDirection(value);
                    break;
            }
            col++;
        }

        /**
         * Increments the row and check that the correct number of columns have been added
         **/
        public void endRow()
        {
            row++;
            // The first row of each table is not checked; in the first layer it is what sets cols.
            // The warning's row number counts from 1, e.g. a second row with 4 values when 5 are
            // expected reports "row 2: 4. 5 expected."
            if (firstRow)
            {
                firstRow = false;
            }
            else
            {
                if (col != cols)
                    Reporter.Warning("Incorrect number of data items in Weather element "
                            + Weather.this.getName() + ", row " + row + ": " + col + ". " + cols + " expected.");
            }
        }

        /**
         * Return the lower limit of the range of this layer
         */
        public int getBase()
        {
            return base;
        }

        /**
         * Return the upper limit of the range of this layer
         */
        public int getCeiling()
        {
            return ceiling;
        }

        /**
         * Sets the range of this layer.
         * @param from
         * @param to
         */
        public void setAltitudeRange(int from, int to)
        {
            // Orders the bounds so base never exceeds ceiling; setAltitudeRange(3000, 1000) gives
            // 1000-3000.
            if (from < to)
            {
                base = from;
                ceiling = to;
            }
            else
            {
                base = to;
                ceiling = from;
            }
        }

        /**
         * Returns the Weather Elements from the specified row and column
         **/
        public WeatherElements getElements(int theRow, int theCol)
        {
            // Row 0 is the northern edge, as getMeteoFromLayer computes it. Out-of-range indexes
            // throw IndexOutOfBoundsException.
            return (WeatherElements) ((ArrayList) theWeather.get(theRow)).get(theCol);
        }

        public String toString()
        {
            StringBuffer temp = new StringBuffer("  Layer: " + base + "-" + ceiling + "\n");
            ArrayList rowList;
            WeatherElements we;

            for (int i = 0; i < theWeather.size(); i++)
            {
                rowList = (ArrayList) theWeather.get(i);
                temp.append("    Row:\n");
                for (int j = 0; j < rowList.size(); j++)
                {
                    we = (WeatherElements) rowList.get(j);
                    if (we.isTemperatureSet())
                        temp.append("      Temperature: " + we.getTemperature());
                    if (we.isPressureSet())
                        temp.append("      Pressure: " + we.getPressure());
                    if (we.isHumiditySet())
                        temp.append("      Humidity: " + we.getHumidity());
                    if (we.isWindSpeedSet())
                        temp.append("      WindSpeed: " + we.getWindSpeed());
                    if (we.isWindDirectionSet())
                        temp.append("      WindDirection: " + we.getWindDirection());

                    temp.append("\n");
                }
            }
            return temp.toString();
        }
    };

    /**
     * Cleared by Report.addNewLayer once a second layer exists; it gates the row and column
     * counting in Layer.
     */
    private boolean firstLayer = true;
    /**
     * Must be in ascending time order, because getReportForTime searches from the end.
     */
    private List reports;


    /** Constructor */
    public Weather()
    {
        reports = new ArrayList();
    }

    // /////////////////////////////////////////////////////////
    // Weather
    // /////////////////////////////////////////////////////////

    /**
     * Initialise the Weather Object from a Weather Description
     */
    public void create(EntityDescription desc)
    {
        super.create(desc);

        if (desc instanceof WeatherDescription)
        {
            WeatherDescription weatherDesc = (WeatherDescription) desc;
            updateWeather(weatherDesc);
        }
    }

    public void updateState(EntityDescription desc)
    {
        super.updateState(desc);

        if (desc instanceof WeatherDescription)
        {
            WeatherDescription weatherDesc = (WeatherDescription) desc;
            updateWeather(weatherDesc);
        }
    }

    private void updateWeather(WeatherDescription weatherDesc)
    {
        // Grid fields are set before the reports are built, because Layer.create sizes each layer
        // from rows and cols.
        reports.clear();

        latGrid = weatherDesc.latGrid;
        lonGrid = weatherDesc.lonGrid;
        rows = weatherDesc.rows;
        cols = weatherDesc.cols;
        northWest = weatherDesc.northWest;
        southEast = weatherDesc.southEast;

        // reportDescs must not be null.
        for (int r = 0; r < weatherDesc.reportDescs.length; r++)
        {
            // Report.create overwrites this time with the description's.
            Report newReport = addNewReport(0);

            newReport.create(weatherDesc.reportDescs[r]);
        }
    }



    public void writeDescription(EntityDescription desc)
    {
        super.writeDescription(desc);

        if (desc instanceof WeatherDescription)
        {
            WeatherDescription weatherDesc = (WeatherDescription) desc;
            weatherDesc.latGrid = this.latGrid;
            weatherDesc.lonGrid = this.lonGrid;
            weatherDesc.rows = this.rows;
            weatherDesc.cols = this.cols;
            // The corner positions are passed by reference, not copied.
            weatherDesc.northWest = this.northWest;
            weatherDesc.southEast = this.southEast;

            // Rows and cols are set first, because the layer descriptions size their grids from
            // them.
            weatherDesc.write(reports);
        }
    }

    /**
     * Returns the Weather Elements at a given position, or null if no layer
     * covers the altitude of the position.
     */
    public WeatherElements getMeteo(Point4D position)
    {
        WeatherElements we;
        Layer layer;

        // Select the latest Report at or before the specified time.
        Report report = getReportForTime(position.t);

        // Layer bounds are inclusive at both ends, so an altitude on a shared boundary goes to the
        // earlier layer.
        for (int i = 0; i < report.getNumLayers(); i++)
        {
            layer = report.getLayer(i);

            if ((position.z >= layer.getBase()) && (position.z <= layer.getCeiling()))
            {
                we = getMeteoFromLayer(layer, position);
                return we;
            }
        }
        Reporter.Warning("Couldn't find weather layer for point " + position + " in " + this.getName());
        // Returns null when no layer covers the altitude, so callers must check.
        return null;
    }

    /**
     * Returns the latest Report at or before the specified time, or the
     * earliest Report if there is none
     */
    private Report getReportForTime(double notAfter)
    {
        Report report;
        int repNum = -1;
        // Searches from the newest end, so reports must be in ascending time. Example: report
        // times 0, 3600 and 7200 with notAfter 5000 select the 3600 report. notAfter -10 falls
        // back to index 0 with a warning. An empty list throws IndexOutOfBoundsException.
        for (int i = reports.size() - 1; i >= 0; i--)
        {
            report = (Report) reports.get(i);
            double t = report.getTime();

            if (t <= notAfter)
            {
                repNum = i;
                break;
            }
        }
        if (repNum < 0)
        {
            Reporter.Warning("Appropriate weather report not found at time " + notAfter + " in "
                    + this.getName() + ". Using earliest.");
            repNum = 0;
        }
        return (Report) reports.get(repNum);
    }

    /** Gets the weather at a position from the specified layer */
    private WeatherElements getMeteoFromLayer(Layer layer, Point4D position)
    {
        double x = position.x;
        double y = position.y;

        // Grid x runs west to east from northWest.x to southEast.x. Grid y runs south to north
        // from southEast.y to northWest.y.
        double x1 = getNorthWest().x;
        double x2 = getSouthEast().x;
        double y1 = getSouthEast().y;
        double y2 = getNorthWest().y;

        Reporter.Debug("Met: Retrieving weather for point " + x + ", " + y + " from grid " + x1 + " - " + x2 + ", "
                + y1 + " - " + y2);

        int lonCol;
        int latRow;

        // Points outside the grid clamp to the nearest edge column or row.
        if (x < x1)
        {
            lonCol = 0;
        }
        else if (x > x2)
        {
            // Needs at least one column and one row, otherwise the index is -1.
            lonCol = getCols() - 1;
        }
        else
        {
            // Picks the nearest column: with 5 columns over x 0 to 100, x = 60 gives round(4 *
            // 0.6) = 2.
            lonCol = (int) Math.round((getCols() - 1) * (x - x1) / (x2 - x1));
        }
        if (y > y2)
        {
            latRow = 0;
        }
        else if (y < y1)
        {
            latRow = getRows() - 1;
        }
        else
        {
            // Rows count down from the north: with 5 rows over y 0 to 100, y = 90 gives round(4 *
            // 0.1) = 0, the northern row.
            latRow = (int) Math.round((getRows() - 1) * (1.0 - (y - y1) / (y2 - y1)));
        }

        Reporter.Debug("Met: Getting elements from row " + latRow + " column " + lonCol);
        WeatherElements we = layer.getElements(latRow, lonCol);
        return we;
    }

    /**
     * Add a report to the weather object for a particular time
     */
    public Report addNewReport(double time)
    {
        Report newReport = new Report(time);
        reports.add(newReport);
        return newReport;
    }

    /**
     * Gets the number of reports
     */
    public int getNumReports()
    {
        return reports.size();
    }

    /**
     * Returns the nth report
     */
    public Report getReport(int n)
    {
        return (Report) reports.get(n);
    }



    /** Returns the number of layers defined in the first weather report. */
    public int getNumberOfMeteoLayers()
    {
        // Counts the first report only; 0 when there are none.
        if (getNumReports() > 0)
        {
            return ((Report) reports.get(0)).getNumLayers();
        }
        return 0;
    }

    /** Returns the nth Layer of the first weather report. */
    public Layer getLayer(int n)
    {
        // Returns null when there are no reports.
        if (getNumReports() > 0)
        {
            return ((Report) reports.get(0)).getLayer(n);
        }
        return null;
    }

    /**
     * Returns the latitudinal spacing between meteo points in degrees.
     */
    public double getLatGridSpacing()
    {
        // The spacings are stored and reported but not used by the position lookup, which works
        // from the corners and the row and column counts.
        return latGrid;
    }

    /**
     * Sets the latitudinal spacing between meteo points in degrees.
     */
    public void setLatGridSpacing(double latGrid)
    {
        this.latGrid = latGrid;
    }

    /**
     * Returns the longitudinal spacing between meteo points in degrees.
     */
    public double getLonGridSpacing()
    {
        return lonGrid;
    }

    /**
     * Sets the longitudinal spacing between meteo points in degrees.
     */
    public void setLonGridSpacing(double lonGrid)
    {
        this.lonGrid = lonGrid;
    }

    public String toString()
    {
        StringBuffer temp = new StringBuffer(getName() + " weather with grid " + latGrid + ", " + lonGrid + "\n");
        Report report;

        // Prints the layers of every report in sequence, without marking where each report starts.
        for (int i = 0; i < reports.size(); i++)
        {
            report = (Report) reports.get(i);
            for (int j = 0; j < report.getNumLayers(); j++)
            {
                temp.append(report.getLayer(j).toString());
            }
        }
        return temp.toString();
    }

    /**
     * @return Returns the northWest.
     */
    public Position getNorthWest()
    {
        return northWest;
    }
    /**
     * @param northWest The northWest to set.
     */
    public void setNorthWest(Position northWest)
    {
        this.northWest = northWest;
    }
    /**
     * @return Returns the southEast.
     */
    public Position getSouthEast()
    {
        return southEast;
    }
    /**
     * @param southEast The southEast to set.
     */
    public void setSouthEast(Position southEast)
    {
        this.southEast = southEast;
    }
    /**
     * @return Returns the cols.
     */
    public int getCols()
    {
        return cols;
    }
    /**
     * @return Returns the rows.
     */
    public int getRows()
    {
        return rows;
    }
}
