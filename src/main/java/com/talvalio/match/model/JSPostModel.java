package com.talvalio.match.model;

import java.io.Serializable;
import java.util.Map;

/**
 * A message the web page posts to the app: the bridge method name and its parameters.
 */
public class JSPostModel implements Serializable {
    private String method;
    private Map<String, Object> params;

    public String getMethod() {
        return method;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "JSPostModel{method='" + method + "', params=" + params + '}';
    }
}
