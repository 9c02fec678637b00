/*
 * Callback that receives the model ModifyFoodDialog or ModifyMotionDialog has just created or
 * updated.
 */
package com.pelleno.adde.view;

import com.pelleno.adde.entity.CaloriesModel;

public interface ModifyCaloriesListener {

    void onModify(CaloriesModel model);
}
