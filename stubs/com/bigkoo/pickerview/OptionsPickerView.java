// Stand-in for Android-PickerView 2.x (local fork, not served by the registry): one to three linked option wheels that report the chosen positions.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, int option4);
    }

    /** The confirm button; BigClassEditActivity restyles it by reflection under this name. */
    private TextView b;
    /** The cancel button; BigClassEditActivity restyles it by reflection under this name. */
    private TextView c;

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<T> options1Items = Collections.emptyList();
    private List<? extends List<T>> options2Items;
    private List<? extends List<? extends List<T>>> options3Items;
    private boolean linkage;
    private int option4;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
        b = btnSubmit;
        c = btnCancel;
        LinearLayout row = addRow(null);
        wheel1 = addTextWheel(row);
        wheel2 = addTextWheel(row);
        wheel3 = addTextWheel(row);
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (linkage) {
                fillWheel2(0);
                fillWheel3(0);
            }
        });
        wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (linkage) {
                fillWheel3(0);
            }
        });
        setPicker(Collections.<T>emptyList(), null, null, false);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null, false);
    }

    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    /**
     * With linkage, options2Items.get(i) are the second-level choices under first-level choice i,
     * and options3Items.get(i).get(j) the third-level ones under second-level choice j.
     */
    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items,
                          List<? extends List<? extends List<T>>> options3Items, boolean linkage) {
        this.options1Items = options1Items == null ? Collections.<T>emptyList() : options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
        setTexts(wheel1, texts(this.options1Items), 0);
        wheel2.setVisibility(options2Items == null ? NumberPicker.GONE : NumberPicker.VISIBLE);
        wheel3.setVisibility(options3Items == null ? NumberPicker.GONE : NumberPicker.VISIBLE);
        fillWheel2(0);
        fillWheel3(0);
    }

    public void setCyclic(boolean cyclic) {
        wheel1.setWrapSelectorWheel(cyclic);
        wheel2.setWrapSelectorWheel(cyclic);
        wheel3.setWrapSelectorWheel(cyclic);
    }

    public void setSelectOptions(int option1, int option2, int option3, int option4) {
        wheel1.setValue(Math.max(wheel1.getMinValue(), Math.min(option1, wheel1.getMaxValue())));
        fillWheel2(option2);
        fillWheel3(option3);
        this.option4 = option4;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    private void fillWheel2(int selected) {
        if (options2Items == null) {
            return;
        }
        setTexts(wheel2, texts(level2()), selected);
    }

    private void fillWheel3(int selected) {
        if (options3Items == null) {
            return;
        }
        setTexts(wheel3, texts(level3()), selected);
    }

    private List<T> level2() {
        int index = linkage ? wheel1.getValue() : 0;
        return index < options2Items.size() ? options2Items.get(index) : Collections.<T>emptyList();
    }

    private List<T> level3() {
        int index1 = linkage ? wheel1.getValue() : 0;
        int index2 = linkage ? wheel2.getValue() : 0;
        if (index1 >= options3Items.size() || index2 >= options3Items.get(index1).size()) {
            return Collections.emptyList();
        }
        return options3Items.get(index1).get(index2);
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            String text = item == null ? null : item.toString();
            texts[i] = text == null ? "" : text;
        }
        return texts;
    }

    @Override
    protected void onSubmit() {
        if (optionsSelectListener == null || options1Items.isEmpty()) {
            return;
        }
        int option2 = options2Items == null ? 0 : wheel2.getValue();
        int option3 = options3Items == null ? 0 : wheel3.getValue();
        optionsSelectListener.onOptionsSelect(wheel1.getValue(), option2, option3, option4);
    }
}
