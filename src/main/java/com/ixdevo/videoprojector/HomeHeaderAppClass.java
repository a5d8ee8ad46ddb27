/*
 * Holds one top-app entry's name, package and icon URL, each starting empty.
 */
package com.ixdevo.videoprojector;

public class HomeHeaderAppClass {

	public String app_name = "";
	public String app_pakage_name = "";
	public String app_icon_url = "";
	
}
