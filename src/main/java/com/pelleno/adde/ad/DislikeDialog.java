/*
 * Shows an ad's dislike reasons as plain text rows and reports the one tapped. The constructor
 * flattens the nested filter words of the given g_2 into filterItems, keeping only leaf entries.
 * onCreate binds FilterAdapter, which reads filterItems, to the list view whose id c() also
 * returns. A click dismisses the dialog first and then calls the ItemSelectListener given to
 * setListener, if any.
 */
package com.pelleno.adde.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDislikeListView;
import com.bytedance.sdk.openadsdk.e0;

import java.util.ArrayList;
import java.util.List;

import jkxin.dzz.sjfan.R;

public class DislikeDialog extends e0 {

    private ItemSelectListener listener;

    /**
     * Filled once in the constructor; flatten always returns a list, so it is empty rather than
     * null when the ad has no filter words.
     */
    final List<com.bytedance.sdk.openadsdk.j_2> filterItems;

    public DislikeDialog(Context context, com.bytedance.sdk.openadsdk.g_2 adDislike) {
        super(context);
        filterItems = flatten(adDislike.getFilterWords());
    }

    /**
     * Depth-first recursion keeps order: for [A, B with options B1 and B2, C] the result is [A,
     * B1, B2, C], and B itself is dropped; a null list at any level adds nothing.
     */
    private List<com.bytedance.sdk.openadsdk.j_2> flatten(List<com.bytedance.sdk.openadsdk.j_2> list) {
        List<com.bytedance.sdk.openadsdk.j_2> res = new ArrayList<>();
        if (list != null) {
            for (com.bytedance.sdk.openadsdk.j_2 filter : list) {
                if (filter.hasSecondOptions()) {
                    res.addAll(flatten(filter.getOptions()));
                } else {
                    res.add(filter);
                }
            }
        }
        return res;
    }

    @Override
    public int a() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public int[] c() {
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    public ViewGroup.LayoutParams b() {
        return null;
    }

    /**
     * The click handler reads this field at click time, so a listener set after the dialog is
     * shown still receives the selection.
     */
    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new FilterAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissal happens even when no listener is set.
                dismiss();
                if (listener != null) {
                    // If the item lookup or cast throws, the listener is still called, with null,
                    // so implementations must handle a null reason.
                    com.bytedance.sdk.openadsdk.j_2 dislike = null;
                    try {
                        dislike = (com.bytedance.sdk.openadsdk.j_2) parent.getAdapter().getItem(position);
                    } catch (Throwable e) {
                    }
                    listener.onItemSelected(dislike);
                }
            }
        });
    }

    public interface ItemSelectListener {
        void onItemSelected(com.bytedance.sdk.openadsdk.j_2 dislike);
    }

    class FilterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filterItems == null ? 0 : filterItems.size();
        }

        @Override
        public Object getItem(int position) {
            return filterItems == null ? null : filterItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built for each row and convertView is ignored; the padding of 40
            // is in pixels, not dp.
            com.bytedance.sdk.openadsdk.j_2 item = (com.bytedance.sdk.openadsdk.j_2) getItem(position);
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(item.getName());
            return textView;
        }
    }
}
