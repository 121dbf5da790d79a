/*
 * Single-method contract; implementers perform their registration when register is called.
 */
package com.dorrodor.core.location;

public interface Registrar {

    void register();

}
