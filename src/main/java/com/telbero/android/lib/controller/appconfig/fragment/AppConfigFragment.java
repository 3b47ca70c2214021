/*
 * Shows a form for a custom SDK configuration and turns the input into an SGAppConfigData for
 * appConfigManager. onCreateView prefills the form from StoredAppConfig, session values and
 * AppConfig, then fetches a JSON list of API URLs in the background; when it arrives, the spinner
 * is filled, preselected and only then listened to, and each selection copies its URL into the
 * text field. Confirm reads the fields, updates identifier and URL through AppConfigUpdater, sets
 * static AppConfig flags and calls onConfirm; cancel calls onCancel. apiClient and
 * appConfigManager are never assigned here; onAttach runs the injector found for the fragment.
 */
package com.telbero.android.lib.controller.appconfig.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbero.android.app.AppRegistry;
import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.core.network.ApiClient;
import com.telbero.android.lib.R;
import com.telbero.android.lib.controller.appconfig.manager.AppConfigManager;
import com.telbero.android.lib.controller.appconfig.model.SGAppConfigApiUrl;
import com.telbero.android.lib.controller.appconfig.model.SGAppConfigApiUrlSpinnerAdapter;
import com.telbero.android.lib.controller.appconfig.model.SGAppConfigData;
import com.telbero.android.lib.controller.appconfig.page.AppConfigPageFragment;
import com.telbero.android.lib.controller.appconfig.store.AppConfigUpdater;
import com.telbero.android.lib.controller.appconfig.store.StoredAppConfig;

import dagger.android.AndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;
import dagger.internal.Preconditions;

import java.lang.reflect.Type;
import java.util.List;

/**
 * A fragment containing the option to create a custom SDK configuration.
 */
public class AppConfigFragment extends AppConfigPageFragment {

    /**
     * Returns a new instance of this fragment.
     */
    public static AppConfigFragment newInstance() {
        AppConfigFragment fragment = new AppConfigFragment();
        return fragment;
    }

    // constants
    private static final String DEFAULT_API_URL = "https://api-server.example/";
    /**
     * Fetched with apiClient on a background thread in onCreateView; the body must be a JSON array
     * that Gson can map to SGAppConfigApiUrl items, otherwise parseApiUrls yields null and the
     * spinner gets no adapter.
     */
    private static final String API_URLS_FILE = "https://config-host.example/android/endpoints.json";
    private String TAG = getClass().getSimpleName();

    // views
    private EditText appIdentifierField;
    private EditText apiUrlField;
    private EditText nsLoggerIpField;
    private EditText nsLoggerPortField;
    private CheckBox ignoreCacheBox;
    private CheckBox saveConfigBox;
    private CheckBox forceNewBootBox;
    private Button confirmButton;
    private Button cancelButton;
    Spinner apiUrlSpinner;
    public AppConfigManager appConfigManager;
    /**
     * apiUrls stays null until the background fetch finishes, and is null if parsing fails;
     * savedApiUrl is the URL prefilled in onCreateView and decides which spinner entry is selected
     * first.
     */
    List<SGAppConfigApiUrl> apiUrls;
    String savedApiUrl = null;

    // dependencies
    public ApiClient apiClient;

