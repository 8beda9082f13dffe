package com.pritavel.pet.uiwidget.recyclelib;

import com.pritavel.pet.baseclass.MYData;

/**
 * SupetRecyclerCommonAdapter over MYData items: the pages of a server list, where rows of
 * several kinds are told apart by the class of their item.
 */
public abstract class SupetRecyclerAdapter extends SupetRecyclerCommonAdapter<MYData> {
}
