/*
 * Plain holder for one payment option's title, price and description, all kept as strings.
 */
package com.zalrinia.activity;

public class PayItem {

	public String title;
	
	public String price;
	
	public String description;
}
