package com.dorbelix.shoppingguide.config;

/**
 * Status values of BaseResult.
 */
public class ResultCodes {
    /**
     * The request succeeded and the data is set.
     */
    public static final int SUCCESS = 0;
}
