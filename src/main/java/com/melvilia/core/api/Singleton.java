package com.melvilia.core.api;

public class Singleton {
    /**
     * Created once at class initialization, so getInstance needs no null check.
     */
    private final static Singleton instance = new Singleton();

    // private constructor, singleton instance cannot be created without Singleton.getInstance()
    private Singleton() {}

    public static Singleton getInstance() {
        return instance;
    }
}
