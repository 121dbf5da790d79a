package com.dorrodor.core.b;

public interface Registrar {

    void register();

}
