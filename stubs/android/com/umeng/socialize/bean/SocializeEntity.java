package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's share entity: the service (by its descriptor) a share
 * result comes from, handed to the share listener with each result.
 */
public class SocializeEntity {
	public final String mDescriptor;

	public SocializeEntity(String descriptor) {
		mDescriptor = descriptor;
	}
}
