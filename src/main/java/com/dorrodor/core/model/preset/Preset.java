/*
 * Holds a beverage preset whose beverage and temperature are kept as strings under the JSON keys
 * "beverage" and "temperature". The temperature string is parsed to Celsius on demand, and
 * Fahrenheit is derived from that Celsius value.
 */
package com.dorrodor.core.model.preset;

import com.dorrodor.utils.MugUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class Preset implements Serializable
{
	@SerializedName("beverage") private String mBeverage;
	@SerializedName("temperature") private String mTemperature;

	/**
	 * Compare {@code this} and {@code other} preset and check if two presets are equal
	 * @param other Preset object
	 * @return <code>true</code> if equals, <code>false</code> otherwise
	 */
	@Override
	public boolean equals( Object other )
	{
		if ( other instanceof Preset )
		{
			Preset otherPreset = ( Preset ) other;

			// Two presets are equal when both fields match, and two null fields also count as a
			// match.
			return Objects.equals( mBeverage, otherPreset.getBeverage() ) &&
					Objects.equals( mTemperature, otherPreset.getTemperature() );
		}
		else
		{
			return false;
		}
	}

	public String getBeverage()
	{
		return mBeverage;
	}

	public String getTemperature()
	{
		return mTemperature;
	}


	public float getTemperatureInC()
	{
		// A null or empty temperature reads as 0f, so an unset preset gives 0 °C and not an
		// exception.
		if( mTemperature == null || mTemperature.isEmpty() )
		{
			return 0f;
		}

		// Parses "62.5" to 62.5f, but text that is not a number, such as "hot", throws
		// NumberFormatException.
		return Float.parseFloat( mTemperature );
	}

	public float getTemperatureInF()
	{

		return MugUtils.celsiusToFahrenheit( getTemperatureInC() );
	}

	public void setBeverage( String beverage )
	{
		mBeverage = beverage;
	}

	public void setTemperature( String temperature )
	{
		mTemperature = temperature;
	}

	@Override
	public String toString()
	{
		return "beverage: " + mBeverage + ", temperature: " + mTemperature;
	}
}
