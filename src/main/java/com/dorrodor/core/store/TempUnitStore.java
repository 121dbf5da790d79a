package com.dorrodor.core.store;

public interface TempUnitStore {
    /**
     * A single boolean selects the unit, so only two units can be represented.
     */
    boolean isCelsiusEnabled();
    void enableCelsius(boolean enable);
}
