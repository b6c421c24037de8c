package com.umeng.socialize.controller;

/**
 * Stand-in for the Umeng social SDK's kind of service asked of UMServiceFactory.
 */
public enum RequestType {
	SOCIAL
}
