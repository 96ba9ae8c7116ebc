package com.dorlelor.models;

/**
 * The download record of the base layer's {@link com.zalrabex.bl.models.CommonFileLoadModel},
 * under the package this layer's callers import.
 */
public class CommonFileLoadModel extends com.zalrabex.bl.models.CommonFileLoadModel {
}
