/*
 * Assembles the appStart command for the server. The constructor stores the app identifiers and
 * then builds a nested tree of parameter objects: device, screen, OS, cameras, supported services
 * and launch options. SGServerCommand later serializes that tree with Gson, and the field names
 * become the JSON keys. Camera data comes from a stored record when one exists; otherwise it is
 * read from the camera reader and then stored. Static app configuration and globals decide which
 * optional entries appear, and entries left null are dropped from the JSON.
 */
package com.telbero.android.lib.model.commands.server;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.telbero.android.app.AppRegistry;
import com.telbero.android.core.app.AppConfig;
import com.telbero.android.core.app.AppGlobals;
import com.telbero.android.core.storage.KeyValueStore;
import com.telbero.android.core.storage.StorageRecord;
import com.telbero.android.core.logger.AppLogger;
import com.telbero.android.lib.command.CommandHandlerBase;
import com.telbero.android.lib.controller.tracking.facebook.FacebookChecker;
import com.telbero.android.lib.controller.tracking.firebase.FirebaseChecker;
import com.telbero.android.lib.controller.intercom.IntercomUtils;
import com.telbero.android.lib.controller.introslider.IntroLayout;
import com.telbero.android.lib.controller.util.AmazonKeyChecker;
import com.telbero.android.lib.model.camera.CameraInfoReader;
import com.telbero.android.lib.model.commands.SGServerCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SGappStart extends SGServerCommand implements CommandHandlerBase
{
	private String TAG = getClass().getSimpleName();

	private String mApiKey;
	private String mAppIdentifier;
	private String mAppVersion;
	private String mCodeBase;
	private String mAdvertisingId;
	private String bootAppIdentifier;

	/**
	 * Filled by getCameraInformation and passed to Device as the same list instance, not a copy.
	 */
	private LinkedList<Camera> mCameraList = new LinkedList<Camera>();
	private List<String> supportedLoginProviders;


	public SGappStart(String apiKey,
			String appIdentifier,
			String appVersion,
			String codeBase,
			String advertisingId,
			String bootAppIdentifier){
		mApiKey = apiKey;
		mAppIdentifier = appIdentifier;
		mAppVersion = appVersion;
		mCodeBase = codeBase;
		mAdvertisingId = advertisingId;
		// When boot apps are ignored the identifier is null, so Gson leaves bootAppIdentifier out
		// of the JSON.
		if (AppConfig.isBootAppIgnored) {
			this.bootAppIdentifier = null;
		} else {
			this.bootAppIdentifier = bootAppIdentifier;
		}
		
		// Runs after every field above is assigned, because the parameter objects copy these
		// values.
		createAndSetParameters();
	}
	
	/**
	 * collect camera(s) information
	 */
	protected void getCameraInformation(){
		KeyValueStore keyValueStore = AppRegistry.instance.configProvider;
		// Looks up the record named "cameraInformation" in context "cameraContext"; the cached
		// JSON array text is held in the record's key field.
		StorageRecord r = keyValueStore.getRecord("cameraInformation", "cameraContext");
		if(r != null) {
			AppLogger.verbose(TAG, "getSavedCameraInformation()/information is read from database/cache.");
			try {
				JSONArray cameraInformationJSONArray = new JSONArray(r.key);
				createCameraInformationFromJSONArray(cameraInformationJSONArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			AppLogger.verbose(TAG, "getSavedCameraInformation()/save camera information in database.");
			JSONArray cameraJSONArray = CameraInfoReader.readCameraInfo();
			// An empty reading is neither stored nor parsed, so the next app start reads the
			// cameras again and this device reports no cameras.
			if (cameraJSONArray.length() > 0) {
				// Stores before parsing, so later starts take the cached branch and skip the
				// camera reader.
				keyValueStore.putRecord(new StorageRecord(cameraJSONArray.toString(), "cameraContext", "cameraInformation"));
				createCameraInformationFromJSONArray(cameraJSONArray);
			}
		}
	}

	/**
	 * parse the camera information
	 * @param cameraInformationJSONArray {@see JSONArray}
	 */
	protected void createCameraInformationFromJSONArray(JSONArray cameraInformationJSONArray){
		// A null array adds no cameras and only logs a warning.
		if (cameraInformationJSONArray != null) {
			try {
				// create cameras
				for (int i=0; i<cameraInformationJSONArray.length(); i++) {
					JSONObject cameraJSONObject = cameraInformationJSONArray.getJSONObject(i);
					// These keys match the Camera field names, so the server receives the same
					// keys that were cached.
					boolean light = cameraJSONObject.getBoolean("light");
					int resolutionX = cameraJSONObject.getInt("resolutionX");
					int resolutionY = cameraJSONObject.getInt("resolutionY");
					boolean video = cameraJSONObject.getBoolean("video");
					String cameraType = cameraJSONObject.getString("type");
					Camera c = new Camera(light, resolutionX, resolutionY, cameraType, video);
					mCameraList.add(c);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			AppLogger.warning(TAG, "createCameraInformation()/no cameraInformation available.");
		}
	}
	/**
	 * Create the list of supported Identity Service
	 * @return list of strings
	 */
	private List<String> prepareSupportedIdentityServices() {
		List<String> identityServices = new ArrayList<>();
		// Facebook is listed for every development build, even when the checker reports it as
		// unavailable.
		if(AppConfig.isDevelopmentApp || FacebookChecker.isAvailable()) {
			identityServices.add("facebook");
		}
		if(AmazonKeyChecker.isAmazonBuild()) {
			identityServices.add("amazon");
		}
		// Can be empty, which is serialized as [].
		return identityServices;
	}

	/**
	 * Create the list of supported Analytics Service
	 * @return list of strings
	 */
	private List<String> prepareSupportedAnalyticsServices() {
		List<String> analyticsServices = new ArrayList<>();
		if(AppConfig.isDevelopmentApp || FacebookChecker.isAvailable()) {
			analyticsServices.add("facebook");
		}
		if(FirebaseChecker.isAvailable()) {
			analyticsServices.add("firebase");
		}
		// appsFlyer and google are always appended last. A non-development build with Firebase but
		// no Facebook sends ["firebase","appsFlyer","google"].
		analyticsServices.add("appsFlyer");
		analyticsServices.add("google");
		return analyticsServices;
	}

	/**
	 * Create the list of supported in app messaging services
	 * @return list of strings
	 */
	private List<String> prepareSupportedInAppMessagingServices() {
		List<String> inAppMessagingServices = new ArrayList<>();
		if (IntercomUtils.isConfigured()) {
			inAppMessagingServices.add("intercom");
		}
		return inAppMessagingServices;
	}

	/**
	 * Create the list of supported deep link services
	 * @return list of strings
	 */
	private List<String> prepareSupportedDeeplinkServices() {
		List<String> deepLinkServices = new ArrayList<>();
		// Always exactly this one entry.
		deepLinkServices.add("branch.io");
		return deepLinkServices;
	}

	/**
	 * Create the map of supported payment services
	 * @return map of payment services
	 */
	private static Map<String, Object> prepareSupportedPaymentServices() {
		Map<String, Object> paymentServices = new HashMap<>();
		if(AmazonKeyChecker.isAmazonBuild()) {
			// this map is just a place holder, serialized as an empty object
			paymentServices.put("amazon", new HashMap<String, String>());
		}
		// Outside Amazon builds the map is empty and serializes as {}; on an Amazon build it
		// becomes {"amazon":{}}.
		return paymentServices;
	}

	/**
	 * create the command parameters for sending.
	 */
	private void createAndSetParameters() {
		// Screen values are read from AppGlobals as they stand when the command is built.
		int screenDensity = AppGlobals.screenDensity;
		int screenWidth   = AppGlobals.screenWidth;
		int screenHeight  = AppGlobals.screenHeight;
		String osName			= "android";
		String osVersion		= android.os.Build.VERSION.RELEASE;
		// SDK_INT is converted to text, so apiLevel is sent as a string, for example "33".
		String apiVersion		= String.valueOf(android.os.Build.VERSION.SDK_INT);
		
		// get the carrier name from the telephony manager
		TelephonyManager telephonyManager = (TelephonyManager)AppGlobals.application.getSystemService(Context.TELEPHONY_SERVICE);
		// Starts as an empty string rather than null, so the carrier key is still sent when no
		// telephony service is available.
		String carrierName = "";
		if( telephonyManager != null) {
			carrierName = telephonyManager.getNetworkOperatorName();
		}

		// create the objects
		// collect cameras information
		getCameraInformation();
		// The density divided by 160 fills the scale field; for example, 320 gives 2.0.
		Screen screen = new Screen(screenWidth, screenHeight, (screenDensity / 160f));
		Os os = new Os(osName, osVersion, apiVersion);
		// The locale is only the language code, for example "en", with no region.
		Device device = new Device(android.os.Build.MODEL, screen, os, AppConfig.getDeviceType(), carrierName, Locale.getDefault().getLanguage(), mCameraList, mAdvertisingId);

		// add 'launchOptions' parameters for the server
		LaunchOptions launchOptions = createLaunchOptions();

		// set the parameters
		super.setParametersForCompleteJson("appStart", new appStart(mApiKey, AppConfig.isDevelopmentApp, mAppIdentifier, mAppVersion, mCodeBase, bootAppIdentifier, device, getAutologinKey(), IntroLayout.isIntroLayoutEnabled(), prepareSupportedIdentityServices(), prepareSupportedAnalyticsServices(), prepareSupportedInAppMessagingServices(), prepareSupportedPaymentServices(), prepareSupportedDeeplinkServices(), launchOptions));
	}

	/**
	 * Creates LaunchOptions to be added to appStart-command
	 */
	private LaunchOptions createLaunchOptions() {
		// Stays null when neither a theme id nor a theme version is configured, and Gson then
		// omits launchOptions entirely.
		LaunchOptions launchOptions = null;

		boolean useLocalTheme = AppConfig.useLocalThemes;
		String themeId = AppConfig.themeId;
		String themeVersion = AppConfig.themeVersion;

		// One non-null value is enough. An id "dark" with no version and useLocalThemes off yields
		// the theme {"useLocal":false,"id":"dark"}.
		if (themeId != null || themeVersion != null) {
			Theme theme = new Theme(useLocalTheme, themeId, themeVersion);
			launchOptions = new LaunchOptions(theme);
		}

		return launchOptions;
	}

	/**
	 * Returns the saved autologin key from the database
	 * @return String autologin key or null
	 */
	public String getAutologinKey() {
		KeyValueStore keyValueStore = AppRegistry.instance.configProvider;
		// Reads the record named "autoLoginKey" in context "appStart"; the login key is held in
		// the record's key field.
		StorageRecord r = keyValueStore.getRecord("autoLoginKey", "appStart");
		// A missing record, a null key and the literal text "null" all return null, which drops
		// autologinKey from the JSON.
		if (r != null && r.key != null && !r.key.equals("null")) {
			return r.key;
		} else {
			return null;
		}
	}

	/**
	 * These field names are the keys inside "p" of the appStart command, so renaming a field
	 * changes what the server receives.
	 */
	class appStart {
		private String apiKey;
		private boolean isDevelopmentApp;
		private String appIdentifier;
		private String codebase;
		private String appVersion;
		private String bootAppIdentifier;
		private Device device;
		private String autologinKey;
		private boolean isIntroSliderSupported;
		private List<String> supportedIdentityServices;
		private List<String> supportedAnalyticsServices;
		private List<String> supportedInAppMessagingServices;
		private final Map<String, Object> supportedPaymentServices;
		private final List<String> supportedDeeplinkServices;
		private LaunchOptions launchOptions;

		public appStart(String apiKey,
				boolean isDevelopmentApp,
				String appIdentifier,
				String appVersion,
				String codebase,
				String bootAppIdentifier,
				Device device,
				String autologinKey,
				boolean isIntroSliderSupported,
				List<String> supportedIdentityServices,
				List<String> supportedAnalyticsServices,
                List<String> supportedInAppMessagingServices,
				Map<String, Object> supportedPaymentServices,
				List<String> supportedDeeplinkServices,
				LaunchOptions launchOptions){
			this.apiKey = apiKey;
			this.isDevelopmentApp = isDevelopmentApp;
			this.appIdentifier = appIdentifier;
			this.codebase = codebase;
			this.appVersion = appVersion;
			this.bootAppIdentifier = bootAppIdentifier;
			this.device = device;
			this.autologinKey = autologinKey;
			this.isIntroSliderSupported = isIntroSliderSupported;
			this.supportedIdentityServices = supportedIdentityServices;
			this.supportedAnalyticsServices = supportedAnalyticsServices;
            this.supportedInAppMessagingServices = supportedInAppMessagingServices;
			this.supportedPaymentServices = supportedPaymentServices;
			this.supportedDeeplinkServices = supportedDeeplinkServices;
			this.launchOptions = launchOptions;
		}
		
	}
	
	/**
	 * Serialized under "device"; cameras becomes a JSON array of camera objects, which is empty
	 * when nothing was read.
	 */
	class Device {
		private String model;
		private Screen screen;
		private Os os;
		private String type;
		private String carrier;
		private String locale;
		private LinkedList<Camera> cameras;
		private String advertisingId;
		
		public Device(String model, Screen screen, Os os, String type, String carrier, String locale, LinkedList<Camera> cameras, String advertisingId){
			this.model = model;
			this.screen = screen;
			this.os = os;
			this.type = type;
			this.carrier = carrier;
			this.locale = locale;
			this.cameras = cameras;
			this.advertisingId = advertisingId;
		}
	}
	
	/**
	 * Serialized as device.screen with the keys width, height and scale.
	 */
	class Screen {
		private int width;
		private int height;
		private float scale;
		
		public Screen(int width, int height, float scale){
			this.width = width;
			this.height = height;
			this.scale = scale;
		}
	}
	
	/**
	 * The keys are platform, ver and apiLevel, not the constructor parameter names.
	 */
	class Os{
		private String platform;
		private String ver;
		private String apiLevel;
		
		public Os(String os, String osver, String api){
			platform = os;
			ver = osver;
			apiLevel = api;
		}
	}
	
	/**
	 * Uses the same five keys as the cached camera JSON, so cached values reach the server
	 * unchanged.
	 */
	class Camera {
		private boolean light;
		private int resolutionX;
		private int resolutionY;
		private String type;
		private boolean video;
		
		public Camera(boolean light, int resolutionX, int resolutionY, String type, boolean video){
			this.light = light;
			this.resolutionX = resolutionX;
			this.resolutionY = resolutionY;
			this.type = type;
			this.video = video;
		}
	}

	/**
	 * Created only when a theme is configured; its single key is theme.
	 */
	class LaunchOptions {
		private Theme theme;

		public LaunchOptions(Theme theme) {
			this.theme = theme;
		}
	}

	class Theme {
		private boolean useLocal;
		private String id;
		private String version;

		public Theme(boolean useLocal, String id, String version) {
			this.useLocal = useLocal;
			this.id = id;
			this.version = version;
		}
	}
}
