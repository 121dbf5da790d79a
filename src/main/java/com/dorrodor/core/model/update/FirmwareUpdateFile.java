/*
 * Carries the outcome of fetching a firmware zip as a status code with an optional file. Only the
 * create factory attaches a file.
 */
package com.dorrodor.core.model.update;

import java.io.File;

public class FirmwareUpdateFile
{
	public static final int STATUS_OK = 0;
	public static final int STATUS_CORRUPTED = 1;
	public static final int STATUS_NO_UPDATE = 2;

	private File mFile;
	private int mStatus;


	public FirmwareUpdateFile( File zipFile, int status )
	{
		mFile = zipFile;
		mStatus = status;
	}

	/**
	 * corrupted and noUpdate both leave the file null, so check getStatus before using getFile.
	 */
	public static FirmwareUpdateFile corrupted()
	{
		return new FirmwareUpdateFile( null, STATUS_CORRUPTED );
	}

	public static FirmwareUpdateFile noUpdate()
	{
		return new FirmwareUpdateFile( null, STATUS_NO_UPDATE);
	}

	public static FirmwareUpdateFile create( File zipFile )
	{
		return new FirmwareUpdateFile( zipFile, STATUS_OK );
	}

	public File getFile()
	{
		return mFile;
	}

	public int getStatus()
	{
		return mStatus;
	}
}
