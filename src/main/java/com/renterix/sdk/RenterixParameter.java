package com.renterix.sdk;

/**
 * Names and values shared by the analytics events.
 */
public class RenterixParameter {
	public static final String VALUE_NONE = "none";
	public static final String PARAMETER_NAME = "name";
	public static final String PARAMETER_NAMEFORURL = "name_for_url";
}
