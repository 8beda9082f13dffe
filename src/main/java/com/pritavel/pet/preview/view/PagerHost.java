/*
 * Empty marker type; ImagePagerController casts its host to MultiImageViewPagerSelectorActivity.
 */
package com.pritavel.pet.preview.view;

public interface PagerHost {
}
