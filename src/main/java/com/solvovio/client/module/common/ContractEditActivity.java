/*
 * Lets the user create a contact or edit an existing one: name, phone, a three-level region and a
 * street address. In edit mode it first fetches the stored contact and fills the form. Only then
 * does it fetch the region tree, so the tree callback can find the stored codes and mark the
 * matching province, city and area. The tree is kept both as nested nodes and as three parallel
 * lists for the picker. The picker, its restore step and the save all share the three selected
 * nodes. Saving validates the form, then calls the edit or add endpoint and closes on success.
 */
package com.solvovio.client.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.AreaTreeBean;
import com.solvovio.client.bean.ContacterBean;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.fewa.xhea.R;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;

public class ContractEditActivity extends BaseActivity {

    /**
     * Id passed in by the caller. A value of 0, which is also the default when the extra is
     * missing, means a new contact; any other value switches both loading and saving to edit mode.
     */
    int contacterId;
    /**
     * Stays null for a new contact. When set, it makes the tree callback look up stored codes and
     * makes the picker restore the saved position.
     */
    ContacterBean.Contacters contacter;

    TextView tv_address;
    EditText et_name;
    EditText et_phone;
    EditText et_address_detail;
    SwitchButton btn_default;

    public static Intent createIntent(Context context, int contacterId, String title) {
        return new Intent(context, ContractEditActivity.class)
                .putExtra("contacter_id", contacterId)
                .putExtra("title", title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_edit);
        setTitle(getIntent().getStringExtra("title"));
        setNoRight();
        contacterId = getIntent().getIntExtra("contacter_id", 0);
        loadContacter();
    }