    /**
     * click events from interactive views like buttons etc.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // get button id
            final int id = view.getId();

            // handle click based on button id
            if (id == R.id.btn_ConfirmInput) {
                // initialize a SGAppConfigData data structure with empty data
                SGAppConfigData appConfigData = new SGAppConfigData();

                // get input values from fields
                final String appIdentifier = appIdentifierField.getText().toString();
                // URL precedence: the default, then the spinner's selected entry once the list is
                // loaded, then any non-empty text in the field, which wins. Example: list loaded,
                // spinner on its second entry and field cleared gives that entry's url; typing a
                // URL gives the typed text. Because a selection copies its URL into the field, the
                // field usually already holds the spinner's value.
                String apiUrl = DEFAULT_API_URL;
                if (apiUrls != null && apiUrls.size() > 0) {
                    apiUrl = apiUrls.get(apiUrlSpinner.getSelectedItemPosition()).url;
                }
                Editable textInput = apiUrlField.getText();
                if (textInput != null && textInput.length() > 0) {
                    apiUrl = textInput.toString();
                }
                // These two updates run before the port is parsed, so they have already happened
                // when a non-numeric port makes the handler return early.
                AppConfigUpdater.updateAppIdentifier(appIdentifier);
                AppConfigUpdater.updateApiUrl(apiUrl);
                final boolean ignoreCache = ignoreCacheBox.isChecked();
                final boolean saveConfig = saveConfigBox.isChecked();
                final boolean forceNewBootApp = forceNewBootBox.isChecked();
                final String nsLoggerIp = nsLoggerIpField.getText().toString();
                final String nsLoggerPortString = nsLoggerPortField.getText().toString();

                // fill the data structure
                appConfigData.appIdentifier = appIdentifier;
                appConfigData.apiUrl = apiUrl;
                // Checkbox states are stored as 1 or 0, matching the == 1 checks that prefill the
                // boxes in onCreateView.
                appConfigData.shouldIgnoreCache = ignoreCache ? 1 : 0;
                appConfigData.shouldSaveConfigData = saveConfig ? 1 : 0;
                appConfigData.shouldForceForNewBootApp = forceNewBootApp ? 1 : 0;

                // fill NsLogger data if available
                if (nsLoggerIp != null && nsLoggerIp.trim().length() > 0) {
                    appConfigData.nsLoggerIp = nsLoggerIp;
                }
                if (nsLoggerPortString != null && nsLoggerPortString.trim().length() > 0) {
                    // A port that is not a number keeps the page open; blank means the port is
                    // left unset.
                    try {
                        // Example: "50000" sets 50000; "abc" throws and returns before AppConfig
                        // is touched or onConfirm is called.
                        appConfigData.nsLoggerPort = Integer.parseInt(nsLoggerPortString);
                    } catch (NumberFormatException e) {
                        return;
                    }
                }

                // update config static fields
                AppConfig.ignoreCache = ignoreCacheBox.isChecked();
                // Static AppConfig flags change only after the port has parsed, right before the
                // data reaches the manager.
                AppConfig.forceForNewBootApp = forceNewBootApp;

                // Blank logger IP or port fields leave those members of appConfigData unset; what
                // happens next, saving included, is up to the manager.
                appConfigManager.onConfirm(appConfigData);

            } else if (id == R.id.btn_CancelInput) {
                // Nothing from the fields is written on this branch.
                appConfigManager.onCancel();
            }
        }
    };

    /**
     * Handles changes of the selected api url using the dropdown field.
     *
     * When changing the selected option, the value of the edittext field hold by apiUrlField
     * will be updated with the corresponding url.
     */
    AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The listener is attached only in onPostExecute, after the adapter is built from
            // apiUrls, so position indexes that same list.
            SGAppConfigApiUrl item = apiUrls.get(position);
            if (item != null && item.url != null) {
                // Overwrites whatever was typed whenever the selection changes; an entry without a
                // url leaves the field as it is.
                apiUrlField.setText(item.url);
            }
            return;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            return;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate fragment view from layout and configure the views
        View rootView = inflater.inflate(R.layout.sg_fragment_app_config_manuel, container, false);
        appIdentifierField = (EditText) rootView.findViewById(R.id.et_AppIdentifier);
        apiUrlField = (EditText) rootView.findViewById(R.id.et_ApiServerUrl);
        apiUrlSpinner = (Spinner) rootView.findViewById(R.id.spinner);
        nsLoggerIpField = (EditText) rootView.findViewById(R.id.et_NsLoggerIp);
        nsLoggerPortField = (EditText) rootView.findViewById(R.id.et_NsLoggerPort);
        ignoreCacheBox = (CheckBox) rootView.findViewById(R.id.cb_IgnoreCache);
        saveConfigBox = (CheckBox) rootView.findViewById(R.id.cb_SaveConfig);
        forceNewBootBox = (CheckBox) rootView.findViewById(R.id.cb_ForceForNewBootApp);
        confirmButton = (Button) rootView.findViewById(R.id.btn_ConfirmInput);
        cancelButton = (Button) rootView.findViewById(R.id.btn_CancelInput);

        // add event listeners to the view
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        // get cached config data
        final SGAppConfigData cachedConfig = new SGAppConfigData();
        // A missing session value defaults to 0, which leaves the ignore-cache box unchecked.
        cachedConfig.shouldIgnoreCache = AppRegistry.instance.sessionManager.getInt("sg_sp_app_config_ignore_cache", 0);
        cachedConfig.shouldForceForNewBootApp = StoredAppConfig.getForceForNewBootApp();

        // set cached vars into the app config
        final String appIdentifier = StoredAppConfig.getAppIdentifier();
        // A blank stored identifier, including one of only spaces, falls back to
        // AppConfig.appIdentifier; the URL below falls back to DEFAULT_API_URL the same way.
        if (appIdentifier != null && appIdentifier.trim().length() > 0) {
            cachedConfig.appIdentifier = appIdentifier;
        } else {
            cachedConfig.appIdentifier = AppConfig.appIdentifier;
        }
        final String apiUrl = StoredAppConfig.getApiUrl();
        if (apiUrl != null && apiUrl.trim().length() > 0) {
            cachedConfig.apiUrl = apiUrl;
        } else {
            cachedConfig.apiUrl = DEFAULT_API_URL;
        }
        final String nsLoggerIp = AppRegistry.instance.sessionManager.getString("sg_sp_app_config_ns_logger_ip", "");
        if (nsLoggerIp != null && nsLoggerIp.trim().length() > 0) {
            cachedConfig.nsLoggerIp = nsLoggerIp;
        }
        // 0 stands for no port: it is the default here, and a 0 port shows as an empty field
        // below.
        cachedConfig.nsLoggerPort = AppRegistry.instance.sessionManager.getInt("sg_sp_app_config_ns_logger_port", 0);

