package torretec.meteo.entity;

import gsdk.entity.EntityDescription;

/**
 * Stores and transfers the current state of a set of Weather Elements.
 */
public class WeatherElementsDescription extends EntityDescription
{
    public boolean temperatureSet;
    public boolean pressureSet;
    public boolean humiditySet;
    public boolean windSpeedSet;
    public boolean windDirectionSet;

    /**
     * Each value is meaningful only where its flag is true; otherwise it stays at 0.0.
     */
    public double temperature;
    public double pressure;
    public double humidity;
    public double windSpeed;
    public double windDirection;
}
