/*
 * Converts values between units as the user types: kilocalories and kilojoules, milliliters with
 * liters and ounces, and grams and pounds. initView gives all seven EditText fields one shared
 * FocusTracker and gives each field its own TextWatcher. The tracker records the last focused
 * field in a shared Ref.ObjectRef, and a watcher acts only when its own field is that one. An
 * acting watcher parses its text, multiplies or divides by the fixed factors set in the
 * constructor, rounds to scale decimal places with HALF_UP and writes the partner fields, or
 * blanks them when the text is not a number. Views come from findCachedViewById, which fills a
 * per-activity map on first use.
 */
package com.pelleno.adde.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelleno.adde.ad.BaseAdActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

import jkxin.dzz.sjfan.R;

public final class ConversionActivity extends BaseAdActivity {
    /**
     * Each factor is applied as target = source × factor in the forward direction and as source =
     * target ÷ factor in reverse, so one constant serves both fields of a pair.
     */
    public ConversionActivity() {
        // Number of digits kept after the decimal point; every result passes through setScale with
        // this value, so with 1 each field shows one decimal, such as 16.9 or 2000.0.
        scale = 1;
        // Kilojoules per kilocalorie: 2 kcal gives 2 × 4.1858518 = 8.3717036, shown as 8.4.
        kjPerKcal = 4.1858518;
        // Liters per milliliter: 500 mL × 0.001 gives 0.5 L.
        literPerMilliliter = 0.001;
        // Ounces per milliliter: 500 mL × 0.0338 gives 16.9 oz.
        ouncePerMilliliter = 0.0338;
        // Pounds per gram: 1000 g × 0.0022 gives 2.2 lb.
        poundPerGram = 0.0022;
    }

