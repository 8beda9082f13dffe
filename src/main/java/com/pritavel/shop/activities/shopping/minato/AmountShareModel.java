/*
 * Holds a Float amount that item holders and the list header share within one activity.
 */
package com.pritavel.shop.activities.shopping.minato;

import com.pritavel.pet.eventbus.SharedViewModel;

public class AmountShareModel extends SharedViewModel<Float> {
}
