/*
 * Drives the unit conversion screen under Robolectric by typing into one field and reading the
 * fields it fills. Energy converts between kilocalories and kilojoules, volume among millilitres,
 * litres and ounces, and weight between grams and pounds. Each test gets a fresh activity from
 * open, and close shuts every activity, so field contents never carry from one test to the next.
 * Every expected result has one decimal place. Emptying a field, or leaving text in it that is not
 * yet a number, clears the fields it feeds.
 */
package com.pelleno.adde.settings;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.pelleno.adde.TestSupport;
import com.pelleno.adde.activity.ConversionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jkxin.dzz.sjfan.R;

@RunWith(RobolectricTestRunner.class)
public class ConversionActivityTest {
    private ConversionActivity activity;

    @Before
    public void open() {
        // TestSupport.open gives a controller, and get hands back the activity it built.
        activity = TestSupport.open(ConversionActivity.class).get();
    }

    @After
    public void close() {
        TestSupport.closeAll();
    }

    /** Focuses the field as a tap would, then types the text into it. */
    private void type(int id, String text) {
        EditText field = activity.findViewById(id);
        // Focus is requested before the text changes, so the change arrives while this field holds
        // focus, as it would after a real tap.
        field.requestFocus();
        field.setText(text);
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void energyConvertsBothWaysAndEmptyingClearsThePartner() {
        type(R.id.et_kilocalorie, "1");
        // 1 kcal is about 4.184 kJ, shown to one decimal as 4.2.
        assertEquals("4.2", text(R.id.et_kilojoule));
        type(R.id.et_kilojoule, "10");
        // 10 / 4.184 ≈ 2.39, shown as 2.4.
        assertEquals("2.4", text(R.id.et_kilocalorie));
        type(R.id.et_kilojoule, "");
        assertEquals("", text(R.id.et_kilocalorie));
        // A lone "." is no number yet: the partner is cleared too.
        type(R.id.et_kilocalorie, "1");
        type(R.id.et_kilocalorie, ".");
        assertEquals("", text(R.id.et_kilojoule));
    }

    @Test
    public void volumeFillsTheOtherTwoFromEachField() {
        type(R.id.et_milliliter, "500");
        // The ounce values match 33.8 ounces to the litre: 0.5 × 33.8 = 16.9.
        assertEquals("0.5", text(R.id.et_liter));
        assertEquals("16.9", text(R.id.et_ounce));
        type(R.id.et_milliliter, "250");
        // 250 ml is 0.25 L, which the screen shows as 0.3, with one decimal only.
        assertEquals("0.3", text(R.id.et_liter));
        assertEquals("8.4", text(R.id.et_ounce));
        type(R.id.et_liter, "1");
        assertEquals("1000.0", text(R.id.et_milliliter));
        assertEquals("33.8", text(R.id.et_ounce));
        type(R.id.et_ounce, "10");
        // This follows from the same 33.8 factor: 10 / 33.8 × 1000 ≈ 295.86, shown as 295.9.
        assertEquals("295.9", text(R.id.et_milliliter));
        assertEquals("0.3", text(R.id.et_liter));
        type(R.id.et_ounce, "");
        assertEquals("", text(R.id.et_milliliter));
        assertEquals("", text(R.id.et_liter));
        // Filling litres first puts values in both partners, so the emptying that follows shows
        // that both are cleared.
        type(R.id.et_liter, "2");
        type(R.id.et_liter, "");
        assertEquals("", text(R.id.et_milliliter));
        assertEquals("", text(R.id.et_ounce));
    }

    @Test
    public void weightConvertsBothWaysAndEmptyingClearsThePartner() {
        type(R.id.et_gram, "1000");
        assertEquals("2.2", text(R.id.et_pound));
        type(R.id.et_pound, "1");
        // 454.5 matches 2.2 pounds to the kilogram: 1000 / 2.2 ≈ 454.55.
        assertEquals("454.5", text(R.id.et_gram));
        type(R.id.et_pound, "");
        assertEquals("", text(R.id.et_gram));
        // Grams are typed first so that pounds hold a value that the emptying must then clear.
        type(R.id.et_gram, "5");
        type(R.id.et_gram, "");
        assertEquals("", text(R.id.et_pound));
    }
}
