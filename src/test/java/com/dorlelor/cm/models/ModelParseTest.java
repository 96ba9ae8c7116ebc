package com.dorlelor.cm.models;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

/**
 * Server answers parse into the models: the status may come as code or as ret, and list data
 * keeps the server's field names.
 */
public class ModelParseTest {
    private final Gson gson = new Gson();

    @Test
    public void aStatusSentAsRetIsReadAsTheCode() {
        LibTeachCategoryList model = gson.fromJson(
                "{\"ret\":200,\"message\":\"ok\",\"data\":[{\"id\":\"7\",\"name\":\"Piano\"}]}",
                LibTeachCategoryList.class);
        assertEquals(200, model.getCode());
        assertEquals("Piano", model.getData().get(0).getName());
        assertEquals("7", model.getData().get(0).getId());
    }

    @Test
    public void aStatusSentAsCodeIsReadAsTheRet() {
        LibTeachCategoryList model = gson.fromJson("{\"code\":-1,\"message\":\"expired\"}", LibTeachCategoryList.class);
        assertEquals(-1, model.getRet());
        assertEquals("expired", model.getMessage());
    }
}
