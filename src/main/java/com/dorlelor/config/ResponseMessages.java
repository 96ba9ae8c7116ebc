package com.dorlelor.config;

/**
 * The request result texts of {@link AppConfig}, under the name some loaders read.
 */
public class ResponseMessages extends AppConfig {
}
