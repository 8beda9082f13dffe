/*
 * Gives the JSON shape of a recent search word list, written and read through JsonUtils.
 */
package com.pritavel.shop.data.setup;

import java.util.ArrayList;

public class HotWordList {
    public ArrayList<String> words;
}
