/*
 * Manages one Android GATT client connection to a mug-type peripheral and turns its events into
 * calls on a caller-supplied callbacks object. connect picks the target address from EmberApp
 * state and opens the link. The nested BleManagerGattCallback then waits BLE_STARTUP_DELAY,
 * discovers services, checks them through the subclass, and drives bonding; a bond-state broadcast
 * receiver re-runs discovery once bonding completes. The public read, write and notify helpers
 * resolve a service (given explicitly or derived from the stored device id), then a
 * characteristic, and check its property bits before issuing the GATT request. State shared across
 * these paths is mBluetoothGatt, mIsConnected and mCallbacks, so setGattCallbacks must be called
 * before connect.
 */
package com.dorrodor.core.ble;

import timber.log.Timber;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.dorrodor.EmberApp;
import com.dorrodor.R;
import com.dorrodor.core.mug.MugInfo;
import com.dorrodor.core.mug.MugInfoCM;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * Subclasses supply the GATT callback through getGattCallback and decide which services are
 * required through BleManagerGattCallback.isRequiredServiceSupported. E is the listener type that
 * receives connection, readiness, disconnection and error events.
 */
public abstract class BleManager<E extends BleManagerCallbacks> {

	/**
	 * 137 TERMINATE_PEER_USER: the connection has been terminated by the peer user.
	 */
	public static final int ANDROID_BLE_BUG_ERROR_CODE = 0x89;

    public static final String CHECK_STATISTICS = "CHECK_STATISTICS";

    /**
     * Both delayed discoverServices posts in the connection-state callback use this value, for the
     * connected and the connecting state alike.
     */
    private static final int BLE_STARTUP_DELAY = 500; // Milliseconds to delay after making bluetooth GATT connection before trying to discover services
    /**
     * Milliseconds the bond receiver waits after BOND_BONDED before calling discoverServices again
     * on the current GATT client.
     */
    private static final int BLE_DISCOVER_BOND_STATE_DELAY = 1100;

    /**
     * Bound to the main looper, so delayed discovery, disconnect and close requested from GATT
     * callbacks run on the main thread rather than on the thread that delivered the callback.
     */
    private Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

	/**
	 * Used for connectGatt, registering and unregistering the bond receiver, the Bluetooth system
	 * service lookup and the toast shown when no address is known.
	 */
	private Context mContext;
	/**
	 * Set true when a GATT_SUCCESS connection callback reports connected or connecting; cleared by
	 * close and by the disconnected callback. While true, connect returns without doing anything.
	 */
	private boolean mIsConnected;
	/**
	 * Assigned only through setGattCallbacks and dereferenced without a null check in disconnect
	 * and in every callback path, so it must be set before any connection starts.
	 */
	protected E mCallbacks;

	/**
	 * Null until connect opens a client and again after close. Every read, write and notify helper
	 * returns false while it is null.
	 */
	private BluetoothGatt mBluetoothGatt;

	/**
	 * Only stores the context; no Bluetooth work happens until connect is called.
	 */
	public BleManager(final Context context) {
		mContext = context;
	}

	// The current and main loopers are looked up but not compared.
	private static void assertMainThread() {
		Looper.myLooper();
		Looper.getMainLooper();
	}

