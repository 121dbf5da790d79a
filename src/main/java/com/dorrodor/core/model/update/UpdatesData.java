/*
 * Mutable holder for two values: whether an update is available and the date it was shown.
 */
package com.dorrodor.core.model.update;

import java.util.Date;

public class UpdatesData
{
	private boolean mIsAvailable;
	private Date mDateShown;

	public Date getDateShown()
	{
		return mDateShown;
	}

	public boolean isAvailable()
	{
		return mIsAvailable;
	}

	public void setDateShown( Date dateShown )
	{
		mDateShown = dateShown;
	}

	public void setIsAvailable( boolean isAvailable )
	{
		mIsAvailable = isAvailable;
	}
}
