/*
 * Turns MugService readings into display values and plays a click sound. The constructor builds a
 * one-stream SoundPool and starts an asynchronous load of the click. The load listener marks the
 * click playable only when the finished sample id equals the stored one. releaseResources frees
 * the pool, and a later playClick rebuilds it, but the click stays silent until the new load
 * completes.
 */
package com.dorrodor.core.mug;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.dorrodor.R;

import javax.inject.Inject;

public class MugAnimations
{
	/**
	 * Each constant is the inclusive top of an icon band: at most 4 gives ic_battery_0, 5 to 14
	 * gives 16, 15 to 39 gives 33, 40 to 59 gives 50, 60 to 74 gives 67, 75 to 89 gives 83, and
	 * anything higher gives 100.
	 */
	private static final int BATTERY_LEVEL_LOW_TOP = 4;
	private static final int BATTERY_LEVEL_16_TOP = 14;
	private static final int BATTERY_LEVEL_33_TOP = 39;
	private static final int BATTERY_LEVEL_50_TOP = 59;
	private static final int BATTERY_LEVEL_67_TOP = 74;
	private static final int BATTERY_LEVEL_83_TOP = 89;

	private SoundPool mSoundPool;
	private int mSoundId;
	private boolean mSoundLoaded;

	private final Context mContext;
	private final MugService mMugService;
	private final Resources mResources;
	private static final int MAX_SOUND_STREAMS = 1;
	private static final String DEGREE_CHARACTER = "\u00B0";

	@Inject
	public MugAnimations( Context context, Resources resources, MugService mugService )
	{
		mContext = context;
		mMugService = mugService;
		mResources = resources;
		initSoundPool();
	}

	private void initSoundPool()
	{

		if( mSoundPool != null )
			return;

		// Both branches cap playback at one stream; the builder path needs API 21 or later.
		if( Build.VERSION.SDK_INT >= 21 )
		{
			AudioAttributes audioAttributes = new AudioAttributes.Builder()
					.setUsage( AudioAttributes.USAGE_MEDIA )
					.setContentType( AudioAttributes.CONTENT_TYPE_MUSIC )
					.build();

			mSoundPool = new SoundPool.Builder()
					.setMaxStreams( 1 )
					.setAudioAttributes( audioAttributes )
					.build();
		}
		else
		{
			mSoundPool = new SoundPool( MAX_SOUND_STREAMS, AudioManager.STREAM_MUSIC, 0 );
		}

		mSoundPool.setOnLoadCompleteListener( new SoundPool.OnLoadCompleteListener()
		{
			@Override
			public void onLoadComplete( SoundPool soundPool, int sampleId, int status )
			{
				mSoundLoaded = mSoundId == sampleId;
			}
		} );

		// Reset before loading, so a pool rebuilt after a release is not treated as loaded because
		// of the earlier sound.
		mSoundLoaded = false;
		mSoundId = mSoundPool.load( mContext, R.raw.click, 1 );
	}

	public Drawable getBatteryLevelDrawable()
	{
		final int id;

		int batteryLevel = mMugService.getBatteryLevel();

		if( batteryLevel <= BATTERY_LEVEL_LOW_TOP )
		{
			id = R.drawable.ic_battery_0;
		}
		else if( batteryLevel > BATTERY_LEVEL_LOW_TOP && batteryLevel <= BATTERY_LEVEL_16_TOP )
		{
			id = R.drawable.ic_battery_16;
		}
		else if( batteryLevel > BATTERY_LEVEL_16_TOP && batteryLevel <= BATTERY_LEVEL_33_TOP )
		{
			id = R.drawable.ic_battery_33;
		}
		else if( batteryLevel > BATTERY_LEVEL_33_TOP && batteryLevel <= BATTERY_LEVEL_50_TOP )
		{
			id = R.drawable.ic_battery_50;
		}
		else if( batteryLevel > BATTERY_LEVEL_50_TOP && batteryLevel <= BATTERY_LEVEL_67_TOP )
		{
			id = R.drawable.ic_battery_67;
		}
		else if( batteryLevel > BATTERY_LEVEL_67_TOP && batteryLevel <= BATTERY_LEVEL_83_TOP )
		{
			id = R.drawable.ic_battery_83;
		}
		else
		{
			id = R.drawable.ic_battery_100;
		}

		return mResources.getDrawable( id );
	}

	public String getDrinkTemperatureValue()
	{
		boolean metric = mMugService.isCelsius();

		// In Celsius the value is printed as returned; otherwise it is cast to int, which
		// truncates any fraction toward zero.
		String drinkTempValue = metric ? String.valueOf( mMugService.getDrinkTemperature() ) :
				String.valueOf( ( int ) mMugService.getDrinkTemperature() );

		return drinkTempValue + DEGREE_CHARACTER;
	}

	public void playClick()
	{
		if( mSoundPool == null )
			initSoundPool();

		// A click requested before the load completes is dropped and not queued.
		if( !mSoundLoaded )
			return;

		mSoundPool.play( mSoundId, 1.0f, 1.0f, 0, 0, 1.0f );
	}

	public void releaseResources()
	{
		if( mSoundPool != null )
		{
			mSoundPool.release();
			mSoundPool = null;
		}
	}

	public boolean shouldHeat()
	{
		int liquidState = mMugService.getLiquidState();
		return ( liquidState == MugInfo.LIQUID_STATE_HEATING || liquidState == MugInfo.LIQUID_STATE_COOLING );
	}
}
