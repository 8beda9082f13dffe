/*
 * Share targets that MYShareInfo compares entries against by identity.
 */
package com.pritavel.pet.model;

public enum SharePlatform {
	qzone,
	sinaweibo,
	weixin,
	friends;
}
