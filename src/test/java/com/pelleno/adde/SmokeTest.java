package com.pelleno.adde;

import static org.junit.Assert.assertNotNull;

import com.pelleno.adde.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void about() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertNotNull(a);
    }
}
