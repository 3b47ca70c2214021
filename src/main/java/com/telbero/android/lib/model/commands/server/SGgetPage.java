/*
 * Builds a "getPage" command that asks the server for a page. The constructor registers the
 * parameters at once, so toJsonObject works on a newly created instance.
 */
package com.telbero.android.lib.model.commands.server;

import com.telbero.android.lib.command.CommandHandlerBase;
import com.telbero.android.lib.model.commands.SGServerCommand;

public class SGgetPage extends SGServerCommand implements CommandHandlerBase {

	private String src;
	private boolean ignoreCache;
	
	public SGgetPage(String srcString, boolean ignoreCacheBool) {
		super();
		this.src = srcString;
		this.ignoreCache = ignoreCacheBool;
		
		createAndSetParameters();
	}

	private void createAndSetParameters(){
		super.setParametersForCompleteJson("getPage", new SGGetPageParameters(src, ignoreCache));
	}
	
	class SGGetPageParameters{
		/**
		 * The source string is sent under the key pageId, for example
		 * {"pageId":"home","ignoreCache":true}.
		 */
		private String pageId;
		private boolean ignoreCache;

		public SGGetPageParameters(String pageId, boolean ignoreCache){
			this.pageId = pageId;
			this.ignoreCache = ignoreCache;
		}
	}
}
