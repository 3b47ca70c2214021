/*
 * Wraps a request for one page as a "dataRequest" command. The constructor stores the serial, page
 * id, body and body content type, then hands them to the base class as a parameter object whose
 * four fields become the keys under "p".
 */
package com.telbero.android.lib.model.commands.server;

import com.telbero.android.lib.command.CommandHandlerBase;
import com.telbero.android.lib.model.commands.SGServerCommand;

public class SGdataRequest extends SGServerCommand implements CommandHandlerBase{

	private String mSerial;
	private String mPageId;
	private String mBody;
	private String mBodyContentType;
	
	public SGdataRequest(String serial, String pageId, String body,
			String bodyContentType) {
		super();
		this.mSerial = serial;
		this.mPageId = pageId;
		this.mBody = body;
		this.mBodyContentType = bodyContentType;
		createAndSetParameters();
	}
	
	private void createAndSetParameters(){
		super.setParametersForCompleteJson("dataRequest", new dataRequest(mSerial, mPageId, mBody, mBodyContentType));
	}
	
	/**
	 * Null arguments are left out of the JSON by Gson rather than sent as null.
	 */
	class dataRequest{
		private String serial;
		private String pageId;
		private String body;
		private String bodyContentType;
		
		public dataRequest(String serial, String pageId, String body,
				String bodyContentType) {
			super();
			this.serial = serial;
			this.pageId = pageId;
			this.body = body;
			this.bodyContentType = bodyContentType;
		}
	}

}
