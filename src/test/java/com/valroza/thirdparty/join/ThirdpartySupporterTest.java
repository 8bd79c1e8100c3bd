/*
 * Checks how ThirdpartySupporter answers platform requests. setUp binds an activity and recording
 * callbacks through create. The response callback stores each answer as "code,data,result" in
 * answers, the handler counts exit dialogs, and the helper names the app "Game". The getters are
 * static, so each create replaces the supporter and callbacks bound before it, and some tests call
 * create again partway through to swap in null callbacks.
 */
package com.valroza.thirdparty.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdpartySupporterTest {

    private final List<String> answers = new ArrayList<>();
    /**
     * The value parameter carries the request code, which is how the expected strings begin with
     * the code.
     */
    private final ThirdpartyResponse response = (value, data, result) -> answers.add(value + "," + data + "," + result);
    private final ThirdpartyHelper helper = () -> "Game";
    private int exitDialogs;
    private final ThirdpartyHandler handler = () -> exitDialogs++;
    private Activity activity;
    private ThirdpartySupporter supporter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        supporter = new ThirdpartySupporter() {};
        supporter.create(activity, response, handler, helper, new String[0]);
    }

    @Test
    public void createBindsAndTheOverloadWithoutClassKeepsTheClass() {
        // The class passed here must survive the later five-argument create on a different
        // supporter.
        supporter.create(activity, Activity.class, response, handler, helper, null);
        ThirdpartySupporter second = new ThirdpartySupporter() {};
        second.create(activity, response, null, null, null);
        // The latest create wins for the supporter, context, response, handler and helper, and
        // null callbacks are stored as given.
        assertSame(second, ThirdpartySupporter.getSupporter());
        assertSame(activity, ThirdpartySupporter.getContext());
        assertSame(Activity.class, ThirdpartySupporter.getContextClass());
        assertSame(response, ThirdpartySupporter.getThirdpartyResponse());
        assertNull(ThirdpartySupporter.getThirdpartyHandler());
        assertNull(ThirdpartySupporter.getThirdpartyHelper());
    }

    @Test
    public void listedAndUnknownCodesAreEchoed() {
        // LOGIN and an unknown code both answer with their code, empty data and result 0, and the
        // request data is ignored.
        supporter.handlePlatformRequest(0, ThirdpartySupporter.LOGIN, "ignored");
        supporter.handlePlatformRequest(0, 9999, "ignored");
        assertEquals(List.of("10,,0", "9999,,0"), answers);
    }

    @Test
    public void sysExitDialogCallsTheHandlerAndAnswersNothing() {
        supporter.handlePlatformRequest(0, ThirdpartySupporter.SHOW_SYS_EXIT_DIALOG, "");
        assertEquals(1, exitDialogs);
        // Rebinding with a null handler makes the exit request do nothing rather than fail.
        supporter.create(activity, response, null, helper, null);
        supporter.handlePlatformRequest(0, ThirdpartySupporter.SHOW_SYS_EXIT_DIALOG, "");
        assertEquals(1, exitDialogs);
        assertEquals(List.of(), answers);
    }

    @Test
    public void talkingDataCodesGetNoAnswer() {
        // Iterating the range assumes the TalkingData codes are contiguous and ascending from init
        // to custom event.
        for (int code = ThirdpartySupporter.CC_INIT_TALKINGDATA; code <= ThirdpartySupporter.CC_TALKINGDATA_CUSTOM_EVENT; code++) {
            supporter.handlePlatformRequest(0, code, "");
        }
        assertEquals(List.of(), answers);
    }

    @Test
    public void currentLanguageComesFromTheContext() {
        supporter.handlePlatformRequest(0, ThirdpartySupporter.CC_GET_CURRENT_LANGUAGE, "");
        // "en" is expected from the locale of Robolectric's default configuration.
        assertEquals(List.of("4000,en,0"), answers);
    }

    @Test
    public void appNameComesFromTheHelperOrIsEmpty() {
        supporter.handlePlatformRequest(0, ThirdpartySupporter.INIT_APP_NAME, "");
        // Rebinding with a null helper makes the name answer carry empty data instead of failing.
        supporter.create(activity, response, handler, null, null);
        supporter.handlePlatformRequest(0, ThirdpartySupporter.INIT_APP_NAME, "");
        assertEquals(List.of("140,Game,0", "140,,0"), answers);
    }

    @Test
    public void openUrlAndFansPageStartAViewIntent() {
        for (int code : new int[] { ThirdpartySupporter.CC_OPEN_URL, ThirdpartySupporter.CC_OPEN_FANS_PAGE }) {
            supporter.handlePlatformRequest(0, code, "https://example.com/" + code);
            // getNextStartedActivity consumes the intent, so each loop pass sees only the intent
            // its own request started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals("https://example.com/" + code, started.getDataString());
        }
        assertEquals(List.of(), answers);
    }
}