        // set the cached data into the fields
        ignoreCacheBox.setChecked(cachedConfig.shouldIgnoreCache == 1);
        forceNewBootBox.setChecked(cachedConfig.shouldForceForNewBootApp == 1);
        // The save box always starts unchecked, so saving has to be chosen again on every visit.
        saveConfigBox.setChecked(false);
        appIdentifierField.setText(cachedConfig.appIdentifier);
        // Kept so the list loaded later can preselect the entry whose url equals this prefilled
        // URL.
        savedApiUrl = cachedConfig.apiUrl;
        apiUrlField.setText(cachedConfig.apiUrl);
        nsLoggerIpField.setText(cachedConfig.nsLoggerIp != null ? cachedConfig.nsLoggerIp : "");
        nsLoggerPortField.setText(cachedConfig.nsLoggerPort != 0 ? String.valueOf(cachedConfig.nsLoggerPort) : "");

        // load the list of api urls and fill the dropdown with it
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                String jsonString = apiClient.get(API_URLS_FILE);
                List<SGAppConfigApiUrl> parsedUrls = parseApiUrls(jsonString);
                return parsedUrls;
            }

            @Override
            protected void onPostExecute(Object result) {
                apiUrls = (List<SGAppConfigApiUrl>) result;
                // No adapter is set when the list is null, so confirm falls back to the default
                // URL or the typed text; nor when the page was left before the list came.
                if (apiUrls == null || savedApiUrl == null || getContext() == null) {
                    return;
                }
                SGAppConfigApiUrlSpinnerAdapter adapter = new SGAppConfigApiUrlSpinnerAdapter(getContext(), apiUrls);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                apiUrlSpinner.setAdapter(adapter);
                // Exact string match against savedApiUrl; if nothing matches, the first entry is
                // selected. Example: urls A, B, C with savedApiUrl B gives index 1.
                int index = 0;
                for(int i = 0; i < apiUrls.size(); i++) {
                    if(apiUrls.get(i).url.equals(savedApiUrl)) {
                        index = i;
                        break;
                    }
                }
                // The selection is made before the listener is attached on the next line, and
                // false turns off the animation.
                apiUrlSpinner.setSelection(index, false);
                apiUrlSpinner.setOnItemSelectedListener(itemSelectedListener);
            }
        }.execute();

        return rootView;
    }

    /**
     * Handles injection of composed objects.
     */
    @Override
    public void onAttach(Context context) {
        Preconditions.checkNotNull(this, "fragment");
        Fragment parentFragment = this;

        // find the closest parent fragment, activity or application holding an injector
        HasSupportFragmentInjector injectorHolder;
        // Walks up the parent fragments and stops at the first that implements
        // HasSupportFragmentInjector; with none, it tries the activity, then its application, and
        // throws IllegalArgumentException if neither has an injector.
        while (true) {
            parentFragment = parentFragment.getParentFragment();
            if (parentFragment == null) {
                Activity activity = this.getActivity();
                if (activity instanceof HasSupportFragmentInjector) {
                    injectorHolder = (HasSupportFragmentInjector) activity;
                } else {
                    if (!(activity.getApplication() instanceof HasSupportFragmentInjector)) {
                        throw new IllegalArgumentException(String.format("No injector was found for %s", this.getClass().getCanonicalName()));
                    }
                    injectorHolder = (HasSupportFragmentInjector) activity.getApplication();
                }
                break;
            }
            if (parentFragment instanceof HasSupportFragmentInjector) {
                injectorHolder = (HasSupportFragmentInjector) parentFragment;
                break;
            }
        }

        if (Log.isLoggable("dagger.android.support", 3)) {
            String.format("An injector for %s was found in %s", this.getClass().getCanonicalName(), injectorHolder.getClass().getCanonicalName());
        }

        // Injection runs before super.onAttach, so injected members are in place before later
        // callbacks such as onCreateView.
        AndroidInjector<Fragment> fragmentInjector = injectorHolder.supportFragmentInjector();
        Preconditions.checkNotNull(fragmentInjector, "%s.supportFragmentInjector() returned null", injectorHolder.getClass());
        fragmentInjector.inject(this);
        super.onAttach(context);
    }

    /**
     * Returns the title of this fragment.
     *
     * @return charsequence
     */
    @Override
    public final CharSequence getCodebaseTitle() {
        // Example: with AppConfig.codebase set to 3 the title is "Codebase 3".
        return "Codebase " + AppConfig.codebase;
    }

    /**
     * Maps a JSON array string to SGAppConfigApiUrl items with Gson; any exception is logged and
     * gives null, and a null input also gives null, which onPostExecute treats as no list.
     */
    final List<SGAppConfigApiUrl> parseApiUrls(String jsonString) {
        List<SGAppConfigApiUrl> parsedData = null;
        try {
            Type collectionType = new TypeToken<List<SGAppConfigApiUrl>>() {}.getType();
            parsedData = new Gson().fromJson(jsonString, collectionType);
        } catch (Exception e) {
            AppLogger.error(TAG, e.getMessage(), false);
        }
        return parsedData;
    }
}
