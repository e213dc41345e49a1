package com.norronix.blif;

import com.norronix.app.AdminWishList;
import com.norronix.app.AdminWishListItem;
import com.norronix.app.AdminWishListSearch;
import com.norronix.app.AdminWishLists;

/**
 * Wish lists and their items (an optional manager that this edition does not hold).
 */
public interface AdminWishListMgrIf
{
    /**
     * @param search
     *            the search criteria
     * @param offset
     *            the offset of the first wish list to return
     * @param size
     *            the maximum number of wish lists to return
     * @return Returns the wish lists matching the search
     * @throws Exception
     */
    public AdminWishLists getWishLists(AdminWishListSearch search, int offset, int size) throws Exception;

    /**
     * @param wishList
     * @return Returns the id of the new wish list
     * @throws Exception
     */
    public int insertWishList(AdminWishList wishList) throws Exception;

    /**
     * @param wishListId
     * @throws Exception
     */
    public void deleteWishList(int wishListId) throws Exception;

    /**
     * @param wishListItem
     * @return Returns the id of the new wish list item
     * @throws Exception
     */
    public int insertWishListItem(AdminWishListItem wishListItem) throws Exception;

    /**
     * @param wishListItemId
     * @throws Exception
     */
    public void deleteWishListItem(int wishListItemId) throws Exception;
}
