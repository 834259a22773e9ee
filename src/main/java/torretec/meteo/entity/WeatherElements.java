/*
 * Holds the weather at one grid point as five quantities, each paired with a flag that records
 * whether it was given. Setters store the value and raise its flag, and no code lowers a flag
 * again. The no-argument constructor leaves all five unset, while the full constructor marks all
 * of them set. Descriptions and Layer.toString use the flags to copy or print only the given
 * values.
 */
package torretec.meteo.entity;

import java.io.Serializable;

/** Used to store the Weather at a particular latitude, longitude, and time */
public class WeatherElements implements Serializable
{
    private boolean temperatureSet;
    private boolean pressureSet;
    private boolean humiditySet;
    private boolean windSpeedSet;
    private boolean windDirectionSet;

    private double temperature;
    private double pressure;
    private double humidity;
    private double windSpeed;
    private double windDirection;

    public WeatherElements()
    {
    }

    /**
     * Used by interpolate; marks every quantity as set.
     */
    public WeatherElements( double temperature, double pressure, double humidity, double windSpeed, double windDirection )
    {
        this.temperature = temperature;
        this.pressure = pressure;
        this.humidity = humidity;
        this.windSpeed = windSpeed;
        this.windDirection = windDirection;

        this.temperatureSet = true;
        this.pressureSet = true;
        this.humiditySet = true;
        this.windSpeedSet = true;
        this.windDirectionSet = true;
    }

    /**
     * Getters ignore the flag, so an unset quantity reads as 0.0.
     */
    public double getHumidity()
    {
        return humidity;
    }

    public double getPressure()
    {
        return pressure;
    }

    public double getTemperature()
    {
        return temperature;
    }

    public double getWindDirection()
    {
        return windDirection;
    }

    public double getWindSpeed()
    {
        return windSpeed;
    }

    public void setHumidity( double humidity )
    {
        this.humidity = humidity;
        this.humiditySet = true;
    }

    public void setPressure( double pressure )
    {
        this.pressure = pressure;
        this.pressureSet = true;
    }

    public void setTemperature( double temperature )
    {
        this.temperature = temperature;
        this.temperatureSet = true;
    }

    public void setWindDirection( double direction )
    {
        this.windDirection = direction;
        this.windDirectionSet = true;
    }

    public void setWindSpeed( double speed )
    {
        this.windSpeed = speed;
        this.windSpeedSet = true;
    }

    public boolean isHumiditySet()
    {
        return humiditySet;
    }

    public boolean isPressureSet()
    {
        return pressureSet;
    }

    public boolean isTemperatureSet()
    {
        return temperatureSet;
    }

    public boolean isWindDirectionSet()
    {
        return windDirectionSet;
    }

    public boolean isWindSpeedSet()
    {
        return windSpeedSet;
    }

    // Returns the element-wise average of this and the given elements
    public WeatherElements interpolate( WeatherElements weatherElement )
    {
        // Averages every quantity regardless of the flags and returns a new object with all five
        // marked set; neither input is changed. Example: temperatures 10 and 20 give 15, and
        // pressures 1000 and 1010 give 1005.
        WeatherElements inter = new WeatherElements(
                ( getTemperature() + weatherElement.getTemperature() ) / 2.0,
                ( getPressure() + weatherElement.getPressure() ) / 2.0,
                ( getHumidity() + weatherElement.getHumidity() ) / 2.0,
                ( getWindSpeed() + weatherElement.getWindSpeed() ) / 2.0,
                ( getWindDirection() + weatherElement.getWindDirection() ) / 2.0 );
        return inter;
    }
}
