// Stand-in for the Android-PickerView fork's own gender picker (not served by the registry): a male/female wheel that reports the chosen text.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

public class GenderPickerView extends BasePickerView {

    public interface OnGenderSelectListener {
        void onGenderSelect(String gender);
    }

    /** Position 0 is male and 1 female. */
    private static final String[] GENDERS = {"男", "女"};

    private final NumberPicker wheel;
    private OnGenderSelectListener genderSelectListener;

    public GenderPickerView(Context context) {
        super(context);
        wheel = addTextWheel(addRow(null));
        setTexts(wheel, GENDERS, 0);
    }

    /** 0 for male, 1 for female. */
    public void setSelected(int position) {
        wheel.setValue(Math.max(0, Math.min(position, GENDERS.length - 1)));
    }

    public void setOnGenderSelectListener(OnGenderSelectListener genderSelectListener) {
        this.genderSelectListener = genderSelectListener;
    }

    @Override
    protected void onSubmit() {
        if (genderSelectListener != null) {
            genderSelectListener.onGenderSelect(GENDERS[wheel.getValue()]);
        }
    }
}
