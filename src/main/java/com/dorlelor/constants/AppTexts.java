package com.dorlelor.constants;

/**
 * The request result texts of {@link com.dorlelor.config.AppConfig}, under the name some loaders read.
 */
public class AppTexts extends com.dorlelor.config.AppConfig {
}
