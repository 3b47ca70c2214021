/*
 * Sends the device location as a "setLocation" command. The constructor's flag chooses between a
 * filled location object and an empty one, and both put their data under the key "location".
 */
package com.telbero.android.lib.model.commands.server;

import com.telbero.android.lib.command.CommandHandlerBase;
import com.telbero.android.lib.model.commands.SGServerCommand;

public class SGsetLocation extends SGServerCommand implements CommandHandlerBase {

	boolean isValidLocationInstance;
	double longtitude;
	double latitude;
	float accuracy;
	
	
	public SGsetLocation(boolean isValidLocationBool, double longtitude, double latitude, float accuracy){
		this.longtitude = longtitude;
		this.latitude = latitude; 
		this.accuracy = accuracy;		
		this.isValidLocationInstance = isValidLocationBool;
		createAndSetParameters();
	}
	
	private void createAndSetParameters(){
		// A valid location gives {"location":{"longtitude":8.5,"latitude":47.4,"accuracy":12.0}};
		// an invalid one gives {"location":{}}, so the key is always present.
		if(isValidLocationInstance){
			location loc = new location(longtitude, latitude, accuracy);
			super.setParametersForCompleteJson("setLocation", new tempObject(loc));
		} else {
			super.setParametersForCompleteJson("setLocation", new emptyObject());
		}
	}
	
	class tempObject{
		location location;
		
		public tempObject(location locationtemp){ 
			location = locationtemp;
		}
	}
	
	class emptyObject {
		location location;
		
		/**
		 * Has no fields, so it serializes as {}.
		 */
		class location {
			
		}
		public emptyObject(){
			location = new location();
		}
		
	}
	
	class location{
		double longtitude;
		double latitude;
		float accuracy;
		
		public location(double longtitude, double latitude, float accuracy){
			this.longtitude = longtitude;
			this.latitude = latitude; 
			this.accuracy = accuracy;
		}
	}
}
