/*
 * Tells the server that a push notification was opened, as an "openPushNotification" command
 * carrying the notification id and its link.
 */
package com.telbero.android.lib.model.commands.server;

import com.telbero.android.lib.command.CommandHandlerBase;
import com.telbero.android.lib.model.commands.SGServerCommand;

public class SGopenPushNotification extends SGServerCommand implements CommandHandlerBase {

	private String notificationId;
	private String link;
	
	public SGopenPushNotification(String notificationId, String link){
		this.notificationId = notificationId;	
		this.link = link;
		// Runs after both fields are set, because the parameter object copies them; null values
		// are omitted by Gson.
		createAndSetParameters();
	}
	
	private void createAndSetParameters(){
		super.setParametersForCompleteJson("openPushNotification", new tempObject(notificationId, link));
	}
	
	class tempObject{
		private String notificationId;
		private String link;
		
		public tempObject(String notificationId, String link){
			this.notificationId = notificationId;
			this.link = link;
		}
	}
	
}
