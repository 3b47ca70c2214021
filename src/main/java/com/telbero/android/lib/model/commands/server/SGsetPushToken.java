/*
 * Sends the device's push token to the server as a "setPushToken" command with one pushToken
 * parameter.
 */
package com.telbero.android.lib.model.commands.server;

import com.telbero.android.lib.command.CommandHandlerBase;
import com.telbero.android.lib.model.commands.SGServerCommand;

public class SGsetPushToken extends SGServerCommand implements CommandHandlerBase {

	private String pushToken;

	public SGsetPushToken(String pushToken) {
		super();
		this.pushToken = pushToken;

		createAndSetParameters();
	}

	private void createAndSetParameters(){
		super.setParametersForCompleteJson("setPushToken", new tempObject(pushToken));
	}

	class tempObject{
		/**
		 * A null token drops the key, leaving the parameters as {}.
		 */
		private String pushToken;

		public tempObject(String pushToken){
			this.pushToken = pushToken;
		}
	}
}
