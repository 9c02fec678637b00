/*
 * Edits body data held in a BodyIndexModel, shows the results computed from it and saves them.
 * initViews loads the model from the "BodyIndex" preferences, fills the input views and computes
 * results if any result is still zero. It then wires each input so that a change is written to the
 * model, recomputed with calc and redrawn by updateResultTexts. Age comes from a picker dialog,
 * while height, weight and ideal weight come from showRulerDialog, which hands the chosen value to
 * a Function1 callback. The Save button runs saveAndExit, which stores the model and returns
 * RESULT_OK to the caller.
 */
package com.pelleno.adde.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelleno.adde.ad.BaseAdActivity;
import com.pelleno.adde.base.BaseActivity;
import com.pelleno.adde.entity.BodyIndexModel;
import com.pelleno.adde.util.SharedPrefsHelper;
import com.pelleno.adde.view.RulerView;

import e.d.a.b.g.f_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

import jkxin.dzz.sjfan.R;

/**
 * 描述:身体指数
 */
@SuppressLint("SetTextI18n")
public final class BodyIndexActivity extends BaseAdActivity {
    /**
     * The single model that all listeners read and write; only saveAndExit persists it.
     */
    private final BodyIndexModel bodyModel = new BodyIndexModel();
    /**
     * Lazy cache for findCachedViewById, keyed by view id and created on first use.
     */
    private HashMap viewCache;
    /**
     * Set in initViews; saveAndExit relies on it already being set.
     */
    private SharedPrefsHelper spUtils;

    /**
     * Static bridges let the anonymous listeners and local callback classes below reach the host
     * activity, the model and the private methods through one entry point each.
     */
    public static final BaseActivity getHostActivity(BodyIndexActivity bodyIndexActivity) {
        return bodyIndexActivity.activity;
    }

    public static final BodyIndexModel getBodyModel(BodyIndexActivity bodyIndexActivity) {
        return bodyIndexActivity.bodyModel;
    }

    public static final void callSaveAndExit(BodyIndexActivity bodyIndexActivity) {
        bodyIndexActivity.saveAndExit();
    }

    public static final void callRefreshResults(BodyIndexActivity bodyIndexActivity) {
        bodyIndexActivity.updateResultTexts();
    }

