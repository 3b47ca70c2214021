/*
 * Reports a change in location-service status to the server as a "locationServiceStatusDidChange"
 * command whose parameters hold one flag.
 */
package com.telbero.android.lib.model.commands.server;

import com.telbero.android.lib.command.CommandHandlerBase;
import com.telbero.android.lib.model.commands.SGServerCommand;

public class SGlocationServiceStatusDidChange extends SGServerCommand implements CommandHandlerBase {
	
	private boolean isLocationingEnabled;
	
	public SGlocationServiceStatusDidChange(boolean isLocationingEnabledInt){
		isLocationingEnabled = isLocationingEnabledInt;
		createAndSetParameters();
	}
	
	private void createAndSetParameters(){
		super.setParametersForCompleteJson("locationServiceStatusDidChange", new tempObject(isLocationingEnabled));
	}
	
	class tempObject{
		/**
		 * A primitive, so it is always sent: {"enabled":false} when location is turned off.
		 */
		boolean enabled;
		
		public tempObject(boolean enabledBoolean){
			enabled = enabledBoolean;
		}
	}
	
}
