/*
 * Offers a choice for a number passed in the intent extra: calling back through ActivityWaiting,
 * or a system call. It also shows two checkboxes whose states are saved in preferences. The
 * callback choice and an empty number set "first_intercept_key" to true. The system-call choice
 * and the back key copy "intercept_set_key" into it. Every path closes the screen.
 */
package cn.qualanix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.qualanix.ui.utils.PreferencesTools;
import cn.qualanix.utils.ConstValues;
import cn.qualanix.utils.StringTools;

import com.zaldalor.wldhj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityChooser extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Map keys that link each list entry to its adapter columns in initList.
     */
    private final String LIST_ITEM_IMAGE = "item_image";
    private final String LIST_ITEM_NAME = "item_name";
    private ListView itemList;
    private String number;
    private CheckBox cbIntercept;
    private CheckBox cbTc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chooser);
        initView();
        // The number is read after initView; the list and checkboxes do not depend on it.
        number = getIntent().getStringExtra(ConstValues.ACTION_JCSIP_CALL_DATA);
        if (StringTools.isNull(number)) {
            // Even with no number to call, the flag is set to true before the screen closes.
            PreferencesTools.getInstance().setPreferenceBooleanValue("first_intercept_key", true);
            Toast.makeText(this, "号码为空", Toast.LENGTH_SHORT).show();
            exit();
        }
    }

    private void exit() {
        finish();
    }


    private void initView() {
        itemList = findViewById(R.id.customItemList);
        initList();
        itemList.setOnItemClickListener(this);

        findViewById(R.id.layout_settings_intercept).setOnClickListener(this);
        findViewById(R.id.layout_settings_tc).setOnClickListener(this);

        cbIntercept = findViewById(R.id.checkbox_settings_intercept);
        // The drawable is set before setChecked, and the listener is attached afterwards, so
        // restoring the saved state does not trigger onCheckedChanged and save it again.
        boolean isCheck = PreferencesTools.getInstance().getPreferenceBooleanValue("pre_is_enable");
        if (isCheck == false) {
            cbIntercept.setButtonDrawable(R.mipmap.ic_no_check);
        } else {
            cbIntercept.setButtonDrawable(R.mipmap.ic_checked);
        }
        cbIntercept.setChecked(isCheck);
        cbIntercept.setOnCheckedChangeListener(this);

        cbTc = findViewById(R.id.checkbox_settings_tc);
        // "0" means checked; "1" and any other value show unchecked. For example, a stored "2"
        // shows unchecked, and the first toggle then saves "0".
        String tc = PreferencesTools.getInstance().getPreferenceStringValue("pref_choose_tc_key");
        if (tc.equals("0")) {
            cbTc.setButtonDrawable(R.mipmap.ic_checked);
        } else if (tc.equals("1")) {
            cbTc.setButtonDrawable(R.mipmap.ic_no_check);
        } else {
            cbTc.setButtonDrawable(R.mipmap.ic_no_check);
        }
        cbTc.setChecked(tc.equals("0"));
        cbTc.setOnCheckedChangeListener(this);
    }

    private void initList() {
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        // 电话
        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put(LIST_ITEM_IMAGE, R.mipmap.ic_call_phone);
        item.put(LIST_ITEM_NAME, getString(R.string.text_sip_callback));
        list.add(item);

        item = new HashMap<String, Object>();
        item.put(LIST_ITEM_IMAGE, R.mipmap.ic_call_phone);
        item.put(LIST_ITEM_NAME, getString(R.string.text_sip_system_call));
        list.add(item);

        // Both arrays are positional: the image key fills custome_item_picture and the name key
        // fills custome_item_name.
        SimpleAdapter adapter = new SimpleAdapter(ActivityChooser.this, list, R.layout.dialog_list_item, new String[]{
                LIST_ITEM_IMAGE, LIST_ITEM_NAME}, new int[]{R.id.custome_item_picture, R.id.custome_item_name});
        itemList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        @SuppressWarnings("unchecked")
        HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);

        // Entries are told apart by their displayed label, matched against the same string
        // resources used in initList.
        String name = (String) map.get(LIST_ITEM_NAME);

        // do call action
        if (!StringTools.isNull(name)) {
            // 电话
            if (name.equals(getString(R.string.text_sip_callback))) {
                PreferencesTools.getInstance().setPreferenceBooleanValue("first_intercept_key", true);
                // Calling back needs a stored account number; the number to call goes to
                // ActivityWaiting under DATA_CONTACT_NUMBER.
                if (!StringTools.isNull(PreferencesTools.getInstance().getPhoneNumber())) {
                    Intent intent = new Intent(this, ActivityWaiting.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(ConstValues.DATA_CONTACT_NUMBER, number);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "账号未设置！", Toast.LENGTH_SHORT).show();
                }
            } else if (name.equals(getString(R.string.text_sip_system_call))) {
                // Copies "intercept_set_key" into "first_intercept_key", the same as the back key
                // does.
                if (PreferencesTools.getInstance().getPreferenceBooleanValue("intercept_set_key")) {
                    PreferencesTools.getInstance().setPreferenceBooleanValue("first_intercept_key", true);
                } else {
                    PreferencesTools.getInstance().setPreferenceBooleanValue("first_intercept_key", false);
                }
            }
        }
        // The screen closes after any item click, even when the account is not set.
        exit();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts once on the first press of the back key; returning true consumes it, so the default
        // back handling does not run.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            if (PreferencesTools.getInstance().getPreferenceBooleanValue("intercept_set_key")) {
                PreferencesTools.getInstance().setPreferenceBooleanValue("first_intercept_key", true);
            } else {
                PreferencesTools.getInstance().setPreferenceBooleanValue("first_intercept_key", false);
            }
            exit();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_settings_intercept:
                // Toggling the box fires onCheckedChanged, which saves the new state and swaps the
                // drawable.
                cbIntercept.setChecked(!cbIntercept.isChecked());
                break;
            case R.id.layout_settings_tc:
                cbTc.setChecked(!cbTc.isChecked());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == cbIntercept) {
            PreferencesTools.getInstance().setPreferenceBooleanValue("pre_is_enable", isChecked);
            if (isChecked == false) {
                cbIntercept.setButtonDrawable(R.mipmap.ic_no_check);
            } else {
                cbIntercept.setButtonDrawable(R.mipmap.ic_checked);
            }
        } else if (buttonView == cbTc) {
            // Saves "0" for checked and "1" for unchecked, matching the values read in initView.
            PreferencesTools.getInstance().setPreferenceStringValue("pref_choose_tc_key", isChecked ? "0" : "1");
            if (isChecked == false) {
                cbTc.setButtonDrawable(R.mipmap.ic_no_check);
            } else {
                cbTc.setButtonDrawable(R.mipmap.ic_checked);
            }
        }
    }
}
