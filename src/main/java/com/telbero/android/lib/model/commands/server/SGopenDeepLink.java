/*
 * Builds an "openDeepLink" command. The constructor copies its four values into a nested object
 * that the base class serializes under "p".
 */
package com.telbero.android.lib.model.commands.server;

import com.telbero.android.lib.model.commands.SGServerCommand;

/**
 * Sends a deep link to the server to be opened
 * 
 */
public class SGopenDeepLink extends SGServerCommand {

	private String link;

	/**
	 * An int, so it is always present in the JSON, 0 included, while a null link or sourceApp is
	 * left out.
	 */
	private int linkSerial;

	private String sourceApp;

	private boolean wasOpenedFromSearchIndex;

	public SGopenDeepLink(String link, int linkSerial, String sourceApp, boolean wasOpenedFromSearchIndex) {
        super();
        this.link = link;
        this.linkSerial = linkSerial;
        this.sourceApp = sourceApp;
        this.wasOpenedFromSearchIndex = wasOpenedFromSearchIndex;
        
        // Must follow the assignments above, because the parameter object copies the field values
        // at this point.
        createAndSetParameters();
    }

	/**
	 * Prepare the parameters for serialization
	 */
	private void createAndSetParameters(){
        super.setParametersForCompleteJson("openDeepLink",
				new tempObject(link, linkSerial, sourceApp, wasOpenedFromSearchIndex));
    }

	/**
	 * Internal object for jsonizing
	 *
	 */
	class tempObject {
		
		/**
		 * The annotation only silences unused-field warnings; Gson still reads these fields by
		 * reflection, and their names are the keys.
		 */
		@SuppressWarnings("unused")
		private String link;
		
		@SuppressWarnings("unused")
		private int linkSerial;
		
		@SuppressWarnings("unused")
		private String sourceApp;

		@SuppressWarnings("unused")
		private boolean wasOpenedFromSearchIndex;
		
		public tempObject(String deepLink, int linkSerial, String sourceApp, boolean wasOpenedFromSearchIndex){
			this.link = deepLink;
			this.linkSerial = linkSerial;
			this.sourceApp = sourceApp;
			this.wasOpenedFromSearchIndex = wasOpenedFromSearchIndex;
		}
	}
}
