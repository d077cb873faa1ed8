package com.melvilia.core.api;

/**
 * Base URLs of the two backends. Both point at this machine, where the stand-in backend of stubs/
 * listens; the system properties "benefits.baseUrl" and "pbm.baseUrl" point them elsewhere.
 */
public class ApiConstants {
    public static final String BASE_URL = System.getProperty("benefits.baseUrl", "http://localhost:8089/api/");
    public static final String PBM_BASE_URL = System.getProperty("pbm.baseUrl", "http://localhost:8089/pbm/");
}