    /**
     * The callback receives the chosen value as a boxed Float; isHeight switches the ruler to
     * centimetres with a 300 maximum.
     */
    public static final void callShowRulerDialog(BodyIndexActivity bodyIndexActivity, String label, float defaultValue, boolean isHeight, Function1 callback) {
        bodyIndexActivity.showRulerDialog(label, defaultValue, isHeight, callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_body_index;
    }

    @Override
    protected void initViews() {
        // saveAndExit writes through this same helper, so load and save share the "BodyIndex"
        // preferences.
        spUtils = new SharedPrefsHelper(context, "BodyIndex");
        bodyModel.load(spUtils);
        ((QMUITopBarLayout) this.findCachedViewById(R.id.topBar)).setTitle("身体指数");
        ((QMUITopBarLayout) this.findCachedViewById(R.id.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BodyIndexActivity.this.finish();
            }
        });
        ((QMUITopBarLayout) this.findCachedViewById(R.id.topBar)).addRightTextButton("保存", R.id.top_bar_right_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BodyIndexActivity.callSaveAndExit(BodyIndexActivity.this);
            }
        });
        // Inputs are restored before the radio-group listeners are attached below, so the
        // setChecked calls there do not trigger a recompute.
        updateInputViews();
        // If any one of the three results is zero (for example a bmi of 0.0), calc fills all of
        // them before they are shown. Otherwise the stored results are shown as loaded.
        if (bodyModel.getBmi() == 0.0F || bodyModel.getBodyFatRatio() == 0.0F || bodyModel.getBasalMetabolism() == 0) {
            bodyModel.calc();
        }

        updateResultTexts();
        ((RadioGroup) this.findCachedViewById(R.id.rg_sex)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Only the two sex buttons are handled; any other id returns before calc, leaving
                // the model and the results unchanged.
                switch (checkId) {
                    case R.id.rb_sex0:
                        BodyIndexActivity.getBodyModel(BodyIndexActivity.this).setSex(0);
                        break;
                    case R.id.rb_sex1:
                        BodyIndexActivity.getBodyModel(BodyIndexActivity.this).setSex(1);
                        break;
                    default:
                        return;
                }

                BodyIndexActivity.getBodyModel(BodyIndexActivity.this).calc();
                BodyIndexActivity.callRefreshResults(BodyIndexActivity.this);
            }
        });
        ((TextView) this.findCachedViewById(R.id.tv_age)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                e.d.a.b.a dialog = new e.d.a.b.a(BodyIndexActivity.getHostActivity(BodyIndexActivity.this));
                dialog.C(1, 200, 1);
                dialog.A(BodyIndexActivity.getBodyModel(BodyIndexActivity.this).getAge());
                dialog.B(new f_2() {
                    @Override
                    public final void a(int index, Number age) {
                        // The Number is narrowed with intValue and stored, and the text is then
                        // read back from the model before results are recomputed.
                        BodyIndexActivity.getBodyModel(BodyIndexActivity.this).setAge(age.intValue());
                        TextView ageView = (TextView) BodyIndexActivity.this.findCachedViewById(R.id.tv_age);
                        ageView.setText(String.valueOf(BodyIndexActivity.getBodyModel(BodyIndexActivity.this).getAge()));
                        BodyIndexActivity.getBodyModel(BodyIndexActivity.this).calc();
                        BodyIndexActivity.callRefreshResults(BodyIndexActivity.this);
                    }
                });
                dialog.show();
            }
        });
        ((TextView) this.findCachedViewById(R.id.tv_height)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A Kotlin Lambda of arity 1, so it can be passed as the Function1 that
                // RulerConfirmListener invokes with the ruler's value.
                class HeightSelectionCallback extends Lambda implements Function1 {
                    HeightSelectionCallback() {
                        super(1);
                    }

                    public void onHeightChanged(float height) {
                        BodyIndexActivity.getBodyModel(BodyIndexActivity.this).setHeight(height);
                        TextView tv_height = (TextView) BodyIndexActivity.this.findCachedViewById(R.id.tv_height);
                        // The text is read back from the model, and float concatenation keeps the
                        // decimal; a height of 170 shows as "170.0cm".
                        tv_height.setText(BodyIndexActivity.getBodyModel(BodyIndexActivity.this).getHeight() + "cm");
                        BodyIndexActivity.getBodyModel(BodyIndexActivity.this).calc();
                        BodyIndexActivity.callRefreshResults(BodyIndexActivity.this);
                    }

                    @Override
                    public Object invoke(Object p1) {
                        // Unboxes the Float passed by RulerConfirmListener and returns
                        // Unit.INSTANCE, since a Function1 must return a value.
                        onHeightChanged(((Number) p1).floatValue());
                        return Unit.INSTANCE;
                    }
                }

                // true sets the ruler up for centimetres, and the model's current height is the
                // starting position.
                BodyIndexActivity.callShowRulerDialog(BodyIndexActivity.this, "身高", BodyIndexActivity.getBodyModel(BodyIndexActivity.this).getHeight(), true, new HeightSelectionCallback());
            }
        });
        ((TextView) this.findCachedViewById(R.id.tv_weight)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                class WeightSelectionCallback extends Lambda implements Function1 {
                    WeightSelectionCallback() {
                        super(1);
                    }

                    public void onWeightChanged(float weight) {
                        BodyIndexActivity.getBodyModel(BodyIndexActivity.this).setWeight(weight);
                        TextView tv_weight = (TextView) BodyIndexActivity.this.findCachedViewById(R.id.tv_weight);
                        tv_weight.setText(BodyIndexActivity.getBodyModel(BodyIndexActivity.this).getWeight() + "kg");
                        BodyIndexActivity.getBodyModel(BodyIndexActivity.this).calc();
                        BodyIndexActivity.callRefreshResults(BodyIndexActivity.this);
                    }

                    @Override
                    public Object invoke(Object p1) {
                        onWeightChanged(((Number) p1).floatValue());
                        return Unit.INSTANCE;
                    }
                }

                // false keeps the ruler's own unit and maximum; the dialog starts at the model's
                // current weight.
                BodyIndexActivity.callShowRulerDialog(BodyIndexActivity.this, "当前体重", BodyIndexActivity.getBodyModel(BodyIndexActivity.this).getWeight(), false, new WeightSelectionCallback());
            }
        });
        ((TextView) this.findCachedViewById(R.id.tv_weight_ideal)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                class IdealWeightSelectionCallback extends Lambda implements Function1 {
                    IdealWeightSelectionCallback() {
                        super(1);
                    }

                    public void onIdealWeightChanged(float idealWeight) {
                        // Follows the same flow as weight: store the value, show it with "kg",
                        // recompute and redraw.
                        BodyIndexActivity.getBodyModel(BodyIndexActivity.this).setWeightIdeal(idealWeight);
                        TextView tv_weight_ideal = (TextView) BodyIndexActivity.this.findCachedViewById(R.id.tv_weight_ideal);
                        tv_weight_ideal.setText(BodyIndexActivity.getBodyModel(BodyIndexActivity.this).getWeightIdeal() + "kg");
                        BodyIndexActivity.getBodyModel(BodyIndexActivity.this).calc();
                        BodyIndexActivity.callRefreshResults(BodyIndexActivity.this);
                    }

                    @Override
                    public Object invoke(Object p1) {
                        onIdealWeightChanged(((Number) p1).floatValue());
                        return Unit.INSTANCE;
                    }
                }

                BodyIndexActivity.callShowRulerDialog(BodyIndexActivity.this, "理想体重", BodyIndexActivity.getBodyModel(BodyIndexActivity.this).getWeightIdeal(), false, new IdealWeightSelectionCallback());
            }
        });
        ((RadioGroup) this.findCachedViewById(R.id.rg_coefficient)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Maps each button to a fixed factor, for example rb_coefficient16 to 1.6. Only
                // the model's coefficient changes here; the shown results are not redrawn.
                switch (checkId) {
                    case R.id.rb_coefficient12:
                        BodyIndexActivity.getBodyModel(BodyIndexActivity.this).setCoefficient(1.2F);
                        break;
                    case R.id.rb_coefficient13:
                        BodyIndexActivity.getBodyModel(BodyIndexActivity.this).setCoefficient(1.3F);
                        break;
                    case R.id.rb_coefficient16:
                        BodyIndexActivity.getBodyModel(BodyIndexActivity.this).setCoefficient(1.6F);
                        break;
                    case R.id.rb_coefficient20:
                        BodyIndexActivity.getBodyModel(BodyIndexActivity.this).setCoefficient(2.0F);
                    default:
                }
            }
        });
    }

    private void saveAndExit() {
        // calcDayKcal runs before save, so whatever it derives from the current inputs is part of
        // the stored model.
        bodyModel.calcDayKcal();
        bodyModel.save(spUtils);
        Intent intent = new Intent();
        intent.putExtra("flag", "bodyindex");
        // The "flag" extra tells the caller that the result came from this screen.
        this.setResult(RESULT_OK, intent);
        finish();
    }

    private void updateResultTexts() {
        // Shows bmi as a plain number, body fat with a "%" suffix and basal metabolism with a kcal
        // suffix; for example, a ratio of 22.5 shows "22.5%".
        TextView resultView = (TextView) this.findCachedViewById(R.id.tv_bmi);
        resultView.setText(String.valueOf(bodyModel.getBmi()));
        resultView = (TextView) this.findCachedViewById(R.id.tv_body_fat_ratio);
        resultView.setText(bodyModel.getBodyFatRatio() + "%");
        resultView = (TextView) this.findCachedViewById(R.id.tv_basal_metabolism);
        resultView.setText(bodyModel.getBasalMetabolism() + "千卡");
    }

    private void updateInputViews() {
        RadioButton radioButton;
        // Only sex 0 checks a button; any other value leaves rg_sex as the layout sets it.
        if (bodyModel.getSex() == 0) {
            radioButton = (RadioButton) this.findCachedViewById(R.id.rb_sex0);
            radioButton.setChecked(true);
        }

        TextView textView = (TextView) this.findCachedViewById(R.id.tv_age);
        textView.setText(String.valueOf(bodyModel.getAge()));
        textView = (TextView) this.findCachedViewById(R.id.tv_height);
        textView.setText(bodyModel.getHeight() + "cm");
        TextView weightView = (TextView) this.findCachedViewById(R.id.tv_weight);
        weightView.setText(bodyModel.getWeight() + "kg");
        weightView = (TextView) this.findCachedViewById(R.id.tv_weight_ideal);
        weightView.setText(bodyModel.getWeightIdeal() + "kg");
        // Exact float compares match when the stored value came from the same literals the
        // coefficient listener sets. A value of 1.2, or any unmatched value, returns without
        // checking a button, after all the text views above are already filled.
        float coefficient = bodyModel.getCoefficient();
        if (coefficient == 1.3F) {
            radioButton = (RadioButton) this.findCachedViewById(R.id.rb_coefficient13);
            radioButton.setChecked(true);
        } else if (coefficient == 1.6F) {
            radioButton = (RadioButton) this.findCachedViewById(R.id.rb_coefficient16);
            radioButton.setChecked(true);
        } else {
            if (coefficient != 2.0F) {
                return;
            }

            radioButton = (RadioButton) this.findCachedViewById(R.id.rb_coefficient20);
            radioButton.setChecked(true);
        }
    }

    private void showRulerDialog(String label, float defaultValue, boolean isHeight, Function1<? super Float, Unit> callback) {
        // A fresh dialog is built on each call. The setup runnable is posted to the ruler so it
        // runs on the UI thread after the view is attached. Cancel only dismisses, while confirm
        // dismisses and then hands the ruler's current scale to callback.
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_ruler);
        TextView titleView = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        titleView.setText(label);
        ((RulerView) dialog.findViewById(R.id.ruler_view)).post(new RulerInitRunnable(isHeight, dialog, defaultValue));
        ((QMUIAlphaTextView) dialog.findViewById(R.id.tv_cancel)).setOnClickListener(new DialogDismissListener(dialog));
        ((QMUIAlphaTextView) dialog.findViewById(R.id.tv_confirm)).setOnClickListener(new RulerConfirmListener(dialog, callback));
        dialog.show();
    }

    /**
     * Looks a view up once and caches it by id. A null result is stored, but a later call sees
     * null and searches again, so a missing id costs a findViewById on every call.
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
