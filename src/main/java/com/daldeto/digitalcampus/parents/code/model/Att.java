/*
 * Serializable attachment with a file name, a URL and a downloaded flag that starts false.
 */
package com.daldeto.digitalcampus.parents.code.model;

import java.io.Serializable;

public class Att implements Serializable{

	public String name="zhangsan.jpg";
	
	public String url;
	
	public Boolean isDownLoad=false;
	
	
	
}
