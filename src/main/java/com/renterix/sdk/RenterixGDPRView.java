/*
 * Shows a bottom-sheet consent dialog with two checkboxes whose labels, defaults and visibility
 * come from a Config parsed from a server JSON response, plus an optional policy link described by
 * a CheckConfig stored in SharedPreferences. Checkbox changes are mirrored into two boolean fields
 * by onCheckedChanged. Pressing OK writes the first as the statistics choice and the second as the
 * advertisement choice through RenterixHelper, records the stored CheckConfig version, and
 * dismisses. CheckConfig is re-read from preferences in onCreateView and on OK, and any failure to
 * load it only hides the link or skips the version write.
 */
package com.renterix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotor.mylittlepony.R;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Config comes in through the constructor and is kept in the arguments, so the system can
 * recreate the sheet.
 */
public class RenterixGDPRView extends BottomSheetDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	
	private Button buttonGdprOk;
	
	private LinearLayout linearLayoutSetting;
	private LinearLayout linearLayoutSettingView;
	/**
	 * Tracks whether the settings panel is open; it starts closed because onCreateView hides the
	 * panel.
	 */
	private boolean isSettingView = false;
	private CheckBox checkBoxGdpr1;
	/**
	 * Mirrors the first checkbox; onCreateView overwrites this default with the config value, and
	 * OK saves it as the statistics choice.
	 */
	private boolean checkBoxGdpr1Value = true;
	private CheckBox checkBoxGdpr2;
	private boolean checkBoxGdpr2Value = true;
	private TextView textViewGDPRTitle;
	private TextView textViewGDPRText;
	private TextView textViewGDPRUrl;
	
	/**
	 * Holds the last CheckConfig loaded from preferences; the link click reads its url.
	 */
	private CheckConfig checkConfig;
	private Config config;
	
	/**
	 * Public no-argument constructor, needed so the system can re-create the fragment; config then
	 * comes back from the arguments in onCreate.
	 */
	public RenterixGDPRView() {
	}
	
	public RenterixGDPRView(Config config) {
		this.config = config;
		Bundle arguments = new Bundle();
		arguments.putSerializable("config", config);
		setArguments(arguments);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must have been set by the Config constructor, otherwise getArguments() is
		// null here.
		this.config = (Config) getArguments().getSerializable("config");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.gdpr_view, container, false);
		
		this.buttonGdprOk = (Button) view.findViewById(R.id.buttonGdprOk);
		buttonGdprOk.setOnClickListener(this);
		
		this.linearLayoutSetting = (LinearLayout) view.findViewById(R.id.linearLayoutSetting);
		this.linearLayoutSetting.setOnClickListener(this);
		this.linearLayoutSettingView = (LinearLayout) view.findViewById(R.id.linearLayoutSettingView);
		this.linearLayoutSettingView.setVisibility(View.GONE);
		this.checkBoxGdpr1 = (CheckBox) view.findViewById(R.id.checkBoxGdpr1);
		this.checkBoxGdpr2 = (CheckBox) view.findViewById(R.id.checkBoxGdpr2);
		this.checkBoxGdpr1.setText(config.button1Text);
		this.checkBoxGdpr2.setText(config.button2Text);
		// Listeners are attached before setChecked, so the default values also pass through
		// onCheckedChanged; the direct assignments below cover the case where setChecked does not
		// change the state and fires no callback.
		this.checkBoxGdpr1.setOnCheckedChangeListener(this);
		this.checkBoxGdpr2.setOnCheckedChangeListener(this);
		
		// Auto-unboxing needs these Boolean fields set, which jsonParse does only when status_code
		// is 200.
		this.checkBoxGdpr1.setChecked(config.button1DefaultValue);
		this.checkBoxGdpr2.setChecked(config.button2DefaultValue);
		this.checkBoxGdpr1Value = config.button1DefaultValue;
		this.checkBoxGdpr2Value = config.button2DefaultValue;
		
		this.textViewGDPRTitle = (TextView) view.findViewById(R.id.textViewGDPRTitle);
		this.textViewGDPRTitle.setText(config.contentTitle);
		this.textViewGDPRText = (TextView) view.findViewById(R.id.textViewGDPRText);
		this.textViewGDPRText.setText(config.contentText);
		this.textViewGDPRUrl = (TextView) view.findViewById(R.id.textViewGDPRUrl);
		// The link stays hidden unless the stored CheckConfig parses in the block below.
		this.textViewGDPRUrl.setVisibility(View.GONE);
		
		// With nothing saved, get parses the default "1.0", which is not a JSON object and throws,
		// so the link stays hidden and gets no click listener.
		try {
			this.checkConfig = new CheckConfig().get(getActivity());
			this.textViewGDPRUrl.setText(this.checkConfig.title);
			this.textViewGDPRUrl.setVisibility(View.VISIBLE);
			this.textViewGDPRUrl.setOnClickListener(this);
			this.textViewGDPRUrl.setPaintFlags(this.textViewGDPRUrl.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		} catch (Exception e) {
		}
		
		// Checkbox visibility follows the status flags only when the stored CheckConfig loads; if
		// it throws, both boxes keep the layout's own visibility.
		try {
			this.checkConfig = new CheckConfig().get(getActivity());
			this.checkBoxGdpr1.setVisibility(this.config.button1StatusValue ? View.VISIBLE : View.GONE);
			this.checkBoxGdpr2.setVisibility(this.config.button2StatusValue ? View.VISIBLE : View.GONE);
		} catch (Exception e) {
		}
		
		return view;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonGdprOk:
				RenterixHelper.setStatistic(getActivity(), checkBoxGdpr1Value);
				RenterixHelper.setAdvertisement(getActivity(), checkBoxGdpr2Value);
				
				try {
					this.checkConfig = new CheckConfig().get(getActivity());
					// The version is stored only when a CheckConfig loads; the two consent values
					// above are saved either way.
					RenterixHelper.setGDPRLocalVersion(getActivity(), checkConfig.version.toString());
				} catch (Exception e) {
				}
				
				dismiss();
				break;
			case R.id.linearLayoutSetting:
				// Toggles the panel; isSettingView is read before being flipped, so a closed panel
				// (false) becomes VISIBLE.
				this.linearLayoutSettingView.setVisibility((this.isSettingView ? View.GONE : View.VISIBLE));
				this.isSettingView = !this.isSettingView;
				break;
			case R.id.textViewGDPRUrl:
				try {
					// Reachable only after a successful load in onCreateView, since the click
					// listener is set only then, so checkConfig is non-null here.
					Intent intent = new Intent(getActivity(), VeriPolitikasiActivity.class);
					intent.putExtra("url", this.checkConfig.url);
					startActivity(intent);
				} catch (Exception e) {
				}
				break;
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.checkBoxGdpr1:
				this.checkBoxGdpr1Value = isChecked;
				break;
			case R.id.checkBoxGdpr2:
				this.checkBoxGdpr2Value = isChecked;
				break;
		}
	}
	
	/**
	 * Serializable so it can be put into the fragment's arguments bundle.
	 */
	public static class Config implements Serializable {
		protected int status_code;
		protected String ipCheckUrl;
		
		protected String contentTitle;
		protected String contentText;
		protected String button1Text;
		protected String button2Text;
		protected Boolean button1DefaultValue;
		protected Boolean button2DefaultValue;
		protected Boolean button1StatusValue;
		protected Boolean button2StatusValue;
		
		protected ArrayList<String> countryList = new ArrayList<>();
		
		public Config() {
		
		}
		
		/**
		 * Expects meta.status_code and, when it is 200, data.gdpr with countryList, contentTitle,
		 * contentText, button1 and button2 objects, plus data.ipCheckUrl; any missing key throws
		 * JSONException. For other status codes only status_code is set and every other field
		 * stays null.
		 */
		public Config jsonParse(JSONObject object) throws JSONException {
			JSONObject jsonMeta = object.getJSONObject("meta");
			this.status_code = jsonMeta.getInt("status_code");
			if (this.status_code == 200) {
				JSONObject jsonData = object.getJSONObject("data");
				JSONObject json = jsonData.getJSONObject("gdpr");
				
				JSONArray countryList = json.getJSONArray("countryList");
				// Appends to the existing list, so parsing twice into the same instance duplicates
				// entries.
				for (int i = 0; i < countryList.length(); i++) {
					this.countryList.add(countryList.getString(i));
				}
				
				this.contentTitle = json.getString("contentTitle");
				this.contentText = json.getString("contentText");
				this.button1Text = json.getJSONObject("button1").getString("text");
				this.button2Text = json.getJSONObject("button2").getString("text");
				this.button1DefaultValue = json.getJSONObject("button1").getBoolean("defaultValue");
				this.button2DefaultValue = json.getJSONObject("button2").getBoolean("defaultValue");
				this.button1StatusValue = json.getJSONObject("button1").getBoolean("status");
				this.button2StatusValue = json.getJSONObject("button2").getBoolean("status");
				this.ipCheckUrl = jsonData.getString("ipCheckUrl");
			}
			
			return this;
		}
	}
	
	/**
	 * Policy-link settings kept as raw JSON under the key "CheckConfig" in the private
	 * "GDPR_USER_SHOW" preferences file; RenterixAnalitik.sendEventName reads active to decide
	 * whether statistics consent is required.
	 */
	public static class CheckConfig {
		private static final String CheckConfig = "CheckConfig";
		private static final String GDPR_USER_SHOW = "GDPR_USER_SHOW";
		private String jsonObjectString;
		
		public boolean active;
		public String url;
		public String title;
		protected String version;
		public String config;
		
		public CheckConfig() {
		
		}
		
		public  CheckConfig jsonParse(JSONObject object) throws JSONException {
			// Keeps the raw text so save can write back exactly what was parsed; save called
			// before jsonParse would write null.
			jsonObjectString = object.toString();
			this.active = object.getBoolean("active");
			this.url = object.getString("url");
			this.title = object.getString("title");
			this.version = object.getString("version");
			this.config = object.getString("config");
			return this;
		}
		
		public void save(Activity activity){
			SharedPreferences sharedPreferences = activity.getSharedPreferences(GDPR_USER_SHOW, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(CheckConfig, jsonObjectString);
			// commit writes synchronously before returning; its success result is ignored.
			editor.commit();
		}
		
		/**
		 * Fills this instance from the stored JSON and returns it; callers treat a thrown
		 * JSONException as "no stored config".
		 */
		public CheckConfig get(Context context) throws JSONException {
			SharedPreferences sharedPreferences = context.getSharedPreferences(GDPR_USER_SHOW, Context.MODE_PRIVATE);
			String json = sharedPreferences.getString(CheckConfig, "1.0");
			JSONObject jsonObject = new JSONObject(json);
			return jsonParse(jsonObject);
		}
	}
}
