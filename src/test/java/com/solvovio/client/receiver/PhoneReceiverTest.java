/*
 * Checks that PhoneReceiver posts MessageEvents on the default EventBus when a call starts and
 * ends. The test class subscribes itself and records each event's what value in posting order. It
 * then feeds the receiver an outgoing-call intent, a phone-state intent and an idle call state.
 */
package com.solvovio.client.receiver;

import android.content.Intent;
import android.telephony.TelephonyManager;

import com.solvovio.client.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PhoneReceiverTest {

    /**
     * Filled by onEvent in posting order, so the indices below follow the order of the receiver's
     * posts.
     */
    private final List<Integer> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        posted.add(event.what);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // Unregisters after each test so the default bus, which outlives the test, keeps no stale
        // subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aCallPausesPlaybackAndItsEndResumesIt() {
        PhoneReceiver receiver = new PhoneReceiver();
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        assertEquals(1, posted.size());
        assertEquals(53, (int) posted.get(0));

        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        // Drives the receiver's listener directly with the idle state; the event at index 1 must
        // again carry 53, then the one at index 2 carries 52.
        receiver.phoneStateListener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "");
        assertEquals(53, (int) posted.get(1));
        assertEquals(52, (int) posted.get(2));
    }
}
