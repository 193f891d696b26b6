/*
 * Listener told which menu item was picked and in which section.
 */
package com.gallador.fishingvideo.model;

public interface MenuCallbacks {

	void onMenuItemSelected(int section, MenuItemInfo item);
}
