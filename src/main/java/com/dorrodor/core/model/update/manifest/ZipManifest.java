/*
 * Mirrors a firmware zip manifest read with Gson, holding a DFU version and up to four optional
 * update entries. Gson fills the fields through their SerializedName keys, and keys absent from
 * the JSON leave their fields null.
 */
package com.dorrodor.core.model.update.manifest;

import com.google.gson.annotations.SerializedName;

public class ZipManifest
{
	@SerializedName( "dfu_version" ) private String mDfuVersion;
	@SerializedName( "application" ) private ZipUpdateEntry mApplication;
	@SerializedName( "bootloader" ) private ZipUpdateEntry mBootloader;
	@SerializedName( "softdevice" ) private ZipUpdateEntry mSoftdevice;
	@SerializedName( "softdevice_bootloader" ) private ZipUpdateEntry mSoftdeviceBootloader;

	public ZipManifest( String dfuVersion, ZipUpdateEntry application, ZipUpdateEntry bootloader, ZipUpdateEntry softdevice, ZipUpdateEntry softdeviceBootloader )
	{
		mDfuVersion = dfuVersion;

		mApplication = application;
		mBootloader = bootloader;
		mSoftdevice = softdevice;
		mSoftdeviceBootloader = softdeviceBootloader;
	}

	/**
	 * Counts the non-null entries, giving a result from 0 to 4; for example, a manifest with only
	 * an application and a bootloader gives 2.
	 */
	public int getElementsCount()
	{
		int count = 0;

		if ( mApplication != null )
		{
			count++;
		}

		if ( mBootloader != null )
		{
			count++;
		}

		if ( mSoftdevice != null )
		{
			count++;
		}

		if ( mSoftdeviceBootloader != null )
		{
			count++;
		}

		return count;
	}
}
