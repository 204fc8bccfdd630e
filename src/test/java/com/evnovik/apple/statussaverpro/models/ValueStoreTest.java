/*
 * Checks the ad-view counter in ValueStore: it starts at 0, each setAdViews adds one and
 * resetAdViews puts it back to 0.
 */
package com.evnovik.apple.statussaverpro.models;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ValueStoreTest {

    @Test
    public void countsAdViewsFromZero() {
        ValueStore store = new ValueStore();
        assertEquals(Integer.valueOf(0), store.getAdViews().getValue());

        List<Integer> seen = new ArrayList<>();
        // observeForever needs no lifecycle owner and gets the current value right away, so seen
        // starts with 0, followed by 1, 2 and the reset to 0.
        store.getAdViews().observeForever(seen::add);
        store.setAdViews();
        store.setAdViews();
        assertEquals(Integer.valueOf(2), store.getAdViews().getValue());
        store.resetAdViews();
        assertEquals(Arrays.asList(0, 1, 2, 0), seen);
    }
}
