/*
 * Callback interface that receives one string value through accept.
 */
package com.talvalio.homepage.view;

public interface StringCallback
{
    void accept(String value);
}
