/*
 * Checks how WebJsManager turns page JSON messages into listener calls, and which messages it
 * drops. A dynamic proxy stands for the listener and logs each call as a string in the order it
 * came. Each test posts messages and compares that log.
 */
package com.talvalio.match.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvalio.AppInit;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebJsManagerTest {
    /**
     * Entries look like "showMoviePicker[5, 60, 1]"; a call with no arguments gets "[]" because
     * the proxy then receives null args.
     */
    private final List<String> seen = new ArrayList<>();
    private WebJsManager bridge;

    @Before
    public void setUp() {
        AppInit.init(RuntimeEnvironment.getApplication());
        bridge = new WebJsManager();
        bridge.setWebJsManagerListener((WebJsManager.WebJsListener) Proxy.newProxyInstance(
                WebJsManager.WebJsListener.class.getClassLoader(), new Class<?>[]{WebJsManager.WebJsListener.class},
                (proxy, method, args) -> {
                    seen.add(method.getName() + (args == null ? "[]" : Arrays.toString(args)));
                    // Null works for void listener methods; a method returning a primitive would
                    // throw on unboxing it.
                    return null;
                }));
    }

    @Test
    public void theMoviePickerOpensWithThePageLimitsOrDefaults() {
        bridge.postMessage("{\"method\":\"pushMoviePicker\",\"params\":{\"min\":5,\"max\":60,\"videoStatus\":1}}");
        // This message has no min or max, so the expected call carries the defaults 0 and 360.
        bridge.postMessage("{\"method\":\"pushMoviePicker\",\"params\":{\"videoStatus\":2}}");

        assertEquals(Arrays.asList("showMoviePicker[5, 60, 1]", "showMoviePicker[0, 360, 2]"), seen);
    }

    @Test
    public void commandsWithoutTheirParametersDoNothing() {
        bridge.postMessage("{\"method\":\"pushMoviePicker\",\"params\":{}}");
        // One message has empty params and the other has no params at all; neither may reach the
        // listener.
        bridge.postMessage("{\"method\":\"pushImagePicker\"}");

        assertTrue(seen.toString(), seen.isEmpty());
    }

    @Test
    public void liveRoomCloseAndChatCommandsReachThePage() {
        bridge.postMessage("{\"method\":\"pushAppLiveRoom\",\"params\":{\"id\":12}}");
        bridge.postMessage("{\"method\":\"closeWebView\"}");
        bridge.postMessage("{\"method\":\"examSendMsg\",\"params\":{\"msgContent\":\"hello\"}}");

        assertEquals(Arrays.asList("openLiveRoom[12]", "closeWebView[]", "sendCommonMsg[hello]"), seen);
    }

    @Test
    public void aChatMessageWithAQuoteReachesThePageAsOneString() {
        // The single quote stays as is inside the double-quoted JavaScript argument.
        assertEquals("javascript:wdmhtml_receiveExamMsg(\"I'm here\")", bridge.getToJsReceiveMsgMethod("I'm here"));
    }

    @Test
    public void unknownOrBrokenMessagesAreIgnored() {
        bridge.postMessage("{\"method\":\"noSuchThing\"}");
        bridge.postMessage("not json");
        // Neither text nor an empty string is JSON; postMessage must drop them without throwing.
        bridge.postMessage("");

        assertTrue(seen.toString(), seen.isEmpty());
    }
}
