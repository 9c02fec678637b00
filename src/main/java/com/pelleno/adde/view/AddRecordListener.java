/*
 * Callback that AddRecordDialog calls with the record it has just saved.
 */
package com.pelleno.adde.view;

import com.pelleno.adde.entity.RecordModel;

public interface AddRecordListener {

    void onAdd(RecordModel model);
}
