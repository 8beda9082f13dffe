/*
 * Carries the full ArrayList<AdPagesModel> type so Gson can rebuild stored ad lists.
 */
package com.pritavel.shop.data.setup;

import com.google.gson.reflect.TypeToken;
import com.pritavel.pet.model.common.AdPagesModel;

import java.util.ArrayList;

final class AdPagesTypeToken extends TypeToken<ArrayList<AdPagesModel>> {
}
