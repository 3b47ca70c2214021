/*
 * Sends a scan result to the server as an "openScanResult" command whose parameters hold the
 * result's type and content.
 */
package com.telbero.android.lib.model.commands.server;

import com.telbero.android.lib.command.CommandHandlerBase;
import com.telbero.android.lib.model.commands.SGServerCommand;

public class SGopenScanResult extends SGServerCommand implements CommandHandlerBase {
	
	private String mType;
	private String mContent;
	
	public SGopenScanResult(String type, String content){
		super();
		this.mType = type;
		this.mContent = content;
		
		createAndSetParameters();
	}
	
	private void createAndSetParameters(){
		super.setParametersForCompleteJson("openScanResult", new tempObject(mType,mContent));
	}
	
	class tempObject{
		/**
		 * Sent under the keys type and content; a null value is omitted from the JSON rather than
		 * sent as null.
		 */
		private String type;
		private String content;
		
		public tempObject(String type, String content){
			this.type = type;
			this.content = content;
		}
	}

}
