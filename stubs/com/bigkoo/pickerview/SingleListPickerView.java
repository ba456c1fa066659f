// Stand-in for the Android-PickerView fork's own single-list picker (not served by the registry): one wheel of texts that reports the chosen text and its position.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.List;

public class SingleListPickerView extends BasePickerView {

    public interface OnOptionSelectListener {
        void onOptionSelect(String option, int position);
    }

    private final NumberPicker wheel;
    private List<String> items = new ArrayList<>();
    private OnOptionSelectListener optionSelectListener;

    public SingleListPickerView(Context context) {
        super(context);
        wheel = addTextWheel(addRow(null));
        BasePickerView.setTexts(wheel, new String[0], 0);
    }

    public void setPicker(List<String> items, int selectedPosition) {
        this.items = items == null ? new ArrayList<String>() : items;
        String[] texts = new String[this.items.size()];
        for (int i = 0; i < texts.length; i++) {
            String item = this.items.get(i);
            texts[i] = item == null ? "" : item;
        }
        setTexts(wheel, texts, selectedPosition);
    }

    public void setOnOptionSelectListener(OnOptionSelectListener optionSelectListener) {
        this.optionSelectListener = optionSelectListener;
    }

    @Override
    protected void onSubmit() {
        if (optionSelectListener != null && !items.isEmpty()) {
            int position = wheel.getValue();
            optionSelectListener.onOptionSelect(items.get(position), position);
        }
    }
}