    @Override
    protected int getLayoutId() {
        // The layout has to provide the top bar and the seven field ids looked up below.
        return R.layout.activity_conversion;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout)findCachedViewById(R.id.topBar)).setTitle("单位换算");
        ((QMUITopBarLayout)findCachedViewById(R.id.topBar)).addLeftBackImageButton().setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public final void onClick(View v) {
                ConversionActivity.this.finish();
            }
        });
        // Holds the field that last gained focus, so only edits made by the user trigger a conversion
        Ref.ObjectRef<View> focused = new Ref.ObjectRef<>();
        // Starting at null means every watcher ignores text changes until the user focuses one of
        // the fields.
        focused.element = (View)null;
        // The same tracker instance goes on all seven fields and they all write the same
        // reference, so at most one field counts as the source at a time.
        FocusTracker focusTracker = new FocusTracker(focused);
        EditText editText = (EditText)findCachedViewById(R.id.et_kilocalorie);
        // checkNotNullExpressionValue throws a NullPointerException if the lookup returned null,
        // so a missing id fails while the screen is being set up rather than at the first
        // keystroke.
        Intrinsics.checkNotNullExpressionValue(editText, "et_kilocalorie");
        editText.setOnFocusChangeListener(focusTracker);
        editText = (EditText)findCachedViewById(R.id.et_kilojoule);
        Intrinsics.checkNotNullExpressionValue(editText, "et_kilojoule");
        editText.setOnFocusChangeListener(focusTracker);
        editText = (EditText)findCachedViewById(R.id.et_milliliter);
        Intrinsics.checkNotNullExpressionValue(editText, "et_milliliter");
        editText.setOnFocusChangeListener(focusTracker);
        editText = (EditText)findCachedViewById(R.id.et_liter);
        Intrinsics.checkNotNullExpressionValue(editText, "et_liter");
        editText.setOnFocusChangeListener(focusTracker);
        editText = (EditText)findCachedViewById(R.id.et_ounce);
        Intrinsics.checkNotNullExpressionValue(editText, "et_ounce");
        editText.setOnFocusChangeListener(focusTracker);
        editText = (EditText)findCachedViewById(R.id.et_gram);
        Intrinsics.checkNotNullExpressionValue(editText, "et_gram");
        editText.setOnFocusChangeListener(focusTracker);
        editText = (EditText)findCachedViewById(R.id.et_pound);
        Intrinsics.checkNotNullExpressionValue(editText, "et_pound");
        editText.setOnFocusChangeListener(focusTracker);
        editText = (EditText)findCachedViewById(R.id.et_kilocalorie);
        Intrinsics.checkNotNullExpressionValue(editText, "et_kilocalorie");
        editText.addTextChangedListener((TextWatcher)(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Writing a partner field fires that field's watcher too; focus stays on the
                // source field, so the partner's watcher fails this test and returns, which keeps
                // two watchers from rewriting each other in a loop.
                if (Intrinsics.areEqual(focused.element, (EditText)ConversionActivity.this.findCachedViewById(R.id.et_kilocalorie))) {
                    EditText field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_kilocalorie);
                    Intrinsics.checkNotNullExpressionValue(field, "et_kilocalorie");
                    CharSequence input = (CharSequence)field.getText().toString();
                    boolean isNumber = false;
                    if (StringsKt.toDoubleOrNull(input.toString()) != null) {
                        isNumber = true;
                    }

                    if (isNumber) {
                        field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_kilojoule);
                        // The text parses as a double here. new BigDecimal(double) keeps the full
                        // binary value of the product and setScale rounds it, so 1 kcal gives
                        // 4.1858518, shown as 4.2.
                        BigDecimal result = new BigDecimal(Double.parseDouble(input.toString()) * ConversionActivity.getKjPerKcal(ConversionActivity.this));
                        // The rounded value replaces the partner's whole text.
                        field.setText(result.setScale(ConversionActivity.getScale(ConversionActivity.this), RoundingMode.HALF_UP).toPlainString());
                    } else {
                        // Emptying the source field, or leaving no number in it such as a lone
                        // ".", clears its partner instead of leaving a stale result.
                        field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_kilojoule);
                        field.setText((CharSequence)"");
                    }
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        }));
        editText = (EditText)findCachedViewById(R.id.et_kilojoule);
        Intrinsics.checkNotNullExpressionValue(editText, "et_kilojoule");
        editText.addTextChangedListener((TextWatcher)(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (Intrinsics.areEqual(focused.element, (EditText)ConversionActivity.this.findCachedViewById(R.id.et_kilojoule))) {
                    EditText field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_kilojoule);
                    Intrinsics.checkNotNullExpressionValue(field, "et_kilojoule");
                    CharSequence input = (CharSequence)field.getText().toString();
                    boolean isNumber = false;
                    if (StringsKt.toDoubleOrNull(input.toString()) != null) {
                        isNumber = true;
                    }

                    if (isNumber) {
                        field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_kilocalorie);
                        // The reverse direction divides by the same factor: 10 kJ ÷ 4.1858518 =
                        // 2.389…, shown as 2.4.
                        BigDecimal result = new BigDecimal(Double.parseDouble(input.toString()) / ConversionActivity.getKjPerKcal(ConversionActivity.this));
                        field.setText(result.setScale(ConversionActivity.getScale(ConversionActivity.this), RoundingMode.HALF_UP).toPlainString());
                    } else {
                        field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_kilocalorie);
                        field.setText((CharSequence)"");
                    }
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        }));
        editText = (EditText)findCachedViewById(R.id.et_milliliter);
        Intrinsics.checkNotNullExpressionValue(editText, "et_milliliter");
        // A milliliter entry drives two targets, liters and ounces.
        editText.addTextChangedListener((TextWatcher)(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (Intrinsics.areEqual(focused.element, (EditText)ConversionActivity.this.findCachedViewById(R.id.et_milliliter))) {
                    EditText field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_milliliter);
                    Intrinsics.checkNotNullExpressionValue(field, "et_milliliter");
                    CharSequence input = (CharSequence)field.getText().toString();
                    boolean isNumber = false;
                    if (StringsKt.toDoubleOrNull(input.toString()) != null) {
                        isNumber = true;
                    }

                    if (isNumber) {
                        // Each target is computed from the typed value itself, not from the other
                        // target's rounded text, so rounding one result does not feed into the
                        // other.
                        field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_liter);
                        BigDecimal result = new BigDecimal(Double.parseDouble(input.toString()) * ConversionActivity.getLiterPerMilliliter(ConversionActivity.this));
                        field.setText(result.setScale(ConversionActivity.getScale(ConversionActivity.this), RoundingMode.HALF_UP).toPlainString());
                        field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_ounce);
                        // For example 500 mL × 0.0338 = 16.9, shown as 16.9 oz.
                        result = new BigDecimal(Double.parseDouble(input.toString()) * ConversionActivity.getOuncePerMilliliter(ConversionActivity.this));
                        field.setText(result.setScale(ConversionActivity.getScale(ConversionActivity.this), RoundingMode.HALF_UP).toPlainString());
                    } else {
                        // Non-numeric input blanks both partners.
                        field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_liter);
                        field.setText((CharSequence)"");
                        field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_ounce);
                        field.setText((CharSequence)"");
                    }
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        }));
        editText = (EditText)findCachedViewById(R.id.et_liter);
        Intrinsics.checkNotNullExpressionValue(editText, "et_liter");
        editText.addTextChangedListener((TextWatcher)(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (Intrinsics.areEqual(focused.element, (EditText)ConversionActivity.this.findCachedViewById(R.id.et_liter))) {
                    EditText field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_liter);
                    Intrinsics.checkNotNullExpressionValue(field, "et_liter");
                    CharSequence input = (CharSequence)field.getText().toString();
                    boolean isNumber = false;
                    if (StringsKt.toDoubleOrNull(input.toString()) != null) {
                        isNumber = true;
                    }

                    if (isNumber) {
                        field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_milliliter);
                        // 2 L ÷ 0.001 gives 2000 mL, shown as 2000.0.
                        BigDecimal result = new BigDecimal(Double.parseDouble(input.toString()) / ConversionActivity.getLiterPerMilliliter(ConversionActivity.this));
                        field.setText(result.setScale(ConversionActivity.getScale(ConversionActivity.this), RoundingMode.HALF_UP).toPlainString());
                        field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_ounce);
                        // Ounces are reached through milliliters, liters ÷ literPerMilliliter ×
                        // ouncePerMilliliter: 2 L becomes 2000 mL and then 67.6 oz.
                        result = new BigDecimal(Double.parseDouble(input.toString()) / ConversionActivity.getLiterPerMilliliter(ConversionActivity.this) * ConversionActivity.getOuncePerMilliliter(ConversionActivity.this));
                        field.setText(result.setScale(ConversionActivity.getScale(ConversionActivity.this), RoundingMode.HALF_UP).toPlainString());
                    } else {
                        field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_milliliter);
                        field.setText((CharSequence)"");
                        field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_ounce);
                        field.setText((CharSequence)"");
                    }
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        }));
        editText = (EditText)findCachedViewById(R.id.et_ounce);
        Intrinsics.checkNotNullExpressionValue(editText, "et_ounce");
        editText.addTextChangedListener((TextWatcher)(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (Intrinsics.areEqual(focused.element, (EditText)ConversionActivity.this.findCachedViewById(R.id.et_ounce))) {
                    EditText field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_ounce);
                    Intrinsics.checkNotNullExpressionValue(field, "et_ounce");
                    CharSequence input = (CharSequence)field.getText().toString();
                    boolean isNumber = false;
                    if (StringsKt.toDoubleOrNull(input.toString()) != null) {
                        isNumber = true;
                    }

                    if (isNumber) {
                        field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_milliliter);
                        // 10 oz ÷ 0.0338 = 295.857… mL, shown as 295.9.
                        BigDecimal result = new BigDecimal(Double.parseDouble(input.toString()) / ConversionActivity.getOuncePerMilliliter(ConversionActivity.this));
                        field.setText(result.setScale(ConversionActivity.getScale(ConversionActivity.this), RoundingMode.HALF_UP).toPlainString());
                        field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_liter);
                        // Liters come from the unrounded milliliter value: 295.857… × 0.001 =
                        // 0.2958… L, shown as 0.3.
                        result = new BigDecimal(Double.parseDouble(input.toString()) / ConversionActivity.getOuncePerMilliliter(ConversionActivity.this) * ConversionActivity.getLiterPerMilliliter(ConversionActivity.this));
                        field.setText(result.setScale(ConversionActivity.getScale(ConversionActivity.this), RoundingMode.HALF_UP).toPlainString());
                    } else {
                        field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_milliliter);
                        field.setText((CharSequence)"");
                        field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_liter);
                        field.setText((CharSequence)"");
                    }
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        }));
        editText = (EditText)findCachedViewById(R.id.et_gram);
        Intrinsics.checkNotNullExpressionValue(editText, "et_gram");
        // The weight pair has no link to the volume fields; only the pound field is written.
        editText.addTextChangedListener((TextWatcher)(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (Intrinsics.areEqual(focused.element, (EditText)ConversionActivity.this.findCachedViewById(R.id.et_gram))) {
                    EditText field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_gram);
                    Intrinsics.checkNotNullExpressionValue(field, "et_gram");
                    CharSequence input = (CharSequence)field.getText().toString();
                    boolean isNumber = false;
                    if (StringsKt.toDoubleOrNull(input.toString()) != null) {
                        isNumber = true;
                    }

                    if (isNumber) {
                        field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_pound);
                        // 1000 g × 0.0022 gives 2.2 lb.
                        BigDecimal result = new BigDecimal(Double.parseDouble(input.toString()) * ConversionActivity.getPoundPerGram(ConversionActivity.this));
                        field.setText(result.setScale(ConversionActivity.getScale(ConversionActivity.this), RoundingMode.HALF_UP).toPlainString());
                    } else {
                        field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_pound);
                        field.setText((CharSequence)"");
                    }
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        }));
        editText = (EditText)findCachedViewById(R.id.et_pound);
        Intrinsics.checkNotNullExpressionValue(editText, "et_pound");
        editText.addTextChangedListener((TextWatcher)(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (Intrinsics.areEqual(focused.element, (EditText)ConversionActivity.this.findCachedViewById(R.id.et_pound))) {
                    EditText field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_pound);
                    Intrinsics.checkNotNullExpressionValue(field, "et_pound");
                    CharSequence input = (CharSequence)field.getText().toString();
                    boolean isNumber = false;
                    if (StringsKt.toDoubleOrNull(input.toString()) != null) {
                        isNumber = true;
                    }

                    if (isNumber) {
                        field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_gram);
                        // 1 lb ÷ 0.0022 = 454.545… g, shown as 454.5.
                        BigDecimal result = new BigDecimal(Double.parseDouble(input.toString()) / ConversionActivity.getPoundPerGram(ConversionActivity.this));
                        field.setText(result.setScale(ConversionActivity.getScale(ConversionActivity.this), RoundingMode.HALF_UP).toPlainString());
                    } else {
                        field = (EditText)ConversionActivity.this.findCachedViewById(R.id.et_gram);
                        field.setText((CharSequence)"");
                    }
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        }));
    }

    /**
     * The scale and the four factors are final and are assigned only in the constructor.
     */
    private final int scale;
    private final double kjPerKcal;
    private final double literPerMilliliter;
    private final double ouncePerMilliliter;
    private final double poundPerGram;
    /**
     * These static accessors take the activity explicitly; the anonymous watchers call them to
     * read the private factors and the scale.
     */
    public static final double getKjPerKcal(ConversionActivity activity) {
        return activity.kjPerKcal;
    }

    public static final double getLiterPerMilliliter(ConversionActivity activity) {
        return activity.literPerMilliliter;
    }

    public static final double getOuncePerMilliliter(ConversionActivity activity) {
        return activity.ouncePerMilliliter;
    }

    public static final double getPoundPerGram(ConversionActivity activity) {
        return activity.poundPerGram;
    }

    public static final int getScale(ConversionActivity activity) {
        return activity.scale;
    }

    /**
     * Maps boxed view ids to found views; findCachedViewById creates it on first use.
     */
    private HashMap viewCache;

    /**
     * Returns the cached view for id; on a miss it calls findViewById and stores the result. A
     * stored null reads back as a miss, so an id absent from the layout is searched again on every
     * call and keeps returning null.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
