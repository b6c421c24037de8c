package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's base of everything UMSocialService.setShareMedia takes.
 */
public abstract class UMediaObject {
}
