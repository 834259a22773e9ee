/*
 * Turns a Weather's reports into nested arrays for saving or transfer. write(List) makes one
 * report description per report, each report makes one layer description per layer, and each layer
 * copies a rows by cols grid of element descriptions. The inner classes are non-static, so layer
 * writing reads the enclosing description's rows and cols. Those must be set before write is
 * called, as Weather.writeDescription does.
 */
package torretec.meteo.entity;

import gsdk.entity.EntityDescription;
import gsdk.entity.PositionedEntityDescription;
import gsdk.geometry.Position;

import java.util.List;

/**
 * Stores the current state of the Weather for saving or informing remote
 * applications.
 */
public class WeatherDescription extends PositionedEntityDescription
{
    /** The latitudinal spacing between meteo points */
    public double latGrid;
    /** The longitudinal spacing between meteo points */
    public double lonGrid;
    public int rows;
    public int cols;
    /** The northwest corner of the grid */
    public Position northWest;
    /** The southeast corner of the grid */
    public Position southEast;
    /**
     * Same order as the Weather's report list, which getReportForTime searches from the end.
     */
    public WeatherReportDescription[] reportDescs;


    public class WeatherReportDescription extends EntityDescription
    {
        public WeatherLayerDescription[] layerDescs;
        public double time;

        /**
         * Keeps the report time and the order of its layers, which Weather.getMeteo scans in order
         * for the first layer that covers an altitude.
         */
        public void write(Weather.Report report)
        {
            layerDescs = new WeatherLayerDescription[report.getNumLayers()];
            time = report.getTime();

            for (int i = 0; i < layerDescs.length; i++)
            {
                WeatherLayerDescription layerDesc = new WeatherLayerDescription();
                layerDesc.write(report.getLayer(i));
                layerDescs[i] = layerDesc;
            }
        }
    }

    public class WeatherLayerDescription extends EntityDescription
    {
        public int base;
        public int ceiling;
        public WeatherElementsDescription[][] elements;

        public void write(Weather.Layer layer)
        {
            base = layer.getBase();
            ceiling = layer.getCeiling();
            // Each layer must hold at least rows rows of at least cols elements, or getElements
            // throws an IndexOutOfBoundsException.
            elements = new WeatherElementsDescription[rows][cols];

            for (int r = 0; r < rows; r++)
            {
                for (int c = 0; c < cols; c++)
                {
                    WeatherElementsDescription weDesc = new WeatherElementsDescription();
                    WeatherElements we = layer.getElements(r, c);

                    weDesc.temperatureSet = we.isTemperatureSet();
                    weDesc.pressureSet = we.isPressureSet();
                    weDesc.humiditySet = we.isHumiditySet();
                    weDesc.windSpeedSet = we.isWindSpeedSet();
                    weDesc.windDirectionSet = we.isWindDirectionSet();
                    // Values are copied only when flagged as set; unset ones stay 0.0 in the
                    // description and are skipped again by Layer.create.
                    if (weDesc.temperatureSet)
                        weDesc.temperature = we.getTemperature();
                    if (weDesc.pressureSet)
                        weDesc.pressure = we.getPressure();
                    if (weDesc.humiditySet)
                        weDesc.humidity = we.getHumidity();
                    if (weDesc.windSpeedSet)
                        weDesc.windSpeed = we.getWindSpeed();
                    if (weDesc.windDirectionSet)
                        weDesc.windDirection = we.getWindDirection();

                    elements[r][c] = weDesc;
                }
            }
        }
    }

    /**
     * Copies the information in a list of Weather Reports into the Description
     */
    public void write(List reports)
    {
        // A new array replaces any earlier one; an empty list gives a zero-length array.
        reportDescs = new WeatherReportDescription[reports.size()];
        for (int i = 0; i < reports.size(); i++)
        {
            WeatherReportDescription reportDesc = new WeatherReportDescription();
            reportDesc.write((Weather.Report)reports.get(i));
            reportDescs[i] = reportDesc;
        }
    }
}