    private void loadContacter() {
        // The loading dialog opened here is closed only in the region tree callback, so in edit
        // mode it covers both requests in turn.
        showLoadingDialog();
        if (contacterId != 0) {
            new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).detailContacter(contacterId))
                    .subscribe3(bean -> {
                        contacter = bean.contacter;
                        et_name.setText(contacter.contacter);
                        et_name.setSelection(contacter.contacter.length());
                        et_phone.setText(contacter.mobile);
                        // Shows the stored names joined by dashes, the same format the picker
                        // writes after a new choice.
                        tv_address.setText(contacter.province_text + "-" + contacter.city_text + "-" + contacter.area_text);
                        et_address_detail.setText(contacter.address);
                        btn_default.setChecked(contacter.isDefault());
                        // Requested only after the contact is set, which keeps contacter non-null
                        // when the tree callback runs its lookup.
                        loadAreaTree();
                    });
        } else {
            loadAreaTree();
        }
    }

    //region 区域数据

    //地址选择
    OptionsPickerView pickerView;
    /**
     * Parallel lists in the shape the three-level picker expects: entry i of cities holds the
     * cities of province i, and entry [i][j] of areas holds the areas of city j of province i.
     */
    ArrayList<AreaTreeBean.Address> provinces = new ArrayList<>();
    ArrayList<ArrayList<AreaTreeBean.Address>> cities = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<AreaTreeBean.Address>>> areas = new ArrayList<>();
    /**
     * Current choice at each level. Each node's index field also records its position, so the
     * picker can be reopened at it.
     */
    AreaTreeBean.Address selectedProvince, selectedCity, selectedArea;

    private void loadAreaTree() {
        new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).getAreaTree())
                .subscribe3(bean -> {
                    hideLoadingDialog();
                    // Appends rather than replaces; loadAreaTree is called once per screen, from
                    // loadContacter.
                    provinces.addAll(bean.data);
                    for (AreaTreeBean.Address province : bean.data) {
                        cities.add(province.city_data);
                        ArrayList<ArrayList<AreaTreeBean.Address>> cityAreas = new ArrayList<>();
                        for (AreaTreeBean.Address city : province.city_data) {
                            cityAreas.add(city.area_data);
                        }
                        areas.add(cityAreas);
                    }
                    if (contacter != null) {
                        for (int i = 0; i < provinces.size(); i++) {
                            AreaTreeBean.Address province = provinces.get(i);
                            // Each level is matched by code, stopping at the first hit. If a level
                            // finds no match, the levels below it are not searched and stay null,
                            // which saveContacter rejects.
                            if (TextUtils.equals(province.site_code, contacter.province_code)) {
                                selectedProvince = province;
                                selectedProvince.index = i;

                                for (int j = 0; j < province.city_data.size(); j++) {
                                    AreaTreeBean.Address city = province.city_data.get(j);
                                    // Cities are matched through their parent_code field against
                                    // the stored city code, and saveContacter sends that same
                                    // field back as the city code.
                                    if (TextUtils.equals(city.parent_code, contacter.city_code)) {
                                        selectedCity = city;
                                        selectedCity.index = j;

                                        for (int k = 0; k < city.area_data.size(); k++) {
                                            AreaTreeBean.Address area = city.area_data.get(k);
                                            if (TextUtils.equals(area.site_code, contacter.area_code)) {
                                                selectedArea = area;
                                                selectedArea.index = k;
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    } else {
                        // A new contact defaults to the first area of the first city of the first
                        // province, but the address label is not filled until the user picks.
                        selectedProvince = provinces.get(0);
                        selectedCity = provinces.get(0).city_data.get(0);
                        selectedArea = provinces.get(0).city_data.get(0).area_data.get(0);
                    }
                });
    }

    //endregion

    public void onClick(View view) {
        // Returns early on a repeated click as judged by the base class's doubleClick.
        if (doubleClick()) return;
        switch (view.getId()) {
            case R.id.ll_location:
                AppUiUtils.toggleKeyboard(mContext);
                // If the tree has not arrived yet, the tap stops here after toggling the keyboard.
                if (provinces.isEmpty()) return;
                // The picker is built once, on the first tap after the tree loads, and reused on
                // later taps.
                if (pickerView == null) {
                    //条件选择器初始化
                    pickerView = new OptionsPickerView<>(mContext);
                    pickerView.setPicker(provinces, cities, areas, true);
                    pickerView.setCyclic(false);
                    // Reads nodes back from the tree by the three positions and stores each
                    // position on its node. For example, positions 2, 0, 5 give province 2, its
                    // first city and that city's sixth area.
                    pickerView.setOnoptionsSelectListener((options1, option2, options3, v) -> {
                        //返回的分别是三个级别的选中位置
                        selectedProvince = provinces.get(options1);
                        selectedCity = provinces.get(options1).city_data.get(option2);
                        selectedArea = provinces.get(options1).city_data.get(option2).area_data.get(options3);
                        selectedProvince.index = options1;
                        selectedCity.index = option2;
                        selectedArea.index = options3;
                        tv_address.setText(selectedProvince.site_name + "-" + selectedCity.site_name + "-" + selectedArea.site_name);
                    });
                }
                // Restores the previous position only in edit mode and only when every level was
                // found; for a new contact the picker is not repositioned here.
                if (contacter != null && selectedProvince != null && selectedCity != null && selectedArea != null) {
                    pickerView.setSelectOptions(selectedProvince.index, selectedCity.index, selectedArea.index, 0);
                }
                pickerView.show();
                break;
            case R.id.btn_save://提交
                saveContacter();
                break;
        }
    }

    private void saveContacter() {
        // Fields are checked in screen order (name, phone, region, detail), and the first empty
        // one stops the save with a prompt.
        String name = et_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String address_detail = et_address_detail.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入联系人姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入联系方式");
            return;
        }
        // When editing, a stored code with no match in the tree leaves that level null, so all
        // three are checked.
        if (selectedProvince == null || selectedCity == null || selectedArea == null) {
            showToast("请先选择所在地区");
            return;
        }
        if (address_detail.length() == 0) {
            showToast("请填写详细地址");
            return;
        }
        // The switch is sent as 1 or 0.
        int isDefault = btn_default.isChecked() ? 1 : 0;
        // A non-zero id updates that contact; otherwise a new one is added. Both send the province
        // and area site codes, the city's parent_code and the trimmed text read again from the
        // fields.
        if (contacterId != 0)
            //编辑
            new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).editContacter(contacterId, et_name.getText().toString().trim(), et_phone.getText().toString().trim(), selectedProvince.site_code, selectedCity.parent_code, selectedArea.site_code, et_address_detail.getText().toString().trim(), isDefault))
                    .subscribe3(bean -> onEditSuccess(bean));
        else
            //新增
            new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).addContacter(et_name.getText().toString().trim(), et_phone.getText().toString().trim(), selectedProvince.site_code, selectedCity.parent_code, selectedArea.site_code, et_address_detail.getText().toString().trim(), isDefault))
                    .subscribe3(bean -> onAddSuccess(bean));
    }

    /**
     * Both success handlers only close the screen; the returned bean is not used.
     */
    private void onEditSuccess(ContacterBean bean) {
        finish();
    }

    private void onAddSuccess(ContacterBean bean) {
        finish();
    }
}
