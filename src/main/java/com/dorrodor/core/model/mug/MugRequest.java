package com.dorrodor.core.model.mug;

import java.util.UUID;

/**
 * A MugRequest is a read/write operation that needs to be performed on an DeviceActivity mug.
 * DeviceActivity mug operations are <code>Read/Write/Enable</code> Notifications. The write
 * operations have the following different variants:
 *
 * <ul>
 *     <li>Write int into 1 byte  (8bit integer)</li>
 *     <li>Write int into 2 bytes (16bit integer)</li>
 *     <li>Write 1 string</li>
 *     <li>Write byte array</li>
 * </ul>
 */
public class MugRequest {

    public static enum Type {
        WRITE8, WRITE16, WRITE_BYTES, WRITE_STRING, READ, ENABLE_NOTIFICATIONS, DISABLE_NOTIFICATIONS
    }

    // all parameters have accessors and are read depending on the operation type
    final private UUID mUuid;
    final private Type mType;
    final private String mValue;
    final private Integer mValueInt;
    final private byte[] mValues;
    final private Integer mOffset;

    /**
     * Fields that a type does not use stay null. For example, getValueInt is set only for WRITE8
     * and WRITE16, and getValue only for WRITE_STRING.
     */
    private MugRequest(Type type, UUID uuid, Integer valueInt, String value, byte[] values, Integer offset) {
        mType = type;
        mUuid = uuid;
        mValueInt = valueInt;
        mValue = value;
        mValues = values;
        mOffset = offset;
    }

    /**
     * Utility method for creating read request
     */
    public static MugRequest newReadRequest(UUID uuid) {
        return new MugRequest(Type.READ, uuid, null, null, null, null);
    }

    /**
     * Utility method for creating 8 bit int write request
     */
    public static MugRequest newWrite8Request(UUID uuid, Integer value, Integer offset) {
        return new MugRequest(Type.WRITE8, uuid, value, null, null, offset);
    }

    /**
     * Utility method for creating 16 bit int write request
     */
    public static MugRequest newWrite16Request(UUID uuid, Integer value, Integer offset) {
        return new MugRequest(Type.WRITE16, uuid, value, null, null, offset);
    }

    /**
     * Utility method for creating the write string request
     */
    public static MugRequest newWriteStringRequest(UUID uuid, String value) {
        return new MugRequest(Type.WRITE_STRING, uuid, null, value, null, null);
    }

    /**
     * Utility method for creating the writeBytes request
     */
    public static MugRequest newWriteBytesRequest(UUID uuid, byte[] value) {
        // Keeps the array reference, so later edits to it change the bytes this request carries.
        return new MugRequest(Type.WRITE_BYTES, uuid, null, null, value, null);
    }


    /**
     * Utility method for creating the enable Notifications request
     */
    public static MugRequest newEnableNotifications(UUID uuid) {
        return new MugRequest(Type.ENABLE_NOTIFICATIONS, uuid, null, null, null, null);
    }

    /**
     * Utility method for creating the disable Notifications request
     */
    public static MugRequest newDisableNotifications(UUID uuid) {
        return new MugRequest(Type.DISABLE_NOTIFICATIONS, uuid, null, null, null, null);
    }

    public Type getType() {
        return mType;
    }

    public UUID getUuid() {
        return mUuid;
    }

    public Integer getValueInt() {
        return mValueInt;
    }

    public String getValue() {
        return mValue;
    }

    public Integer getOffset() {
        return mOffset;
    }

    public byte[] getValues() {
        return mValues;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when the types match and both hold equal UUID values. Values and offset
        // are ignored, so two WRITE8 requests to one UUID with different values are equal.
        boolean result = false;
        if (obj instanceof MugRequest) {
            MugRequest request = (MugRequest) obj;
            if ((request.mType == mType) && (mUuid == null ? request.mUuid == null : mUuid.equals(request.mUuid))) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Uses only type and UUID, matching equals. Throws NullPointerException if the UUID is
        // null.
        return mType.hashCode() + mUuid.hashCode();
    }

    @Override
    public String toString() {
        // Also needs a non-null UUID. Gives "<uuid> : WRITE8", for example.
        return mUuid.toString() + " : " + mType.name();
    }
}