    /**
     * Clears the platform's cached GATT services by calling the hidden refresh method through
     * reflection and returns its boolean result. When gatt is null it first opens a new connection
     * itself, preferring the connected-device record's address over EmberApp.getDeviceAddress. If
     * neither address exists, gatt stays null, the reflective lookup throws, and the method logs
     * and returns false.
     */
    private boolean refreshDeviceCache(BluetoothGatt gatt) {
        try {
            if (gatt == null) {
                    if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceAddress() != null) {
                        BluetoothDevice mBtDeviceImpl = BluetoothAdapter.getDefaultAdapter().
                                getRemoteDevice(EmberApp.getConnectedDevices().getDeviceAddress());
                        // The four-argument connectGatt with TRANSPORT_LE exists only from API 23
                        // (M); older releases fall back to the three-argument form, which does not
                        // take a transport.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            gatt = mBtDeviceImpl.connectGatt(mContext, shouldAutoConnect(), getGattCallback(), BluetoothDevice.TRANSPORT_LE);
                        } else {
                            gatt = mBtDeviceImpl.connectGatt(mContext, shouldAutoConnect(), getGattCallback());
                        }

                    }else if ( EmberApp.getDeviceAddress() != null ) {

                    BluetoothDevice mBtDeviceImpl = BluetoothAdapter.getDefaultAdapter().
                            getRemoteDevice(EmberApp.getDeviceAddress());

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        gatt = mBtDeviceImpl.connectGatt(mContext, shouldAutoConnect(), getGattCallback(), BluetoothDevice.TRANSPORT_LE);
                    } else {
                        gatt = mBtDeviceImpl.connectGatt(mContext, shouldAutoConnect(), getGattCallback());
                    }
                }


            }

            // Hidden API that clears the cached GATT services of the device
            Method localMethod = gatt.getClass().getMethod("refresh");
            if (localMethod != null) {
                // invoke returns a boxed Boolean that is unboxed here; any failure while invoking
                // ends in the catch below, which makes the method return false.
                return ((Boolean) localMethod.invoke(gatt)).booleanValue();
            }
        } catch (Exception localException) {
            Timber.e(localException.getMessage());
        }
        return false;
    }


	/**
	 * Unregisters the bond receiver, releases the GATT client and clears the connected flag.
	 * Unregistering a receiver that is not registered throws, so that failure is logged and
	 * swallowed to let the GATT cleanup still run. It is synchronized with connect and with the
	 * UUID-based read and write helpers.
	 */
	public synchronized void close() {
		assertMainThread();
		try {
			mContext.unregisterReceiver(mBondingBroadcastReceiver);
		} catch (Exception e) {
            Timber.e(e.getMessage());
		}

		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
		mIsConnected = false;
	}

	/**
	 * Opens a GATT client unless one is already marked connected. A stale client is closed first,
	 * so only one is held at a time. The target comes from EmberApp's stored address where one
	 * exists; the device argument is connected to only in the manufacturer/model branch when no
	 * stored address exists. The connection result arrives later through the GATT callback and is
	 * not known when this method returns.
	 */
	public synchronized void connect(final BluetoothDevice device) {
		assertMainThread();
		if (mIsConnected) {
			return;
		}

		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}

		try {
			// The receiver stays registered until close; a registration failure is only logged so
			// the connection attempt still goes ahead.
			mContext.registerReceiver(mBondingBroadcastReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
		} catch (Throwable t) {
            Timber.e(t, "Tried to register already registered bonding receiver.");
		}

        // Only logs the last connected device's address and its current GATT connection state as
        // reported by BluetoothManager; nothing in this block changes the connection.
        if ( EmberApp.getLastConnectedDevice(mContext)  != null && EmberApp.getLastConnectedDevice(mContext).getDeviceAddress()  != null ){
            BluetoothManager mBluetoothManager  = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothDevice mBluetoothDevice = BluetoothAdapter.getDefaultAdapter().
                    getRemoteDevice(EmberApp.getLastConnectedDevice(mContext).getDeviceAddress());
            Timber.d(" Last connected device address "+EmberApp.getLastConnectedDevice(mContext).getDeviceAddress(), new Object[0]);
            Timber.d(" Chacking mug state  "+mBluetoothManager.getConnectionState(mBluetoothDevice,BluetoothProfile.GATT), new Object[0]);
        }else {

            BluetoothManager mBluetoothManager  = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (EmberApp.getDeviceAddress() != null) {
                BluetoothDevice mBluetoothDevice = BluetoothAdapter.getDefaultAdapter().
                        getRemoteDevice(EmberApp.getDeviceAddress());
            }
        }

        // For devices whose manufacturer string contains the checked vendor text, or whose model
        // contains "SM", a client is opened, disconnected at once, and then has its service cache
        // refreshed. mBluetoothGatt keeps that client object, while mIsConnected is changed only
        // by the connection callbacks.
        if (Build.MANUFACTURER.contains("samsung") || Build.MODEL.contains("SM") ){

            if (EmberApp.getDeviceAddress() != null ) {
                final BluetoothDevice mBtDeviceImpl = BluetoothAdapter.getDefaultAdapter().
                        getRemoteDevice(EmberApp.getDeviceAddress());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mBluetoothGatt = mBtDeviceImpl.connectGatt(mContext, shouldAutoConnect(), getGattCallback(), BluetoothDevice.TRANSPORT_LE);
                } else {
                    mBluetoothGatt = mBtDeviceImpl.connectGatt(mContext, shouldAutoConnect(), getGattCallback());
                }

                // Copies the connected device record's id into EmberApp as the unique mug id
                // whenever that record and its id are present.
                if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null) {
                    EmberApp.setUniqueMugId(EmberApp.getConnectedDevices().getDeviceId());
                }

            }else {
                // Uses the caller's device with the three-argument connectGatt, so no LE transport
                // is requested on this path.
                mBluetoothGatt = device.connectGatt(mContext, shouldAutoConnect(), getGattCallback());
            }

            if (mBluetoothGatt != null) {
                mBluetoothGatt.disconnect();
                refreshDeviceCache(mBluetoothGatt);

            }
        }else if ( EmberApp.getDeviceAddress() != null ) {

            final BluetoothDevice mBtDeviceImpl = BluetoothAdapter.getDefaultAdapter().
                    getRemoteDevice(EmberApp.getDeviceAddress());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mBluetoothGatt = mBtDeviceImpl.connectGatt(mContext, shouldAutoConnect(), getGattCallback(), BluetoothDevice.TRANSPORT_LE);
            } else {
                // Before API 23 the four-argument connectGatt is reached through reflection so
                // TRANSPORT_LE can still be passed. autoConnect is fixed to false here instead of
                // coming from shouldAutoConnect. Any reflection failure leaves mBluetoothGatt
                // null, which skips the refresh below.
                try {
                    mBluetoothGatt =  (BluetoothGatt) mBtDeviceImpl.getClass().getMethod("connectGatt",Context.class, boolean.class, BluetoothGattCallback.class, int.class).
                            invoke(mBtDeviceImpl, mContext,false, getGattCallback(), BluetoothDevice.TRANSPORT_LE);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }

                Timber.tag("HED-BT").d("Connecting BLE before N");
            }

            if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null) {
                EmberApp.setUniqueMugId(EmberApp.getConnectedDevices().getDeviceId());
            }

            if (mBluetoothGatt != null) {
                refreshDeviceCache(mBluetoothGatt);
            }

        }else {
            // With no stored address the user is shown a toast and mBluetoothGatt stays null, so
            // later read, write and notify calls return false.
            Toast.makeText(mContext, mContext.getString(R.string.my_devices_connection_info_text), Toast.LENGTH_LONG).show();
        }
	}

	/**
	 * Passed as autoConnect to each connectGatt call that goes through it; subclasses may override
	 * it to return true. The reflective pre-M path does not consult it.
	 */
	protected boolean shouldAutoConnect() {
		return false;
	}

	/**
	 * Called for each connectGatt issued here, including the extra connection refreshDeviceCache
	 * opens when given a null client.
	 */
	protected abstract BleManagerGattCallback getGattCallback();

	/**
	 * When connected, notifies onDeviceDisconnecting and asks the platform to drop the link,
	 * returning true; cleanup waits for the STATE_DISCONNECTED callback. That callback clears
	 * mIsConnected first and then calls this method again, which now takes the else branch and
	 * closes the client. Without a connection the client is closed at once and false is returned.
	 */
	public boolean disconnect() {
		assertMainThread();
		if (mIsConnected && mBluetoothGatt != null) {
			mCallbacks.onDeviceDisconnecting();
			mBluetoothGatt.disconnect();
			return true;
		} else {
			if (mBluetoothGatt != null) {
				close();
			}
			mIsConnected = false;
			return false;
		}
	}

	/**
	 * Enables or disables the notifications for given characteristic.
	 *
	 * @param serviceUuid
	 *            the service UUID that owns the characteristic
	 * @param characteristicUuid
	 *            the characteristic UUID to set indications to
	 * @param enable
	 *            <code>true</code> to enable notifications, <code>false</code>
	 *            to disable
	 * @return <code>true</code> if operation succeed
	 */
	public final synchronized boolean enableNotifications(final UUID serviceUuid, final UUID characteristicUuid,
	boolean enable) {
		// Returns false until connect has created a client, and also whenever the service or
		// characteristic cannot be found.
		assertMainThread();

		if (mBluetoothGatt == null) {
            return false;
        }

	    BluetoothGattService BCservice;
		// With no service UUID, the main service is chosen from the connected device id by the
		// EmberApp type checks, tried in the order TM, TM2, CM, CM2; the first match wins. An
		// absent record, absent id, or id matching none of them returns false.
		if (serviceUuid == null ){

			if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null  && EmberApp.isTMDevice(EmberApp.getConnectedDevices().getDeviceId()) ) {
                BCservice = mBluetoothGatt.getService(MugInfo.UUID_MUG_MAIN_SERVICE);
            } else if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null  && (EmberApp.isTM2Device(EmberApp.getConnectedDevices().getDeviceId())) ) {
				BCservice = mBluetoothGatt.getService(MugInfo.UUID_MUG_MAIN_SERVICE_TM);
	        }else if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null  && EmberApp.isCMDevice(EmberApp.getConnectedDevices().getDeviceId()) ){
		  	    BCservice = mBluetoothGatt.getService(MugInfoCM.UUID_MUG_MAIN_SERVICE);
	        } else if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null && EmberApp.isCM2Device(EmberApp.getConnectedDevices().getDeviceId()) ) {
                BCservice = mBluetoothGatt.getService(MugInfoCM.UUID_MUG_MAIN_SERVICE_CM);
            }else{
                  return false;
			}
	    }else {
		    BCservice = mBluetoothGatt.getService(serviceUuid);
	    }

		// Null when discovery has not finished or the peripheral does not offer that service.
		if (BCservice == null) {
			return false;
		}
		final BluetoothGattCharacteristic characteristic = BCservice.getCharacteristic(characteristicUuid);
		if (characteristic != null) {
			// The protected overload checks the NOTIFY bit and writes the client configuration
			// descriptor; the final outcome is reported to onDescriptorWrite.
			return enableNotifications(characteristic, enable);
		}

		return false;
	}

    /**
     * Returns the address of the connected Mug, falling back to the stored
     * device address and then to the GATT device.
     * @return -address of the Mug or null
     */
    public String getDeviceAddress(){
        // A connected-device record takes priority: if it exists but has no address, null is
        // returned without trying the stored address or the GATT device. The stored EmberApp
        // address comes next, then the address of the open client's device.
        if(EmberApp.getConnectedDevices() != null){
           if(EmberApp.getConnectedDevices().getDeviceAddress() != null){
               return EmberApp.getConnectedDevices().getDeviceAddress();
           }

           return null;
        }else if ( EmberApp.getDeviceAddress() != null )
        {
            return EmberApp.getDeviceAddress();
        }else  if(mBluetoothGatt != null && mBluetoothGatt.getDevice() != null){
            return mBluetoothGatt.getDevice().getAddress();
        }else{
            return null;
        }
    }

	/**
	 * False before connect and after close, since the bond state is read from the current client's
	 * device.
	 */
	public boolean isBonded() {
		return (mBluetoothGatt != null && mBluetoothGatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDED);
	}

    /**
     * Also true after a GATT_SUCCESS callback for the connecting state, not only for the connected
     * state.
     */
    public boolean isConnected() {
        return mIsConnected;
    }

	/**
	 * Reads the value from the characteristic with given UUID.
	 *
	 * @param serviceUuid
	 *            the service UUID
	 * @param characteristicUuid
	 *            the characteristic UUID
	 * @return <code>true</code> if operation succeed
	 */
	public final synchronized boolean readCharacteristic(final UUID serviceUuid, final UUID characteristicUuid) {
		assertMainThread();
		if (mBluetoothGatt == null) {
            return false;
        }

        BluetoothGattService mainService = null;
		// With no service UUID, the stored device id is compared as a string against each
		// main-service UUID string, and the service whose UUID text equals it is used. If none are
		// equal, mainService stays null and false is returned.
		if (serviceUuid == null ){
			if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null  && EmberApp.getConnectedDevices().getDeviceId().equals(MugInfo.UUID_MUG_MAIN_SERVICE.toString()) ){
				 mainService = mBluetoothGatt.getService(MugInfo.UUID_MUG_MAIN_SERVICE);
            } else if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null  && EmberApp.getConnectedDevices().getDeviceId().equals(MugInfo.UUID_MUG_MAIN_SERVICE_TM.toString()) ){
                mainService = mBluetoothGatt.getService(MugInfo.UUID_MUG_MAIN_SERVICE_TM);
            } else if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null  && EmberApp.getConnectedDevices().getDeviceId().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString()) ){
				 mainService = mBluetoothGatt.getService(MugInfoCM.UUID_MUG_MAIN_SERVICE);
			} else if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null  && EmberApp.getConnectedDevices().getDeviceId().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE_CM.toString()) ){
				 mainService = mBluetoothGatt.getService(MugInfoCM.UUID_MUG_MAIN_SERVICE_CM);
			}
		}else {
			 mainService = mBluetoothGatt.getService(serviceUuid);
		}

		if (mainService == null)
			return false;

		// getCharacteristic may return null; the protected overload returns false in that case.
		final BluetoothGattCharacteristic characteristic = mainService.getCharacteristic(characteristicUuid);
		return readCharacteristic(characteristic);
	}

	/**
	 * Replaces the listener used by every callback path. Calling it before connect avoids
	 * dereferencing a null mCallbacks when the first connection event arrives.
	 */
	public void setGattCallbacks(E callbacks) {
		mCallbacks = callbacks;
	}

	/**
	 * Writes the characteristic value to target.
	 *
	 * @param serviceUuid
	 *            the service UUID
	 * @param charateristicUuid
	 *            the characteristic UUID
	 * @param value
	 *            the value to write to Mug
	 * @return <code>true</code> is the characteristic write has started
	 */
	public final synchronized boolean writeCharacteristic(final UUID serviceUuid, final UUID charateristicUuid, final String value) {
		// Uses the same service lookup as readCharacteristic; returns false when the client,
		// service or characteristic is missing.
		assertMainThread();
		if (mBluetoothGatt == null) {
            return false;
        }

        BluetoothGattService servInstance = null;
		if (serviceUuid == null ){
			if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null  && EmberApp.getConnectedDevices().getDeviceId().equals(MugInfo.UUID_MUG_MAIN_SERVICE.toString()) ){
				servInstance = mBluetoothGatt.getService(MugInfo.UUID_MUG_MAIN_SERVICE);
            }else if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null  && EmberApp.getConnectedDevices().getDeviceId().equals(MugInfo.UUID_MUG_MAIN_SERVICE_TM.toString()) ){
                servInstance = mBluetoothGatt.getService(MugInfo.UUID_MUG_MAIN_SERVICE_TM);
            }else if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null  && EmberApp.getConnectedDevices().getDeviceId().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString()) ){
				servInstance = mBluetoothGatt.getService(MugInfoCM.UUID_MUG_MAIN_SERVICE);
	        }else if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null  && EmberApp.getConnectedDevices().getDeviceId().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE_CM.toString()) ){
				servInstance = mBluetoothGatt.getService(MugInfoCM.UUID_MUG_MAIN_SERVICE_CM);
			}
		}else {
			servInstance = mBluetoothGatt.getService(serviceUuid);
		}

		if (servInstance == null) {
            return false;
        }

        BluetoothGattCharacteristic charateristicInstance = servInstance.getCharacteristic(charateristicUuid);
	    if (charateristicInstance == null) {
		    return false;
	    }

	    // The value is stored on the characteristic object before the request. True means the
	    // write was queued, and the outcome arrives in onCharacteristicWrite.
	    charateristicInstance.setValue(value);

	    return writeCharacteristic(charateristicInstance);
	}

	/**
	 * Writes the characteristic value to target.
	 *
	 * @param serviceUuid
	 *            the service UUID
	 * @param charateristicUuid
	 *            the characteristic UUID
	 * @param value
	 *            the value to write to Mug
	 * @return <code>true</code> is the characteristic write has started
	 */
	public final synchronized boolean writeCharacteristic(final UUID serviceUuid, final UUID charateristicUuid, final byte[] value) {
		// Byte-array variant with the same lookup and failure rules as the String variant.
		assertMainThread();
		if (mBluetoothGatt == null) {
            return false;
        }

        BluetoothGattService servInstance = null;
		if (serviceUuid == null ){
			if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null  && EmberApp.getConnectedDevices().getDeviceId().equals(MugInfo.UUID_MUG_MAIN_SERVICE.toString()) ){
                servInstance = mBluetoothGatt.getService(MugInfo.UUID_MUG_MAIN_SERVICE);
            }else if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null  && EmberApp.getConnectedDevices().getDeviceId().equals(MugInfo.UUID_MUG_MAIN_SERVICE_TM.toString()) ){
                servInstance = mBluetoothGatt.getService(MugInfo.UUID_MUG_MAIN_SERVICE_TM);
            }else if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null  && EmberApp.getConnectedDevices().getDeviceId().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString()) ){
	            servInstance = mBluetoothGatt.getService(MugInfoCM.UUID_MUG_MAIN_SERVICE);
	        }else if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null  && EmberApp.getConnectedDevices().getDeviceId().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE_CM.toString()) ){
				servInstance = mBluetoothGatt.getService(MugInfoCM.UUID_MUG_MAIN_SERVICE_CM);
			}
		}else {
			servInstance = mBluetoothGatt.getService(serviceUuid);
		}

		if (servInstance == null) {
            return false;
        }

        BluetoothGattCharacteristic charInstance = servInstance.getCharacteristic(charateristicUuid);
		if (charInstance == null) {
            return false;
        }

		// The bytes are placed on the characteristic unchanged; an empty array still issues a
		// write if the property bits allow it.
		charInstance.setValue(value);

		return writeCharacteristic(charInstance);
	}

	/**
	 * Writes the characteristic value to target.
	 *
	 * @param serviceUuid
	 *            the service UUID
	 * @param charateristicUuid
	 *            the characteristic UUID
	 * @param value
	 *            the value to write to Mug
	 * @param formatOffset
	 *            offset at which the value is written
	 * @return <code>true</code> is the characteristic write has started
	 */
	public final synchronized boolean writeCharacteristic(final UUID serviceUuid, final UUID charateristicUuid, final int value, final int formatType, final
	int formatOffset) {
		// Integer variant: formatType is one of the BluetoothGattCharacteristic FORMAT constants
		// and formatOffset is the byte position in the value.
		assertMainThread();
		if (mBluetoothGatt == null)
			return false;

		BluetoothGattService servInstance = null;
		if (serviceUuid == null ){
			if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null  && EmberApp.getConnectedDevices().getDeviceId().equals(MugInfo.UUID_MUG_MAIN_SERVICE.toString()) ){
				servInstance = mBluetoothGatt.getService(MugInfo.UUID_MUG_MAIN_SERVICE);

			}else if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null  && EmberApp.getConnectedDevices().getDeviceId().equals(MugInfo.UUID_MUG_MAIN_SERVICE_TM.toString()) ){
                servInstance = mBluetoothGatt.getService(MugInfo.UUID_MUG_MAIN_SERVICE_TM);
            }else if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null  && EmberApp.getConnectedDevices().getDeviceId().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE.toString()) ){
				servInstance = mBluetoothGatt.getService(MugInfoCM.UUID_MUG_MAIN_SERVICE);

			}else if (EmberApp.getConnectedDevices() != null && EmberApp.getConnectedDevices().getDeviceId() != null  && EmberApp.getConnectedDevices().getDeviceId().equals(MugInfoCM.UUID_MUG_MAIN_SERVICE_CM.toString()) ){
				servInstance = mBluetoothGatt.getService(MugInfoCM.UUID_MUG_MAIN_SERVICE_CM);
			}
		}else {
			servInstance = mBluetoothGatt.getService(serviceUuid);
		}

		if (servInstance == null) {
            return false;
        }

        BluetoothGattCharacteristic charInstance = servInstance.getCharacteristic(charateristicUuid);
		if (charInstance == null) {
            return false;
        }

		// The platform encodes integers little-endian, so 0x0102 with FORMAT_UINT16 at offset 0
		// becomes the bytes 0x02, 0x01.
		charInstance.setValue(value, formatType, formatOffset);

		return writeCharacteristic(charInstance);
	}

    /**
     * Reads the characteristic using {@link BluetoothGatt#readCharacteristic(android.bluetooth.BluetoothGattCharacteristic)}. When the result is obtained
     * {@code onCharacteristicRead} will be called.
     *
     * @param characteristic
     * @return true if reading request succeded
     */
    protected final boolean readCharacteristic(final BluetoothGattCharacteristic characteristic) {
        // Issues a read only when the PROPERTY_READ bit is set. For example, properties 0x12 (READ
        // 0x02 plus NOTIFY 0x10) pass, while 0x10 alone returns false without calling the
        // platform, because the && short-circuits.
        assertMainThread();
        if (mBluetoothGatt == null || characteristic == null) {
            return false;
        }

        final int property = characteristic.getProperties();
        final boolean supported = (property & BluetoothGattCharacteristic.PROPERTY_READ) != 0;
        final boolean success = supported && mBluetoothGatt.readCharacteristic(characteristic);
        Timber.d("Read characteristic: " + characteristic.getUuid() + " can be read? " + supported + " has read succeeded? " + success, new Object[0]);
        return success;
    }

    /**
     * Enables or disables the notifications for given characteristic.
     *
     * @param characteristic
     *            the characteristic to enable notifications
     * @param enable
     *            <code>true</code> to enable notifications,
     *            <code>false</code> to disable
     * @return <code>true</code> if the operation succeeded
     */
    protected final boolean enableNotifications(final BluetoothGattCharacteristic characteristic, boolean enable) {
        // Both steps are needed: setCharacteristicNotification only enables local delivery, and
        // the peripheral starts sending once the client configuration descriptor is written. A
        // characteristic without the NOTIFY bit, for instance one offering only indications, is
        // refused before either step.
        assertMainThread();
        if (mBluetoothGatt == null || characteristic == null)
            return false;

        final int property = characteristic.getProperties();
        if ((property & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0)
            return false;

        final boolean notificationSet = mBluetoothGatt.setCharacteristicNotification(characteristic, enable);
        // Lookup uses the descriptor UUID defined in MugInfo; if the characteristic lacks it,
        // false is returned even though local notification was already changed.
        final BluetoothGattDescriptor ccc = characteristic.getDescriptor(MugInfo.CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);
        if (!notificationSet || ccc == null)
            return false;
        byte[] value;
        if (enable) {
            value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
        } else {
            value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        }
        ccc.setValue(value);
        // True means the descriptor write was queued; the result is reported to onDescriptorWrite.
        return mBluetoothGatt.writeDescriptor(ccc);
    }

    /**
     * Writes the characteristic to the Mug.
     *
     * @param characteristic
     *            the characteristic to write
     * @return <code>true</code> if the operation succeeded
     */
    protected final boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        // Accepts either PROPERTY_WRITE (0x08) or PROPERTY_WRITE_NO_RESPONSE (0x04). Properties
        // 0x04 masked with 0x0C give 0x04, which is non-zero, so the write is issued.
        assertMainThread();
        if (mBluetoothGatt == null || characteristic == null)
            return false;

        final int rxProperties = characteristic.getProperties();
        final boolean supported = (rxProperties & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE))
                != 0;
        final boolean success = supported && mBluetoothGatt.writeCharacteristic(characteristic);
        Timber.d("Write characteristic: " + characteristic.getUuid() + " can be written? " + supported + " has write succeeded? " + success, new Object[0]);
        return success;
    }

    /**
     * Inner class, so it reads and changes the outer manager's client, flag, handler and
     * callbacks. Its final overrides route each status to protected hooks or to
     * mCallbacks.onError; subclasses implement isRequiredServiceSupported and may override the
     * hooks.
     */
    public abstract class BleManagerGattCallback extends BluetoothGattCallback {

		protected BleManagerGattCallback() {
		}

		@Override
		public final void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
			Timber.d( "MSImpl onConnectionStateChange status "+String.valueOf(status)+" newState: "+String.valueOf(newState), new Object[0]);

            // On a successful connection the flag is set and listeners are told immediately, but
            // discovery waits BLE_STARTUP_DELAY on the main thread.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                mIsConnected = true;
                mCallbacks.onDeviceConnected();

                    mMainThreadHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Discovery is skipped while bonding is in progress; the bond receiver
                            // starts it once BOND_BONDED arrives.
                            BluetoothDevice device = gatt == null ? null : gatt.getDevice();
                            if (device == null || device.getBondState() != BluetoothDevice.BOND_BONDING) {
                                gatt.discoverServices();
                                Timber.d("BleManager: discoverServices ", new Object[0]);
                            }
                        }
                    }, BLE_STARTUP_DELAY);

			} else if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTING) {
                mIsConnected = true;
                mCallbacks.onDeviceConnected();

                    mMainThreadHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BluetoothDevice device = gatt == null ? null : gatt.getDevice();
                            if (device == null || device.getBondState() != BluetoothDevice.BOND_BONDING) {
                                gatt.discoverServices();
                                Timber.d("BleManager: discoverServices ", new Object[0]);
                            }
                        }
                }, BLE_STARTUP_DELAY);

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Timber.d("Bluetooth disconnected, closing the manager and disconnecting from device", new Object[0]);
                mMainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
					// On error 133/128 the bond is removed and created again
					if ((status == 133 || status == 128) && !Build.MODEL.contains("Nexus")) {
						// The bond is removed and recreated only when the stored firmware type
						// string contains "51"; otherwise those statuses are treated like any
						// other disconnect.
						if (EmberApp.getDeviceFWType() != null && EmberApp.getDeviceFWType().contains("51")) {
							removeDeviceBond(gatt.getDevice());
							gatt.getDevice().createBond();
						}
					}
					// The flag is cleared before disconnect so that disconnect takes its closing
					// branch and releases the client and receiver; only then are listeners told.
					mIsConnected = false;
					disconnect();
					onDeviceDisconnected();
					Timber.d( "BleManager: Mug Device has successfully disconnected: 0", new Object[0]);
                    }
				});
			}
		}

		@Override
		public final void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.i("BleManager", "Service UUID Found***: " + gatt);
                Timber.d("BleManager:  onServicesDiscovered", new Object[0]);
				// The subclass decides whether the discovered services are enough; a client
				// without them is disconnected after onDeviceNotSupported.
				final boolean supported = isRequiredServiceSupported(gatt);
				if (supported) {
					onDeviceReady();
				} else {
					// Disconnect if the required service were not found. The device is not supported.
					mCallbacks.onDeviceNotSupported();
                    // Posted so the disconnect and close happen on the main thread after this
                    // callback returns.
                    mMainThreadHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            disconnect();
                        }
                    });
				}
			} else {
                // Discovery failures are reported with the raw status and no characteristic UUID.
                onError("OnServicesDiscovered", status);
			}
		}

		/**
		 * Receives each notified value; gatt and characteristic come straight from the platform
		 * callback.
		 */
		protected void onCharacteristicNotified(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
			// empty default implementation
		}

		protected void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
			// empty default implementation
		}

		@Override
		public final void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            // Each notification also triggers an RSSI read, whose result is stored by
            // onReadRemoteRssi.
            onCharacteristicNotified(gatt, characteristic);
            gatt.readRemoteRssi();
		}

		@Override
		public final void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic,
		int status) {

			// Successful reads go to the hook. An insufficient-authentication failure is reported
			// only when some bond exists or is being made; with no bond it is dropped silently.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				onCharacteristicRead(gatt, characteristic);
			} else if (status == BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION) {
                if (gatt.getDevice().getBondState() != BluetoothDevice.BOND_NONE) {
                    final String error = "GATT_INSUFFICIENT_AUTHENTICATION";
                    onError(error, status, characteristic.getUuid());
                }
			} else {
                onError("onCharacteristicRead ", status, characteristic.getUuid());
            }
		}

		protected void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
			// empty default implementation
		}

		@Override
		public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				onCharacteristicWrite(gatt, characteristic);
			} else if (status == BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION) {
                if (gatt.getDevice().getBondState() != BluetoothDevice.BOND_NONE) {
                    final String error = "GATT_INSUFFICIENT_AUTHENTICATION";
                    onError(error, status, characteristic.getUuid());
                }
			} else {
                onError("onCharacteristicWrite", status, characteristic.getUuid());
            }
        }

		protected void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor) {
			// empty default implementation
		}

		@Override
		public final void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
			// Routes results of the client configuration writes issued by enableNotifications,
			// with the same authentication rule as reads and writes.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				onDescriptorWrite(gatt, descriptor);
			} else if (status == BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION) {
                if (gatt.getDevice().getBondState() != BluetoothDevice.BOND_NONE) {
                    final String error = "GATT_INSUFFICIENT_AUTHENTICATION";
                    onError(error, status, descriptor.getUuid());
                }
			} else {
                onError("onDescriptorWrite", status, descriptor.getUuid());
            }
		}

		@Override
	    public void onReadRemoteRssi(BluetoothGatt bluetoothGatt, int rssi, int status) {
	        // The status only controls the log line; the RSSI value is passed to EmberApp.setRssi
	        // even when the read failed.
	        if (status == BluetoothGatt.GATT_SUCCESS) {
	            Log.d("BluetoothRssi", String.format("BluetoothGatt ReadRssi[%d]", rssi));
	        }
	        EmberApp.setRssi(rssi);
	    }

		/**
		 * Override this method and return whether the required service has been found in {@link #onServicesDiscovered(android.bluetooth
		 * .BluetoothGatt, int)}.
		 *
		 * @param gatt
		 *            the GATT device with services discovered
		 * @return <code>true</code> if one or more required services has been found.
		 */
		protected abstract boolean isRequiredServiceSupported(final BluetoothGatt gatt);

		/**
		 * Called after the client has been closed in the disconnected path; an override that skips
		 * super stops the listener call.
		 */
		protected void onDeviceDisconnected() {
			mCallbacks.onDeviceDisconnected();
		}

		/**
		 * Called when services have been discovered. Starts bonding if the device is not bonded,
		 * and notifies the callbacks once the device is bonded.
		 */
		protected void onDeviceReady() {
            // Services are usable only once bonded. BOND_NONE starts bonding; the receiver then
            // re-runs discovery, which calls this method again, and it now sees BOND_BONDED and
            // calls mCallbacks.onDeviceReady. With no client or device, nothing happens.
            if (mBluetoothGatt != null && mBluetoothGatt.getDevice() != null) {
                switch (mBluetoothGatt.getDevice().getBondState()) {
                    case BluetoothDevice.BOND_NONE:
                        Timber.d("onDeviceReady, no bond", new Object[0]);
                        mBluetoothGatt.getDevice().createBond();
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        // Wait for the broadcast
                        Timber.d("onDeviceReady, bonding", new Object[0]);
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Timber.d("onDeviceReady, bonded", new Object[0]);
                        // Ready to communicate
                        mCallbacks.onDeviceReady();
                        break;
                }
            }
		}

        /**
         * Shorthand for errors that have no characteristic or descriptor UUID.
         */
        private void onError(final String message, final int errorCode) {
            onError(message, errorCode, null);
        }

        private void onError(final String message, final int errorCode, final UUID caracteristic) {
            mCallbacks.onError(message, errorCode, caracteristic);
        }
	}

    /**
     * Removes the bond with the given device.
     *
     * @device the device.
     */
    private void removeDeviceBond(BluetoothDevice device) {
        // Calls the hidden removeBond method through reflection; any failure, including the method
        // being absent, is logged and the caller carries on.
        try {
            device.getClass().getMethod("removeBond", (Class<?>[]) null).invoke(device, (Object[]) null);
            Timber.d("BLEManager: remove device bond ", new Object[0]);
        } catch (final Exception e) {
            Log.e("BleManager.class", String.valueOf(e.getMessage()));
        }
    }

    /**
     * The bonding state broadcast receiver. Starts services discovery once the device has bonded.
     */
    private BroadcastReceiver mBondingBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Missing bond extras default to -1, which matches no case below, so such intents are
            // ignored.
            final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
            final int previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);

            // Broadcasts for devices other than the current client's device are ignored, as is
            // everything after close clears mBluetoothGatt.
            if (mBluetoothGatt != null && device.getAddress().equals(mBluetoothGatt.getDevice().getAddress())) {
                switch (bondState) {
                    case BluetoothDevice.BOND_BONDING:
                        Timber.d("MSImpl mBondingBroadcastReceiver bonding", new Object[0]);
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Timber.d( "MSImpl mBondingBroadcastReceiver bonded", new Object[0]);
                        // After BOND_BONDED, rediscovery waits BLE_DISCOVER_BOND_STATE_DELAY (1100
                        // ms). onDeviceReady runs when onServicesDiscovered reports it finished.
                        mMainThreadHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because close may have cleared the client during
                                // the delay.
                                if (mBluetoothGatt != null) {
                                    mBluetoothGatt.discoverServices();
                                }
                            }
                        }, BLE_DISCOVER_BOND_STATE_DELAY);
                        break;
                    // Losing the bond is only logged; no reconnection or new bond is started here.
                    case BluetoothDevice.BOND_NONE: {
                        Timber.e( "MSImpl mBondingBroadcastReceiver bond_none");
                        break;
                    }

                }

            }
        }
    };
}
